/*
 * Stand-in for the base view of the Chris Banes pull-to-refresh library
 * (com.handmark.pulltorefresh.library), which no package registry reachable here serves.
 * Written for this project from its callers; it has only the members the app calls.
 * The inner view fills the layout. Dragging down while the inner view is at its top (or up
 * while it is at its bottom) past a threshold starts a refresh from that end, if the mode
 * allows it. A small progress indicator shows at the refreshing end unless hidden.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the inner view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Told when a refresh starts from the top (down) or from the bottom (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_THRESHOLD_DP = 48;

    private final T refreshableView;
    private final ProgressBar startIndicator;
    private final ProgressBar endIndicator;
    private final int touchSlop;
    private final int pullThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean showIndicator = true;
    private boolean refreshing;
    private Mode refreshingEnd;
    // The end pulled in the current gesture (null when none), and where the pull is measured from.
    private Mode pulling;
    private float anchorY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        pullThreshold = Math.round(PULL_THRESHOLD_DP * density);

        // The inner view reads the same XML attributes (divider, selector, ...), but the id,
        // visibility, padding and background stay with this outer view only.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        refreshableView.setPadding(0, 0, 0, 0);
        refreshableView.setBackground(null);

        startIndicator = createIndicator(context);
        endIndicator = createIndicator(context);
        addView(startIndicator);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endIndicator);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * In this stub the flag hides the refresh progress. In the library it governs only the small
     * arrow indicators over the view, not the refreshing header.
     */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
        updateIndicators();
    }

    /**
     * Starts a refresh from the given end (PULL_FROM_START or PULL_FROM_END) and tells the
     * listener, even if a refresh is already running.
     */
    public void setRefreshing(Mode end) {
        if (end != Mode.PULL_FROM_START && end != Mode.PULL_FROM_END) {
            throw new IllegalArgumentException("not PULL_FROM_START or PULL_FROM_END: " + end);
        }
        startRefresh(end);
    }

    public void onRefreshComplete() {
        refreshing = false;
        refreshingEnd = null;
        updateIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulled = trackPull(event);
        // Ask for the rest of the gesture when the inner view did not take the down event.
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        return pulled || (down && mode != Mode.DISABLED);
    }

    /** Follows one gesture; answers true while it is a pull, so the events are kept here. */
    private boolean trackPull(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = null;
                anchorY = y;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    float dy = y - anchorY;
                    // While a refresh runs, moves pass to the inner view, which keeps scrolling.
                    // The library by default intercepts every move during a refresh, because
                    // scrolling while refreshing is off.
                    if (!refreshing && dy > 0 && canPull(Mode.PULL_FROM_START)) {
                        if (dy > touchSlop) {
                            pulling = Mode.PULL_FROM_START;
                        }
                    } else if (!refreshing && dy < 0 && canPull(Mode.PULL_FROM_END)) {
                        if (-dy > touchSlop) {
                            pulling = Mode.PULL_FROM_END;
                        }
                    } else {
                        // No pull here (the inner view scrolls): a pull is measured from where
                        // one becomes possible.
                        anchorY = y;
                    }
                }
                if (pulling != null && !refreshing) {
                    float distance = pulling == Mode.PULL_FROM_START ? y - anchorY : anchorY - y;
                    // A refresh starts in the middle of the gesture as soon as the pull reaches
                    // the threshold, whether or not a listener is set. The library refreshes only
                    // on release, and only when a refresh listener is set.
                    if (distance >= pullThreshold) {
                        startRefresh(pulling);
                    }
                }
                return pulling != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPulling = pulling != null;
                pulling = null;
                return wasPulling;
            default:
                return pulling != null;
        }
    }

    /** Whether the mode allows pulling this end and the inner view is at that edge. */
    private boolean canPull(Mode end) {
        if (mode != Mode.BOTH && mode != end) {
            return false;
        }
        return !refreshableView.canScrollVertically(end == Mode.PULL_FROM_START ? -1 : 1);
    }

    private void startRefresh(Mode end) {
        refreshing = true;
        refreshingEnd = end;
        updateIndicators();
        if (listener == null) {
            return;
        }
        if (end == Mode.PULL_FROM_START) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    private void updateIndicators() {
        boolean show = refreshing && showIndicator;
        boolean atStart = show && refreshingEnd == Mode.PULL_FROM_START;
        boolean atEnd = show && refreshingEnd == Mode.PULL_FROM_END;
        startIndicator.setVisibility(atStart ? VISIBLE : GONE);
        endIndicator.setVisibility(atEnd ? VISIBLE : GONE);
    }

    private static ProgressBar createIndicator(Context context) {
        int style = android.R.attr.progressBarStyleSmall;
        ProgressBar indicator = new ProgressBar(context, null, style);
        int wrap = LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(wrap, wrap);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(params);
        indicator.setVisibility(GONE);
        return indicator;
    }
}
