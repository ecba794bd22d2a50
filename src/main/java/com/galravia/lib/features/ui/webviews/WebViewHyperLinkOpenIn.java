package com.galravia.lib.features.ui.webviews;

/**
 * Where a link tapped inside a web view page opens. Passed to the web view screens as a
 * Serializable extra or argument.
 */
public enum WebViewHyperLinkOpenIn {
    /**
     * In a new web view screen, on top of the page that holds the link.
     */
    WEB_VIEW,
    /**
     * In the same web view, replacing the page that holds the link.
     */
    ITSELF;

    public static final WebViewHyperLinkOpenIn DEFAULT_VALUE = ITSELF;
}
