/*
 * Shows the latest videos of one YouTube channel whose id, title and logo URL come from the
 * launching intent. A fetch starts in onCreate and again on swipe-to-refresh, and runs through
 * YoutubeVideosDataRepository. Its callback posts a sticky success or failure event tagged with
 * the channel id. The MAIN-thread subscribers below remove the matching event from the bus and
 * switch the progress, list and no-data views. Because the events are sticky, a result posted
 * while no subscriber is registered still reaches one that registers later. The menu shares the
 * channel link or opens the channel in the YouTube app.
 */
package com.belredor.coinmarketcap.youtube.videos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.api.services.youtube.model.Video;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.youtube.videos.YoutubeVideosDataRepository;
import com.belredor.coinmarketcap.youtube.videos.events.OnLatestAggregatedYoutubeVideosFailureEvent;
import com.belredor.coinmarketcap.youtube.videos.events.OnLatestAggregatedYoutubeVideosSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeVideosActivity extends BaseActivity {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.news)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;

    private YoutubeVideosAdapter adapter;
    private String channelTitle, channelId, channelLogoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so channelTitle and channelLogoUrl are
        // already set for anything it triggers. onSetToolbar reads both values.
        channelId = getIntent().getStringExtra("channel_id_key");
        channelTitle = getIntent().getStringExtra("channel_title_key");
        channelLogoUrl = getIntent().getStringExtra("channel_logo_url_key");

        // The bound view fields are used only after this call.
        super.onCreate(savedInstanceState);
        appTracking.logScreenStateEvent(YoutubeVideosActivity.this, "Youtube_videos_list");

        // Pull-to-refresh repeats the same fetch. Either event handler clears the refresh spinner.
        swipeToRefresh.setOnRefreshListener(() -> retrieveLatestNews(channelId, true));

        //setup recyclerview
        progress.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new YoutubeVideosAdapter(new YoutubeVideosAdapter.Listener() {
            @Override
            public void onItemClick(View view, Video video) {
                // Playback goes through the YouTube app only when its intent resolves. Otherwise
                // the tap is only logged to Crashlytics and the user sees nothing.
                if (YouTubeIntents.canResolvePlayVideoIntent(getApplicationContext())) {
                    Intent intent = YouTubeIntents.createPlayVideoIntent(getApplicationContext(), video.getId());
                    startActivity(intent);
                } else {
                    Crashlytics.log("can't play youtube video as canResolvePlayVideoIntent returned false");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        retrieveLatestNews(channelId, true);
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the intent extra read in onCreate.
        mToolbarTitle.setText(channelTitle);
        loadToolbarIcon();
    }

    private void loadToolbarIcon() {
        ImageView logoView = mToolbar.findViewById(R.id.logo);
        logoView.setVisibility(View.VISIBLE);
        UiUtil.loadIcon(this, channelLogoUrl, logoView, R.drawable.coins_default_placeholder);
    }


    private void retrieveLatestNews(String channelId, boolean ignoreCache) {
        // Each fetch creates a new repository. The anonymous listener captures channelId, so both
        // events carry the channel that was requested.
        YoutubeVideosDataRepository dataRepository = new YoutubeVideosDataRepository();

        dataRepository.getFullDetailedVideos(channelId, false, new YoutubeVideosDataRepository.VideosWithDetailsListener() {

            @Override
            public void onFailure() {
                // The listener runs wherever the repository task runs. Posting sticky with MAIN
                // thread mode moves the handling onto the UI thread, and keeps the event until a
                // subscriber removes it.
                EventBus.getDefault().postSticky(new OnLatestAggregatedYoutubeVideosFailureEvent(channelId));
            }

            @Override
            public void onSuccess(List<Video> response) {
                EventBus.getDefault().postSticky(new OnLatestAggregatedYoutubeVideosSuccessEvent(channelId, response));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.youtube_videos_menu, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                appTracking.logEvent("share", "youtube_channel_" + channelTitle);
                IntentCommunicationUtils.share(this, getString(R.string.youtube_channel_share, channelTitle), getString(R.string.connection_base_with_option_body, "https://www.youtube.com/channel/" + channelId));
                return true;
            case R.id.action_info:
                // This uses the same resolvability guard as video playback, and it only logs when
                // the YouTube app cannot handle the intent.
                if (YouTubeIntents.canResolveChannelIntent(getApplicationContext())) {
                    Intent intent = YouTubeIntents.createChannelIntent(getApplicationContext(), channelId);
                    startActivity(intent);
                } else {
                    Crashlytics.log("can't open youtube channel about page as canResolveChannelIntent returned false");
                }
                return true;
            default:
                // Any other item is left to BaseActivity.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A result for another channel stays on the bus for that channel's screen. Otherwise the
     * sticky event is removed first so it is not delivered again when the activity
     * re-subscribes. The repository only reports success with a non-empty list, so the list is
     * shown and the no-data text hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedYoutubeVideosSuccessEvent(OnLatestAggregatedYoutubeVideosSuccessEvent result) {
        if (!channelId.equals(result.getChannelId())) return;
        EventBus.getDefault().removeStickyEvent(result);
        recyclerView.setVisibility(View.VISIBLE);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        List<Video> data = result.getResponse();
        // The adapter replaces its whole list and redraws every row.
        adapter.updateData(data);
    }

    /**
     * This handler uses the same channel filter and sticky removal as the success handler, but it
     * hides the list and shows the no-data text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedYoutubeVideosFailureEvent(OnLatestAggregatedYoutubeVideosFailureEvent result) {
        if (!channelId.equals(result.getChannelId())) return;
        EventBus.getDefault().removeStickyEvent(result);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);

    }

    @Override
    public int getLayoutRes() {
        // The view fields bound below all live in this layout.
        return R.layout.youtube_videos_activity;
    }
}
