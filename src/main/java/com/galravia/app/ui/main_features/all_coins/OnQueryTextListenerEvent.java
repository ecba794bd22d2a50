/*
 * Carries search text from the query listener to the coin list; NO_CONSTRAINT is the fragment's
 * starting query.
 */
package com.galravia.app.ui.main_features.all_coins;

public class OnQueryTextListenerEvent {
    public static final String NO_CONSTRAINT = "";
    
    private String mQuery;
    
    public OnQueryTextListenerEvent(String query) {
        mQuery = query;
    }
    
    public String getQuery() {
        return mQuery;
    }
}
