/*
 * Lets the user shake the phone to find someone and greet them. The accelerometer is listened to
 * only between onResume and onPause, which the host page passes on; a strong reading calls
 * ShakePresenter.shake, whose success fills the user card and tags it with the uid the greet
 * button later sends. Failures, greeting outcomes and request states are forwarded to the host
 * page.
 */
package com.app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.UserCard;
import com.romance.moaionline.R;

/**
 * Finds a random user with a shake: the accelerometer is listened to while the page is shown, and
 * the user found is shown with a greet button.
 */
public class ShakeWidget extends BaseWidget implements IShakeView, SensorEventListener {

	/** Acceleration on one axis (m/s²) past which the phone is being shaken; gravity gives 9.8. */
	private static final float SHAKE = 15;

	private IShakeWidgetView iview;
	private ShakePresenter presenter;
	private SensorManager sensorManager;
	private View layoutUser;

	public ShakeWidget(Context context) {
		super(context);
	}

	public ShakeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShakeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_shake);
		layoutUser = findViewById(R.id.layout_shake_user);
		sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void addViewAction() {
		findViewById(R.id.btn_shake_greet).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the uid that shakeSuccess tagged on the card.
				presenter.greet((String) layoutUser.getTag());
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new ShakePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IShakeWidgetView) iview;
	}

	@Override
	public void onResume() {
		super.onResume();
		// SENSOR_DELAY_UI sets a modest event rate; registering on resume and removing on pause
		// keeps the sensor quiet while the page is hidden.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// event.values holds x, y and z; one axis over SHAKE is enough, e.g. (2, 16.3, 9.8)
		// triggers on y, while a phone at rest reads about 9.8 and does not.
		for (float value : event.values) {
			if (Math.abs(value) > SHAKE) {
				presenter.shake();
				// Returns at the first axis so one event makes at most one call.
				return;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void shakeSuccess(UserSimpleB user) {
		// The uid is kept on the card's view for the greet button.
		layoutUser.setTag(user.getUid());
		UserCard.bind(layoutUser, user);
		layoutUser.setVisibility(View.VISIBLE);
	}

	@Override
	public void greetSuccess(String message) {
		iview.greetSuccess(message);
	}

	@Override
	public void greetFaild(String message) {
		iview.greetFaild(message);
	}

	@Override
	public void shakeFaild(String message) {
		iview.shakeFaild(message);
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
	public void requestDataFail(String message) {
		iview.requestDataFail(message);
	}
}
