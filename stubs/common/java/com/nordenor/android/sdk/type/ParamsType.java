// Stand-in for the nordenor ad SDK's configuration keys (com.nordenor.android.sdk.type.ParamsType).
package com.nordenor.android.sdk.type;

public enum ParamsType {
    AD_PLACEMENT_KEY("adPlacementKey"),
    ADTYPE("adType"),
    AD_SERVER_URL("adServerUrl"),
    REFRESH_INTERVAL("refreshInterval"),
    REFRESH_AFTER_CLICK("refreshAfterClick");

    private final String urlField;

    ParamsType(String urlField) {
        this.urlField = urlField;
    }

    /**
     * The name this parameter goes by in requests and intent extras.
     */
    public String getUrlField() {
        return urlField;
    }
}
