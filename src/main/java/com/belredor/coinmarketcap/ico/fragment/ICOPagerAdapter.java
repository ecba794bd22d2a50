/*
 * Supplies a three-page pager of ICO lists, one page each for live, upcoming and finished ICOs,
 * with localized tab titles. The page positions are fixed constants. getFragmentIndex maps an
 * ICOState to its position, and getItem builds each page's fragment for the matching state. The
 * adapter keeps a reference per page, refreshed in three places: getItem when a page is first
 * built, instantiateItem with whatever fragment the pager actually hands back, and
 * updateFragmentsFromTag, which re-reads them from the FragmentManager by tag when not on a phone.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.BasePagerAdapter;
import com.belredor.coinmarketcap.ico.service.ICOState;

public class ICOPagerAdapter extends BasePagerAdapter {

  public static final int LIVE_ICOS_FRAGMENT_POS = 0;
  public static final int UPCOMING_ICOS_FRAGMENT_POS = 1;
  public static final int FINISHED_ICOS_FRAGMENT_POS = 2;
  private static final int NUMBER_OF_FRAGMENTS = 3;

  /**
   * Maps a state to its page position, e.g. FINISHED gives 2. A null state throws
   * NullPointerException from the enum switch, and the trailing return only runs for a state with
   * no case here.
   */
  public static int getFragmentIndex(ICOState state) {
    switch (state) {
      case LIVE:
        return LIVE_ICOS_FRAGMENT_POS;
      case UPCOMING:
        return UPCOMING_ICOS_FRAGMENT_POS;
      case FINISHED:
        return FINISHED_ICOS_FRAGMENT_POS;
    }
    return UPCOMING_ICOS_FRAGMENT_POS;
  }

  /**
   * Used only to resolve the page titles.
   */
  private final Context context;
  private ICOFragment liveIcoFragment;
  private ICOFragment upcomingIcoFragment;
  private ICOFragment finishedIcoFragment;

  public ICOPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  @Override
  public int getCount() {
    return NUMBER_OF_FRAGMENTS;
  }

  /**
   * Each call makes a new ICOFragment for the position's state and overwrites the stored field.
   * Positions outside 0..2 return null.
   */
  @Override
  public Fragment getItem(int position) {
    // getItem is called to instantiate the fragment for the given page.
    switch (position) {
      case LIVE_ICOS_FRAGMENT_POS:
        liveIcoFragment =
            ICOFragment.newInstance(ICOState.LIVE);
        return liveIcoFragment;
      case UPCOMING_ICOS_FRAGMENT_POS:
        upcomingIcoFragment =
            ICOFragment.newInstance(ICOState.UPCOMING);
        return upcomingIcoFragment;
      case FINISHED_ICOS_FRAGMENT_POS:
        finishedIcoFragment =
            ICOFragment.newInstance(ICOState.FINISHED);
        return finishedIcoFragment;
    }
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (position == LIVE_ICOS_FRAGMENT_POS) {
      return context.getString(R.string.live);
    } else if (position == UPCOMING_ICOS_FRAGMENT_POS) {
      return context.getString(R.string.upcoming);
    } else if (position == FINISHED_ICOS_FRAGMENT_POS) {
      return context.getString(R.string.finished);
    }
    return null;
  }

  /**
   * The casts assume the pager only returns ICOFragments at these positions. Any other fragment
   * type there throws ClassCastException.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object object = super.instantiateItem(container, position);
    // Keep references to the fragments the pager hands back, including restored ones
    if (position == LIVE_ICOS_FRAGMENT_POS) {
      liveIcoFragment = (ICOFragment) object;
    } else if (position == UPCOMING_ICOS_FRAGMENT_POS) {
      upcomingIcoFragment = (ICOFragment) object;
    } else if (position == FINISHED_ICOS_FRAGMENT_POS) {
      finishedIcoFragment = (ICOFragment) object;
    }
    return object;
  }

  /**
   * Only when not on a phone are the fields re-read by tag. A tag that isn't found leaves its
   * field null, and a fragment of another type under that tag throws ClassCastException.
   */
  @Override
  public void updateFragmentsFromTag(Context context, FragmentManager fm, boolean isPhone) {
    if (!isPhone) {
      liveIcoFragment = (ICOFragment) fm.findFragmentByTag("live_ico_tag");
      upcomingIcoFragment = (ICOFragment) fm.findFragmentByTag("upcoming_ico_tag");
      finishedIcoFragment = (ICOFragment) fm.findFragmentByTag("finished_ico_tag");
    }
  }
}
