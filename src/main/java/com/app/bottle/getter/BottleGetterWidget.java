/*
 * Throws a bottle image along an animated curve and then asks the presenter for a bottle; the
 * second button forwards to the outer view's toBottle. A getter click disables both buttons and
 * runs a one-second animation whose end calls getBottle. The reply re-enables the buttons and, on
 * success, toBottleChat hides the bottle again.
 */
package com.app.bottle.getter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.bottle.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class BottleGetterWidget extends BaseWidget implements View.OnClickListener, IBottleGetterView {
	
	private BottleGetterPresenter presenter;
	private IBottleGetterWidgetView iview;
	
	private Button btn_bottle_getter;
	private Button btn_bottle_ren;
	private int width;
	private int height;
	private ImageView imgView_bottle;
	private View view_bottle_bg;
	
	public BottleGetterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottleGetterWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BottleGetterWidget(Context context) {
		super(context);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.bottle_getter_widget);
		btn_bottle_getter = (Button) findViewById(R.id.btn_bottle_getter);
		btn_bottle_ren = (Button) findViewById(R.id.btn_bottle_ren);
		imgView_bottle = (ImageView) findViewById(R.id.imgView_bottle);
		view_bottle_bg = findViewById(R.id.view_bottle_bg);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public void setWidgetView(IView iview) {
		// toBottle, toBottleChat and requestDataFail forward to this outer view, so it must be set
		// before clicks or replies arrive.
		this.iview = (IBottleGetterWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {
		
	}

	@Override
	protected void addViewAction() {
		btn_bottle_getter.setOnClickListener(this);
		btn_bottle_ren.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter==null) {
			// Created lazily; the animation's end listener reads this field directly.
			presenter = new BottleGetterPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
		if (R.id.btn_bottle_getter == clickId) {
			startAnimation(imgView_bottle);
			// They stay unclickable until the presenter's callback or onResume re-enables them.
			btnClickable(false);
		}
		else if (R.id.btn_bottle_ren == clickId) {
			toBottle();
		}
	}

	@Override
	public void toBottle() {
		iview.toBottle();
	}

	@Override
	public void netUnable() {
		
	}

	@Override
	public void netUnablePrompt() {
		
	}

	@Override
	public void startRequestData() {
		
	}

	@Override
	public void requestDataFinish() {
		
	}

	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		btnClickable(true);
	}
	
	@Override
	public void btnClickable(boolean clickable) {
		btn_bottle_getter.setClickable(clickable);
		btn_bottle_ren.setClickable(clickable);
	}
	
	/**
	 * 抛物线动画
	 */
	private void startAnimation(final View ivMove) {
		imgView_bottle.setVisibility(View.VISIBLE);
		view_bottle_bg.setVisibility(View.VISIBLE);
		ValueAnimator tValue = ValueAnimator.ofFloat(0,2*(float) Math.PI);

		tValue.setDuration(1 * 1000);
		// R is a quarter of the screen width, e.g. on a 1080x1920 screen R = 270.
		final int R = width / 4;

		ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (Float) animation.getAnimatedValue();
				// Only x uses y; the applied vertical position is z, which moves from height/2
				// down to height/2 + 2R.
				int y = (int) (height/2 + (-R * Math.cos(t)));
				int z = (int) (height/2 + (2 * R * animation.getAnimatedFraction()));
				// Subtracting culate of the t = 0 value (cos 0 = 1) makes x start at width/2. With
				// 1080x1920 and R = 270, at t = π y = 1230, culate gives 700 and 220, so x = 540 +
				// 700 − 220 = 1020; at t = 2π x returns to 540.
				int x = (int) (width/2 + (culate(y, width)) - culate((int)(height/2 + (-R * Math.cos(0))), width));
				
				moveViewByLayout(ivMove, x, z);
			}
		};
		tValue.addUpdateListener(listener );
		Animator.AnimatorListener endListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				// The bottle request is sent only once the animation ends.
				presenter.getBottle();
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
				
			}
		};
		tValue.addListener(endListener);
		tValue.setInterpolator(new DecelerateInterpolator());
		tValue.start();

	}
	protected float culate(int y, int width) {
		// Integer arithmetic: y * y is divided by 2 * width and truncated before the float
		// conversion, e.g. 690 and 1080 give 220.
		return y * y / (width * 2) ;
	}

	private void moveViewByLayout(View view, int rawX, int rawY) {
		// Centres the view on (rawX, rawY) at its current size by laying it out directly.
		int left = rawX - view.getWidth() / 2;
		int top = rawY - view.getHeight() / 2;
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();
		view.layout(left, top, right, bottom);
	}
	
	@Override
	public void toBottleChat() {
		imgView_bottle.setVisibility(View.INVISIBLE);
		view_bottle_bg.setVisibility(View.INVISIBLE);
		iview.toBottleChat();
	}
}
