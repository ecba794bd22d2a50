/*
 * Field-less marker event, posted sticky when sign-in ends without a user.
 */
package com.galravia.app.ui.main_features.signin.events;

public final class OnUserSignOutEvent {
}
