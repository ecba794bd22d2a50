/*
 * Displays one mining pool's details, looked up by the id extra in the in-memory
 * PoolsDataRepository cache, and closes at once with a toast when no such pool is cached. onCreate
 * fills the toolbar and sets up two horizontal coin lists that share one click listener, then
 * populateData writes the text fields and wires the website row. The options menu opens the pool's
 * Twitter page, shares a text summary or shows the pool's source page in an in-app web view, with
 * the Twitter item shown only when the pool has a handle. A sticky NoOpEvent is consumed and
 * removed on a background thread.
 */
package com.belredor.coinmarketcap.mining.pool;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.ui.SimpleTextAdapter;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.Helper;
import com.belredor.coinmarketcap.mining.pool.models.MiningPool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoolDetailsActivity extends BaseActivity {

    public static final String EXTRAS_ID = "id";

    public static final String TWITTER_URL = "https://twitter.com/";

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.minimum_payments)
    TextView minimumPayments;

    @BindView(R.id.website_layout)
    LinearLayout websiteLayout;

    @BindView(R.id.pool_features)
    TextView poolFeatures;

    @BindView(R.id.average_fee)
    TextView averageFee;

    @BindView(R.id.website)
    TextView website;

    @BindView(R.id.locations)
    TextView locations;

    @BindView(R.id.payment_types)
    TextView paymentTypes;

    @BindView(R.id.merged_coins_recycler_view)
    RecyclerView mergedCoinsRecyclerView;

    @BindView(R.id.coins_recycler_view)
    RecyclerView coinsRecyclerView;

    @BindView(R.id.fee_expanded)
    TextView feeExpanded;

    /**
     * Only reads the cache and never starts a network load, so a pool is found only if the
     * repository's pool list was already loaded.
     */
    private PoolsDataRepository repository = AppApplication.getInstance().getDataRepositoryFactory().getPoolsDataRepository();

    private Helper helper = new Helper(this);

    /**
     * Null only when the lookup fails, in which case the activity finishes before any view is
     * filled.
     */
    private MiningPool pool;

    private SimpleTextAdapter poolCoinAdapter, poolMergedCoinAdapter;

    /**
     * Shared by the coin and merged-coin lists; a coin Helper deems non-applicable is ignored, and
     * any other opens its CryptoCompare overview page in an in-app web view titled with the coin.
     */
    private final SimpleTextAdapter.SimpleTextAdapterListener listener = (view, coin) -> {
        final Context context = view.getContext();
        if (new Helper(context).isNonApplicable(coin)) {
            return;
        }

        final String coinPageUrl = "https://www.cryptocompare.com/coins/" + coin + "/overview";
        UiUtil.startSimpleWebViewActivity(
                context,
                coinPageUrl,
                view.getResources().getString(R.string.cryptocompare) + " - " + coin,
                context.getResources().getString(R.string.banner_ad_unit_id_mining_pool_CC_source_page),
                "mining_pool_details_coin");
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String id = getIntent().getStringExtra(EXTRAS_ID);

        // A missing or unknown id yields null, as does an empty cache.
        pool = repository.getPoolById(id);
        // Logged before the null check, so the screen event is recorded even when the activity
        // closes right away.
        appTracking.logScreenStateEvent(this, "Mining_Pool_details");

        if (pool == null) {
            Toast.makeText(this, getResources().getText(R.string.no_data_found), Toast.LENGTH_LONG).show();
            finish();
            // Returning right after finish keeps the rest of onCreate from dereferencing the null
            // pool.
            return;
        }

        populateToolbar();

        poolCoinAdapter = new SimpleTextAdapter(listener);
        // Each list gets its own layout manager because a RecyclerView layout manager can be
        // attached to only one list at a time.
        LinearLayoutManager poolLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        coinsRecyclerView.setLayoutManager(poolLayoutManager);

        poolMergedCoinAdapter = new SimpleTextAdapter(listener);
        LinearLayoutManager poolMergedCoinsLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        mergedCoinsRecyclerView.setLayoutManager(poolMergedCoinsLayoutManager);

        populateData(pool);
    }

    private void populateToolbar() {
        // mToolbarTitle comes from BaseActivity; a long pool name stays on one line and is cut
        // with an ellipsis.
        mToolbarTitle.setText(pool.getName());
        mToolbarTitle.setSingleLine(true);
        mToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);

        logo.setVisibility(View.VISIBLE);
        // The pool's logo field holds a path, which is appended to the CryptoCompare host.
        final String logoUrl = "https://www.cryptocompare.com" + pool.getLogoUrl();
        UiUtil.loadIcon(this, logoUrl, logo, R.drawable.coins_default_placeholder);
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void populateData(final MiningPool miningPool) {

        locations.setText(helper.getFormattedServerLocations(miningPool.getServerLocations()));

        poolCoinAdapter.update(miningPool.getCoins());
        coinsRecyclerView.setAdapter(poolCoinAdapter);

        poolMergedCoinAdapter.update(miningPool.getMergedMiningCoins());
        mergedCoinsRecyclerView.setAdapter(poolMergedCoinAdapter);

        poolFeatures.setText(helper.getFormattedPoolFeatures(miningPool.getPoolFeatures()));
        paymentTypes.setText(helper.getFormattedPaymentTypes(miningPool.getPaymentType()));
        // The average fee is shown as received, unlike the neighbouring fields, which Helper
        // formats.
        averageFee.setText(miningPool.getAverageFee());
        minimumPayments.setText(helper.getFormattedMinimumPayments(miningPool.getMinimumPayout()));
        feeExpanded.setText(helper.getFormattedFeeExpanded(miningPool.getFeeExpanded()));
        // The row shows the affiliate URL; tapping it opens that URL in a web view titled with the
        // pool name unless Helper deems the URL non-applicable.
        website.setText(miningPool.getAffiliateURL());

        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.isNonApplicable(miningPool.getAffiliateURL())) {
                    return;
                }
                UiUtil.startSimpleWebViewActivity(
                        PoolDetailsActivity.this,
                        miningPool.getAffiliateURL(),
                        miningPool.getName(),
                        getString(R.string.banner_ad_unit_id_mining_pool_official_page),
                        "mining_pool_details_official_page");
            }
        });
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.mining_pool_details_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pool_details_menu, menu);
        // Visibility is decided each time the menu is inflated.
        handleMenuItemTwitterVisibility(menu);
        return true;
    }

    private void handleMenuItemTwitterVisibility(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.twitter);

        // Hidden when there is no pool or no handle, which keeps the twitter case in
        // onOptionsItemSelected from reading a null handle.
        if (pool != null && pool.getTwitter() != null) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.twitter:
                // Strips every "@", so "@somepool" becomes "somepool" before it is appended to the
                // Twitter base URL.
                final String twitterId = pool.getTwitter().replace("@", "");
                UiUtil.goToUrlThroughChromeTabs(this, TWITTER_URL + twitterId);
                return true;
            case R.id.share:
                appTracking.logShareMiningPool();
                // The shared text is built by Helper from the whole pool object.
                IntentCommunicationUtils.share(this, getString(R.string.mining_pool), helper.createTextForShare(pool));
                return true;
            case R.id.exchange_source:
                // The pool's URL field is a path on CryptoCompare, so the host is prepended.
                UiUtil.startSimpleWebViewActivity(
                        this,
                        "https://www.cryptocompare.com" + pool.getUrl(),
                        getString(R.string.cryptocompare) + " - " + pool.getName(),
                        getString(R.string.banner_ad_unit_id_mining_pool_CC_source_page),
                        "mining_pool_details_cc_source_url");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives a sticky NoOpEvent on a background thread and removes it, so it is not delivered
     * again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    @Override
    public void NoOpEvent(NoOpEvent event){
        EventBus.getDefault().removeStickyEvent(event);
    }
}
