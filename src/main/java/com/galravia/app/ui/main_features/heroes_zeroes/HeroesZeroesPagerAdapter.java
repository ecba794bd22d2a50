/*
 * Supplies the two tabs of the heroes and zeroes screen, one HeroesZeroesFragment for each type,
 * and keeps references to both so the activity can forward changes to them. getItem and
 * instantiateItem fill these references. With non-phone resources, the update methods first
 * replace them with the fragments found by tag. Each forwarding method calls both fragments, so
 * both references must be set before any of them runs.
 */
package com.galravia.app.ui.main_features.heroes_zeroes;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravia.app.R;
import com.galravia.app.ui.BasePagerAdapter;

public class HeroesZeroesPagerAdapter extends BasePagerAdapter {
    /**
     * The heroes tab is page 0 and the zeroes tab is page 1, the same order getPageTitle uses for
     * the titles.
     */
    public static final int HEROES_FRAGMENT_POS = 0;
    public static final int ZEROES_FRAGMENT_POS = 1;

    private static final int NUMBER_OF_FRAGMENTS = 2;
    private final Context context;
    private HeroesZeroesFragment mHeroesFragment, mZeroesFragment;

    public HeroesZeroesPagerAdapter( Context context, FragmentManager fm) {
        super( fm );
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch ( position ) {
            case HEROES_FRAGMENT_POS:
                mHeroesFragment = HeroesZeroesFragment.newInstance( HeroesZeroesFragment.Type.HEROES );
                return mHeroesFragment;
            case ZEROES_FRAGMENT_POS:
                mZeroesFragment = HeroesZeroesFragment.newInstance( HeroesZeroesFragment.Type.ZEROES );
                return mZeroesFragment;
            default:
                // Positions past the two pages get no fragment; getCount keeps the pager from
                // asking for them.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned object may be a fragment the FragmentManager already holds rather than one
        // getItem just built. The field is overwritten with it so that forwarded calls reach the
        // page being shown.
        Object fragment = super.instantiateItem( container, position );
        if ( position == HEROES_FRAGMENT_POS ) {
            mHeroesFragment = ( HeroesZeroesFragment ) fragment;
        } else if ( position == ZEROES_FRAGMENT_POS ) {
            mZeroesFragment = ( HeroesZeroesFragment ) fragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if ( position == HEROES_FRAGMENT_POS ) {
            return context.getString( R.string.heroes );
        } else if ( position == ZEROES_FRAGMENT_POS ) {
            return context.getString( R.string.zeroes );
        } else {
            return null;
        }
    }

    @Override
    public void onCurrencyStateChanged( Context context, FragmentManager fragmentManager ) {
        super.onCurrencyStateChanged( context, fragmentManager );
        // Forwards after the base handling; a reference that is still null throws here.
        mHeroesFragment.onCurrencyStateChanged();
        mZeroesFragment.onCurrencyStateChanged();
    }

    @Override
    public void OnCoinAlertToggled( Context context, FragmentManager fragmentManager ) {
        super.OnCoinAlertToggled( context, fragmentManager );
        mZeroesFragment.OnCoinAlertToggled();
        mHeroesFragment.OnCoinAlertToggled();
    }

    @Override
    public void updateFragmentsFromTag( Context context, FragmentManager fragmentManager, boolean isPhone ) {
        // References are replaced from tags only when not on a phone; findFragmentByTag returns
        // null when no fragment has that tag.
        if ( !isPhone ) {
            // With non-phone resources the fields are replaced by the fragments found by tag,
            // which are null when no fragment carries that tag.
            mHeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_HEROES );
            mZeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_ZEROES );
        }
    }

    public void updateItemShownLimitCount( Context context, FragmentManager fragmentManager ) {
        // The same lookup as updateFragmentsFromTag, but it reads the resource flag instead of
        // taking a parameter.
        if ( !context.getResources().getBoolean( R.bool.is_phone ) ) {
            mHeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_HEROES );
            mZeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_ZEROES );
        }

        mHeroesFragment.updateItemShownLimitCount();
        mZeroesFragment.updateItemShownLimitCount();
    }

    public void updatePeriodChange( Context context, FragmentManager fragmentManager ) {
        if ( !context.getResources().getBoolean( R.bool.is_phone ) ) {
            mHeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_HEROES );
            mZeroesFragment = ( HeroesZeroesFragment ) fragmentManager.findFragmentByTag( HeroesZeroesFragment.TAG_ZEROES );
        }


        // Each fragment posts its own resort to the main thread, so the lists are reordered after
        // this method returns.
        mHeroesFragment.updatePeriodChange();
        mZeroesFragment.updatePeriodChange();
    }

    @Override
    public int getCount() {
        // Fixed at two, one page for each Type value.
        return NUMBER_OF_FRAGMENTS;
    }
}
