/*
 * Carries a search query through EventBus; clearQueryText hides the keyboard and posts a sticky
 * empty-query event, so subscribers that register later still receive the cleared filter.
 */
package com.belredor.coinmarketcap.all_coins;

import android.content.Context;
import android.view.View;

import com.belredor.coinmarketcap.general.utilities.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class OnQueryTextListenerEvent {
    public static final String NO_CONSTRAINT = "";
    private String mQuery;

    public OnQueryTextListenerEvent(String query) {
        mQuery = query;
    }

    public static void clearQueryText(Context context, View view) {
        UiUtil.hideKeyboard(context, view);
        EventBus.getDefault().postSticky(new OnQueryTextListenerEvent(NO_CONSTRAINT));
    }

    public String getQuery() {
        return mQuery;
    }
}
