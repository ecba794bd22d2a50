/*
 * Outcome reported by a weapon launch: SUCCESS, or one of four failure kinds that the adapter maps
 * to messages.
 */
package com.galravia.app.ui.main_features.weapons;

public enum LaunchWeaponError {
    SUCCESS,
    GENERIC_FAILURE,
    CMA_FEATURE_DOES_NOT_EXIST,
    EXPO_APP_IS_MISSING,
    NATIVE_APP_DOES_NOT_EXIST
}
