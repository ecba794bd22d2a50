// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.Constraint): bit flags given to
// Job.Builder.setConstraints. Of these the stand-in checks the network one before a run.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
