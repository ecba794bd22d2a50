/*
 * Shows the latest aggregated news list in the first news tab. The first time the tab becomes
 * visible, it shows a spinner and asks the news repository for posts. The repository callback
 * posts a sticky success or failure event on the default EventBus, and the main-thread subscribers
 * below update the list, the spinner and the empty state. Pull-to-refresh and the empty-state
 * retry both repeat the request with forcing on.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.news.cryptocompare.NewsDataRepository;
import com.galravia.app.data.news.cryptocompare.events.OnLatestAggregatedNewsFailureEvent;
import com.galravia.app.data.news.cryptocompare.events.OnLatestAggregatedNewsSuccessEvent;
import com.galravia.app.data.news.cryptocompare.models.NewsResponse;
import com.galravia.app.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsSectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    /**
     * Only the first load reads this flag. It starts true and becomes false once
     * disableForcedRequest is called, while refresh and retry always force.
     */
    private boolean isForcedRequest = true;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.no_data_found_container) ViewGroup noDataFoundContainer;

    private NewsAdapter adapter;

    public static NewsSectionFragment newInstance() {
        return new NewsSectionFragment();
    }

    @Override protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        progress.setVisibility(View.VISIBLE);
        retrieveLatestNews(isForcedRequest);
    }

    @Override protected void disableForcedRequest() {
        isForcedRequest = false;
    }

    private void retrieveLatestNews(Boolean forceRequest) {
        NewsDataRepository newsRepository = AppApplication.getInstance().getDataRepositoryFactory().getNewsDataRepository();
        // Results are relayed as sticky events instead of touching views here. A result that
        // arrives while no subscriber is registered is still delivered once one registers.
        newsRepository.getLatestAggregatedNews(new NewsDataRepository.LatestNewsCCListener() {
            @Override public void onLatestAggregatedNewsSuccess(NewsResponse latestAggregatedNewsResponse) {
                EventBus.getDefault().postSticky(new OnLatestAggregatedNewsSuccessEvent(latestAggregatedNewsResponse));
            }

            @Override public void onLatestAggregatedNewsFailure() {
                EventBus.getDefault().postSticky(new OnLatestAggregatedNewsFailureEvent());
            }
        }, forceRequest);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeToRefresh.setOnRefreshListener(() -> retrieveLatestNews(true));
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
    }

    @Override public int getLayoutRes() {
        return R.layout.news_posts_fragment;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedNewsSuccessEvent(OnLatestAggregatedNewsSuccessEvent event) {
        // Removing the sticky event keeps it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
        recyclerView.setVisibility(View.VISIBLE);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.GONE);
        NewsResponse newsResponse = event.getLatetstNewsCCResponse();
        // Replaces the whole list. An empty news list leaves the recycler visible with no rows,
        // since the empty-state container appears only on failure.
        adapter.updateData(newsResponse.getNews());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnLatestAggregatedNewsFailureEvent(OnLatestAggregatedNewsFailureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        swipeToRefresh.setRefreshing(false);
        progress.setVisibility(View.GONE);
        // Rows already shown are kept on failure; the empty state with its retry action appears
        // only when nothing has loaded yet.
        if (adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noDataFoundContainer.setVisibility(View.VISIBLE);
            (noDataFoundContainer.findViewById(R.id.action_text_view)).setOnClickListener(v -> {
                // Retry shows the refresh spinner itself, because no pull gesture started it.
                swipeToRefresh.setRefreshing(true);
                retrieveLatestNews(true);
            });

        }
    }
}
