/*
 * Shows the channel list in a swipe-to-refresh RecyclerView and fetches data when the user first
 * sees the section. onViewCreated installs the adapter and refresh listener. A first-time view, or
 * a swipe, calls retrieveChannels, whose repository callback sorts the response and posts a sticky
 * success or failure event. The @Subscribe handlers receive that event on the main thread, remove
 * it, and switch between the list and the no-data view while hiding both progress indicators.
 */
package com.belredor.coinmarketcap.youtube.channels.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.youtube.channels.YoutubeChannelsDataRepository;
import com.belredor.coinmarketcap.youtube.channels.YoutubeChannelsUtils;
import com.belredor.coinmarketcap.youtube.channels.events.OnYouTubeChannelsSuccessEvent;
import com.belredor.coinmarketcap.youtube.channels.events.OnYoutubeChannelsFailureEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeChannelsSectionFragment extends BaseFragment.BaseWithSubscribersFragment {


    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;


    private YoutubeChannelsAdapter adapter;
    private boolean isForcedRequest = true;

    public static YoutubeChannelsSectionFragment newInstance() {
        YoutubeChannelsSectionFragment fragment = new YoutubeChannelsSectionFragment();
        return fragment;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.youtube_channels_fragment;
    }
    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();

        // The full-screen progress bar is shown only for this first load. A swipe refresh relies
        // on the SwipeRefreshLayout spinner instead.
        progress.setVisibility(View.VISIBLE);
        retrieveChannels(isForcedRequest);
    }

    @Override
    protected void onUserVisibleAgain() {
        isForcedRequest = false;
    }

    private void retrieveChannels(Boolean forcedRequest) {

        YoutubeChannelsDataRepository channelsDataRepository = new YoutubeChannelsDataRepository();
        // Every fetch requests all channels listed in the repository constant.
        channelsDataRepository.getListOfChannels(YoutubeChannelsDataRepository.CHANNELS_TO_RETRIEVE, true, new YoutubeChannelsDataRepository.Listener() {
            @Override
            public void onSuccess(ChannelListResponse channelsResponse) {
                // Sorting happens on the repository callback's thread, before the event is posted,
                // so the main-thread handler receives an already ordered list.
                YoutubeChannelsUtils.sortByName(channelsResponse);
                // Sticky posting keeps the latest event of this type inside EventBus, so a
                // subscriber registered after the post still receives it.
                EventBus.getDefault().postSticky(new OnYouTubeChannelsSuccessEvent(channelsResponse));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().postSticky(new OnYoutubeChannelsFailureEvent());
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh repeats the same fetch. Its spinner is stopped by whichever result
        // handler runs.
        swipeToRefresh.setOnRefreshListener(() -> retrieveChannels(true));

        adapter = new YoutubeChannelsAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnYouTubeChannelsSuccessEvent(OnYouTubeChannelsSuccessEvent event) {
        // Removing the sticky event stops it from being delivered again on the next registration,
        // which would otherwise re-run this handler with stale data.
        EventBus.getDefault().removeStickyEvent(event);

        recyclerView.setVisibility(View.VISIBLE);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        // The repository only reports success with a non-empty item list, so this never makes the
        // list empty.
        final List<Channel> items = event.getResponse().getItems();

        adapter.updateData(items);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnYoutubeChannelsFailureEvent(OnYoutubeChannelsFailureEvent event) {
        // The failure event is cleared for the same reason as the success event, so a later
        // registration does not show the no-data state again.
        EventBus.getDefault().removeStickyEvent(event);

        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
    }
}
