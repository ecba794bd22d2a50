/*
 * Screen that lists the videos of one YouTube playlist. onCreate reads channel details from the
 * intent extras, sets up the list, swipe-to-refresh and a banner ad, then asks the playlist
 * repository for items. The repository's callback arrives on a background thread and is re-posted
 * as a sticky success or failure event, which the two subscriber methods pick up on the main
 * thread to update the progress bar, list and no-data views. Tapping a row opens the video in the
 * YouTube app when possible, and the menu offers a domains dialog and channel sharing.
 */
package com.galravia.lib.youtube.playlistitem.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.youtube.player.YouTubeIntents;
import com.google.api.services.youtube.model.PlaylistItem;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.ui.nexo.DialogUtils;
import com.galravia.lib.youtube.models.configs.YoutuberDomain;
import com.galravia.lib.youtube.playlistitem.events.OnPlaylistItemsFailureEvent;
import com.galravia.lib.youtube.playlistitem.events.OnPlaylistItemsSuccessEvent;
import com.galravia.lib.youtube.playlistitem.models.YouTubePlaylistItemsWrapper;
import com.galravia.lib.youtube.playlistitem.repositories.YoutubePlaylistVideosDataRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * In this activity, user can view all the {@link PlaylistItem}s of a playlist which is being downloaded from
 * the network
 */
public class YoutubePlaylistItemsActivity extends BaseActivity
{
    /**
     * Domains of the YouTuber, taken from the extras as a serializable list and shown by the info
     * menu action.
     */
    private List<YoutuberDomain> youtuberDomains;
    private String               channelTitle;

    /**
     * Id of the playlist to load, used on the first load and on every swipe refresh.
     */
    private String playlistItemId;

    private String channelId;
    private String channelLogoUrl;
    /**
     * Color int handed to the adapter to tint row titles and share icons.
     */
    private int    youtuberThemeColor;

    @BindView( R.id.swipe_refresh )
    SwipeRefreshLayout swipeToRefresh;

    @BindView( R.id.progress )
    ProgressBar progress;

    @BindView( R.id.recycler_view )
    RecyclerView recyclerView;

    @BindView( R.id.no_data_found )
    TextView noDataFound;

    private YoutubePlaylistItemsAdapter adapter;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // The launching intent must carry extras, since getExtras is used without a null check.
        // All values are read before super.onCreate because onSetToolbar uses channelTitle and
        // channelLogoUrl, so these fields have to be set before any base-class setup that calls
        // it.
        final Bundle extras = this.getIntent().getExtras();
        youtuberDomains = (List<YoutuberDomain>) extras.getSerializable( "youtuber_domains" );
        youtuberThemeColor = extras.getInt( "youtuber_theme_color_key", R.color.text_main_color );

        channelId = extras.getString( "channel_id_key" );
        playlistItemId = extras.getString( "playlist_item_id_key" );
        channelTitle = extras.getString( "channel_title_key" );
        channelLogoUrl = extras.getString( "channel_logo_url_key" );

        super.onCreate( savedInstanceState );

        AppTrackings.logScreenState( this, "Youtube_videos_list" );

        getPresenter().loadAd( getString( R.string.banner_ad_unit_id_youtuber_videos ),
                               BannerAdSection.YOUTUBERS );

        // A refresh runs the same fetch as the first load; whichever event handler gets the result
        // clears the refresh spinner.
        swipeToRefresh.setOnRefreshListener( () -> retrieveLatestVideos( playlistItemId ) );

        // The progress bar stays visible until a success or failure event hides it.
        progress.setVisibility( View.VISIBLE );

        LinearLayoutManager layoutManager = new LinearLayoutManager( this );
        recyclerView.setLayoutManager( layoutManager );
        adapter = buildAndGetAdapter();
        recyclerView.setAdapter( adapter );

        retrieveLatestVideos( playlistItemId );
    }


    @NonNull
    private YoutubePlaylistItemsAdapter buildAndGetAdapter()
    {
        return new YoutubePlaylistItemsAdapter(
                ( view, obj ) -> {
                    // Opens the tapped video by its contentDetails video id through the YouTube
                    // app's play intent. When no app can resolve that intent, only a log line is
                    // written and nothing opens.
                    if ( YouTubeIntents.canResolvePlayVideoIntent( YoutubePlaylistItemsActivity.this.getApplicationContext() ) )
                        YoutubePlaylistItemsActivity.this.startActivity(
                                YouTubeIntents.createPlayVideoIntent( YoutubePlaylistItemsActivity.this.getApplicationContext(),
                                                                      obj.getContentDetails().getVideoId() ) );
                    else
                        AppCrashlytics.log( "can't play youtube video as canResolvePlayVideoIntent returned false" );
                } );
    }


    @Override
    public void onSetToolbar()
    {
        // Shows the up arrow, which onOptionsItemSelected maps to onBackPressed through
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        toolbarTitle.setText( channelTitle );
        loadToolbarIcon();
    }


    private void loadToolbarIcon()
    {
        // Makes the toolbar's logo view visible and loads the channel logo from channelLogoUrl
        // into it, passing a placeholder drawable.
        final ImageView appIcon = toolbar.findViewById( R.id.logo );
        appIcon.setVisibility( View.VISIBLE );
        UiUtil.loadIcon( this, channelLogoUrl, appIcon,
                         R.drawable.coins_default_placeholder );
    }


    private void retrieveLatestVideos( final String playlistId )
    {
        // The Listener callbacks run on the repository's background thread, so they do not touch
        // views and instead post events that the main-thread subscribers below handle. Sticky
        // posting keeps the event on the bus, so a subscriber that registers only after the post
        // still receives it.
        AppApplication.getInstance().getDataRepositoryFactory()
                .getYoutubePlaylistVideosDataRepository().getVideosOfPlaylist( playlistId, false,
                                                                               new YoutubePlaylistVideosDataRepository.Listener()
                                                                               {
                                                                                   @Override
                                                                                   public void onSuccess( YouTubePlaylistItemsWrapper resp )
                                                                                   {
                                                                                       EventBus.getDefault().postSticky(
                                                                                               new OnPlaylistItemsSuccessEvent( resp ) );
                                                                                   }


                                                                                   @Override
                                                                                   public void onFailure()
                                                                                   {
                                                                                       EventBus.getDefault().postSticky(
                                                                                               new OnPlaylistItemsFailureEvent() );
                                                                                   }
                                                                               } );
    }


    @Override
    public int getLayoutRes()
    {
        return R.layout.youtube_videos_activity;
    }


    @Override
    public AppScreenSectionType getCurrentSection()
    {
        return AppScreenSectionType.YOUTUBERS;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // The base class handles the menu first, then this screen's menu with the info and share
        // actions is inflated into the same menu.
        super.onCreateOptionsMenu( menu );

        getMenuInflater().inflate( R.menu.youtube_videos_menu, menu );
        return true;
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        final int itemId = item.getItemId();
        switch ( itemId )
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_info:
                // Shows a dialog with the channel title and the domain list taken from the extras.
                DialogUtils.showYoutubersDomainsDialog( YoutubePlaylistItemsActivity.this, channelTitle, youtuberDomains );
                return true;
            case R.id.action_share:
                // Logs the share with the channel title, then shares using the channel share
                // string as the subject. The text is that same string, a newline, and a body
                // string holding the channel page URL built by appending channelId to the YouTube
                // channel path.
                AppTrackings.logEvent( "share", "youtube_channel_" + channelTitle );
                IntentCommunicationUtils.share(
                        YoutubePlaylistItemsActivity.this,
                        getString( R.string.youtube_channel_share,
                                   channelTitle
                        ),
                        getString( R.string.youtube_channel_share,
                                   channelTitle )
                                + "\n" +
                                getString( R.string.connection_base_with_option_body,
                                           "https://www.youtube.com/channel/"
                                                   + channelId ),
                        true
                );
                return true;
        }
        // Any other item, including the base class's own entries, goes to the base handler.
        return super.onOptionsItemSelected( item );
    }


    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnPlaylistItemsSuccessEvent( OnPlaylistItemsSuccessEvent event )
    {
        // Removing the sticky event first stops it from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent( event );
        recyclerView.setVisibility( View.VISIBLE );
        swipeToRefresh.setRefreshing( false );
        progress.setVisibility( View.GONE );

        noDataFound.setVisibility( View.GONE );

        final YouTubePlaylistItemsWrapper response = event.getResponse();
        // Hands the response's items and the theme color to the adapter, which replaces its whole
        // list.
        adapter.updateData( response.getResponse().getItems(), youtuberThemeColor );
    }


    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN )
    public void OnPlaylistItemsFailureEvent( OnPlaylistItemsFailureEvent event )
    {
        // On failure the list is hidden and the no-data text shown; the adapter keeps whatever
        // items it already had.
        EventBus.getDefault().removeStickyEvent( event );
        swipeToRefresh.setRefreshing( false );
        progress.setVisibility( View.GONE );
        recyclerView.setVisibility( View.GONE );
        noDataFound.setVisibility( View.VISIBLE );
    }


}
