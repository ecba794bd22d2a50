/*
 * Builds and caches the Retrofit service proxies the app uses to reach its HTTP back ends, all
 * sharing one OkHttpClient made in the constructor. Each public getter checks its field and, on
 * first use, calls a private setup method. That method picks a base URL, attaches the shared
 * client and a Gson converter, and, for the RxJava variants, an RxJava 2 call adapter. Some base
 * URLs come from remote config under a key and fall back to a constant when Retrofit rejects the
 * value. Because the client is built once, its timeouts, TLS settings and optional redirect
 * interceptor apply to every service.
 */
package com.belredor.coinmarketcap;

import com.belredor.coinmarketcap.currencyExchange.CurrencyExchangeService;
import com.belredor.coinmarketcap.exchangeMarket.service.exchange_market.ExchangeMarketsService;
import com.belredor.coinmarketcap.exchangeMarket.service.top_pairs.TopPairsService;
import com.belredor.coinmarketcap.exchangesList.services.CryptoCompareExchangesService;
import com.belredor.coinmarketcap.exchangesList.services.CryptoCompareExchangesServiceRxJava;
import com.belredor.coinmarketcap.exchangesList.services.CryptoComparePairsInMarketsServiceRxJava;
import com.belredor.coinmarketcap.general.coins.services.CoinsService;
import com.belredor.coinmarketcap.general.coins.services.GraphsService;
import com.belredor.coinmarketcap.giveaway.CmaRemoteConfigsService;
import com.belredor.coinmarketcap.global_data.GlobalDataService;
import com.belredor.coinmarketcap.ico.service.ICOService;
import com.belredor.coinmarketcap.mining.contracts.services.MiningContractService;
import com.belredor.coinmarketcap.mining.equipment.service.MiningEquipmentService;
import com.belredor.coinmarketcap.mining.pool.services.MiningPoolService;
import com.belredor.coinmarketcap.news.NewsService;
import com.belredor.coinmarketcap.portfolio.service.CryptoCompareCoinListService;
import com.belredor.coinmarketcap.portfolio.service.CryptoCompareCoinListServiceRxJava;
import com.belredor.coinmarketcap.portfolio.service.CryptoCompareCoinPairMarketService;
import com.belredor.coinmarketcap.portfolio.service.CryptoComparePriceServiceRXJava;
import com.belredor.coinmarketcap.recently_added.services.RecentlyAddedService;
import com.belredor.coinmarketcap.reddit.RedditService;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServicesFactory {

    /**
     * Every base URL ends in "/", because Retrofit's baseUrl rejects a URL whose path does not end
     * in a slash. Relative endpoint paths declared on the service interfaces are resolved against
     * these URLs.
     */
    private static final String BASE_URL_AWS_LIVE_DIRECT =    "https://gateway.backend-live.example/live/";
    public static final String BASE_URL_CMA =                 "https://api.app-backend.example/v1/";
    private static final String BASE_URL_CMA_WEBSITE =        "https://www.app-website.example/";
    private static final String BASE_URL_CMC_GRAPHS =         "https://graphs2.coinmarketcap.com/";
    private static final String BASE_URL_CMC_V1 =             "https://api.coinmarketcap.com/v1/";
    private static final String BASE_URL_REDDIT_WEBSITE = "https://www.reddit.com/r/";

    /**
     * Used only by the pairs-in-markets RxJava service. Like the other constants it keeps the
     * trailing slash Retrofit requires.
     */
    private static final String MIN_API_CRYPTOCOMPARE = "https://min-api.cryptocompare.com/";

    /**
     * Built once in the constructor and passed to every Retrofit builder, so all services share
     * its connection pool, timeouts, connection specs and, when present, the api.server
     * interceptor.
     */
    private OkHttpClient okHttpClient;
    /**
     * Kept as a field so the api.server branch can reuse the same spec alongside CLEARTEXT.
     */
    private ConnectionSpec spec;

    /**
     * The client must be fully built here, before any getter runs, because every setup method
     * reads okHttpClient and would otherwise pass null to Retrofit.
     */
    public ServicesFactory(){

        // The final allEnabled* calls leave every TLS version and cipher suite the platform enables
        spec = new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .supportsTlsExtensions(true)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build();

        // Connect and read timeouts are both 60 seconds. The spec list starts with only the TLS
        // spec, so by default only HTTPS connections are accepted.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .connectionSpecs(Collections.singletonList(spec));

        // With the system property api.server set (e.g. http://127.0.0.1:43210), every request goes
        // to <api.server>/<host><path>?<query> instead, plain HTTP allowed. Unset, nothing changes.
        String apiServer = System.getProperty("api.server");
        // The property is read once, at construction, so setting it later has no effect on a
        // factory that already exists.
        if (apiServer != null) {
            // Calling connectionSpecs again replaces the singleton list set above rather than
            // adding to it. The new list keeps the TLS spec for HTTPS and adds CLEARTEXT so the
            // plain-HTTP target is allowed.
            builder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT)).addInterceptor(chain -> {
                // Only the host, encoded path and encoded query of the original URL are carried
                // over. Its scheme, port and fragment are dropped, while method, headers and body
                // stay on the rebuilt request.
                HttpUrl url = chain.request().url();
                // An encodedQuery of null means there is no query at all, so nothing is appended.
                // An empty but present query gives just "?".
                String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
                return chain.proceed(chain.request().newBuilder()
                        .url(apiServer + "/" + url.host() + url.encodedPath() + query).build());
            });
        }

        // From here on the client is shared by all services and is not rebuilt, so changes to the
        // builder after this line would not reach it.
        okHttpClient = builder.build();
    }

    /**
     * Each service field stays null until its getter first runs. It then holds the proxy created
     * by the matching setup method for the life of this factory.
     */
    private GlobalDataService globalDataService;
    private CoinsService coinsService;
    private GraphsService graphsService;
    private NewsService newsService;
    private CurrencyExchangeService currencyExchangeService;
    private ExchangeMarketsService exchangeMarketsService;
    private MiningEquipmentService miningEquipmentService;
    private ICOService icoService;
    private TopPairsService topPairsService;
    private CmaRemoteConfigsService cmaRemoteConfigsService;

    private CryptoCompareCoinListService cryptoCompareCoinListService;
    private CryptoCompareCoinListServiceRxJava cryptoCompareCoinListServiceRxJava;
    private CryptoCompareCoinPairMarketService cryptoCompareCoinPairMarketService;
    private CryptoCompareExchangesService cryptoCompareExchangesService;
    private CryptoCompareExchangesServiceRxJava cryptoCompareExchangesServiceRxJava;
    private RedditService redditService;

    private MiningPoolService miningPoolService;
    private MiningContractService miningContractService;

    /**
     * The fields named RxJava hold the four services whose setup adds RxJava2CallAdapterFactory;
     * the rest are built without a call adapter.
     */
    private CryptoComparePriceServiceRXJava cryptoComparePriceServiceRXJava;
    private CryptoComparePairsInMarketsServiceRxJava cryptoComparePairsInMarketsServiceRxJava;
    private RecentlyAddedService recentlyAddedService;

    /**
     * Every getter follows the same pattern. The first call builds the service and stores it in
     * the field, and every later call returns that same instance. A remote-config base URL is
     * therefore read only on the first call, and later config changes are not seen by this
     * factory.
     */
    public CoinsService getCoinsService() {
        if(coinsService == null){
            setupCoinsService();
        }

        return coinsService;
    }

    public GlobalDataService getGlobalDataService() {
        if(globalDataService == null){
            setupGlobalDataService();
        }

        return globalDataService;
    }

    public CryptoCompareCoinListService getCryptoCompareCoinListService() {
        if(cryptoCompareCoinListService == null){
            setupCryptoCompareCoinListService();
        }

        return cryptoCompareCoinListService;
    }

    public CryptoCompareCoinPairMarketService getCryptoCompareCoinPairMarketService() {
        if(cryptoCompareCoinPairMarketService == null){
            setupCryptoCompareCoinPairMarketService();
        }

        return cryptoCompareCoinPairMarketService;
    }

    public GraphsService getGraphsService() {
        if(graphsService == null){
            setupGraphsService();
        }

        return graphsService;
    }

    public NewsService getNewsService() {
        if(newsService == null){
            setupNewsService();
        }

        return newsService;
    }

    public CurrencyExchangeService getCurrencyExchangeService() {
        if(currencyExchangeService == null){
            setupCurrencyExchangeService();
        }
        return currencyExchangeService;
    }

    public ExchangeMarketsService getExchangeMarketsService() {
        if(exchangeMarketsService == null){
            setupExchangeMarketsService();
        }
        return exchangeMarketsService;
    }

    public MiningEquipmentService getMiningEquipmentService() {
        if (miningEquipmentService == null){
            setupMiningEquipmentService();
        }

        return miningEquipmentService;
    }

    public ICOService getICOService() {
        if(icoService == null){
            setupICOService();
        }

        return icoService;
    }

    public TopPairsService getTopPairsService() {
        if(topPairsService == null){
            setupTopPairsService();
        }

        return topPairsService;
    }

    /**
     * Uses the fixed BASE_URL_CMA with no remote-config override, so a bad URL here would throw
     * out of the getter rather than fall back.
     */
    private void setupGlobalDataService() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(BASE_URL_CMA);
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        globalDataService = retrofitBuilder.build().create(GlobalDataService.class);
    }

    /**
     * The base URL comes from the remote-config key coins_base_url, with BASE_URL_CMC_V1 as the
     * fallback.
     */
    private void setupCoinsService() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit's baseUrl throws IllegalArgumentException when the string cannot be parsed as
        // an HTTP URL or its path does not end in "/". Only that exception is caught, so any other
        // failure from getInstance or the config lookup still propagates out of getCoinsService.
        try {
            retrofitBuilder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("coins_base_url"));
        } catch(IllegalArgumentException e) {
            // Remote config value is not a usable base URL; use the default one
            retrofitBuilder.baseUrl(BASE_URL_CMC_V1);
        }

        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        coinsService = retrofitBuilder.build().create(CoinsService.class);
    }

    /**
     * The base URL comes from graphs_base_url, with the same catch-and-fallback rule as the coins
     * service.
     */
    private void setupGraphsService() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        try {
            retrofitBuilder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("graphs_base_url"));
        } catch (IllegalArgumentException e) {
            // Fallback used when the graphs_base_url value is rejected by Retrofit.
            retrofitBuilder.baseUrl(BASE_URL_CMC_GRAPHS);
        }

        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        graphsService = retrofitBuilder.build().create(GraphsService.class);
    }

    private void setupNewsService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        newsService = builder.build().create(NewsService.class);
    }

    /**
     * This is one of five services that read the shared key others_base_url: currency exchange,
     * top pairs, mining equipment, ICO and exchange markets. One config value therefore moves all
     * five together, and each falls back to BASE_URL_AWS_LIVE_DIRECT separately when the value is
     * rejected.
     */
    private void setupCurrencyExchangeService() {
        Retrofit.Builder builder = new Retrofit.Builder();

        try {
            builder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("others_base_url"));
        } catch (IllegalArgumentException e) {
            builder.baseUrl(BASE_URL_AWS_LIVE_DIRECT);
        }

        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        currencyExchangeService = builder.build().create(CurrencyExchangeService.class);
    }

    /**
     * Uses the same others_base_url lookup and fallback as the currency exchange service.
     */
    private void setupTopPairsService() {
        Retrofit.Builder builder = new Retrofit.Builder();

        try {
            builder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("others_base_url"));
        } catch (IllegalArgumentException e) {
            builder.baseUrl(BASE_URL_AWS_LIVE_DIRECT);
        }

        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        topPairsService = builder.build().create(TopPairsService.class);
    }

    /**
     * Uses the same others_base_url lookup and fallback as the currency exchange service.
     */
    private void setupMiningEquipmentService() {
        Retrofit.Builder miningEquipmentServiceBuilder = new Retrofit.Builder();
        try {
            miningEquipmentServiceBuilder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("others_base_url"));
        } catch (IllegalArgumentException e){
            miningEquipmentServiceBuilder.baseUrl(BASE_URL_AWS_LIVE_DIRECT);
        }

        miningEquipmentServiceBuilder.client(okHttpClient);

        miningEquipmentServiceBuilder.addConverterFactory(GsonConverterFactory.create());

        miningEquipmentService = miningEquipmentServiceBuilder.build().create(MiningEquipmentService.class);
    }

    /**
     * Uses the same others_base_url lookup and fallback as the currency exchange service.
     */
    private void setupICOService() {
        Retrofit.Builder icoServiceBuilder = new Retrofit.Builder();
        try {
            icoServiceBuilder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("others_base_url"));
        } catch (IllegalArgumentException e){
            icoServiceBuilder.baseUrl(BASE_URL_AWS_LIVE_DIRECT);
        }

        icoServiceBuilder.client(okHttpClient);

        icoServiceBuilder.addConverterFactory(GsonConverterFactory.create());

        icoService = icoServiceBuilder.build().create(ICOService.class);
    }

    /**
     * Uses the same others_base_url lookup and fallback as the currency exchange service.
     */
    private void setupExchangeMarketsService() {
        Retrofit.Builder builder = new Retrofit.Builder();

        try {
            builder.baseUrl(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("others_base_url"));
        } catch (IllegalArgumentException e) {
            builder.baseUrl(BASE_URL_AWS_LIVE_DIRECT);
        }

        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        exchangeMarketsService = builder.build().create(ExchangeMarketsService.class);
    }

    /**
     * Built without a call adapter, so its interface methods can only return Retrofit's default
     * types, such as Call. The RxJava coin-list variant is built separately against a different
     * host.
     */
    private void setupCryptoCompareCoinListService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        cryptoCompareCoinListService = builder.build().create(CryptoCompareCoinListService.class);
    }

    /**
     * Same fixed BASE_URL_CMA setup as the coin list service, also without a call adapter.
     */
    private void setupCryptoCompareCoinPairMarketService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        cryptoCompareCoinPairMarketService = builder.build().create(CryptoCompareCoinPairMarketService.class);
    }

    public CryptoCompareExchangesService getCryptoCompareExchangesService() {
        if (cryptoCompareExchangesService == null) {
            setupCryptoCompareExchangesService();
        }

        return cryptoCompareExchangesService;
    }

    /**
     * This getter and getCryptoCompareExchangesService return two separate proxies against the
     * same base URL. Only this one is built with the RxJava adapter.
     */
    public CryptoCompareExchangesServiceRxJava getCryptoCompareExchangesServiceRxJava() {
        if (cryptoCompareExchangesServiceRxJava == null) {
            setupCryptoCompareExchangesServiceRxJava();
        }

        return cryptoCompareExchangesServiceRxJava;
    }

    /**
     * RxJava2CallAdapterFactory lets interface methods return RxJava 2 types such as Observable or
     * Single. Without it, Retrofit would reject those return types when a method is first used.
     */
    private void setupCryptoCompareExchangesServiceRxJava() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        cryptoCompareExchangesServiceRxJava = builder.build().create(CryptoCompareExchangesServiceRxJava.class);
    }

    public RedditService getRedditService() {
        if (redditService == null) {
            setupRedditService();
        }

        return redditService;
    }

    /**
     * Resolves paths against the r/ section of reddit.com, so an interface path such as
     * "x/new.json" would reach /r/x/new.json.
     */
    private void setupRedditService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_REDDIT_WEBSITE);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        redditService = builder.build().create(RedditService.class);
    }

    /**
     * Non-RxJava counterpart of the exchanges service, on the same BASE_URL_CMA.
     */
    private void setupCryptoCompareExchangesService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        cryptoCompareExchangesService = builder.build().create(CryptoCompareExchangesService.class);
    }

    public MiningPoolService getMiningPoolService() {
        if (miningPoolService == null) {
            setupMiningPoolService();
        }

        return miningPoolService;
    }

    /**
     * The base URL is a literal rather than a constant. It is shared with the mining contract
     * service and has no remote-config override.
     */
    private void setupMiningPoolService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.cryptocompare.com/api/");
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        miningPoolService = builder.build().create(MiningPoolService.class);
    }

    public MiningContractService getMiningContractService() {
        if (miningContractService == null) {
            setupMiningContractService();
        }

        return miningContractService;
    }

    /**
     * Uses the same literal base URL and plain Gson setup as the mining pool service.
     */
    private void setupMiningContractService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.cryptocompare.com/api/");
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        miningContractService = builder.build().create(MiningContractService.class);
    }

    public CryptoComparePriceServiceRXJava getCryptoComparePriceServiceRXJava() {
        if (cryptoComparePriceServiceRXJava == null) {
            setupCryptoComparePriceServiceRXJava();
        }

        return cryptoComparePriceServiceRXJava;
    }

    /**
     * The getter name differs from the field and setup names, but it guards and returns
     * cryptoComparePairsInMarketsServiceRxJava like the other getters.
     */
    public CryptoComparePairsInMarketsServiceRxJava getPairsInExchangeMarketsRxJava() {
        if (cryptoComparePairsInMarketsServiceRxJava == null) {
            setupPairsInExchangesMarketsRxJava();
        }

        return cryptoComparePairsInMarketsServiceRxJava;
    }

    /**
     * The only service built on MIN_API_CRYPTOCOMPARE. It includes the RxJava adapter.
     */
    private void setupPairsInExchangesMarketsRxJava() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(MIN_API_CRYPTOCOMPARE);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        cryptoComparePairsInMarketsServiceRxJava = builder.build().create(CryptoComparePairsInMarketsServiceRxJava.class);
    }

    public CryptoCompareCoinListServiceRxJava getCryptoCompareCoinListServiceRxJava() {
        if (cryptoCompareCoinListServiceRxJava == null) {
            setupCryptoCompareCoinListServiceRxJava();
        }

        return cryptoCompareCoinListServiceRxJava;
    }

    /**
     * Its base URL is the cryptocompare.com site root, unlike the non-RxJava coin list service,
     * which uses BASE_URL_CMA.
     */
    private void setupCryptoCompareCoinListServiceRxJava() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.cryptocompare.com/");
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        cryptoCompareCoinListServiceRxJava = builder.build().create(CryptoCompareCoinListServiceRxJava.class);
    }

    /**
     * The fourth service that includes the RxJava adapter, on BASE_URL_CMA.
     */
    private void setupCryptoComparePriceServiceRXJava() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        cryptoComparePriceServiceRXJava = builder.build().create(CryptoComparePriceServiceRXJava.class);
    }

    public CmaRemoteConfigsService getCmaRemoteConfigsService() {
        if (cmaRemoteConfigsService == null) {
            setupCmaRemoteConfigsService();
        }

        return cmaRemoteConfigsService;
    }

    /**
     * Resolves against the website root BASE_URL_CMA_WEBSITE rather than the v1 API base.
     */
    private void setupCmaRemoteConfigsService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL_CMA_WEBSITE);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());

        cmaRemoteConfigsService = builder.build().create(CmaRemoteConfigsService.class);
    }

    public RecentlyAddedService getRecentlyAddedService() {
        if (recentlyAddedService == null) {
            setupRecentlyAddedService();
        }

        return recentlyAddedService;
    }

    private void setupRecentlyAddedService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_CMA + "api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        recentlyAddedService = retrofit.create(RecentlyAddedService.class);
    }
}
