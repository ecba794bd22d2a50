/*
 * Loads the configured YouTube channels and shows them in a refreshable list. In onCreate the
 * repository is created and its configs are read, and a fetch starts before any view exists. The
 * fetch result is merged with the configs and posted as a sticky EventBus event. The two
 * main-thread subscribers receive it, remove it and update the views: a list on success, the
 * no-data text on failure. Swipe-to-refresh and a recreated view both start the same fetch again.
 */
package com.galravia.lib.youtube.channels.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;
import com.galravia.lib.configs.app.models.YoutubeFeatureConfigsResponse;
import com.galravia.lib.youtube.channels.YoutubeChannelsDataRepository;
import com.galravia.lib.youtube.channels.YoutubeChannelsUtils;
import com.galravia.lib.youtube.channels.events.OnYouTubeChannelsSuccessEvent;
import com.galravia.lib.youtube.channels.events.OnYoutubeChannelsFailureEvent;
import com.galravia.lib.youtube.models.Youtuber;
import com.galravia.lib.youtube.models.YoutubersWrapper;
import com.galravia.lib.youtube.models.configs.YoutuberConfigs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This Fragment takes the {@link YoutuberConfigs} instances from the
 * {@link YoutubeFeatureConfigsResponse} model, which contain the ids of the
 * youtube channels that we want to display, their order and extra data.
 * <p>
 * Through {@link YoutubeChannelsDataRepository} it retrieves the channels data, merges it with
 * the configs and displays it using {@link YoutubeChannelsAdapter}.
 */

public class YoutubeChannelsSectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    TextView noDataFound;

    private YoutubeChannelsDataRepository youtubeChannelsDataRepository;

    private YoutubeChannelsAdapter adapter;
    private YoutubeFeatureConfigsResponse youtubeConfigs;

    public static YoutubeChannelsSectionFragment newInstance() {
        return new YoutubeChannelsSectionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        youtubeChannelsDataRepository = new YoutubeChannelsDataRepository();
        // Later fetches reuse these configs, both for the comma-separated channel ids they request
        // and for the ordering and merge in the callback.
        youtubeConfigs = youtubeChannelsDataRepository.getYoutubeConfigs();
        retrieveChannels();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A refresh only starts a new fetch; the spinner is stopped by whichever event handler
        // runs afterwards.
        swipeToRefresh.setOnRefreshListener(() -> retrieveChannels());

        progress.setVisibility(View.VISIBLE);

        // A view recreated from the back stack gets no new result from onCreate, so fetch again.
        if (adapter != null) {
            retrieveChannels();
        }
        // A new adapter is created for every new view, so the RecyclerView never gets an adapter
        // left over from a view that was destroyed.
        adapter = new YoutubeChannelsAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    private void retrieveChannels() {
        // Results go out as sticky events rather than touching views directly, because the fetch
        // started in onCreate can finish before the view is bound; a sticky subscriber still
        // receives the latest event when it registers.
        youtubeChannelsDataRepository.getChannelsData(youtubeConfigs.getCommaSeparatedChannelsIds(), true, new YoutubeChannelsDataRepository.ChannelsListener() {
            @Override
            public void onSuccess(ChannelListResponse response) {
                YoutubersWrapper youtubersWrapper = new YoutubersWrapper();

                // sorting them by their 'order' property
                YoutubeChannelsUtils.sortByOrder(youtubeConfigs.getYoutubers());


                // assembling the data retrieved from GOOGLE APIs with the configuration
                //  that we already have for the channels
                for (YoutuberConfigs configsYoutuber : youtubeConfigs.getYoutubers()) {
                    // The outer loop runs over configs in their sorted order, so the list follows
                    // the configured order and not the API's order. For configs A (order 1) and B
                    // (order 2) with a response of [B, A], the wrapper holds [A, B]. Matching
                    // ignores case. A config with no returned channel is dropped.
                    for (Channel channel : response.getItems()) {
                        if (configsYoutuber.getChannelId().equalsIgnoreCase(channel.getId())) {
                            youtubersWrapper.add(new Youtuber(configsYoutuber, channel));
                        }
                    }
                }

                // A later post replaces an older sticky event of the same type that is still
                // waiting, so only the newest result is delivered.
                EventBus.getDefault().postSticky(new OnYouTubeChannelsSuccessEvent(youtubersWrapper));

            }

            @Override
            public void onFailure() {
                EventBus.getDefault().postSticky(new OnYoutubeChannelsFailureEvent());
            }
        });

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnYouTubeChannelsSuccessEvent(OnYouTubeChannelsSuccessEvent event) {
        // The sticky event is removed first so it is not delivered again when a later view
        // registers, which would otherwise replace a fresher result with this one.
        EventBus.getDefault().removeStickyEvent(event);

        recyclerView.setVisibility(View.VISIBLE);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(ProgressBar.GONE);
        noDataFound.setVisibility(TextView.GONE);

        // The adapter keeps this list object itself, not a copy of it.
        List<Youtuber> list = event.getWrapper().get();
        adapter.updateData(list);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnYoutubeChannelsFailureEvent(OnYoutubeChannelsFailureEvent event) {
        // A failure hides the list completely, including any channels from an earlier success, and
        // shows the no-data text instead.
        EventBus.getDefault().removeStickyEvent(event);

        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(ProgressBar.GONE);
        recyclerView.setVisibility(RecyclerView.GONE);
        noDataFound.setVisibility(TextView.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.youtube_channels_fragment;
    }
}
