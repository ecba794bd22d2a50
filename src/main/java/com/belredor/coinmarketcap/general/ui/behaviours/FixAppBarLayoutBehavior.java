/*
 * Changes the app bar's scrolling behaviour so that a fling, a non-touch nested scroll, is stopped
 * once the bar reaches either end. The pre-scroll and scroll callbacks each run the base behaviour
 * first and then check the new offset.
 */
package com.belredor.coinmarketcap.general.ui.behaviours;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stops a fling once the app bar is fully expanded or fully collapsed
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout appBar, View child, int type){
        // Touch scrolls are left alone; only momentum scrolling is cut off.
        if (type == ViewCompat.TYPE_NON_TOUCH){
            final int currOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and the negated total scroll range means fully
            // collapsed. With a range of 200, an offset of -200 and dy 15, the fling is pushing
            // past the collapsed end, so it stops.
            if (dy < 0 && currOffset == 0 || dy > 0 && currOffset == -appBar.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // super runs first so that getTopAndBottomOffset reflects whatever this step consumed.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The unconsumed part is the movement the child could not absorb, so it is what drives the
        // bar past its bounds.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }
}
