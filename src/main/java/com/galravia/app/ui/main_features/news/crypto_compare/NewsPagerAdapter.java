/*
 * Supplies the five news tabs to the pager. Fixed positions 0 to 4 map to the latest news list,
 * Reddit, and three article lists for the analysis, blockchain and government categories. getItem
 * builds a fresh fragment, while instantiateItem returns the fragment the FragmentManager already
 * holds for a position, or the one getItem just made, and records it in the matching field.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galravia.app.R;
import com.galravia.app.data.news.cryptocontrol.enums.Category;
import com.galravia.app.ui.main_features.news.cryptocontrol.CryptoControlArticleFragment;
import com.galravia.app.ui.main_features.reddit.RedditSectionFragment;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    /**
     * These constants are shared with NewsActivity's page listener. They must stay within 0 to
     * NUMBER_OF_FRAGMENTS - 1 and match the order of the switch cases below.
     */
    public static final int LATEST_NEWS_FRAGMENT_POS = 0;
    public static final int REDDIT_NEWS_FRAGMENT_POS = 1;
    public static final int ANALYSIS_NEWS_FRAGMENT_POS = 2;
    public static final int BLOCK_CHAIN_NEWS_FRAGMENT_POS = 3;
    public static final int GOVERNMENT_NEWS_FRAGMENT_POS = 4;
    /**
     * NewsActivity also uses this as the pager's offscreen page limit.
     */
    public static final int NUMBER_OF_FRAGMENTS = 5;

    private final Context context;
    // references to the pages, kept in sync with the fragments the FragmentManager restores
    private NewsSectionFragment latestNewsFragment;
    private RedditSectionFragment redditFragment;
    private CryptoControlArticleFragment analysisFragment;
    private CryptoControlArticleFragment blockChainFragment;
    private CryptoControlArticleFragment governmentFragment;

    NewsPagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when no fragment exists yet for the position; a
        // position outside 0 to 4 returns null.
        switch (position) {
            case LATEST_NEWS_FRAGMENT_POS:
                latestNewsFragment = NewsSectionFragment.newInstance();
                return latestNewsFragment;
            case REDDIT_NEWS_FRAGMENT_POS:
                redditFragment = RedditSectionFragment.newInstance();
                return redditFragment;
            case ANALYSIS_NEWS_FRAGMENT_POS:
                // The three category tabs share one fragment class and differ only in the Category
                // passed; the first argument is null for each.
                analysisFragment = CryptoControlArticleFragment.newInstance(null, Category.ANALYSIS);
                return analysisFragment;
            case BLOCK_CHAIN_NEWS_FRAGMENT_POS:
                blockChainFragment = CryptoControlArticleFragment.newInstance(null, Category.BLOCKCHAIN);
                return blockChainFragment;
            case GOVERNMENT_NEWS_FRAGMENT_POS:
                governmentFragment = CryptoControlArticleFragment.newInstance(null, Category.GOVERNMENT);
                return governmentFragment;
        }
        return null;
    }

    @Override @NonNull public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the base adapter reuses the fragment saved for this position instead of
        // calling getItem, so the fields are set here to cover both paths.
        Object fragment = super.instantiateItem(container, position);
        switch (position) {
            // Each cast must match the class that getItem returns for that position, or bringing
            // back the page throws ClassCastException.
            case LATEST_NEWS_FRAGMENT_POS:
                latestNewsFragment = (NewsSectionFragment) fragment;
                break;
            case REDDIT_NEWS_FRAGMENT_POS:
                redditFragment = (RedditSectionFragment) fragment;
                break;
            case ANALYSIS_NEWS_FRAGMENT_POS:
                analysisFragment = (CryptoControlArticleFragment) fragment;
                break;
            case BLOCK_CHAIN_NEWS_FRAGMENT_POS:
                blockChainFragment = (CryptoControlArticleFragment) fragment;
                break;
            case GOVERNMENT_NEWS_FRAGMENT_POS:
                governmentFragment = (CryptoControlArticleFragment) fragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case LATEST_NEWS_FRAGMENT_POS:
                return context.getString(R.string.latest_news);
            case REDDIT_NEWS_FRAGMENT_POS:
                return context.getString(R.string.reddit);
            case ANALYSIS_NEWS_FRAGMENT_POS:
                return context.getString(R.string.analysis);
            case BLOCK_CHAIN_NEWS_FRAGMENT_POS:
                return context.getString(R.string.blockchain);
            case GOVERNMENT_NEWS_FRAGMENT_POS:
                return context.getString(R.string.government);
        }
        // Positions past the last tab get no title.
        return null;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

}
