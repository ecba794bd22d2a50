/*
 * Supplies the five airdrops tabs to the pager. Position 0 is the spinner-equipped Latest fragment
 * and positions 1 to 4 are plain web-view fragments, each built through AirdropsHelper with a
 * fixed page and its title string. AirdropsActivity shares the position constants for tracking and
 * for the default tab. getItem builds pages, instantiateItem records the fragment the pager ends
 * up with, and getPageTitle names the tabs.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravia.app.R;
import com.galravia.app.ui.BasePagerAdapter;
import com.galravia.lib.features.ui.webviews.SimpleWebViewFragment;

public class AirdropsPagerAdapter extends BasePagerAdapter {

	public static final int LATEST_AIRDROPS_FRAGMENT_POS = 0;
	public static final int HOT_AIRDROPS_FRAGMENT_POS = 1;
	public static final int EXCLUSIVE_AIRDROPS_FRAGMENT_POS = 2;
	public static final int HOLDER_AIRDROPS_FRAGMENT_POS = 3;
	public static final int FAQ_AIRDROPS_FRAGMENT_POS = 4;
	/**
	 * This must match the position constants above; getCount returns it, so positions run from 0
	 * to 4.
	 */
	private static final int NUMBER_OF_FRAGMENTS = 5;
	private final Context context;
	//Fragment list
	private AirdropsLatestFragment latestAirdropsFragment;
	private SimpleWebViewFragment hotAirdropFragment;
	private SimpleWebViewFragment exclusiveAirdropFragment;
	private SimpleWebViewFragment holderAirdropFragment;
	private SimpleWebViewFragment faqAirdropFragment;

	public AirdropsPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment and stores it in the matching field; a position outside
		// 0 to 4 returns null.
		switch (position) {
			case LATEST_AIRDROPS_FRAGMENT_POS:
				return latestAirdropsFragment =
						AirdropsHelper.getAirdropsLatestFragment(context, "https://airdrops.io/latest/");
			case HOT_AIRDROPS_FRAGMENT_POS:
				return hotAirdropFragment =
						AirdropsHelper.getSimpleWebViewFragment(context, context.getString(R.string.hot), "https://airdrops.io/hot/");
			case EXCLUSIVE_AIRDROPS_FRAGMENT_POS:
				return exclusiveAirdropFragment =
						AirdropsHelper.getSimpleWebViewFragment(context, context.getString(R.string.exclusive), "https://airdrops.io/exclusive/");
			case HOLDER_AIRDROPS_FRAGMENT_POS:
				return holderAirdropFragment =
						AirdropsHelper.getSimpleWebViewFragment(context, context.getString(R.string.holder), "https://airdrops.io/holders/");
			case FAQ_AIRDROPS_FRAGMENT_POS:
				return faqAirdropFragment =
						AirdropsHelper.getSimpleWebViewFragment(context, context.getString(R.string.faq), "https://airdrops.io/faq/");
			default:
				return null;
		}
	}

	@Override
	public void updateFragmentsFromTag(Context context, FragmentManager fm, boolean isPhone) {

	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Records the object the base class hands back, so each field holds the fragment the pager
		// shows whether or not getItem ran for this call. The cast relies on position 0 always
		// holding an AirdropsLatestFragment.
		Object createdObject = super.instantiateItem(container, position);
		switch (position) {
			case LATEST_AIRDROPS_FRAGMENT_POS:
				latestAirdropsFragment = (AirdropsLatestFragment) createdObject;
				break;
			case HOT_AIRDROPS_FRAGMENT_POS:
				hotAirdropFragment = (SimpleWebViewFragment) createdObject;
				break;
			case EXCLUSIVE_AIRDROPS_FRAGMENT_POS:
				exclusiveAirdropFragment = (SimpleWebViewFragment) createdObject;
				break;
			case HOLDER_AIRDROPS_FRAGMENT_POS:
				holderAirdropFragment = (SimpleWebViewFragment) createdObject;
				break;
			case FAQ_AIRDROPS_FRAGMENT_POS:
				faqAirdropFragment = (SimpleWebViewFragment) createdObject;
				break;
		}
		return createdObject;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Tab labels reuse the title strings given to the fragments, so tab and page titles match
		// for positions 1 to 4. The Latest tab reads latest while its fragment is titled airdrops.
		switch (position) {
			case LATEST_AIRDROPS_FRAGMENT_POS:
				return context.getString(R.string.latest);
			case HOT_AIRDROPS_FRAGMENT_POS:
				return context.getString(R.string.hot);
			case EXCLUSIVE_AIRDROPS_FRAGMENT_POS:
				return context.getString(R.string.exclusive);
			case HOLDER_AIRDROPS_FRAGMENT_POS:
				return context.getString(R.string.holder);
			case FAQ_AIRDROPS_FRAGMENT_POS:
				return context.getString(R.string.faq);
			default:
				return null;
		}
	}

	@Override
	public int getCount() {
		return NUMBER_OF_FRAGMENTS;
	}
}
