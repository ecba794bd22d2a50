/*
 * Feeds a RecyclerView with exchange markets by keeping its own list and showing each row in a
 * compact or a detailed layout. updateMarkets refills that list from a response, and sortMarkets
 * reorders it in place by the persisted sort choice. The row layout follows the screen state
 * passed in at construction or later through toggleViewAs. getItemViewType turns that state into 0
 * or 1, onCreateViewHolder inflates a layout for the number, and onBindViewHolder hands the market
 * at the position to an ExchangeMarketViewHolder.
 */
package com.belredor.coinmarketcap.exchangeMarket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.FabViewTypeAdapter;
import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarket;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketResponse;
import com.belredor.coinmarketcap.exchangeMarket.sorting.ExchangeMarketSortingStateDAO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ExchangeMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FabViewTypeAdapter
{
    private ScreenStateType mRecyclerViewTypeState;
    /**
     * Filled with addAll, so later clearing or reordering of a response's list does not change the
     * rows shown.
     */
    private List<ExchangeMarket> mExchangeMarkets = new ArrayList<>();
    /**
     * Passed to every view holder; inflation itself uses the parent's context.
     */
    private Context mContext;

    ExchangeMarketAdapter(Context context, ScreenStateType recyclerViewTypeState)
    {
        mContext = context;
        mRecyclerViewTypeState = recyclerViewTypeState;
    }

    void resort()
    {
        sortMarkets();
    }

    void updateMarkets(ExchangeMarketResponse markets)
    {
        final List<ExchangeMarket> listOfExchangeMarkets = markets.getData().getListOfExchangeMarkets();
        // A null or empty list keeps the previous rows, but the refresh below still runs.
        if(listOfExchangeMarkets != null && listOfExchangeMarkets.size() > 0) {
            mExchangeMarkets.clear();
            mExchangeMarkets.addAll(listOfExchangeMarkets);
        }
        notifyDataSetChanged();
    }

    void sortMarkets()
    {
        // Sorts in place. Price, 24h change and volume are parsed as doubles and put highest
        // first, so "12" comes before "5", and a non-numeric value makes the sort throw
        // NumberFormatException. Names follow String.compareTo, so "Binance" sorts before
        // "bitfinex". Any other state falls back to price.
        switch(ExchangeMarketSortingStateDAO.retrieveExchangeMarketSortingState()) {
            case PRICE_HL: {
                ExchangeMarketHelper.sortByPrice(mExchangeMarkets);
                break;
            }
            case CHANGE_HL: {
                ExchangeMarketHelper.sortByPercentageChange24h(mExchangeMarkets);
                break;
            }
            case VOLUME_HL: {
                ExchangeMarketHelper.sortByVolume24h(mExchangeMarkets);
                break;
            }
            case NAME_HL: {
                ExchangeMarketHelper.sortByName(mExchangeMarkets);
                break;
            }
            default: {
                ExchangeMarketHelper.sortByPrice(mExchangeMarkets);
                break;
            }
        }

        // Posted to the main looper, so the refresh runs on the UI thread whichever thread did the
        // sort.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mExchangeMarkets.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Casts the state to ViewType: LIST maps to 0 (compact) and DETAILED_LIST to 1 (detailed).
        // The default calls RecyclerView's base method, which returns 0.
        switch( (ViewType) mRecyclerViewTypeState){

            case LIST: {
                return 0;
            }
            case DETAILED_LIST: {
                return 1;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Both types bind the same way, and the holder decides whether to fill the detailed-only
        // fields.
        switch( holder.getItemViewType() ){
            case 0: {
                ((ExchangeMarketViewHolder)holder).bind(mExchangeMarkets.get(position));
                break;
            }
            case 1: {
                ((ExchangeMarketViewHolder)holder).bind(mExchangeMarkets.get(position));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch(viewType) {
            case 0: {
                //Inflate item layout
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_market_item, parent, false);
                return new ExchangeMarketViewHolder(listItem, mContext);
            }
            case 1: {
                //Inflate item layout
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_market_detailed_item, parent, false);
                return new ExchangeMarketViewHolder(listItem, mContext);
            }
            default:{
                //Inflate item layout
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_market_detailed_item, parent, false);
                return new ExchangeMarketViewHolder(listItem, mContext);
            }
        }
    }

    /**
     * Only stores the state, so rows already on screen keep their layout until the adapter is next
     * notified of a change.
     */
    @Override
    public void toggleViewAs(ScreenStateType recyclerViewTypeState)
    {
        mRecyclerViewTypeState = recyclerViewTypeState;
    }

}
