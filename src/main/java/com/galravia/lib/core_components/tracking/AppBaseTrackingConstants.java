/*
 * Holds the string keys used when logging analytics: an event name for the GDPR consent choice,
 * and a category with property names for social and email links.
 */
package com.galravia.lib.core_components.tracking;

public class AppBaseTrackingConstants {

    public static class GDPR {

        public static final String CONSENT_STATUS_CLICKED = "gdpr_consent_status_clicked";

    }

    /**
     * Groups a category name with its per-network property values, so callers pass both when
     * logging a social link.
     */
    public static class AppSocial {

        public static final String CATEGORY = "app_social";

        public static class Properties {

            public static final String FACEBOOK = "facebook";
            public static final String TWITTER = "twitter";
            public static final String INSTAGRAM = "instagram";
            public static final String REDDIT = "reddit";
            public static final String MEDIUM = "medium";
            public static final String EMAIL = "email";

        }

    }

}
