/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view. The radii start
 * at 0, so nothing is rounded until setRound is called. On a square view, radii of half the side
 * give a circle.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners of the radii given to setRound.
 */
public class CircleImageView extends ImageView {

	private float rx;
	private float ry;
	private final Path path = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRound(int rx, int ry) {
		this.rx = rx;
		this.ry = ry;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused but rebuilt on every draw, so it follows the view's current size.
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rx, ry, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
