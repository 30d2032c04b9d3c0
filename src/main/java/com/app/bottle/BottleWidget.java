/*
 * Bottle compose widget: it throws text, voice or image bottles and forwards every result to a
 * host view given through setWidgetView. Typed text is mirrored into a button whose label is what
 * gets sent. Album and camera picks come back from the host as paths and go to the presenter as
 * image bottles. A long press on the record view starts an Mp3Recorder, and the touch listener
 * tracks sliding off to cancel. Release stops recording and, 200 ms later, sends the file with its
 * length in whole seconds.
 */
package com.app.bottle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.buihha.audiorecorder.Mp3Recorder;

import java.io.IOException;

public class BottleWidget extends BaseWidget implements IBottleView,
		View.OnClickListener {
	/**
	 * Every IBottleView callback is forwarded to this host, as are the picker calls, so it must be
	 * set through setWidgetView before any of them run.
	 */
	private IBottleWidgetView iBottleWidgetView = null;
	/**
	 * Created only in getPresenter. The click, touch and recording handlers read this field
	 * directly, so getPresenter must have run before they fire.
	 */
	private BottlePresenter presenter;
	private Button edit_write_bottle = null;
	private RelativeLayout rel_write_bottle = null;

	 private TextView view_action_zxh;
	/** 内容 **/
	private EditText edtTxt_face_moji_content;
	/** 发送按钮 **/
	private Button btn_face_moji_send;
	int throwNum = 0;
	/** 抛出瓶子提示框 **/
	private TextView txt_dialog_bottle = null;
	/** 抛出瓶子提示框 **/
	private Button btn_dialog_quxiao_bottle = null;
	private Button btn_dialog_kaitong_bottle = null;
	private Dialog dialog = null;
	private View layout_bottle_dialog = null;

	private TextView view_action_camare;
	private TextView view_action_album;

	private LinearLayout view_sound_anim_layout;
	private ImageView view_sound_anim_left;
	private View view_record_sound;

	private AnimationDrawable animationDrawable_left;
	private Mp3Recorder recorder;

	/**
	 * startTime is taken when a long press reaches recordStart and endTime at release; their
	 * millisecond difference decides whether the clip is sent.
	 */
	long startTime = 0;
	long endTime = 0;

	long frontClickTime = 0;
	long nextClickTime = 0;

	long frontUpTime = 0;
	long nextUpTime = 0;

	/**
	 * Times of the latest press and release; recordStart compares them to refuse a press that
	 * comes too soon after a release.
	 */
	private long current_clickTime = 0;
	private long upTime = 0;

	/**
	 * True while no recording is running; recorderStop uses it to tell whether there is anything
	 * to stop.
	 */
	private boolean isRecoderStop = true;

	private int count = 0;

	/**
	 * Static, so shared by all instances. It is set when a press passes the 500 ms check and
	 * cleared in every recorderStop.
	 */
	public static boolean isRecordding = false;

	private View layout_message_sound_enter;
	private View layout_message_sound_laba;
	/**
	 * Whether a release should send the recording. The touch listener clears it once the finger
	 * slides above the record view far enough to show the cancel hint.
	 */
	private boolean isCanSend;
	private FrameLayout layout_message_frame;
	/**
	 * Y of the last ACTION_DOWN relative to the record view; it is the reference for the
	 * slide-to-cancel distance.
	 */
	float y;

	public BottleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BottleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottleWidget(Context context) {
		super(context);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new BottlePresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {

	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.bottle_widget);
		rel_write_bottle = (RelativeLayout) findViewById(R.id.rel_write_bottle);
		edit_write_bottle = (Button) findViewById(R.id.edit_write_bottle);
		btn_face_moji_send = (Button) findViewById(R.id.btn_face_moji_send);
		edtTxt_face_moji_content = (EditText) findViewById(R.id.edtTxt_face_moji_content);

		view_sound_anim_layout = (LinearLayout) findViewById(R.id.layout_action_sound_anim);
		view_sound_anim_left = (ImageView) findViewById(R.id.iv_action_sound_anim_left);
		view_record_sound = findViewById(R.id.iv_action_sound);
		layout_message_sound_laba = findViewById(R.id.layout_message_sound_laba);
		layout_message_sound_enter = findViewById(R.id.layout_message_sound_enter);
		layout_message_frame = (FrameLayout) findViewById(R.id.layout_message_frame);
		// Must be set before initsoundAnim runs, because that method casts this background to an
		// AnimationDrawable.
		view_sound_anim_left.setBackgroundResource(R.anim.record_sound_anim_left);

		view_action_album = (TextView) findViewById(R.id.iv_action_album);
		view_action_camare = (TextView) findViewById(R.id.iv_action_photo);

		view_action_zxh = (TextView) findViewById(R.id.iv_action_zxh);
		recorder = new Mp3Recorder();
		initsoundAnim();
		hideFunction();

	}

	/**
	 * The gift and burn controls are hidden but keep their space; the zxh control is removed from
	 * the layout.
	 */
	private void hideFunction() {
		findViewById(R.id.iv_action_gift).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_fase_moji_burn).setVisibility(View.INVISIBLE);
		view_action_zxh.setVisibility(View.GONE);
	}
	@Override
	protected void addViewAction() {
		view_action_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host does the picking; a null path sends nothing.
				iBottleWidgetView
						.toAlbum(new RequestDataCallback<String>() {
							@Override
							public void dataCallback(String obj) {
								if(obj!=null){
									presenter.sendMessageWithFile(obj, "image", 0, false);
								}
							}
						});
			}
		});
		view_action_camare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iBottleWidgetView
						.toTakePhoto(new RequestDataCallback<String>() {
							@Override
							public void dataCallback(String obj) {
								if(!TextUtils.isEmpty(obj)){
									presenter.sendMessageWithFile(obj, "image", 0, false);
								}
							}
						});
			}
		});
		edit_write_bottle.setOnClickListener(this);
		btn_face_moji_send.setOnClickListener(this);
		edtTxt_face_moji_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors every edit into the button's label, which is the text the send button
				// reads.
				edit_write_bottle.setText(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Only onLongPress acts, and every other callback returns false, so the touch listener
		// below handles the rest of the gesture.
		detectorCompat = new GestureDetectorCompat(getContext(),
				new GestureDetector.OnGestureListener() {

					@Override
					public boolean onSingleTapUp(MotionEvent arg0) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent arg0) {

					}

					@Override
					public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
							float arg2, float arg3) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent arg0) {
						recordStart();
					}

					@Override
					public boolean onFling(MotionEvent arg0, MotionEvent arg1,
							float arg2, float arg3) {
						return false;
					}

					@Override
					public boolean onDown(MotionEvent arg0) {
						return false;
					}
				});

		view_record_sound.setLongClickable(true);
		view_record_sound.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// ACTION_DOWN records y, shows the speaker hint and the overlay frame, and
				// re-enables sending. ACTION_UP hides the frame and calls recorderStop whether or
				// not a recording began.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					BottleWidget.this.y = arg1.getY();
					layout_message_sound_laba.setVisibility(View.VISIBLE);
					layout_message_sound_enter.setVisibility(View.GONE);
					isCanSend = true;
					layout_message_frame.setVisibility(View.VISIBLE);
				} else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
					// At or below the view's top edge, sending stays on. Above it, the hint
					// switches to cancel only when the finger is more than 15 px from the down
					// point. For example, a down at 10 and a move to -3 differ by 13, so the last
					// state is kept; a move to -20 differs by 30 and cancels.
					if (arg1.getY() >= 0) {
						layout_message_sound_laba.setVisibility(View.VISIBLE);
						layout_message_sound_enter.setVisibility(View.GONE);
						isCanSend = true;
					} else if (Math.abs(arg1.getY() - y) > 15) {
						layout_message_sound_laba.setVisibility(View.GONE);
						layout_message_sound_enter.setVisibility(View.VISIBLE);
						isCanSend = false;
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					layout_message_frame.setVisibility(View.GONE);
					recorderStop();
				}
				// Every event also reaches the gesture detector, which turns a held press into
				// recordStart.
				return detectorCompat.onTouchEvent(arg1);
			}
		});
	}

	public void onClick(View v) {
		int id = v.getId();
		// The two dialog button ids can only arrive after initThrowDialog has built the dialog and
		// attached this listener.
		if (id == R.id.btn_dialog_quxiao_bottle) {// 取消瓶子
			dialog.dismiss();
		} else if (id == R.id.btn_dialog_kaitong_bottle) {// 开通瓶子
			presenter.getFunctionRouter().activityPage();
			dialog.dismiss();
		} else if (id == R.id.btn_face_moji_send) {// 发送消息
			// An empty label only prompts through the host. Otherwise the text is sent, and then
			// both the button and the edit box are cleared.
			if (edit_write_bottle.getText().toString().equals("")) {
				iBottleWidgetView.backMsg("请输入内容");
			} else {
				throwNum++;
				presenter.sendBottle(edit_write_bottle.getText().toString());
				edit_write_bottle.setText("");
				edtTxt_face_moji_content.setText("");
			}

		} else if (id == R.id.edit_write_bottle) {
			// Tapping the label button toggles the soft keyboard.
			InputMethodManager m = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void initThrowDialog(String error_reason) {
		// 弹出提示框
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Each call builds a new layout and Dialog and stores them in the fields, so onClick
		// dismisses the most recently shown one.
		layout_bottle_dialog = inflater.inflate(R.layout.bottle_dialog, null);
		btn_dialog_quxiao_bottle = (Button) layout_bottle_dialog
				.findViewById(R.id.btn_dialog_quxiao_bottle);
		btn_dialog_kaitong_bottle = (Button) layout_bottle_dialog
				.findViewById(R.id.btn_dialog_kaitong_bottle);
		txt_dialog_bottle = (TextView) layout_bottle_dialog
				.findViewById(R.id.txt_dialog_bottle);
		btn_dialog_kaitong_bottle.setOnClickListener(this);
		btn_dialog_quxiao_bottle.setOnClickListener(this);
		txt_dialog_bottle.setText(error_reason);// 显示提示信息
		dialog = new Dialog(getContext(), R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout_bottle_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iBottleWidgetView = (IBottleWidgetView) iview;
	}

	@Override
	public void back() {
		iBottleWidgetView.back();
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void requestDataFail(String error) {
		iBottleWidgetView.requestDataFail(error);
	}

	@Override
	public void requestDataFinish() {
		iBottleWidgetView.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		iBottleWidgetView.startRequestData();
	}

	@Override
	public void backMsg(String msg) {
		iBottleWidgetView.backMsg(msg);

	}

	@Override
	public void finish() {
		iBottleWidgetView.finish();
	}

	/**
	 * Starts recording on a long press. A press less than 500 ms after the last release is
	 * refused; for example, a release at 10000 and a press at 10300 gives 300. isRecoderStop is
	 * cleared only once the recorder has started, so after a refused press or a failed start the
	 * next release sends nothing.
	 */
	public void recordStart() {
		current_clickTime = System.currentTimeMillis();
		startTime = System.currentTimeMillis();
		if (current_clickTime - upTime < 500) {
			endTime = 0;
			requestDataFail("请勿点击过快");
		} else {
			isRecordding = true;
			if (!presenter.canUseMedia()) {
				initThrowDialog("使用此服务需开通包月写信或购买红豆");
			} else {
				try {
					recorder.startRecording();
					isRecoderStop = false;
					view_sound_anim_layout.setVisibility(View.VISIBLE);
					if (animationDrawable_left != null) {
						animationDrawable_left.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					requestDataFail("录音失败");
				}
			}
		}
	}

	public void initsoundAnim() {
		if (animationDrawable_left == null) {
			animationDrawable_left = (AnimationDrawable) this.view_sound_anim_left
					.getBackground();
		}
	}

	public void toFeeGuide() {
		presenter.getAppController().getFunctionRouter().activityPage();
	}

	private GestureDetectorCompat detectorCompat;

	/**
	 * With no recording running, this only hides the animation. Otherwise, if isCanSend is set,
	 * the recorder is stopped and the file sent 200 ms later. A release on the cancel hint stops
	 * the recorder and sends nothing.
	 */
	public void recorderStop() {
		endTime = System.currentTimeMillis();
		upTime = System.currentTimeMillis();
		BottleWidget.isRecordding = false;
		if (isRecoderStop) {
			view_sound_anim_layout.setVisibility(View.GONE);
			if (animationDrawable_left != null) {
				animationDrawable_left.stop();
			}
		} else {
			try {
				if (presenter.canUseMedia()) {
					if (isCanSend) {
						// Stopping and sending wait 200 ms on a Handler of the calling thread.
						// isRecoderStop becomes true only inside that delayed task.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// Clip length uses the endTime taken at release, not the time
									// the task runs. For example, a start at 1000 and a release at
									// 3700 give 2700 ms, which passes the check and is sent as 2
									// seconds because the integer division drops the rest. A clip
									// of 900 ms is stopped and reported as too short.
									if ((endTime - startTime) > 1000) {
										recorder.stopRecording();
										presenter.sendBottleSound(recorder
												.getFilePath(),
												(int) (endTime - startTime)
														/ 1000);
										// 发送语音信息
										count = 0;
										startTime = 0;
										endTime = 0;
									} else {
										recorder.stopRecording();
										requestDataFail("录制声音过短");
										startTime = 0;
										endTime = 0;
									}
									isRecoderStop = true;
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}, 200);

					} else {
						// Cancelled release: the recorder stops at once and nothing is sent.
						recorder.stopRecording();
						isRecoderStop = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The animation is hidden at release, before the delayed send runs.
				view_sound_anim_layout.setVisibility(View.GONE);
				if (animationDrawable_left != null) {
					animationDrawable_left.stop();
				}
			}
		}
	}

	/**
	 * Left empty; the album and camera handlers call the host's versions, not these.
	 */
	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {

	}
}
