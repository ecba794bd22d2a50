/*
 * Supplies the mining screen's three pages (equipment, pools and contracts) with localized titles.
 * It is built on a FragmentStatePagerAdapter, which destroys off-screen fragments and keeps their
 * saved state. The position constants are shared with MiningActivity for tab tracking. The adapter
 * keeps a reference to each page's fragment, set when getItem builds it and refreshed in
 * instantiateItem with whatever the pager actually returns.
 */
package com.belredor.coinmarketcap.mining;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.mining.contracts.fragment.ContractsFragment;
import com.belredor.coinmarketcap.mining.equipment.fragment.MiningEquipmentFragment;
import com.belredor.coinmarketcap.mining.pool.fragment.PoolsFragment;

public class MiningPagerAdapter extends FragmentStatePagerAdapter {

  public static final int EQUIPMENT_FRAGMENT_POS = 0;
  public static final int POOL_FRAGMENT_POS = 1;
  public static final int CONTRACT_FRAGMENT_POS = 2;
  private static final int NUMBER_OF_FRAGMENTS = 3;
  private final Context context;
  private MiningEquipmentFragment equipmentFragment;
  private PoolsFragment poolsFragment;
  private ContractsFragment contractsFragment;

  /**
   * Package-private, so it can only be built from this package. The context is used only for page
   * titles.
   */
  MiningPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  @Override
  public int getCount() {
    return NUMBER_OF_FRAGMENTS;
  }

  /**
   * The base adapter calls this only when it holds no fragment for the position, then applies any
   * saved state to the new instance. Positions outside 0..2 return null.
   */
  @Override
  public Fragment getItem(int position) {
    // getItem is called to instantiate the fragment for the given page.
    switch (position) {
      case EQUIPMENT_FRAGMENT_POS:
        equipmentFragment = MiningEquipmentFragment.newInstance();
        return equipmentFragment;
      case POOL_FRAGMENT_POS:
        poolsFragment = PoolsFragment.newInstance();
        return poolsFragment;
      case CONTRACT_FRAGMENT_POS:
        contractsFragment = ContractsFragment.newInstance();
        return contractsFragment;
    }
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (position == EQUIPMENT_FRAGMENT_POS) {
      return context.getString(R.string.equipment);
    } else if (position == POOL_FRAGMENT_POS) {
      return context.getString(R.string.pools);
    } else if (position == CONTRACT_FRAGMENT_POS) {
      return context.getString(R.string.contracts);
    }
    return null;
  }

  @NonNull
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Without this, the fields could hold instances from before a recreation. Each cast must match
    // the type getItem builds at that position, or ClassCastException follows.
    Object object = super.instantiateItem(container, position);
    // Keep references to the fragments the pager hands back, including restored ones
    if (position == EQUIPMENT_FRAGMENT_POS) {
      equipmentFragment = (MiningEquipmentFragment) object;
    } else if (position == POOL_FRAGMENT_POS) {
      poolsFragment = (PoolsFragment) object;
    } else if (position == CONTRACT_FRAGMENT_POS) {
      contractsFragment = (ContractsFragment) object;
    }
    return object;
  }
}
