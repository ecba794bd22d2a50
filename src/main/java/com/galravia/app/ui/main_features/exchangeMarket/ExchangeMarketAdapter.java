/*
 * Holds the list of exchange markets shown in a RecyclerView and turns each one into a row through
 * ExchangeMarketViewHolder. The row layout is simple or detailed, depending on the stored
 * ViewTypeState. New data arrives through updateMarkets, which swaps the list contents.
 * refreshMarkets and sortMarkets reorder that same list in place by the order saved in
 * ExchangeMarketSortingStateDAO, then redraw. The number returned by getItemViewType is what
 * onCreateViewHolder switches on to pick a layout, so those two switches must stay in step.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.R;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarket;
import com.galravia.app.data.exchange_markets.model.exchange_market.ExchangeMarketResponse;
import com.galravia.app.ui.common.fab.FabViewTypeAdapter;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;
import com.galravia.app.ui.main_features.exchangeMarket.sorting.ExchangeMarketSortingStateDAO;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FabViewTypeAdapter {

    /**
     * The list behind every row; the shown code never reassigns it, only clears, refills and sorts
     * it in place.
     */
    private List<ExchangeMarket> mExchangeMarkets = new ArrayList<>();
    private Context mContext;
    /**
     * Decides the row layout through getItemViewType; only the constructor and toggleViewAs set
     * it.
     */
    private ViewTypeState mRecyclerViewTypeState;

    ExchangeMarketAdapter(Context context, ViewTypeState state) {
        mContext = context;
        mRecyclerViewTypeState = state;
    }

    void refreshMarkets() {
        sortMarkets();
    }


    /**
     * The sort runs on the calling thread, but the redraw is posted to the main looper, so this
     * may be called from a background thread. Price, change and volume orders put the largest
     * value first, and name order follows String.compareTo. A value that can't be parsed as a
     * number makes the helper throw out of this method before anything is posted.
     */
    void sortMarkets() {
        // the exchange sorting has no UP/DOWN states, only the HIGH_LOW ones
        switch (ExchangeMarketSortingStateDAO.retrieveExchangeMarketSortingState()) {
            case PRICE_HL:
                ExchangeMarketHelper.sortByPrice(mExchangeMarkets);
                break;

            case CHANGE_HL:
                ExchangeMarketHelper.sortByPercentageChange24h(mExchangeMarkets);
                break;

            case VOLUME_HL:
                ExchangeMarketHelper.sortByVolume24h(mExchangeMarkets);
                break;

            case NAME_HL:
                ExchangeMarketHelper.sortByName(mExchangeMarkets);
                break;

            default:
                ExchangeMarketHelper.sortByPrice(mExchangeMarkets);
                break;
        }

        // Posting keeps notifyDataSetChanged on the UI thread; by the time it runs the list is
        // already reordered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExchangeMarkets.size();
    }

    /**
     * Replaces the rows only when the response carries at least one market; a null or empty list
     * keeps the current rows, so an empty response after 50 markets still shows those 50. The new
     * list is not sorted here, and notifyDataSetChanged is called directly rather than posted, so
     * this must run on the main thread.
     */
    void updateMarkets(ExchangeMarketResponse exchangeMarketResponse) {
        List<ExchangeMarket> newExchangeMarkets = exchangeMarketResponse.getData().getListOfExchangeMarkets();
        if (newExchangeMarkets != null && newExchangeMarkets.size() > 0) {
            mExchangeMarkets.clear();
            mExchangeMarkets.addAll(newExchangeMarkets);
        }
        notifyDataSetChanged();
    }

    @Override
    public void toggleViewAs(ViewTypeState state) {
        mRecyclerViewTypeState = state;
    }

    @Override
    public int getItemViewType(int position) {
        // SIMPLE_LIST maps to 0 and DETAILED_LIST to 1. Any other state falls back to the base
        // adapter, which returns 0 and so gets the simple layout.
        switch (mRecyclerViewTypeState) {
            case SIMPLE_LIST:
                return 0;
            case DETAILED_LIST:
                return 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the simple item and 1 the detailed item; any other type also gets the
        // detailed layout. Every holder receives the adapter's context, not the parent's.
        switch (viewType) {
            case 0:
                View simpleItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.exchange_market_item, parent, false);
                return new ExchangeMarketViewHolder(simpleItemView, mContext);

            case 1:
                View detailedItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.exchange_market_detailed_item, parent, false);
                return new ExchangeMarketViewHolder(detailedItemView, mContext);

            default:
                View defaultItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.exchange_market_detailed_item, parent, false);
                return new ExchangeMarketViewHolder(defaultItemView, mContext);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both known view types bind the same way, because the holder itself decides whether to
        // fill the detailed fields. A holder of any other type is left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                ((ExchangeMarketViewHolder) holder).bind(mExchangeMarkets.get(position));
                break;

            case 1:
                ((ExchangeMarketViewHolder) holder).bind(mExchangeMarkets.get(position));
                break;
        }
    }
}
