/*
 * Gives every swipe-to-refresh spinner built through either constructor the same three-colour
 * progress scheme from the app's colour resources.
 */
package com.belredor.coinmarketcap.general.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.belredor.coinmarketcap.R;

/**
 * Layout inflation uses the two-argument constructor, so views declared in XML also get the colour
 * scheme.
 */
public class AppSwipeRefreshLayout extends SwipeRefreshLayout {
    public AppSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The spinner cycles through these colours in this order while refreshing.
        setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
    }
}
