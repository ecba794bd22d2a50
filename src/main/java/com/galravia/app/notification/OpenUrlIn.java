/*
 * Names the ways a notification's url can be opened, each tied to a string id from the payload,
 * and maps ids back to constants.
 */
package com.galravia.app.notification;

public enum OpenUrlIn {

    CHROME_TABS("chrome_tabs"),
    WEB_VIEW_WITH_AD("webview_with_ad"),
    WEB_VIEW_WITH_NO_AD("webview_with_no_ad"),
    ;

    public final static OpenUrlIn DEFAULT_VALUE = CHROME_TABS;

    private String id;

    OpenUrlIn(String id) {
        this.id = id;
    }

    /**
     * Case-sensitive linear match. Null or unmatched ids fall back to CHROME_TABS, so
     * "webview_with_ad" gives WEB_VIEW_WITH_AD and "WebView" gives CHROME_TABS.
     */
    public static OpenUrlIn getValueById(String id) {
        for (OpenUrlIn openUrlIn : OpenUrlIn.values()) {

            if (openUrlIn.getId().equals(id)) return openUrlIn;

        }

        return DEFAULT_VALUE;
    }


    public String getId() {
        return id;
    }


}
