/*
 * Two ways to open web content, each with a string id. getById matches case-insensitively, so
 * "WEB_VIEW" gives WEB_VIEW, and any unknown or null id falls back to CHROME_TABS.
 */
package com.galravia.app.ui.main_features.weapons;

public enum OpenIn {
    CHROME_TABS("chrome_tabs"),
    WEB_VIEW("web_view");

    public static final OpenIn DEFAULT_TYPE = CHROME_TABS;

    private String id;

    OpenIn(String id) {
        this.id = id;
    }

    public static OpenIn getById(String id) {
        for (OpenIn openIn : values()) {
            if (openIn.getId().equalsIgnoreCase(id)) {
                return openIn;
            }
        }

        return DEFAULT_TYPE;
    }

    public String getId() {
        return id;
    }
}
