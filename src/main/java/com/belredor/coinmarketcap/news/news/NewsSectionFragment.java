/*
 * Shows the latest aggregated news in a swipe-to-refresh list. Loading starts the first time the
 * page becomes visible and again on each swipe. The repository's callbacks become sticky EventBus
 * events, and the @Subscribe handlers consume them on the main thread to switch between the list,
 * the progress spinner and the empty-state text. Because the events are sticky, a result that
 * arrives while the fragment is not subscribed is still delivered once it subscribes. Each handler
 * removes its event, so a result is applied only once.
 */
package com.belredor.coinmarketcap.news.news;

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

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.news.NewsDataRepository;
import com.belredor.coinmarketcap.news.events.OnLatestAggregatedNewsFailureEvent;
import com.belredor.coinmarketcap.news.events.OnLatestAggregatedNewsSuccessEvent;
import com.belredor.coinmarketcap.news.models.NewsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsSectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.no_data_found) TextView noDataFound;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.news) RecyclerView recyclerView;

    private NewsAdapter adapter;

    /**
     * Starts true so the first load bypasses the repository cache; onUserFirstTimeVisible is the
     * only place it is read.
     */
    private boolean isForcedRequest = true;


    public static NewsSectionFragment newInstance() {
        return new NewsSectionFragment();
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();

        // The spinner stays visible until one of the two event handlers hides it.
        progress.setVisibility(View.VISIBLE);

        retrieveLatestNews(isForcedRequest);
    }

    @Override
    protected void onUserVisibleAgain() {
        isForcedRequest = false;
    }

    /**
     * The listener callbacks run on whatever thread the repository uses, and posting through
     * EventBus moves the UI work to the main-thread handlers below.
     */
    private void retrieveLatestNews(Boolean isForcedRequest) {

        AppApplication.getInstance().getDataRepositoryFactory().getNewsDataRepository()
                .getLatestAggregatedNews(new NewsDataRepository.LatestNewsCCListener() {
                    @Override
                    public void onLatestAggregatedNewsFailure() {
                        // postSticky keeps only the latest event of each type, so a newer result
                        // replaces an older one that was not yet consumed.
                        EventBus.getDefault().postSticky(new OnLatestAggregatedNewsFailureEvent());
                    }

                    @Override
                    public void onLatestAggregatedNewsSuccess(NewsResponse newsResponse) {
                        EventBus.getDefault().postSticky(new OnLatestAggregatedNewsSuccessEvent(newsResponse));
                    }
                }, isForcedRequest);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Swipe to refresh
        swipeToRefresh.setOnRefreshListener(() -> retrieveLatestNews(true));

        // The success handler writes into this adapter, so it must exist before a result is
        // handled.
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedNewsSuccessEvent(OnLatestAggregatedNewsSuccessEvent event) {
        // Removing the sticky event stops it being replayed when the fragment subscribes again.
        EventBus.getDefault().removeStickyEvent(event);

        recyclerView.setVisibility(View.VISIBLE);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        final NewsResponse newsResponse = event.getLatetstNewsCCResponse();
        // The repository reports success only for a non-null, non-empty list, so results from it
        // never pass null here.
        adapter.updateData(newsResponse.getNews());

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedNewsFailureEvent(OnLatestAggregatedNewsFailureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // This stops the pull-to-refresh animation in case the request came from a swipe.
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // On failure the list is hidden even if it showed data from an earlier load.
        noDataFound.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_posts_fragment;
    }
}
