/*
 * Shows one coin's market figures in a general tab and its social links in a second tab, lets the
 * user switch tabs, share either tab as text and reprice the coin in another currency. onCreate
 * reads the coin from the arguments, builds display strings with the saved currency state and
 * starts an asynchronous detail lookup. onViewCreated fills the bound views, sets up the currency
 * spinner from the stored exchange rates and wires the source and action links. The lookup
 * callback and onViewCreated can finish in either order, so both check coinDetail and socialTab,
 * and whichever runs second builds the social tab.
 */
package com.galravia.app.ui.main_features.details;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinFormatter;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.data.news.cryptocontrol.CryptoControlDataRepository;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.news.cryptocontrol.CryptoControlHelper;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppAnimationUtil;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.TabWithShareLayout;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

import io.cryptocontrol.cryptonewsapi.models.CoinDetail;

import java.util.Map;

/**
 * Bound view fields are null until CoinDataFragment_ViewBinding fills them and null again after
 * unbind, which is why the detail callback checks socialTab before touching views.
 */
public class CoinDataFragment extends BaseFragment.BaseWithSubscribersFragment {
    /**
     * Filled once in onCreate from the coin and the currency state read at that moment, so the
     * share text and most labels keep that currency even after the spinner changes; only mPrice is
     * rewritten on selection.
     */
    private CoinFormatter mCoinFormatter                            = new CoinFormatter();
    private Coin          mCoin;
    /**
     * Stays null until the detail lookup succeeds; the social share listener and onViewCreated
     * both test it before using the links.
     */
    private CoinDetail    coinDetail;

    @BindView(R.id.general_details_tab)
    TabWithShareLayout generalTab;

    @BindView(R.id.general_container)
    ViewGroup generalContainer;

    @BindView(R.id.social_details_tab)
    TabWithShareLayout socialTab;

    @BindView(R.id.social_container)
    ViewGroup socialContainer;

    @BindView(R.id.symbol)
    TextView mSymbol;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.price_usd)
    TextView mPriceUSD;
    @BindView(R.id.price_btc)
    TextView mPriceBTC;
    @BindView(R.id.volume_24h)
    TextView mVolume24h;
    @BindView(R.id.market_cap)
    TextView mMarketCap;
    @BindView(R.id.available_supply)
    TextView mAvailableSupply;
    @BindView(R.id.total_supply)
    TextView mTotalSupply;
    @BindView(R.id.max_supply)
    TextView mMaxSupply;
    @BindView(R.id.percentage_change_1h)
    TextView mPercentageChange1h;
    @BindView(R.id.percentage_change_24h)
    TextView mPercentageChange24h;
    @BindView(R.id.percentage_change_7d)
    TextView mPercentageChange7d;
    @BindView(R.id.last_updated)
    TextView mLastUpdate;

    @BindView(R.id.cmc_link)
    View cmcSourceLink;

    @BindView(R.id.cryptocompare_link)
    View cryptoCompareSourceLink;

    @BindView(R.id.coin_gecko_link)
    View coinGeckoSourceLink;

    @BindView(R.id.currency)
    Spinner currencySpinner;

    @BindView(R.id.buy_crypto_action_view)
    View buyCryptoActionView;

    @BindView(R.id.trade_in_action_view)
    View tradeInActionView;


    /**
     * Animates the social container out and the general container in, then moves focus, so exactly
     * one of the two tabs shows as focused.
     */
    private View.OnClickListener generalDetailsTabActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppAnimationUtil.slideLeft(getContext(), socialContainer, 50);
            socialTab.setFocusState(false);
            AppAnimationUtil.slideRight(getContext(), generalContainer, 70);
            generalTab.setFocusState(true);
        }
    };

    /**
     * Mirror of the general tab listener with the containers and focus swapped.
     */
    private View.OnClickListener socialTabActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppAnimationUtil.slideRight(getContext(), generalContainer, 50);
            generalTab.setFocusState(false);
            AppAnimationUtil.slideLeft(getContext(), socialContainer, 70);
            socialTab.setFocusState(true);
        }
    };

    private View.OnClickListener generalShareActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The format arguments are passed in the order the share_body_coin_general_details
            // placeholders expect; reordering them mislabels the shared figures.
            AppTrackings.logEvent("shared", "coin_general_details_shared");
            String shareBody = getString(
                    R.string.share_body_coin_general_details,
                    mCoinFormatter.getName(),
                    mCoinFormatter.getSymbol(),
                    mCoinFormatter.getPrice(),
                    mCoinFormatter.getPriceBtc(),
                    mCoinFormatter.getVolume24h(),
                    mCoinFormatter.getMarketCap(),
                    mCoinFormatter.getChange1h(),
                    mCoinFormatter.getChange24h(),
                    mCoinFormatter.getChange7d()
            );
            // The subject uses the raw coin name plus " Details", while the body is the formatted
            // text wrapped in connection_base_with_option_body.
            IntentCommunicationUtils.share(getContext(), mCoin.getName() + " Details", getString(R.string.connection_base_with_option_body, shareBody), true);
        }
    };

    private View.OnClickListener socialShareActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is logged before the null check, so a tap is tracked even when no details
            // have arrived and nothing is shared.
            AppTrackings.logEvent("shared", "coin_social_details_shared");
            if (coinDetail == null)
                return;
            StringBuilder builder = new StringBuilder();
            String header = getString(R.string.share_body_coin_social_details, mCoinFormatter.getName(), mCoinFormatter.getSymbol());
            builder.append(header);
            for (CoinDetail.Link l : coinDetail.getLinks()) {
                // Each link becomes its name and a colon, a blank line, then the link itself and a
                // newline.
                builder.append(l.getName() + ": " + "\n\n" + l.getLink() + "\n");
            }
            IntentCommunicationUtils.share(getContext(), header, getString(R.string.connection_base_with_option_body, builder.toString()), true);
        }
    };

    /**
     * The coin is stored under "coin_id_extra"; onCreate reads the same key, so both must change
     * together.
     */
    public static CoinDataFragment newInstance(Coin coin) {
        CoinDataFragment fragment = new CoinDataFragment();
        Bundle          bundle    = new Bundle();
        bundle.putSerializable("coin_id_extra", coin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be created through newInstance, which is what sets these
        // arguments.
        mCoin = (Coin) getArguments().getSerializable("coin_id_extra");
        if (mCoin != null) {
            CurrencyState state = CurrencyStateDAO.getState();
            mCoinFormatter.createCoinData(mCoin, state);
        }

        // The lookup is keyed by the coin's name, not its id, and its callbacks may arrive before
        // the views are bound or after they are cleared.
        AppApplication.getInstance().getDataRepositoryFactory().getCryptoControlDataRepository().getCoinDetail(mCoin.getName(), new CryptoControlDataRepository.CoinDetailsListener() {
            @Override
            public void onSuccess(CoinDetail data) {
                coinDetail = data;
                // With no bound views only the data is kept; onViewCreated sees coinDetail and
                // builds the tab then.
                if(socialTab==null)
                    return;
                buildAndAddViewsToSocialContainer();
                socialTab.setContentAndActions(socialContainer, socialTabActionListener, socialShareActionListener);
                socialTab.showTab(true);
            }

            @Override
            public void onFailure(Exception e) {
                if(socialTab==null)
                    return;

                // A failed lookup hides the social tab.
                socialTab.showTab(false);
            }
        });
    }

    /**
     * Clears the container first, so the two callers (the callback and onViewCreated) never leave
     * duplicate rows. Each link gets an inflated row whose icon is chosen from the link type as a
     * string and whose tap opens the link in a custom tab.
     */
    private void buildAndAddViewsToSocialContainer() {
        socialContainer.removeAllViews();
        for (CoinDetail.Link link : coinDetail.getLinks()) {
            View     rowView  = getLayoutInflater().inflate(R.layout.icon_and_text_container_view, null);
            ImageView iconImageView = (ImageView) rowView.findViewById(R.id.icon);
            TextView textView = (TextView) rowView.findViewById(R.id.text);

            CryptoControlHelper.loadSocialIconByLinkType(String.valueOf(link.getType()), iconImageView);
            textView.setText(link.getName());
            rowView.setOnClickListener(v -> {
                UiUtil.goToUrlThroughChromeTabs(getContext(), link.getLink());
            });
            socialContainer.addView(rowView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rates are read once here; the same map feeds the BTC price and the spinner listener,
        // so later rate changes are not shown until the view is recreated.
        Map<String, Double> currentRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        configureSpinner(currentRates);
        generalTab.setContentAndActions(generalContainer, generalDetailsTabActionListener, generalShareActionListener);
        generalTab.setFocusState(true);
        if (coinDetail != null) {
            buildAndAddViewsToSocialContainer();
            socialTab.setContentAndActions(socialContainer, socialTabActionListener, socialShareActionListener);
            socialTab.showTab(true);
        }
        mPrice.setText(mCoinFormatter.getPrice());
        mPriceUSD.setText(mCoinFormatter.getPriceUSD());
        mSymbol.setText(mCoinFormatter.getSymbol());
        mAvailableSupply.setText(mCoinFormatter.getAvailableSupply());
        mTotalSupply.setText(mCoinFormatter.getTotalSupply());
        mMaxSupply.setText(mCoinFormatter.getMaxSupply());
        // The BTC price is computed directly from the coin and the stored rates rather than taken
        // from mCoinFormatter.
        mPriceBTC.setText(CoinsUtil.getPriceForDisplay(mCoin, CurrencyState.BTC, currentRates, false));
        mVolume24h.setText(mCoinFormatter.getVolume24h());
        mMarketCap.setText(mCoinFormatter.getMarketCap());
        mPercentageChange1h.setText(mCoinFormatter.getChange1h());
        mPercentageChange24h.setText(mCoinFormatter.getChange24h());
        mPercentageChange7d.setText(mCoinFormatter.getChange7d());
        mLastUpdate.setText(mCoinFormatter.getLastUpdated());

        Context context = getContext();
        // Each change label takes whatever colour resource the formatter chose for it, resolved
        // against the current context.
        mPercentageChange1h.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange1hColorRes()));
        mPercentageChange24h.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange24hColorRes()));
        mPercentageChange7d.setTextColor(ContextCompat.getColor(context, mCoinFormatter.getChange7dColorRes()));
        setUpSourcesLinks(context);
        // Both action views open an external page in a custom tab.
        buyCryptoActionView.setOnClickListener((v) -> {
            UiUtil.goToUrlThroughChromeTabs(v.getContext(), "https://old.changelly.com/?ref_id=YOUR_REF_ID");
        });

        tradeInActionView.setOnClickListener((v) -> {
            UiUtil.goToUrlThroughChromeTabs(v.getContext(), "https://www.binance.com/?ref=YOUR_REF_ID");
        });

    }

    /**
     * The adapter disables, and greys in both the closed and the drop-down view, every currency
     * for which isCoinInCurrencyStateList returns true for this coin's id. Enabled entries use
     * coin_data_price when closed and white in the list.
     */
    @SuppressWarnings("ConstantConditions")
    private void configureSpinner(Map<String, Double> currentRates) {

        String[] currencies = getResources().getStringArray(R.array.array_currency);

        ArrayAdapter<CharSequence> currencyAdapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_spinner_item, currencies) {
            @Override
            public boolean isEnabled(int position) {

                // isEnabled looks the currency up by array entry while the view methods use the
                // displayed text; these agree because the adapter shows the array strings
                // unchanged.
                CurrencyState currency = CurrencyState.getCurrencyByCode(currencies[position]);

                if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currency)) {
                    return false;
                } else
                    return true;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;

                CurrencyState currency = CurrencyState.getCurrencyByCode(tv.getText().toString());

                if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currency))
                    tv.setTextColor(Color.GRAY);
                else
                    tv.setTextColor(getResources().getColor(R.color.coin_data_price));

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                CurrencyState currency = CurrencyState.getCurrencyByCode(tv.getText().toString());

                if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currency))
                    tv.setTextColor(Color.GRAY);
                else
                    tv.setTextColor(Color.WHITE);

                return view;
            }
        };
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);

        for (int i = 0; i < currencyAdapter.getCount(); i++) {
            String currency = (String) currencyAdapter.getItem(i);

            // This test does not use i, so it settles on the first pass: either entry 0 is
            // selected and the loop ends, or the loop goes on looking for the saved code.
            if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), CurrencyState.getCurrencyByCode(CurrencyStateDAO.getState().getCode()))) {
                currencySpinner.setSelection(0);
                // getSelectedView can be null before the spinner has laid out a child, hence the
                // check before recolouring.
                TextView selectedText = ((TextView) currencySpinner.getSelectedView());
                if (selectedText != null)
                    selectedText.setTextColor(getResources().getColor(R.color.coin_data_price));
                break;
            } else if (currency.equalsIgnoreCase(CurrencyStateDAO.getState().getCode())) {
                currencySpinner.setSelection(i);
                TextView selectedText = ((TextView) currencySpinner.getSelectedView());
                if (selectedText != null)
                    selectedText.setTextColor(getResources().getColor(R.color.coin_data_price));
                break;
            }
        }

        // A selection rewrites only mPrice, using the chosen currency and the rates captured when
        // the view was created; every other field keeps its formatter value.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CurrencyState state = CurrencyState.getCurrencyByCode(currencySpinner.getSelectedItem().toString());

                mPrice.setText(CoinsUtil.getPriceForDisplay(mCoin, state, currentRates, false));

                // Child 0 is the view shown in the closed spinner; it is recoloured so the
                // selection keeps the price colour.
                TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null)
                    selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_data_price));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each source link logs an event with a short source tag and the coin symbol, then opens an
     * in-app web view with its own title, ad unit string and screen tag. The first and third links
     * build their page from the coin's slug, the second from its symbol.
     */
    private void setUpSourcesLinks(Context context) {

        cmcSourceLink.setOnClickListener((v) -> {
            AppTrackings.logEvent("coin_source", "CMC", mCoin.getSymbol());
            UiUtil.startSimpleWebViewActivity(
                    context,
                    "https://coinmarketcap.com/currencies/" + mCoin.getSlug() + "/",
                    getString(R.string.cmc_coin_details_web_view_title, mCoin.getName()),
                    getString(R.string.banner_ad_unit_id_cmc_coin_details_web_view) ,
                    "CMC_source_coin_details",
                    WebViewHyperLinkOpenIn.ITSELF
            );
        });


        cryptoCompareSourceLink.setOnClickListener((v)-> {
            AppTrackings.logEvent("coin_source", "CC", mCoin.getSymbol());
            UiUtil.startSimpleWebViewActivity(
                    context,
                    "https://www.cryptocompare.com/coins/" + mCoin.getSymbol() + "/overview",
                    getString(R.string.cryptocompare_coin_details_web_view_title, mCoin.getName()),
                    getString(R.string.banner_ad_unit_id_cryptocompare_coin_details_web_view),
                    "CC_source_coin_details",
                    WebViewHyperLinkOpenIn.ITSELF
            );
        });


        coinGeckoSourceLink.setOnClickListener((v) -> {
            AppTrackings.logEvent("coin_source", "CG", mCoin.getSymbol());
            UiUtil.startSimpleWebViewActivity(
                context,
                "https://www.coingecko.com/en/coins/" + mCoin.getSlug(),
                    getString(R.string.coin_gecko_coin_details_web_view_title, mCoin.getName()),
                    getString(R.string.banner_ad_unit_id_coin_gecko_coin_details_web_view),
                    "CG_source_coin_details",
                    WebViewHyperLinkOpenIn.ITSELF
            );
        });
    }

    private void setValue(TextView textView, String value) {
        if (textView.getText().toString().equals("N/A") || textView.getText().length() == 0)
            textView.setText(getValue(value));
    }

    private String getValue(String value) {
        if (value != null && !value.isEmpty() && !value.equals("0")) {
            return value;
        } else
            return "N/A";
    }

    /**
     * Returns the layout for this fragment; it must contain every id bound by
     * CoinDataFragment_ViewBinding, since each lookup there is required.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.coin_data_fragment;
    }
}
