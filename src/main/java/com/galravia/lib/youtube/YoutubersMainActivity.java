package com.galravia.lib.youtube;

import android.os.Bundle;

import com.galravia.app.R;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.youtube.channels.ui.YoutubeChannelsSectionFragment;

/**
 * The YouTubers section: renders a {@link YoutubeChannelsSectionFragment} into the
 * 'fragment_placeholder' container of its layout.
 */
public class YoutubersMainActivity extends NavigationDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_placeholder, YoutubeChannelsSectionFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onSetToolbar() {
        toolbarTitle.setText(R.string.youtubers);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.YOUTUBERS;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.youtubers_main_activity;
    }
}
