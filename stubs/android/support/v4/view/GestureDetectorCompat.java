/*
 * Stand-in for android.support.v4.view.GestureDetectorCompat of the Android support library.
 * The support-v4 r7 jar served here predates this class and no registry reachable here serves
 * a newer one. Written for this project from its callers; it has only the members the app
 * calls, and hands the events on to android.view.GestureDetector.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorCompat {

    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
