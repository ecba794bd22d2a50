/*
 * Supplies the news pager with two pages, latest news at position 0 and the Reddit section at
 * position 1, together with their tab titles. The position constants and the page count are
 * public, so the activity uses the same indices for tracking and for the offscreen limit. Fragment
 * references are refreshed in instantiateItem as well as in getItem, because a fragment restored
 * by the FragmentManager does not pass through getItem.
 */
package com.belredor.coinmarketcap.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.news.news.NewsSectionFragment;
import com.belredor.coinmarketcap.reddit.RedditSectionFragment;
import com.belredor.coinmarketcap.youtube.channels.ui.YoutubeChannelsSectionFragment;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    public static final int MAIN_NEWS_FRAGMENT_POS = 0;
    public static final int REDDIT_NEWS_FRAGMENT_POS = 1;

    /**
     * This value must match the cases handled in getItem and getPageTitle, and getCount returns
     * it.
     */
    public static final int NUMBER_OF_FRAGMENTS = 2;

    private final Context context;

    private NewsSectionFragment newsFragment;
    private RedditSectionFragment redditFragment;
    private YoutubeChannelsSectionFragment youtubeFragment;

    NewsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position. Any
     * position other than the two constants gets null.
     */
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case MAIN_NEWS_FRAGMENT_POS:
                newsFragment = NewsSectionFragment.newInstance();
                return newsFragment;
            case REDDIT_NEWS_FRAGMENT_POS:
                redditFragment = RedditSectionFragment.newInstance();
                return redditFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == MAIN_NEWS_FRAGMENT_POS) {

            return context.getString(R.string.latest_news);

        } else if (position == REDDIT_NEWS_FRAGMENT_POS) {

            return context.getString(R.string.reddit);
        }

        // Positions other than 0 and 1 have no title.
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // This returns either a new fragment from getItem or the one the FragmentManager already
        // holds for this position.
        final Object createdFragment = super.instantiateItem(container, position);

        // save the appropriate reference depending on position
        if (position == MAIN_NEWS_FRAGMENT_POS) {
            // The cast holds because getItem only ever fills position 0 with a
            // NewsSectionFragment.
            newsFragment = (NewsSectionFragment) createdFragment;
        } else if (position == REDDIT_NEWS_FRAGMENT_POS) {
            redditFragment = (RedditSectionFragment) createdFragment;
        }

        return createdFragment;
    }
}
