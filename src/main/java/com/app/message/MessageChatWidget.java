/*
 * Runs a one-to-one chat screen. It shows a pull-to-refresh message list fed by ChatAdapter and an
 * emoji text input bar. It also handles hold-to-talk voice recording with a one-minute cap, album
 * and camera image sends, a burn-after-reading mode, and a gift dialog with a quantity picker.
 * ChatPresenter drives the logic and calls back through the IChatView methods, most of which pass
 * straight on to the host IChatWidgetView given by setWidgetView. The refresh flag is shared
 * state: leaving for the album or camera clears it so the list is not wiped on return, and
 * toFeeGuide and sendFileSuccess set it again. isBurn is sent with every media and text message.
 */
package com.app.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.faceemoji.EmojiWidget;
import com.app.message.chat.ChatAdapter;
import com.app.message.chat.ChatPresenter;
import com.app.message.chat.IChatView;
import com.app.message.chat.IChatWidgetView;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.bean.SendMessageB;
import com.app.model.form.UIDForm;
import com.app.model.protocol.GiftNormalP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MessageItemB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.widget.DialogBuilder;
import com.buihha.audiorecorder.Mp3Recorder;
import com.example.messagewidget.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * The IChatView callbacks are invoked by ChatPresenter, which is created lazily in getPresenter
 * and handed to ChatAdapter in onCreateContent.
 */
public class MessageChatWidget extends BaseWidget implements IChatView
{
    /** 上拉刷新列表 */
    private PullToRefreshListView prlList = null;
    /** 进度条 */
    private ProgressBar pbgWait = null;
    /** 列表适配器 */
    private ChatAdapter chatAdapter = null;
    /** 聊天逻辑 Presenter */
    private ChatPresenter chatPresenter = null;
    /** Widget View */
    private IChatWidgetView iview = null;
    /** 聊天输入框 */
    private View viewMsgInput = null;
    /** 消息输入框 */
    private EditText edtTxtMessage = null;
    /** 发送按钮 */
    private Button btnSend = null;
    /** 警示文字 */
    private TextView txtWarning = null;
    /** 关闭警示按钮 */
    private ImageView imgCloseWarning = null;
    /** 警示文字所在的View */
    private View viewWarning = null;
    /** 输入栏整体 */
    private View viewInputLayout = null;

    /**
     * Only read for its screen position in initBurnPhotoGuid.
     */
    private Button btn_action_menu;
    /**
     * The hold-to-talk button; its touch listener both updates the send-or-cancel hint and feeds
     * the gesture detector that starts recording.
     */
    private View view_record_sound;
    /**
     * Made visible on finger down and hidden on finger up, framing the whole press.
     */
    private FrameLayout layout_message_frame;
    private LinearLayout view_sound_anim_layout;
    private ImageView view_sound_anim_left;
    private ScaleAnimation sAnimation;
    private TextView view_action_album;
    private TextView view_action_camare;
    private TextView view_action_gift;
    private TextView view_action_zxh;
    private TextView tv_record_tip;
    /**
     * Frame animation taken from the background of view_sound_anim_left by initsoundAnim; every
     * start and stop checks it for null first.
     */
    private AnimationDrawable animationDrawable_left;
    /**
     * A single recorder is reused for every voice message; getFilePath is read right after
     * stopRecording to get the file to send.
     */
    private Mp3Recorder recorder;
    /**
     * Only its long-press callback acts, and that is what starts a recording.
     */
    private GestureDetectorCompat detectorCompat;

    /**
     * Created once in onCreateContent, reset before each play and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Counts the recording time; its tick listener stops and sends the recording automatically
     * when the display reaches 01:00.
     */
    private Chronometer time;
    /**
     * True while no recording is running. It is cleared only after startRecording succeeds, and
     * set again by the 60-second auto-stop, the cancel path and the delayed send. recorderStop
     * uses it to decide whether there is anything to stop.
     */
    private boolean isRecoderStop = true;
    private View btn_burn;
    /**
     * Static, so the value is shared by every instance of this class; recordStart sets it when a
     * press is not throttled and recorderStop clears it.
     */
    public static boolean isRecordding = false;

    /**
     * Shown while releasing the finger would send the recording.
     */
    private View layout_message_sound_laba;
    /**
     * Shown instead of the speaker hint once an upward slide means release will cancel.
     */
    private View layout_message_sound_enter;
    /**
     * Set by the touch listener on down and move, and read by recorderStop to choose between
     * sending and discarding.
     */
    private boolean isCanSend;
    /**
     * Y position of the finger at ACTION_DOWN, the reference point for the upward-slide cancel
     * test.
     */
    private float y;

    /**
     * Wall-clock milliseconds at the start of the long press and at release; their difference
     * decides whether the clip is long enough and gives its length in seconds.
     */
    long startTime = 0;
    long endTime = 0;

    long frontClickTime=0;
    long nextClickTime=0;
    private int count=0;


    long frontUpTime=0;
    long nextUpTime=0;
    /**
     * When true, onResume clears the list and reloads it.
     */
    private boolean refresh=true;


    /**
     * Time of the current long press; compared with upTime to reject a new recording that starts
     * within 500 ms of the last release.
     */
    private long current_clickTime=0;
    private long upTime=0;


    /**
     * Registered for CHAT_REFRESH local broadcasts in onCreateContent and unregistered in
     * onDestroy.
     */
    private PayReceiver receiver;


    /**
     * The presenter resumes first. The list is then rebuilt only if refresh is still set, so
     * coming back from the album or camera, which cleared the flag, keeps the rows already shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        chatPresenter.onResume();
        if(refresh) {
            refresh();
        }
    }

    /**
     * Empties the adapter and redraws before showing the end-side refresh, so stale rows do not
     * stay visible while the first page is fetched. The end-side mode matches onPullUpToRefresh,
     * the branch that loads the first page.
     */
    public void refresh(){
        chatAdapter.clearData();
        chatAdapter.notifyDataSetChanged();
        prlList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * A new intent for the host re-fetches the chat partner's details.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        chatPresenter.getChatUserInfo();
    }

    /**
     * Playback is stopped before the player is released, and the field is then nulled. The
     * receiver is unregistered only if it was ever created.
     */
    @Override
    public void onDestroy() {
        chatPresenter.getAppController().sendReadMessageBroadcast(0);
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        mediaPlayer.release();//释放mediaplayer
        mediaPlayer=null;
        chatAdapter.destory();
        if(receiver!=null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Binds every view the other methods use and creates the recorder, player and broadcast
     * receiver. The adapter gets the chatPresenter field as it stands, so the presenter has to
     * exist by now; getPresenter is the only place that creates it.
     */
    @Override
    protected void onCreateContent() {
        MLog.e("ChatWidget", "onCreate");
        loadLayout(R.layout.message_chat_widget);
        prlList = (PullToRefreshListView) findViewById(R.id.prl_message_chat);
        chatAdapter = new ChatAdapter(prlList.getListView(), this.chatPresenter);
        chatAdapter.setPageDirection(ChatAdapter.PAGE_DOWN);
        prlList.setAdapter(chatAdapter);
        // BOTH enables pulling at either end; the listener in addViewAction gives each end its own
        // loading behaviour.
        prlList.setMode(PullToRefreshBase.Mode.BOTH);
        prlList.setShowIndicator(false);
        pbgWait = (ProgressBar) findViewById(R.id.pgb_message_chat_wait);
        viewMsgInput = findViewById(R.id.layout_chat_input);
        viewInputLayout = findViewById(R.id.layout_face_moji_input);
        widget = (EmojiWidget) findViewById(R.id.layout_face_moji);
        btnSend = (Button) findViewById(R.id.btn_face_moji_send);
        edtTxtMessage = (EditText) findViewById(R.id.edtTxt_face_moji_content);
        edtTxtMessage.setFocusable(true);
        edtTxtMessage.requestFocus();
        txtWarning = (TextView) findViewById(R.id.txt_warning);
        imgCloseWarning = (ImageView) findViewById(R.id.img_chat_warning_close);
        viewWarning = findViewById(R.id.layout_chat_warning);
        //语音录制事件
        layout_message_frame= (FrameLayout) findViewById(R.id.layout_message_frame);
        view_record_sound=findViewById(R.id.iv_action_sound);
        tv_record_tip= (TextView) findViewById(R.id.tv_action_sound_hint);
        view_sound_anim_layout= (LinearLayout) findViewById(R.id.layout_action_sound_anim);
        view_sound_anim_left= (ImageView) findViewById(R.id.iv_action_sound_anim_left);
        time= (Chronometer) findViewById(R.id.chronometer1);
        // The animation background has to be set before initsoundAnim, which casts the view's
        // background to AnimationDrawable.
        view_sound_anim_left.setBackgroundResource(R.anim.record_sound_anim_left);
        initsoundAnim();


        btn_action_menu= (Button) findViewById(R.id.btn_fase_moji_more_action);

        view_action_album= (TextView) findViewById(R.id.iv_action_album);
        view_action_camare= (TextView) findViewById(R.id.iv_action_photo);
        view_action_gift= (TextView) findViewById(R.id.iv_action_gift);
        view_action_zxh= (TextView) findViewById(R.id.iv_action_zxh);

        // Shows the gift action only when the app config supports gifts.
        setGiftVisiable(View.VISIBLE);


        btn_burn=findViewById(R.id.btn_fase_moji_burn);

        recorder=new Mp3Recorder();
        mediaPlayer = new MediaPlayer();

        // The receiver is created at most once, even if this method runs again.
        if(receiver==null){
            receiver=new PayReceiver();
        }
        IntentFilter filter=new IntentFilter();
        // Only this action is listened for; PayReceiver reloads the list when it arrives.
        filter.addAction("CHAT_REFRESH");
        LocalBroadcastManager lmManager=LocalBroadcastManager.getInstance(getContext());
        lmManager.registerReceiver(receiver, filter);


        sAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);

        layout_message_sound_laba= findViewById(R.id.layout_message_sound_laba);
        layout_message_sound_enter=findViewById(R.id.layout_message_sound_enter);

    }

    @Override
    public void setWidgetView(IView iview) {
        this.iview = (IChatWidgetView) iview;
    }

    /**
     * Requests the first page of messages once the widget has been built.
     */
    @Override
    protected void onAfterCreate() {
        chatAdapter.getFirstPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Attaches every listener. It relies on the views bound in onCreateContent and on the
     * presenter already existing.
     */
    @Override
    protected void addViewAction() {
        // 下拉刷新事件
        prlList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (chatAdapter.getCount() == 0) {
                    chatAdapter.getFirstPage();
                } else {
                    chatAdapter.getNextPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                chatAdapter.getFirstPage();
            }
        });

        // 点击发送按钮事件
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edtTxtMessage.getText().toString();
                if (TextUtils.isEmpty(str)) {

                    if (chatPresenter.canMessage()) {
                        iview.sendMsgFail(getContext().getString(R.string.widget_message_empty));
                    } else {
                        toFeeGuide();
                    }
                } else {
                    chatPresenter.sendMessage(str,isBurn);
                    edtTxtMessage.setText("");
                }

            }
        });
        // 关闭警示事件
        imgCloseWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenWarning();
            }
        });


        // Every callback except onLongPress returns false, so the detector never claims the touch
        // stream. Recording starts only after a real long press, not on finger down.
        detectorCompat=new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                recordStart();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        // Because the detector returns false for ACTION_DOWN, the view's own touch handling runs;
        // being long-clickable makes it claim the gesture, so the MOVE and UP events keep arriving
        // at this listener.
        view_record_sound.setLongClickable(true);
        view_record_sound.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Finger down only prepares the UI in the "will send" state; the recording itself
                // waits for the long press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y = event.getY();
                    layout_message_sound_laba.setVisibility(View.VISIBLE);
                    layout_message_sound_enter.setVisibility(View.GONE);
                    isCanSend = true;
                    layout_message_frame.setVisibility(View.VISIBLE);

                }
                // getY is relative to the button, so a value of 0 or more means the finger is
                // still at or below its top edge and the send stays armed. Above the edge, the
                // send is cancelled only after moving more than 15 px from the down point. For
                // example, down at 40 and move to -10 gives a distance of 50, so it cancels. Down
                // at 5 and move to -5 gives 10, which matches neither branch and leaves the state
                // as it was.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getY() >= 0) {
                        layout_message_sound_laba.setVisibility(View.VISIBLE);
                        layout_message_sound_enter.setVisibility(View.GONE);
                        isCanSend = true;
                    } else if (Math.abs(event.getY() - y) > 15) {
                        // 上滑超出范围时松手取消发送
                        layout_message_sound_laba.setVisibility(View.GONE);
                        layout_message_sound_enter.setVisibility(View.VISIBLE);
                        isCanSend = false;
                    }
                }

                // Every release hides the frame and calls recorderStop, which works out for itself
                // whether a recording is actually running.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout_message_frame.setVisibility(View.GONE);
                    recorderStop();
                }
                return detectorCompat.onTouchEvent(event);
            }
        });

        // Sends a tracking event and clears refresh so the return from the picker does not reload
        // the list. It needs media rights; without them it shows the purchase dialog. A non-null
        // path is sent as an image with duration 0 and the current burn flag.
        view_action_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10009");
                refresh=false;
                if (chatPresenter.canUseMedia()) {
                    iview.toAlbum(new RequestDataCallback<String>() {
                        @Override
                        public void dataCallback(String obj) {
                            if (obj != null) {
                                chatPresenter.sendMessageWithFile(obj, "image",0,isBurn);
                            }
                        }
                    });
                } else {

                    showShoppingDialog("使用此服务需开通包月写信或购买红豆");
                }

            }
        });

        // Same flow as the album button, except that an empty path is rejected as well as null.
        view_action_camare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "10008");
                refresh=false;
                if (chatPresenter.canUseMedia()) {
                    iview.toTakePhoto(new RequestDataCallback<String>() {
                        @Override
                        public void dataCallback(String obj) {

                            if (!TextUtils.isEmpty(obj)) {
                                chatPresenter.sendMessageWithFile(obj, "image",0,isBurn);
                            }
                        }
                    });
                } else {
                    showShoppingDialog("使用此服务需开通包月写信或购买红豆");
                }
            }
        });
        // Chronometer text uses the MM:SS form, so 01:00 is reached 60 seconds after the base set
        // in recordStart. isRecoderStop is set before stopping, so the later finger release takes
        // recorderStop's early-exit branch and the clip is not sent twice. The clip is always
        // reported as 60 seconds long.
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (chronometer.getText().toString().equals("01:00")&&!isRecoderStop) {
                    try {
                        isRecoderStop=true;
                        recorder.stopRecording();
                        chatPresenter.sendMessageWithFile(recorder.getFilePath(),"sound",60,isBurn);
                        time.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Without media rights a membership dialog appears. Otherwise a picked image is always
        // sent with burn set to true, whatever isBurn holds.
        btn_burn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!chatPresenter.canUseMedia()) {
                    DialogBuilder.Instance().showPayMember(getContext(), "使用服务需开通包月写信或购买红豆","购买包月写信");
                }else{
                    refresh=false;
                    iview.toAlbum(new RequestDataCallback<String>() {
                        @Override
                        public void dataCallback(String obj) {
                            if (obj != null) {
                                chatPresenter.sendMessageWithFile(obj, "image",0,true);
                            }
                        }
                    });
                }

            }
        });

        // Opens the gift shop for the current chat partner's uid.
        view_action_gift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                visitGiftShop(chatPresenter.getCurrentMsgUid());
                MobclickAgent.onEvent(getContext(), "10020");
            }
        });

        view_action_zxh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatPresenter.sendYfQuesiton();
                MobclickAgent.onEvent(getContext(), "10000");
            }
        });
    }


    /**
     * The config check wins over the requested value. For example, burn mode asks for INVISIBLE,
     * but with gifts unsupported the action stays GONE and takes no space.
     */
    private void setGiftVisiable(int visiableInt){
        if(RuntimeData.getInstance().getAppConfig().isSupportGift){
            view_action_gift.setVisibility(visiableInt);
        }else{
            view_action_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first call and the same instance is returned afterwards; onCreateContent passes
     * this instance to ChatAdapter.
     */
    @Override
    public Presenter getPresenter() {
        if (chatPresenter == null) {
            chatPresenter = new ChatPresenter(this);
        }
        return chatPresenter;
    }

    /**
     * Stops the pull indicator and spinner before telling the host there is no more history, so
     * the list does not stay in its refreshing state.
     */
    @Override
    public void alreadyLast() {
        requestDataFinish();
        iview.alreadyLast();
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }

    /**
     * Ends the pull-to-refresh animation and hides the progress bar; both alreadyLast and the
     * presenter's load completion go through here.
     */
    @Override
    public void requestDataFinish() {
        prlList.onRefreshComplete();
        hiddenProgress();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void hiddenProgress() {
        pbgWait.setVisibility(View.GONE);
    }

    /**
     * The "no messages" notice goes through the host's sendMsgFail channel, and only when both the
     * adapter and the server total are zero. The adapter rebuilds only when the presenter's
     * current list has items, so an empty page leaves the rows that are already there.
     */
    @Override
    public void dataChange() {
        if (chatAdapter.getCount() == 0 && chatPresenter.getMessages().getTotal_entries() == 0) {
            iview.sendMsgFail(getContext().getString(R.string.widget_message_chat_no_message));
        }
        if (chatPresenter.getMessages().getList() != null && chatPresenter.getMessages().getList().size() > 0) {
            chatAdapter.dataChange();
        }
    }

    @Override
    public UIDForm getParamForm() {
        return iview.getParamForm();
    }

    @Override
    public void nickName(String nickName) {
        iview.nickName(nickName);
    }

    @Override
    public void showMsgInput() {
        viewMsgInput.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard is hidden only while the input method is active, and then the whole input bar
     * is hidden.
     */
    @Override
    public void hiddenMsgInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(edtTxtMessage.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        viewMsgInput.setVisibility(View.GONE);
    }

    @Override
    public void sendMsgSuccess(String msg) {
        iview.sendMsgSuccess(msg);
    }

    @Override
    public void sendMsgFail(String msg) {
        iview.sendMsgFail(msg);
    }

    /**
     * Appends the row, redraws and scrolls to the last index, count minus one, so a new message is
     * always in view.
     */
    @Override
    public void sendMessage(MessageItemB message) {
        chatAdapter.addDataToEnd(message);
        chatAdapter.notifyDataSetChanged();
        prlList.setSelection(chatAdapter.getCount() - 1);
    }

    @Override
    public void visite(UIDForm form) {
        chatPresenter.getAppController().getFunctionRouter().userDetails(form);
    }

    /**
     * Opens the purchase page and sets refresh so that coming back reloads the conversation.
     */
    @Override
    public void toFeeGuide() {
        chatPresenter.getAppController().getFunctionRouter().activityPage();
        refresh=true;
    }

    /**
     * Removes whatever row is last, which relies on the fee-guide row being the newest entry.
     */
    @Override
    public void hiddenFeeGuide() {
        chatAdapter.remove(chatAdapter.getCount() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWarning(String msg) {
        viewWarning.setVisibility(View.VISIBLE);
        txtWarning.setText(msg);
    }

    @Override
    public void hiddenWarning() {
        viewWarning.setVisibility(View.GONE);
    }

    @Override
    public StartProcess getMaleGuideProcess() {
        return iview.getMaleGuideProcess();
    }

    @Override
    public void finish() {
        iview.finish();
    }

    public void back() {
        chatPresenter.back();
    }

    /**
     * The player is stopped if needed and reset to idle, which is required before a new data
     * source can be set. A null url leaves it reset and silent. Preparation is asynchronous and
     * playback starts in the prepared callback. Any setup exception is only printed, leaving
     * nothing playing.
     */
    @Override
    public void play(String url) {
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        mediaPlayer.reset();//重置为初始状态
        if (url!=null) {
            try {
                mediaPlayer.setDataSource(url);//指定音频文件路径
                mediaPlayer.prepareAsync();//让mediaplayer进入就绪状态
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toAlbum(RequestDataCallback<String> callBack) {
        iview.toAlbum(callBack);
    }

    @Override
    public void toTakePhoto(RequestDataCallback<String> callBack) {
        iview.toTakePhoto(callBack);
    }

    @Override
    public void toLookAvatar(UserDetailP usDetailP) {
        iview.toLookAvatar(usDetailP);
    }

    @Override
    public void answerYfQuestion() {
        iview.answerYfQuestion();
    }

    @Override
    public void showYfScore() {
        iview.showYfScore();
    }

    @Override
    public void setYfQuestion() {
        iview.setYfQuestion();
    }

    /**
     * Fetches the first page without clearing the adapter, unlike refresh.
     */
    @Override
    public void chatRefresh() {
        chatAdapter.getFirstPage();
    }

    /**
     * Builds a new dialog on every call. Confirming routes through toFeeGuide, which also re-arms
     * the refresh flag, and both buttons close the dialog. The message is padded with tab
     * characters on each side.
     */
    @Override
    public void showShoppingDialog(String message) {
        final Dialog dialog=new Dialog(getContext(), R.style.dialog);
        View contentView=View.inflate(getContext(), R.layout.purchase_vip_dialog_tip, null);
        dialog.setContentView(contentView);
        TextView title=(TextView) contentView.findViewById(R.id.txt_yfzs_send_dialog_title);
        title.setText("温馨提示");
        TextView messageTxt=(TextView) contentView.findViewById(R.id.txt_vipserver_power);
        messageTxt.setText("\t\t"+message+"\t\t");
        TextView ok=(TextView) contentView.findViewById(R.id.btn_pay_ok);
        ok.setText("开通");
        TextView cancle=(TextView) contentView.findViewById(R.id.btn_pay_cancel);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toFeeGuide();
                dialog.cancel();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void showYFView(boolean flag) {
    }

    /**
     * The canUse argument is not consulted; the album and camera icons are reloaded on every call.
     * Bounds are set first because setCompoundDrawables draws a drawable only at the bounds it
     * already has.
     */
    @Override
    public void canUseMediaFuction(boolean canUse) {
        Drawable drawable_album=getResources().getDrawable(R.drawable.message_icon_action_album);
        Drawable drawable_camera=getResources().getDrawable(R.drawable.message_icon_action_photo);
        Drawable drawable_yf=getResources().getDrawable(R.drawable.message_icon_action_yf);
        drawable_album.setBounds(0, 0, drawable_album.getIntrinsicWidth(), drawable_album.getIntrinsicHeight());
        drawable_camera.setBounds(0, 0, drawable_camera.getIntrinsicWidth(), drawable_camera.getIntrinsicHeight());
        drawable_yf.setBounds(0, 0, drawable_yf.getIntrinsicWidth(), drawable_yf.getIntrinsicHeight());
        view_action_album.setCompoundDrawables(null, drawable_album, null, null);
        view_action_camare.setCompoundDrawables(null, drawable_camera, null, null);

    }

    /**
     * Caches the frame animation once; it returns null unless the background was set to an
     * animation-list resource first.
     */
    public void initsoundAnim(){
        if(animationDrawable_left==null){
            animationDrawable_left = (AnimationDrawable) view_sound_anim_left.getBackground();

        }
    }

    /**
     * An empty id does nothing. The loop walks rows by index, skips rows with a null chat_id and
     * removes a row whose chat_id equals the given id, redrawing after each removal.
     * sendFileSuccess uses it to drop the placeholder row that carries ChatPresenter.SENDING.
     */
    @Override
    public void deleteMessage(String chat_id) {
        if(!TextUtils.isEmpty(chat_id)){
            for(int i=0;i<chatAdapter.getCount();i++){
                if(chatAdapter.get(i).getChat_id()!=null){
                    if(chatAdapter.get(i).getChat_id().equals(chat_id)){
                        chatAdapter.remove(i);
                        chatAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }



    /**
     * Runs from the detector's long press. A press whose time is within 500 ms of the last release
     * (upTime) is refused. For example, a release at 10 000 ms and a new press at 10 300 ms differ
     * by 300, so it shows "too fast" and does not record. Without media rights the purchase dialog
     * appears instead. In both cases, and when startRecording throws, isRecoderStop stays true, so
     * the coming release does not try to stop or send anything.
     */
    public void recordStart(){
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
        tv_record_tip.setText("按下录音");
        current_clickTime= System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        if((current_clickTime-upTime)<500){
            endTime = 0;
            requestDataFail("请勿点击过快");
        } else{
            isRecordding = true;

            if (!chatPresenter.canUseMedia()) {
                showShoppingDialog("使用此服务需开通包月写信或购买红豆");
            } else {
                try {
                    recorder.startRecording();
                    isRecoderStop=false;
                    view_sound_anim_layout.setVisibility(View.VISIBLE);
                    if(animationDrawable_left!=null){
                        animationDrawable_left.start();
                    }
                    tv_record_tip.setText("抬起发送");
                } catch (Exception e) {
                    e.printStackTrace();
                    requestDataFail("录音失败");
                }
            }

        }
    }


    /**
     * Called on every finger release. It stamps the release time used for both the clip length and
     * the 500 ms throttle. When nothing is recording it only resets the hint and animation and
     * returns. Every return inside the try still runs the finally block, so the chronometer and
     * animation are always stopped.
     */
    public void recorderStop() {
        endTime = System.currentTimeMillis();
        upTime = System.currentTimeMillis();
        isRecordding = false;
        if(isRecoderStop){
            time.setBase(SystemClock.elapsedRealtime());
            view_sound_anim_layout.setVisibility(View.GONE);
            if(animationDrawable_left!=null){
                animationDrawable_left.stop();
            }
            tv_record_tip.setText("按下录音");
            return;
        }
        // The early return for missing media rights leaves the recorder running and isRecoderStop
        // false.
        try {
            if (!chatPresenter.canUseMedia()) {
                return;
            }
            // When sliding up has cancelled the send, nothing is sent and the recording ends.
            if (isCanSend) {
                // 延迟停止录音，录音不足1秒则不发送
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (endTime - startTime > 1000) {
                                recorder.stopRecording();
                                chatPresenter.sendMessageWithFile(recorder.getFilePath(), "sound",
                                        (int) (endTime - startTime) / 1000,isBurn);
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
                tv_record_tip.setText("按下录音");
            } else {
                // Cancel path: the clip is stopped and discarded right away, with no delay and no
                // message.
                recorder.stopRecording();
                isRecoderStop = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            time.stop();
            view_sound_anim_layout.setVisibility(View.GONE);
            if(animationDrawable_left!=null){
                animationDrawable_left.stop();
            }
        }

    }

    @Override
    public void sendFileSuccess(MessageItemB message) {
        // The sending row, if a refresh left it, is replaced by the returned message.
        // Refresh is switched back on once the file round trip is done.
        deleteMessage(ChatPresenter.SENDING);
        sendMessage(message);
        refresh=true;
    }

    @Override
    public void openBigimg(String url) {
        iview.openBigimg(url);
    }

    /**
     * The adapter is torn down on pause as well as in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(chatAdapter!=null){
            chatAdapter.destory();
        }
    }

    /**
     * Shown at the bottom of the list's window.
     */
    @Override
    public void toMediaChatGuid() {
        View view=View.inflate(getContext(), R.layout.message_chat_guid, null);
        // The guide covers the screen, and a tap anywhere on it closes it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(prlList, Gravity.BOTTOM, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * In the title, the span over characters 0 to 4 draws the icon in place of the four letters
     * "fire". The six characters from 4 to 10, "阅后即焚模式", are tinted orange. Confirming switches
     * burn mode on: it tints the input widget, makes the gift action invisible so it keeps its
     * space, recolours the labels and stores burn_dialog_show as true. Only this handler sets
     * isBurn, and only to true.
     */
    public void initBurnTipDialog(){
        String message="1、聊天内容阅读十秒后自动销毁\n2、图片长按查看，松手即销毁";

        final Dialog dialog=new Dialog(getContext(), R.style.dialog);
        View contentView=View.inflate(getContext(), R.layout.purchase_vip_dialog_tip, null);
        dialog.setContentView(contentView);
        TextView title=(TextView) contentView.findViewById(R.id.txt_yfzs_send_dialog_title);
        SpannableStringBuilder builder=new SpannableStringBuilder("fire阅后即焚模式");
        Drawable burnIcon=getResources().getDrawable(R.drawable.burn_icon_span);
        burnIcon.setBounds(0, 0, burnIcon.getIntrinsicWidth(), burnIcon.getIntrinsicHeight());
        ImageSpan imageSpan=new ImageSpan(burnIcon);
        builder.setSpan(imageSpan, 0, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(0xFFFF9900);
        builder.setSpan(colorSpan, 4, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(builder);
        TextView messageTxt=(TextView) contentView.findViewById(R.id.txt_vipserver_power);
        messageTxt.setText(""+message);
        TextView ok=(TextView) contentView.findViewById(R.id.btn_pay_ok);
        ok.setText("确定");
        ok.setTextColor(0xFFFF9900);
        TextView cancle=(TextView) contentView.findViewById(R.id.btn_pay_cancel);
        cancle.setTextColor(0xFF767676);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                isBurn=true;
                widget.setBackgroundColor(getContext().getResources().getColor(R.color.burn_color));
                setGiftVisiable(View.INVISIBLE);
                changeViewTxtColor();
                SPManager.getInstance().putBoolean("burn_dialog_show",true);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * The background drawable together with outside-touchable and focusable lets a tap outside
     * dismiss the popup, as does the OK button. The icon, drawn at half its intrinsic size,
     * replaces characters 2 to 4, "图片". The popup is placed 20 dp and 60 dp from the bottom of the
     * input bar's window.
     */
    public void initBurnGuid(){
        View view= View.inflate(getContext(), R.layout.pop_burn_guid, null);
        TextView tip= (TextView) view.findViewById(R.id.tv_burn_tip);
        Button btn= (Button) view.findViewById(R.id.btn_pop_burn_ok);
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        String txt="新增图片“阅后即焚”聊天模式";

        SpannableStringBuilder builder=new SpannableStringBuilder(txt);
        Drawable burnIcon=getResources().getDrawable(R.drawable.burn_icon_span);
        burnIcon.setBounds(0, 0, burnIcon.getIntrinsicWidth()/2, burnIcon.getIntrinsicHeight()/2);
        ImageSpan imageSpan=new ImageSpan(burnIcon);

        builder.setSpan(imageSpan, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(builder);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        int[] location=new int[2];
        btn_burn.getLocationOnScreen(location);
        popupWindow.showAtLocation(viewMsgInput, Gravity.BOTTOM, (int)Util.dip2px(getContext(), 20), (int)Util.dip2px(getContext(), 60));
    }
    /**
     * Same setup as initBurnGuid, using the "more" icon over characters 2 to 4. The vertical
     * offset is the input bar's current height so the tip sits just above it; before layout that
     * height is 0. No button is wired, so only an outside tap closes it.
     */
    public void initBurnPhotoGuid(){
        View view= View.inflate(getContext(), R.layout.pop_burn_photo_guid, null);
        TextView tip= (TextView) view.findViewById(R.id.tv_burn_tip);
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        String txt="点击图片发送一张\n“阅后即焚”图片给TA吧";

        SpannableStringBuilder builder=new SpannableStringBuilder(txt);
        Drawable moreIcon=getResources().getDrawable(R.drawable.more_icon_span);
        moreIcon.setBounds(0, 0, moreIcon.getIntrinsicWidth()/2, moreIcon.getIntrinsicHeight()/2);
        ImageSpan imageSpan=new ImageSpan(moreIcon);

        builder.setSpan(imageSpan, 2, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(builder);

        int[] location=new int[2];
        btn_action_menu.getLocationOnScreen(location);
        popupWindow.showAtLocation(viewMsgInput, Gravity.BOTTOM, (int)Util.dip2px(getContext(), 80), viewMsgInput.getHeight());
    }


    @Override
    public void openBurnImg() {
        iview.openBurnImg();
    }


    /**
     * Labels are white in burn mode, against the tinted background, and black otherwise. btn_burn
     * is recoloured only when it is a TextView, which includes Button.
     */
    public void changeViewTxtColor(){
        if(isBurn){

            view_action_album.setTextColor(0xFFFFFFFF);
            view_action_camare.setTextColor(0xFFFFFFFF);
            tv_record_tip.setTextColor(0xFFFFFFFF);
            view_action_gift.setTextColor(0xFFFFFFFF);
            if(btn_burn instanceof TextView){
                TextView tv= (TextView) btn_burn;
                tv.setTextColor(0xFFFFFFFF);
            }
        }else{
            view_action_gift.setTextColor(0xFF000000);
            view_action_album.setTextColor(0xFF000000);
            view_action_camare.setTextColor(0xFF000000);
            tv_record_tip.setTextColor(0xFF000000);
            if(btn_burn instanceof TextView){
                TextView tv= (TextView) btn_burn;
                tv.setTextColor(0xFF000000);
            }
        }
    }

    @Override
    public void visitGiftShop(String uid) {
        iview.visitGiftShop(uid);
    }


    /**
     * Fills the single reusable SendMessageB. The quantity is first set from gift_num and then
     * overwritten with 1, matching gift_num being reset to 1 below. The text views exist only
     * after initGiftDialog, so it must run before they are set. For example, an amount of 5 and a
     * VIP amount of 3 show "原价5颗/" and "3颗". When both are zero the VIP text is hidden and only
     * "免费" remains.
     */
    @Override
    public void showGiftDialog(GiftNormalP itemB) {
        sendGiftB.setContent(itemB.getImage_url());
        sendGiftB.setContent_type("gift");
        sendGiftB.setQuantity(gift_num);
        sendGiftB.setGift_id(itemB.getId());
        sendGiftB.setUid(chatPresenter.getCurrentMsgUid());
        sendGiftB.setQuantity(1);
        initGiftDialog();
        txt_gift_name.setText(itemB.getName());
        gift_num = 1;
        txt_gift_num.setText(gift_num+"");
        gift_id=itemB.getId();
        normal_amount=itemB.getAmount();
        vip_amount=itemB.getVip_amount();
        imgpresenter.displayImageWithCacheable(itemB.getBig_image_url(), iv_gift_img);
        txt_nomal_amount.setText(itemB.getAmount()==0 ? "免费":"原价"+itemB.getAmount()+"颗/");
        txt_vip_amount.setText(itemB.getVip_amount()==0 ? "免费":itemB.getVip_amount()+"颗");
        if(itemB.getAmount()==0 && itemB.getVip_amount()==0){
            txt_vip_amount.setVisibility(View.GONE);
        }else{
            txt_vip_amount.setVisibility(View.VISIBLE);
        }
        dialoggift.show();
    }
    /**
     * The count never drops below 1, and both totals are unit price times count. For example,
     * going from 2 to 3 with unit prices 5 and 3 shows "原价15颗/" and "9颗". The pending SendMessageB
     * quantity follows every change.
     */
    private void giftNumChanged(boolean add) {
        if (add) {
            gift_num++;
        } else {
            if (gift_num == 1)
                return;
            gift_num--;
        }
        txt_gift_num.setText(gift_num+"");
        txt_nomal_amount.setText(normal_amount==0 ? "免费":"原价"+gift_num*normal_amount+"颗/");
        txt_vip_amount.setText(vip_amount==0 ? "免费":gift_num*vip_amount+"颗");
        sendGiftB.setQuantity(gift_num);
    }
    /**
     * Builds the dialog and its listeners only once; later calls reuse it. The listeners read
     * gift_num and sendGiftB when clicked, so they always use the values from the latest
     * showGiftDialog. Send closes the dialog before passing the shared SendMessageB to the
     * presenter.
     */
    public void initGiftDialog(){
        if(dialoggift==null){
            dialoggift=new Dialog(getContext(), R.style.dialog);
            View view=View.inflate(getContext(), R.layout.gift_dialog, null);
            dialoggift.setContentView(view);
            txt_gift_name=(TextView) view.findViewById(R.id.txt_gift_name);
            txt_gift_shop=(TextView) view.findViewById(R.id.txt_gift_rimg);
            txt_gift_num=(TextView) view.findViewById(R.id.txt_dialog_num);
            txt_nomal_amount=(TextView) view.findViewById(R.id.txt_dialog_hdnum);
            txt_vip_amount=(TextView) view.findViewById(R.id.txt_dialog_vipnum);

            btn_gift_add=(Button) view.findViewById(R.id.btn_jia);
            btn_gift_reduce=(Button) view.findViewById(R.id.btn_jian);
            btn_gift_cancle=(Button) view.findViewById(R.id.dialog_btn_cancle);
            btn_gift_send=(Button) view.findViewById(R.id.dialog_btn_send);
            btn_gift_send.setText(getResources().getString(R.string.txt_gift_resend));
            iv_gift_img=(ImageView) view.findViewById(R.id.img_gift_pic);

            txt_gift_shop.setVisibility(View.VISIBLE);
            btn_gift_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    giftNumChanged(true);
                }
            });

            btn_gift_reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    giftNumChanged(false);
                }
            });
            btn_gift_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialoggift.cancel();
                }
            });
            btn_gift_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialoggift.cancel();
                    chatPresenter.sendGift(sendGiftB);
                }
            });
            txt_gift_shop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    visitGiftShop(chatPresenter.getCurrentMsgUid());
                    dialoggift.cancel();
                }
            });
        }
    }

    private Button btn_gift_add,btn_gift_reduce,btn_gift_cancle,btn_gift_send;
    private TextView txt_gift_name,txt_gift_shop,txt_gift_num,txt_nomal_amount,txt_vip_amount;
    private Dialog dialoggift;



    private ImageView iv_gift_img;//礼物图片
    /**
     * Stays 0 until showGiftDialog sets it to 1; giftNumChanged keeps it at 1 or more.
     */
    private int gift_num=0;//礼物数量
    /**
     * Unit prices kept so giftNumChanged can recompute the totals shown.
     */
    private int normal_amount=0;
    private int vip_amount=0;
    private int gift_id=0;//礼物id

    /** 输入框 */
    private EmojiWidget widget;
    /**
     * Passed to every text, image and voice send except the burn button, which always sends true.
     */
    private boolean isBurn=false;

    /**
     * One instance shared by every gift dialog; showGiftDialog overwrites its fields each time.
     */
    private SendMessageB sendGiftB=new SendMessageB();
    private ImagePresenter imgpresenter=new ImagePresenter(R.drawable.gift_nomal_icon);


    /**
     * The three standard view constructors simply pass their arguments to BaseWidget.
     */
    public MessageChatWidget(Context context) {
        super(context);
    }

    public MessageChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageChatWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    /**
     * Listens only for CHAT_REFRESH and runs the same clear-and-reload as onResume, whatever the
     * refresh flag says.
     */
    class PayReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent arg1) {
            if(arg1.getAction().equals("CHAT_REFRESH")){
                refresh();
            }
        }

    }

}
