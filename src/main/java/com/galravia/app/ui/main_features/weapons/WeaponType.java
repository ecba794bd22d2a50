package com.galravia.app.ui.main_features.weapons;

/**
 * Kinds of weapon, keyed by a string id. getById compares ids case-insensitively, so "EXPO" gives
 * EXPO, and any unknown or null id yields WEBSITE.
 */
public enum WeaponType {
    CMA_FEATURE("cma_feature"),
    NATIVE_APP("native_app"),
    WEBSITE("website"),
    EXPO("expo");

    public static final WeaponType DEFAULT_TYPE = WEBSITE;

    private String id;

    WeaponType(String id) {
        this.id = id;
    }

    public static WeaponType getById(String id) {
        for (WeaponType weaponType : values()) {
            if (weaponType.getId().equalsIgnoreCase(id)) {
                return weaponType;
            }
        }

        return DEFAULT_TYPE;
    }

    public String getId() {
        return id;
    }
}
