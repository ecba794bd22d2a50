/*
 * Shows the details of one coin passed in through the fragment arguments: price, supply and
 * percentage-change fields on a general tab, and mining fields on a second tab. `newInstance`
 * stores the coin, `onCreate` reads it back and loads it into a `CoinFormatter`, and
 * `onViewCreated` reads exchange rates from `RatesDAO`, sets up the currency spinner, the tab
 * clicks and the text fields, fills the mining fields with placeholders and wires the source link.
 * Mining values can arrive later as a sticky `EventBus` event. They only replace text that is
 * still empty or "N/A", so the first real value shown for each field stays. The spinner, its
 * adapter and the link all use `mCoin` without a null check, so the fragment needs a coin in its
 * arguments.
 */
package com.belredor.coinmarketcap.details;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Transition;
import android.support.transition.TransitionInflater;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.exchangeMarket.ExchangeMarketsFragment;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketsData;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinFormatter;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinDataFragment extends BaseFragment.BaseWithSubscribersFragment {

    @BindView(R.id.general_tab)
    TextView mGeneralTab;

    @BindView(R.id.mining_tab)
    TextView mMiningTab;

    @BindView(R.id.general_container)
    ViewGroup mGeneralContainer;

    @BindView(R.id.mining_container)
    ViewGroup mMiningContainer;

    @BindView(R.id.data_container)
    ViewGroup mDataContainer;

    @BindView(R.id.price)
    TextView mPrice;

    @BindView(R.id.price_usd)
    TextView mPriceUSD;

    @BindView(R.id.symbol)
    TextView mSymbol;

    @BindView(R.id.available_supply)
    TextView mAvailableSupply;

    @BindView(R.id.total_supply)
    TextView mTotalSupply;

    @BindView(R.id.max_supply)
    TextView mMaxSupply;

    @BindView(R.id.algorithm)
    TextView mAlgorithm;

    @BindView(R.id.price_btc)
    TextView mPriceBTC;

    @BindView(R.id.volume_24h)
    TextView mVolume24h;

    @BindView(R.id.market_cap)
    TextView mMarketCap;

    @BindView(R.id.percentage_change_1h)
    TextView mPercentageChange1h;

    @BindView(R.id.percentage_change_24h)
    TextView mPercentageChange24h;

    @BindView(R.id.percentage_change_7d)
    TextView mPercentageChange7d;

    @BindView(R.id.last_updated)
    TextView mLastUpdate;

    @BindView(R.id.cmc_link)
    TextView mCmcLink;

    @BindView(R.id.netHashesPerSecond)
    TextView mNetHashesPerSecond;

    @BindView(R.id.totalCoinsMined)
    TextView mTotalCoinsMined;

    @BindView(R.id.blockNumber)
    TextView mBlockNumber;

    @BindView(R.id.blockReward)
    TextView mBlockReward;

    @BindView(R.id.currency)
    Spinner currencySpinner;

    @BindView(R.id.proofType)
    TextView mProofType;

    /**
     * Filled once in `onCreate` from `mCoin`; `onViewCreated` reads its formatted strings and
     * color resources, so `onCreate` must run first.
     */
    private CoinFormatter mCoinFormatter = new CoinFormatter();

    /**
     * Coin read from the arguments; the spinner adapter, the spinner selection loop and the link
     * click all dereference it directly.
     */
    private Coin mCoin;

    /**
     * Also used as the text color of the selected spinner item, not only of the active tab.
     */
    private static final int SELECTED_TAB_TEXT_COLOR_RES = R.color.coin_data_price; //selected tab text color
    private static final int UNSELECTED_TAB_TEXT_COLOR_RES = R.color.white; //unselected tab text color


    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay;
     * callers should use `newInstance` so the coin argument is present.
     */
    public CoinDataFragment() {

    }

    /**
     * The key "coin_id_extra" must match the one `onCreate` reads; the coin travels as a
     * `Serializable` in the argument bundle.
     */
    public static CoinDataFragment newInstance(Coin coin) {
        CoinDataFragment coinDataFragment = new CoinDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coin_id_extra", coin);
        coinDataFragment.setArguments(bundle);
        return coinDataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // `getArguments()` returns null when the fragment was built without `newInstance`, and
        // this line would then throw before any null check.
        mCoin = (Coin) arguments.getSerializable("coin_id_extra");

        // Without a coin the formatter stays unfilled, yet `onViewCreated` still reads all of its
        // getters.
        if (mCoin != null) {
            mCoinFormatter.createCoinData(mCoin);
        }
    }



    @Override
    public int getLayoutRes() {
        return R.layout.coin_data_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once per view; this same map is captured by the spinner listener for every later
        // price conversion in this view.
        final Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();

        configureSpinner(rates);

        //Default tab
        mGeneralTab.setTextColor(ContextCompat.getColor(getContext(), SELECTED_TAB_TEXT_COLOR_RES));
        mGeneralTab.setBackgroundResource(R.drawable.border);

        // Hides the mining container and then shows the general one. On API 21 and up, each
        // `beginDelayedTransition` must come before the visibility change it animates: a 50 ms
        // slide-left out, then a 70 ms slide-right in. Below API 21 both changes happen instantly.
        mGeneralTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Transition transition = TransitionInflater.from(getContext())
                            .inflateTransition(android.R.transition.slide_left).setDuration(50);
                    TransitionManager.beginDelayedTransition(mMiningContainer, transition);
                }
                mMiningContainer.setVisibility(View.GONE);
                mMiningTab.setTextColor(ContextCompat.getColor(getContext(), UNSELECTED_TAB_TEXT_COLOR_RES));
                mMiningTab.setBackground(null);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Transition transition = TransitionInflater.from(getContext())
                            .inflateTransition(android.R.transition.slide_right).setDuration(70);
                    TransitionManager.beginDelayedTransition(mGeneralContainer, transition);
                }
                mGeneralContainer.setVisibility(View.VISIBLE);
                mGeneralTab.setTextColor(ContextCompat.getColor(getContext(), SELECTED_TAB_TEXT_COLOR_RES));
                mGeneralTab.setBackgroundResource(R.drawable.border);


            }
        });


        // Mirror of the general-tab handler with the slide directions swapped, so the two panels
        // move in opposite directions when switching tabs.
        mMiningTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Transition transition = TransitionInflater.from(getContext())
                            .inflateTransition(android.R.transition.slide_right).setDuration(50);
                    TransitionManager.beginDelayedTransition(mGeneralContainer, transition);
                }
                mGeneralContainer.setVisibility(View.GONE);
                mGeneralTab.setTextColor(ContextCompat.getColor(getContext(), UNSELECTED_TAB_TEXT_COLOR_RES));
                mGeneralTab.setBackground(null);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Transition transition = TransitionInflater.from(getContext())
                            .inflateTransition(android.R.transition.slide_left).setDuration(70);
                    TransitionManager.beginDelayedTransition(mMiningContainer, transition);
                }
                mMiningContainer.setVisibility(View.VISIBLE);
                mMiningTab.setTextColor(ContextCompat.getColor(getContext(), SELECTED_TAB_TEXT_COLOR_RES));
                mMiningTab.setBackgroundResource(R.drawable.border);

            }
        });

        mPrice.setText(mCoinFormatter.getPrice());
        mPriceUSD.setText(mCoinFormatter.getPriceUSD());
        mSymbol.setText(mCoinFormatter.getSymbol());
        mAvailableSupply.setText(mCoinFormatter.getAvailableSupply());
        mTotalSupply.setText(mCoinFormatter.getTotalSupply());
        mMaxSupply.setText(mCoinFormatter.getMaxSupply());

        // Unlike the other fields, the BTC price is converted through `CoinsUtil` with the loaded
        // rates, not taken from the formatter.
        mPriceBTC.setText(CoinsUtil.getPriceForDisplay(mCoin, CurrencyState.BTC, rates, false));

        mVolume24h.setText(mCoinFormatter.getVolume24h());
        mMarketCap.setText(mCoinFormatter.getMarketCap());

        mPercentageChange1h.setText(mCoinFormatter.getChange1h());
        mPercentageChange24h.setText(mCoinFormatter.getChange24h());
        mPercentageChange7d.setText(mCoinFormatter.getChange7d());

        mLastUpdate.setText(mCoinFormatter.getLastUpdated());


        final Context context = getContext();
        // The formatter returns color resource IDs, which are resolved against the context here.
        mPercentageChange1h.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange1hColorRes()));
        mPercentageChange24h.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange24hColorRes()));
        mPercentageChange7d.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange7dColorRes()));


        // Routes an empty data object through `setValue`, so each mining field whose getter gives
        // null, empty or "0" shows "N/A". Because `setValue` still accepts text over "N/A", a
        // later event can replace these placeholders.
        populateMiningDetailsFields(new ExchangeMarketsData());//to set defaults


        setUpCmcSourceLink(context);

    }

    /**
     * Builds the currency picker from `R.array.array_currency`. A currency for which
     * `CoinsUtil.isCoinInCurrencyStateList` is true for this coin is drawn grey and cannot be
     * picked. The method then preselects the stored currency and attaches a listener that
     * recomputes `mPrice` from `map`.
     */
    private void configureSpinner(final Map<String, Double> map) {
        final String[] items = getResources().getStringArray(R.array.array_currency);

        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, items) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Get the item's view
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                // Drop-down rows show excluded currencies grey and the others white; the row text
                // itself is the lookup code.
                if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), CurrencyState.getCurrencyByCode(tv.getText().toString()))) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.WHITE);
                }

                return view;
            }

            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view;
                // The closed spinner shows an excluded currency grey, otherwise in the
                // selected-tab color.
                if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), CurrencyState.getCurrencyByCode(tv.getText().toString()))) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(getResources().getColor(SELECTED_TAB_TEXT_COLOR_RES));
                }

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(items[position]);
                return !CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currencyState);
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);

        // Preselects the currency stored in `CurrencyStateDAO`, matching codes case-insensitively.
        for (int i = 0; i < adapter.getCount(); i++) {
            String currentCode = (String) adapter.getItem(i);

            // This check does not depend on `i`, so it is decided on the first pass. If the stored
            // currency is excluded for this coin, position 0 is selected and the method returns at
            // once.
            if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(),
                    CurrencyState.getCurrencyByCode(CurrencyStateDAO.getState().getCode()))) {
                currencySpinner.setSelection(0);
                // `getSelectedView()` can be null before the spinner has laid out its child, hence
                // the guard before recoloring.
                TextView selectedView = (TextView) currencySpinner.getSelectedView();
                if (selectedView != null)
                    selectedView.setTextColor(getResources().getColor(SELECTED_TAB_TEXT_COLOR_RES));
                return;
            }

            // Example: stored code "eur" matches the item "EUR" at index 2, so index 2 is selected
            // and the loop stops.
            if (currentCode.equalsIgnoreCase(CurrencyStateDAO.getState().getCode())) {
                currencySpinner.setSelection(i);
                TextView selectedView = (TextView) currencySpinner.getSelectedView();
                if (selectedView != null)
                    selectedView.setTextColor(getResources().getColor(SELECTED_TAB_TEXT_COLOR_RES));
                break;
            }
        }

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the price into the newly chosen currency with the rates captured in
                // `onViewCreated`. The shown view is child 0 of the spinner, and it is recolored
                // to the selected color after `getView` has drawn it.
                CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencySpinner.getSelectedItem().toString());
                mPrice.setText(CoinsUtil.getPriceForDisplay(mCoin, currencyState, map, false));

                TextView tv = (TextView) adapterView.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), SELECTED_TAB_TEXT_COLOR_RES));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Underlines the link text. On click, it builds the page URL from the coin id and opens an
     * in-app web view activity. That activity gets a title formatted with the coin name, a banner
     * ad unit id and the analytics screen name "CMC_coin_details".
     */
    private void setUpCmcSourceLink(final Context context) {
        UiUtil.applyUnderline(mCmcLink);
        mCmcLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String url = "https://coinmarketcap.com/currencies/"
                        + mCoin.getId() + "/";

                final String title = getString(R.string.cmc_coin_details_web_view_title, mCoin.getName());
                final String adUnit = getString(R.string.banner_ad_unit_id_cmc_coin_details_web_view);
                final String analyticsScreenName = "CMC_coin_details";

                UiUtil.startSimpleWebViewActivity(context, url, title, adUnit, analyticsScreenName);
            }
        });
    }

    /**
     * Receives sticky mining data on the main thread and removes it from the bus, so the same
     * event is not delivered again to later subscribers. Data is applied only when both the
     * response and its data are non-null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewExchangeMarketsDataRetrievedMiningDetails(ExchangeMarketsFragment.OnExchangeMarketsDataRetrievedMiningDetailFields event) {
        EventBus.getDefault().removeStickyEvent(event);

        if(event.getExchangeMarketResponse() != null && event.getExchangeMarketResponse().getData() != null) {
            populateMiningDetailsFields(event.getExchangeMarketResponse().getData());
        }
    }

    private void populateMiningDetailsFields(ExchangeMarketsData data) {
        setValue(mAlgorithm, data.getAlgorithm());
        setValue(mProofType, data.getProofType());
        setValue(mNetHashesPerSecond, data.getNetHashesPerSecond());
        setValue(mTotalCoinsMined, data.getTotalCoinsMined());
        setValue(mBlockNumber, data.getBlockNumber());
        setValue(mBlockReward, data.getBlockReward());
    }

    /**
     * Writes only over empty or "N/A" text. A field already holding a real value keeps it, so a
     * later event cannot overwrite it.
     */
    private void setValue(TextView textView, String value) {
        if(textView.getText().toString().equals("N/A") || textView.getText().length() == 0) {//if not already set
            textView.setText(getValue(value));
        }
    }

    /**
     * Maps null, empty and "0" to "N/A" and returns anything else unchanged. For example, "0"
     * gives "N/A" and "12.5" gives "12.5". "0.0" is not treated as zero.
     */
    private String getValue(String miningData) {
        if (miningData == null || miningData.isEmpty()) {
            return "N/A";
        } else if (miningData.equals("0")) {
            return "N/A";
        }

        return miningData;
    }
}
