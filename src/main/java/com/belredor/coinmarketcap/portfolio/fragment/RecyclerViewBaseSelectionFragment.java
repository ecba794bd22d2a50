/*
 * Base for list-selection screens. It binds a progress bar, list, empty-state view and refresh
 * layout, then calls the subclass's setupSwipeRefreshLayout and retrieveData once the view exists.
 * Subclasses pass their loaded strings to setupRecyclerView. A list containing "N/A" switches to
 * an adapter over every CryptoCompareCoin stored in Realm and posts a sticky event asking for a
 * custom search bar. Any other list is sorted and shown in a SimpleSelectionAdapter.
 */
package com.belredor.coinmarketcap.portfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.belredor.coinmarketcap.portfolio.adapter.SimpleSelectionAdapter;
import com.belredor.coinmarketcap.portfolio.events.TradingPairEvents;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link BaseFragment.BaseWithSubscribersFragment} subclass.
 */
public abstract class RecyclerViewBaseSelectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    /**
     * Argument keys shared by the subclasses' newInstance and onCreate.
     */
    public static final String EXTRA_COIN_SYMBOL = "coin_symbol";
    public static final String EXTRA_COIN_PAIR = "coin_pair";

    /**
     * These package-private fields are assigned by RecyclerViewBaseSelectionFragment_ViewBinding
     * and cleared in its unbind.
     */
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found_container)
    View noDataFoundContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private SimpleSelectionAdapter adapter;
    private NoAvailableCoinSelectionAdapter customSelectionAdapter;
    private Realm realm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the refresh listener before the first load, so a refresh can start while that load
        // is still running.
        setupSwipeRefreshLayout();
        retrieveData();
    }

    public void setupRecyclerView(List<String> data) {
        // setupRecyclerView runs on every reload, so this check stops the divider decorations from
        // piling up.
        if(recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(data.contains("N/A")) {
            populateCustomAdapterFromRealm();
            recyclerView.setAdapter(customSelectionAdapter);
            // Sticky, so a subscriber that registers later still receives the request.
            EventBus.getDefault().postSticky(new OnCustomSearchMenuBarNeededEvent());
        }
        else {
            // Sorts the caller's list in place, comparing English uppercase forms; for example
            // "bitfinex","Binance" becomes "Binance","bitfinex". The list must therefore be
            // mutable.
            Collections.sort(data,
                    (e1,e2) -> e1.toUpperCase(Locale.ENGLISH).compareTo(e2.toUpperCase(Locale.ENGLISH)));

            adapter = new SimpleSelectionAdapter(getContext(), data, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * copyFromRealm returns detached objects, so the adapter's data stays usable after the finally
     * block closes the Realm instance.
     */
    private void populateCustomAdapterFromRealm() {
        try {
            realm = AppApplication.getInstance().getRealmCryptoCompareCoins();
            RealmResults<CryptoCompareCoin> coins =
                    realm.where(CryptoCompareCoin.class).findAll();
            List<CryptoCompareCoin> data = realm.copyFromRealm(coins);
            // Picking a coin posts a sticky pair selection with the coin's symbol, marked as a
            // custom pair.
            customSelectionAdapter = new NoAvailableCoinSelectionAdapter(data, coin -> {
                EventBus.getDefault().postSticky(new TradingPairEvents.OnTradingPairSelectionEvent(coin.getSymbol(), true));
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the adapter that setupRecyclerView cached, if there is one. Otherwise it builds a
     * new adapter from Realm the same way, but this one is not stored in the field.
     */
    public NoAvailableCoinSelectionAdapter getAdapter() {
        if (customSelectionAdapter != null) return customSelectionAdapter;
        try {
            realm = AppApplication.getInstance().getRealmCryptoCompareCoins();
            RealmResults<CryptoCompareCoin> coins =
                    realm.where(CryptoCompareCoin.class).findAll();
            List<CryptoCompareCoin> data = realm.copyFromRealm(coins);
            return new NoAvailableCoinSelectionAdapter(data, coin -> {
                EventBus.getDefault().postSticky(new TradingPairEvents.OnTradingPairSelectionEvent(coin.getSymbol(), true));
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the plain list on return to the screen. The custom adapter is not refreshed
        // here.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.generic_list_selection_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subclasses start their load here and handle the result through their own event subscribers.
     */
    public abstract void retrieveData();
    public abstract void setupSwipeRefreshLayout();

    public class OnCustomSearchMenuBarNeededEvent {
    }
}
