/*
 * String names for screens and for rewarded-video ad events and their properties, shared as
 * constants across the tracking code.
 */
package com.belredor.coinmarketcap.general.tracking;

public class TrackingConstants {

    public static final String COIN_DATA = "Coin_data";
    public static final String GIVEAWAY = "Giveaway";
    public static final String MINING_POOL_DETAILS = "Mining_Pool_details";
    public static final String NEWS_LIST = "News_list";
    public static final String NEWS_REDDIT = "News_Reddit";
    public static final String NEWS_YOUTUBE = "Youtube_videos_list";

    public static class VideoRewardedAd {

        /**
         * Event category for the ad that is watched to unlock something for a day.
         */
        public static final String WATCH_FOR_A_DAY_AD_EVENT_CATEGORY = "video_rewarded_ad_for_a_day";

        public static class Properties {
            public static final String NAV_OPTION_CLICK = "nav option click";
            /**
             * This value ends with a space, so text appended directly after it stays separated.
             */
            public static final String USER_PERCENTILE = "user perc ";
            public static final String WATCH_VIDEO_CLICK = "watch click";
        }
    }
}
