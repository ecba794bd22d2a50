/*
 * Shows a Latest page made of a category spinner above a child web-view fragment. onCreateView
 * places the child or reuses an existing one. The first time the user sees the page, the spinner
 * is wired so that each choice reloads that child with a different page and title. The arguments
 * use SimpleWebViewFragment's bundle layout, and onCreateView reads title and url back from it.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;
import com.galravia.lib.features.ui.webviews.SimpleWebViewFragment;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

public class AirdropsLatestFragment extends BaseFragment {

	/**
	 * The same tag is used both to add the child fragment and to find it again in the child
	 * fragment manager.
	 */
	private static final String TAG = AirdropsLatestFragment.class.getName();

	@BindView(R.id.content_placeholder)
	ViewGroup contentPlaceholder;
	@BindView(R.id.categories)
	Spinner categories;

	private SimpleWebViewFragment simpleWebViewFragment;

	public static AirdropsLatestFragment newInstance(String title, String url, String adUnitId, WebViewHyperLinkOpenIn linkOpenIn,
	                                                 String screenName) {
		AirdropsLatestFragment airdropsLatestFragment = new AirdropsLatestFragment();
		// The bundle comes from SimpleWebViewFragment's helper, so onCreateView can read the title
		// and url keys from it.
		Bundle arguments = SimpleWebViewFragment.getBundle(title, url, adUnitId, linkOpenIn, screenName);
		airdropsLatestFragment.setArguments(arguments);
		return airdropsLatestFragment;
	}

	@Override
	protected void onUserFirstTimeVisible() {
		super.onUserFirstTimeVisible();
		// This relies on onCreateView having already assigned simpleWebViewFragment. Spinner
		// positions 0 to 3 map to four listing pages with matching string titles, and any other
		// position leaves the current page unchanged.
		categories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						simpleWebViewFragment.setAndLoadUrl(
								getString(R.string.latest),
								"https://airdrops.io/latest/",
								WebViewHyperLinkOpenIn.DEFAULT_VALUE);
						break;

					case 1:
						simpleWebViewFragment.setAndLoadUrl(
								getString(R.string.twitter),
								"https://airdrops.io/twitter/",
								WebViewHyperLinkOpenIn.DEFAULT_VALUE);
						break;

					case 2:
						simpleWebViewFragment.setAndLoadUrl(
								getString(R.string.telegram),
								"https://airdrops.io/telegram/",
								WebViewHyperLinkOpenIn.DEFAULT_VALUE);
						break;

					case 3:
						simpleWebViewFragment.setAndLoadUrl(
								getString(R.string.facebook),
								"https://airdrops.io/facebook-airdrops/",
								WebViewHyperLinkOpenIn.DEFAULT_VALUE);
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		FragmentManager fm = this.getChildFragmentManager();
		// The child manager may already hold the child under TAG, and in that case it is reused
		// rather than added a second time.
		simpleWebViewFragment = (SimpleWebViewFragment) fm.findFragmentByTag(TAG);
		if (simpleWebViewFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();
			// When no child exists yet, a new one is built from this fragment's own title and url
			// arguments.
			simpleWebViewFragment = AirdropsHelper.getSimpleWebViewFragment(
					getContext(),
					getArguments().getString("title"),
					getArguments().getString("url")
			);
			ft.add(R.id.content_placeholder, simpleWebViewFragment, TAG);
			ft.addToBackStack(TAG);
			ft.commit();
		}
		return v;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.airdrop_latest_fragment;
	}
}
