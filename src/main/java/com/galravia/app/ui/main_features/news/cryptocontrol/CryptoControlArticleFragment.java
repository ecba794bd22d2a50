/*
 * Shows a list of news articles for one category, optionally limited to one coin, both taken from
 * the arguments that newInstance sets. Loading starts when the fragment first becomes visible and
 * again on swipe-to-refresh or the retry action. Each request goes to the crypto control data
 * repository, whose listener turns the outcome into a sticky EventBus success or failure event.
 * The two subscriber methods receive those events on the main thread, ignore ones for another
 * category, and update the progress bar, refresh spinner, list and empty-state views.
 */
package com.galravia.app.ui.main_features.news.cryptocontrol;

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
import com.galravia.app.data.news.cryptocontrol.CryptoControlDataRepository;
import com.galravia.app.data.news.cryptocontrol.enums.Category;
import com.galravia.app.data.news.cryptocontrol.events.OnCryptoControlArticlesSuccessEvent;
import com.galravia.app.data.news.cryptocontrol.events.OncryptoControlArticlesFailureEvent;
import com.galravia.app.ui.BaseFragment;

import io.cryptocontrol.cryptonewsapi.models.Article;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CryptoControlArticleFragment extends BaseFragment.BaseWithSubscribersFragment {

    public static final String ARTICLE_CATEGORY_EXTRA_KEY   = "article_category_extra_key";
    public static final String COIN_NAME_EXTRA_KEY          = "coin_symbol_extra_key";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.no_data_found_container)
    ViewGroup noDataFoundContainer;

    /**
     * Read from the arguments in onCreate and compared by reference with each event's category, so
     * only events for this category change the views.
     */
    private Category category;
    private String coinName;
    private cryptoControlArticlesAdapter adapter;
    /**
     * Starts true, so the first load is forced unless disableForcedRequest runs before
     * onUserFirstTimeVisible.
     */
    private boolean isForcedRequest = true;

    /**
     * onCreate reads both keys back through getArguments(), so a fragment created without these
     * arguments fails there.
     */
    @NonNull
    public static CryptoControlArticleFragment newInstance(String coinName, Category category) {
        CryptoControlArticleFragment frag = new CryptoControlArticleFragment();
        Bundle b = new Bundle();
        b.putString(COIN_NAME_EXTRA_KEY, coinName);
        b.putSerializable(ARTICLE_CATEGORY_EXTRA_KEY, category);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getArguments().getSerializable(ARTICLE_CATEGORY_EXTRA_KEY);
        coinName = getArguments().getString(COIN_NAME_EXTRA_KEY);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_posts_fragment;
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        progress.setVisibility(View.VISIBLE);
        retrieveArticles(isForcedRequest);
    }

    @Override
    protected void disableForcedRequest() {
        isForcedRequest = false;
    }

    /**
     * Requests the articles of this fragment's category, for the coin if a coin name is set,
     * and posts the result as a sticky event.
     *
     * @param forceRequest
     *     passed on to the repository as its force flag
     */
    private void retrieveArticles(Boolean forceRequest) {
        // Both branches make the same call and differ only in the coin argument: a name such as
        // "BTC" is passed as is, while a blank one such as "  " becomes null. The listener posts
        // sticky events instead of touching views, so a result is still delivered to a subscriber
        // that registers after it arrives.
        if (hasCoinNameToFetchArticlesFrom()) {
            AppApplication.getInstance().getDataRepositoryFactory().getCryptoControlDataRepository().getArticles(
                    coinName, category, forceRequest, new CryptoControlDataRepository.Listener() {
                        @Override
                        public void onSuccess(List<Article> articles) {
                            EventBus.getDefault().postSticky(new OnCryptoControlArticlesSuccessEvent(category, articles));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            EventBus.getDefault().postSticky(new OncryptoControlArticlesFailureEvent(category));
                        }
                    });
        } else {
            AppApplication.getInstance().getDataRepositoryFactory().getCryptoControlDataRepository().getArticles(
                    null, category, forceRequest, new CryptoControlDataRepository.Listener() {
                        @Override
                        public void onSuccess(List<Article> articles) {
                            EventBus.getDefault().postSticky(new OnCryptoControlArticlesSuccessEvent(category, articles));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            EventBus.getDefault().postSticky(new OncryptoControlArticlesFailureEvent(category));
                        }
                    });
        }
    }

    /**
     * False for null, empty and whitespace-only names; true once any non-whitespace character is
     * present.
     */
    private boolean hasCoinNameToFetchArticlesFrom() {
        if (StringUtils.isBlank(coinName)) {
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh always forces the request, whatever isForcedRequest holds.
        swipeToRefresh.setOnRefreshListener(() -> retrieveArticles(true));
        // The adapter starts with an empty list, so a failure before any success event shows the
        // empty-state view.
        adapter = new cryptoControlArticlesAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoControlArticlesSuccessEvent(OnCryptoControlArticlesSuccessEvent event) {
        // Removing the sticky event stops EventBus from delivering it again to a subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
        if (category == event.getCategory()) {
            // only handle events for this fragment's category
            noDataFoundContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeToRefresh.setRefreshing(false);
            progress.setVisibility(View.GONE);
            adapter.updateData(event.getArticles());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCryptoControlArticlesFailureEvent(OncryptoControlArticlesFailureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (category == event.getCategory()) {
            swipeToRefresh.setRefreshing(false);
            progress.setVisibility(View.GONE);
            // A failure after a successful load keeps the old articles on screen; only an empty
            // list switches to the empty-state view.
            if (adapter.getItemCount() <= 0) {
                recyclerView.setVisibility(View.GONE);
                noDataFoundContainer.setVisibility(View.VISIBLE);
                // The retry action turns the refresh spinner on and forces a new request; the next
                // success or failure event turns it off again. The listener is set anew on each
                // such failure, replacing the previous one.
                noDataFoundContainer.findViewById(R.id.action_text_view).setOnClickListener(v -> {
                    swipeToRefresh.setRefreshing(true);
                    retrieveArticles(true);
                });
            }
        }
    }
}
