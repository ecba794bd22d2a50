// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers): a kit for
// Fabric.with that records nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
