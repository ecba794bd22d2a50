/*
 * Shows the trading pairs for a coin symbol taken from the fragment arguments. retrieveData
 * requests the top pairs, and its callback posts sticky TradingPairEvents that this fragment
 * handles on the main thread. Unlike the exchange-market screen, an invalid response here counts
 * as a failure and shows the empty-state view. A valid but empty result is replaced by the single
 * "N/A" entry, which makes the base class show every stored coin for manual selection. It may also
 * show a one-time awareness dialog.
 */
package com.belredor.coinmarketcap.portfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.exchangeMarket.model.top_pairs.TopPairsResponse;
import com.belredor.coinmarketcap.exchangeMarket.service.top_pairs.TopPairsRequests;
import com.belredor.coinmarketcap.portfolio.DAO.DisplayAwarenessDialogPrefs;
import com.belredor.coinmarketcap.portfolio.events.TradingPairEvents;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PairSelectionFragment extends RecyclerViewBaseSelectionFragment {

    public static final String TAG = PairSelectionFragment.class.getSimpleName();

    private String coinSymbol;
    private List<String> topPairs;

    public static PairSelectionFragment newInstance(String coinSymbol) {
        PairSelectionFragment fragment = new PairSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COIN_SYMBOL, coinSymbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set as in newInstance, because getArguments is dereferenced directly.
        coinSymbol = getArguments().getString(EXTRA_COIN_SYMBOL);
    }

    @Override
    public void retrieveData() {
        // With a blank symbol, no request is sent and no event follows.
        if(StringUtils.isNotBlank(coinSymbol)){

            TopPairsRequests.retrieveTopPairs(coinSymbol, 200, new TopPairsRequests.RequestCallback() {
                @Override
                public void onFailure(Call<TopPairsResponse> call, Throwable t) {
                    EventBus.getDefault().postSticky(new TradingPairEvents.OnTopPairsDataRetrievalFailure());
                }

                @Override
                public void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response) {
                    // Both an unsuccessful response and a missing body or pair list post the
                    // failure event.
                    if(isResponseValid(response)) {
                        EventBus.getDefault().postSticky(new TradingPairEvents.OnTopPairsDataRetrievalSuccess(response.body()));
                    } else {
                        EventBus.getDefault().postSticky(new TradingPairEvents.OnTopPairsDataRetrievalFailure());
                    }
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopPairsDataRetrievalSuccess(TradingPairEvents.OnTopPairsDataRetrievalSuccess event) {

        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        if(noDataFoundContainer.getVisibility() != View.GONE) {
            noDataFoundContainer.setVisibility(View.GONE);
        }

        TopPairsResponse topPairsResponse = event.getTopPairsResponse();

        // getTopPairs is non-null here, because isResponseValid checked it before the success
        // event was posted.
        if(topPairsResponse.getTopPairs().isEmpty()){
            if(shouldDisplayAwarenessDialog()) {
                showAwarenessDialog();
            }
            // An immutable singleton list works here: setupRecyclerView sees "N/A" and takes the
            // custom-adapter branch, which never sorts the list.
            topPairs = Collections.singletonList("N/A");
        } else {
            topPairs = topPairsResponse.getAllCurrencyPairs();
        }

        setupRecyclerView(topPairs);

        if(recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The sticky event is removed only after the list is set up, so an exception earlier in
        // this method leaves it to be delivered again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Reads the preference that the "don't show again" button sets to false.
     */
    private boolean shouldDisplayAwarenessDialog() {
        return DisplayAwarenessDialogPrefs.retrieve();
    }

    public boolean isResponseValid(Response<TopPairsResponse> response) {
        return response.isSuccessful() && response.body() != null && response.body().getTopPairs() != null;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose one of the two
     * buttons. Only the negative button persists a choice, by storing false so that later empty
     * results skip the dialog.
     */
    private void showAwarenessDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.unable_to_locate_a_trading_pair)
                .setMessage(R.string.unable_to_locate_a_trading_pair_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.dont_show_again,
                        (dialog, which) -> DisplayAwarenessDialogPrefs.store(false))
                .create().show();
    }

    @Override
    public void setupSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh always re-requests, including after a failed load.
            retrieveData();
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTopPairsDataRetrievalFailure(TradingPairEvents.OnTopPairsDataRetrievalFailure event) {
        // Hides the list and progress bar and shows the empty-state view, whatever they showed
        // before.
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataFoundContainer.setVisibility(View.VISIBLE);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.generic_list_selection_fragment;
    }
}
