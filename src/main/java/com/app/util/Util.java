/*
 * Converts density-independent pixels to physical pixels by the screen density: 10 dp on a density
 * of 2.0 gives 20 px.
 */
package com.app.util;

import android.content.Context;

public class Util {

	public static float dip2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
