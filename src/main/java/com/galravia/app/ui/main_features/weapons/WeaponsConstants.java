/*
 * Holds fixed web addresses for the weapons feature: an info page and the default link for the
 * request form.
 */
package com.galravia.app.ui.main_features.weapons;

public class WeaponsConstants {

    public static final String WEAPONS_FEATURE_INFO_URL =
            "https://www.app.example/weapons/weapons_feature_info/index.html";

    // Default for Weapons Request Form
    public static final String DEFAULT_WEAPONS_REQUEST_FORM_URL =
            "https://docs.google.com/forms/d/e/1FAIpQLSdthrSkuoNrYZoyjkhWsNfLq5ATqOwMVWnYI1Y2Kpay1XoTZw/viewform?usp=sf_link";
}
