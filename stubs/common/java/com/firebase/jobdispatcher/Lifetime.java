// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.Lifetime).
package com.firebase.jobdispatcher;

public final class Lifetime {

    /**
     * Kept while the app's process lives; the stand-in keeps no job across a restart.
     */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
