/*
 * Gives a view a pressed look by tinting its drawable gray while the finger is down and removing
 * the tint on release or cancel.
 */
package com.app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens a view while it is pressed.
 */
public class TouchAnimation {

	public static void addTouchDrak(View v) {
		// Replaces any touch listener the view already has.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
				if (down || event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// An ImageView's own image is tinted, any other view's background; moves are
					// ignored, so the tint stays until up or cancel.
					Drawable d = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
					if (d != null) {
						if (down) {
							d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
						} else {
							d.clearColorFilter();
						}
					}
				}
				// The click itself is left to the view's own listener.
				return false;
			}
		});
	}
}
