/*
 * Records an MP3 greeting with one button that toggles between start and stop, and remembers the
 * file of the last finished recording. On jump it either uploads that file through
 * HelloVoicePresenter or skips. The presenter calls back skip after a good upload, and skip
 * chooses between routing a new user onward and finishing the page. Title text, finishing and
 * request states go to the host.
 */
package com.app.hellovoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.register.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfen.activity.BatchGreetActivity;
import com.buihha.audiorecorder.Mp3Recorder;

import java.io.IOException;

/**
 * Records the voice greeting: the button starts and stops the recorder; jump() saves the
 * recording, or skips when there is none.
 */
public class HelloVoiceWidget extends BaseWidget implements IHelloVoiceWidgetView {

	private IHelloVoiceWidgetView iview;
	private HelloVoicePresenter presenter;
	private Mp3Recorder recorder;
	/**
	 * True between a started and a stopped recording; it is flipped only after the recorder call
	 * succeeds.
	 */
	private boolean recording;
	/** The finished recording, null until one is made. */
	private String filePath;

	public HelloVoiceWidget(Context context) {
		super(context);
	}

	public HelloVoiceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelloVoiceWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.hellovoice_widget);
		recorder = new Mp3Recorder();
	}

	@Override
	protected void addViewAction() {
		final Button record = (Button) findViewById(R.id.btn_hellovoice_record);
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the recorder throws, the error is only printed.
				try {
					if (recording) {
						recorder.stopRecording();
						// Each stop replaces the path, so jump always sends the latest recording.
						filePath = recorder.getFilePath();
						record.setText(R.string.hellovoice_rerecord);
						// Asks the host to show the save label as its right-hand text.
						changeRightText(getString(R.string.hellovoice_save));
					} else {
						recorder.startRecording();
						record.setText(R.string.hellovoice_stop);
					}
					// Because the flip follows the call, a failed start or stop leaves both the
					// flag and the button text as they were.
					recording = !recording;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new HelloVoicePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IHelloVoiceWidgetView) iview;
	}

	public void jump() {
		// Example: a stopped recording sets filePath, so jump uploads it; before the first stop,
		// even while recording, jump skips.
		if (filePath != null) {
			presenter.save(filePath);
		} else {
			skip();
		}
	}

	/**
	 * A new user goes on to the main screen, which ends the new-user pages, with the batch
	 * greeting page above it; anyone else just leaves the page. The host's skip() comes here, so
	 * this never calls it back.
	 */
	@Override
	public void skip() {
		if (RuntimeData.getInstance().whetherNew) {
			// Cleared before routing, so a later skip in this run just finishes the page.
			RuntimeData.getInstance().whetherNew = false;
			presenter.getAppController().getFunctionRouter().mainActivity();
			presenter.getAppController().goTo(BatchGreetActivity.class, null, false, -1);
		} else {
			finish();
		}
	}

	@Override
	public void changeRightText(String text) {
		iview.changeRightText(text);
	}

	@Override
	public void finish() {
		iview.finish();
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

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
