/*
 * Supplies the four home pages to a pager by position and keeps a reference to each page's
 * fragment so that currency and alert changes can be pushed to them. getItem sets a reference when
 * it creates a fragment. instantiateItem replaces it with the object the base adapter hands back.
 * On non-phone layouts updateFragmentsFromTag reloads the references by tag. The position
 * constants are also used by the presenter to map pages to screen sections.
 */
package com.galravia.app.ui.main_features.homescreen;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravia.app.R;
import com.galravia.app.ui.BasePagerAdapter;
import com.galravia.app.ui.main_features.all_coins.AllCoinsFragment;
import com.galravia.app.ui.main_features.favourites.FavouritesFragment;
import com.galravia.app.ui.main_features.news.crypto_compare.NewsSectionFragment;
import com.galravia.app.ui.main_features.weapons.WeaponsFragment;

public class HomePagerAdapter extends BasePagerAdapter {

    /**
     * These positions fix the page order, and getCount reports NUMBER_OF_FRAGMENTS, so adding a
     * page means adding a constant, raising the count and extending every switch below.
     */
    public static final int ALL_COINS_FRAGMENT_POS = 0;
    public static final int FAVOURITES_FRAGMENT_POS = 1;
    public static final int WEAPONS_FRAGMENT_POS = 2;
    public static final int LATEST_NEWS_FRAGMENT_POS = 3;
    public static final int NUMBER_OF_FRAGMENTS = 4;

    private final Context context;

    private AllCoinsFragment allCoinsFragment;
    private FavouritesFragment favouritesFragment;
    private WeaponsFragment weaponsFragment;
    private NewsSectionFragment latestNewsFragment;

    /**
     * The context is used only to resolve page titles.
     */
    HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENTS;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment and overwrites the stored reference, and a position
        // outside 0 to 3 yields null.
        switch (position) {
            case ALL_COINS_FRAGMENT_POS:
                allCoinsFragment = AllCoinsFragment.newInstance();
                return allCoinsFragment;
            case FAVOURITES_FRAGMENT_POS:
                favouritesFragment = FavouritesFragment.newInstance();
                return favouritesFragment;
            case WEAPONS_FRAGMENT_POS:
                weaponsFragment = WeaponsFragment.newInstance();
                return weaponsFragment;
            case LATEST_NEWS_FRAGMENT_POS:
                latestNewsFragment = NewsSectionFragment.newInstance();
                return latestNewsFragment;
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
         // Storing whatever the base adapter returns keeps each field pointing at the fragment
         // actually placed at that position, not only one getItem built. A fragment of another
         // class at a position would make the cast throw.
         Object fragment = super.instantiateItem(container, position);

        switch (position) {

            case (ALL_COINS_FRAGMENT_POS):
                allCoinsFragment = (AllCoinsFragment) fragment;
                break;

            case(FAVOURITES_FRAGMENT_POS):
                favouritesFragment = (FavouritesFragment) fragment;
                break;

            case WEAPONS_FRAGMENT_POS:
                weaponsFragment = (WeaponsFragment) fragment;
                break;

            case LATEST_NEWS_FRAGMENT_POS:
                latestNewsFragment = (NewsSectionFragment) fragment;
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles come from string resources, and an unknown position gives a null title.
        switch (position) {

            case ALL_COINS_FRAGMENT_POS:
                return context.getString(R.string.all_coins);

            case FAVOURITES_FRAGMENT_POS:
                return context.getString(R.string.favourites);

            case WEAPONS_FRAGMENT_POS:
                return context.getString(R.string.weapons);

            case LATEST_NEWS_FRAGMENT_POS:
                return context.getString(R.string.latest_news);

            default:
                return null;
        }
    }

    /**
     * Both references must already be set by getItem, instantiateItem or updateFragmentsFromTag,
     * or this call throws a NullPointerException. Only the all coins and favourites pages are told
     * of the currency change.
     */
    @Override
    public void onCurrencyStateChanged(Context context, FragmentManager fm) {
        super.onCurrencyStateChanged(context, fm);

        allCoinsFragment.onCurrencyStateChanged();
        favouritesFragment.onCurrencyStateChanged();
    }

    /**
     * Favourites is notified before all coins, and the same non-null precondition as above
     * applies.
     */
    @Override
    public void OnCoinAlertToggled(Context context, FragmentManager fm) {
        super.OnCoinAlertToggled(context, fm);
        favouritesFragment.OnCoinAlertToggled();
        allCoinsFragment.OnCoinAlertToggled();
    }

    @Override
    public void updateFragmentsFromTag(Context context, FragmentManager fm, boolean isPhone) {
        // Runs only when not on a phone. In that case the fragments are looked up in the
        // FragmentManager by their class name as tag, so they must have been added under exactly
        // that tag.
        if (!isPhone) {
            // findFragmentByTag returns null when no fragment has that tag, which leaves the field
            // null. Only three references are reloaded here, and latestNewsFragment keeps its
            // earlier value.
            allCoinsFragment = (AllCoinsFragment) fm.findFragmentByTag(AllCoinsFragment.class.getName());
            favouritesFragment = (FavouritesFragment) fm.findFragmentByTag(FavouritesFragment.class.getName());
            weaponsFragment = (WeaponsFragment) fm.findFragmentByTag(WeaponsFragment.class.getName());

        }
    }
}
