/*
 * Builds and caches the Retrofit service interfaces the app uses to reach its own backend and
 * several public crypto-data, news and Reddit endpoints. The constructor creates one OkHttpClient
 * with a TLS connection spec. When the api.server system property is set, it also adds an
 * interceptor that rewrites every request. Each getter creates its service on the first call, on
 * that shared client, and returns the cached one afterwards. It goes through newRetrofit with
 * either a fixed base URL or a Firebase remote-config key plus a fixed fallback. Services flagged
 * for RxJava also get the RxJava 2 call adapter.
 */
package com.galravia.app.data;

import com.galravia.app.AppApplication;
import com.galravia.app.data.beam.BeamService;
import com.galravia.app.data.block_explorer.BlockExplorerService;
import com.galravia.app.data.coins.cmc.network.CMCPublicV1CoinsService;
import com.galravia.app.data.coins.cmc.network.CMCPublicV2CoinsService;
import com.galravia.app.data.coins.cryptocompare.services.CryptoCompareCoinListService;
import com.galravia.app.data.coins.cryptocompare.services.CryptoCompareCoinListServiceRxJava;
import com.galravia.app.data.coins.cryptocompare.services.CryptoCompareCoinPairMarketService;
import com.galravia.app.data.coins.cryptocompare.services.CryptoComparePriceServiceRXJava;
import com.galravia.app.data.currency_exchange.CurrencyExchangeService;
import com.galravia.app.data.dead_coins.DeadCoinsService;
import com.galravia.app.data.exchange_markets.services.exchange_market.ExchangeMarketsService;
import com.galravia.app.data.exchange_markets.services.top_pairs.TopPairsService;
import com.galravia.app.data.exchanges_list.services.CryptoCompareExchangesService;
import com.galravia.app.data.exchanges_list.services.CryptoCompareExchangesServiceRxJava;
import com.galravia.app.data.exchanges_list.services.CryptoComparePairsInMarketsServiceRxJava;
import com.galravia.app.data.global_data.GlobalDataService;
import com.galravia.app.data.graphs.GlobalDominanceGraphsService;
import com.galravia.app.data.graphs.GraphsService;
import com.galravia.app.data.news.cryptocompare.NewsService;
import com.galravia.app.data.news.cryptocontrol.network.CryptoControlService;
import com.galravia.app.data.news.reddit.RedditService;
import com.galravia.app.data.recently_added.services.RecentlyAddedService;
import com.galravia.app.data.web_api_cmc.WebApiCmcService;
import com.galravia.lib.configs.app.preset_favourites.PresetFavouritesService;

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

/**
 * One instance lives in AppApplication, created in its onCreate and reached through
 * getServicesFactory, so the client and every cached service are app-wide.
 */
public class ServicesFactory {

    /**
     * Fallback base for the three services keyed by "others_base_url", used when the remote value
     * cannot serve as a base URL.
     */
    private static final String BASE_URL_AWS_LIVE_DIRECT =    "https://gateway.backend-live.example/live/";
    /**
     * Base of most services here, including several with cryptocompare in their names. Like every
     * base below it ends in '/', which Retrofit's baseUrl requires.
     */
    public static final String BASE_URL_CMA =                 "https://api.app-backend.example/v1/";
    private static final String BASE_URL_CMA_WEBSITE =        "https://www.app-website.example/";
    /**
     * Fallback for "graphs_base_url", read only by the global dominance graphs service.
     */
    private static final String BASE_URL_CMC_GRAPHS =         "https://graphs2.coinmarketcap.com/";
    /**
     * Fallback for "coins_base_url", read only by the public v1 coins service.
     */
    private static final String BASE_URL_CMC_V1 =             "https://api.coinmarketcap.com/v1/";
    private static final String BASE_URL_CMC_V2 =             "https://api.coinmarketcap.com/v2/";
    /**
     * Two services start from this base: the graphs service uses it as is, and the web API service
     * appends "cryptocurrency/".
     */
    private static final String BASE_URL_CMC_WEB_API =        "https://web-api.coinmarketcap.com/v1/";
    private static final String BASE_URL_CRYPTOCONTROL =      "https://cryptocontrol.io/api/v1/public/";
    private static final String BASE_URL_CRYPTOCOMPARE_WEBSITE = "https://www.cryptocompare.com/";
    private static final String BASE_URL_REDDIT_WEBSITE = "https://www.reddit.com/r/";

    /**
     * Shared by every Retrofit built here, so all services share its connection pool, timeouts,
     * connection specs and any interceptor.
     */
    private OkHttpClient okHttpClient;
    /**
     * Kept as a field so the api.server branch can list it again next to CLEARTEXT.
     */
    private ConnectionSpec spec;

    public ServicesFactory() {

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

        // Both timeouts are 60 seconds. With only the TLS spec in the list, OkHttp refuses plain
        // http URLs.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .connectionSpecs(Collections.singletonList(spec));

        // With the system property api.server set (e.g. http://127.0.0.1:43210), every request goes
        // to <api.server>/<host><path>?<query> instead, plain HTTP allowed. Unset, nothing changes.
        String apiServer = System.getProperty("api.server");
        if (apiServer != null) {
            builder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT)).addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                // A null encoded query means the URL had no '?', so none is appended. The original
                // scheme and port are dropped, and only the host survives, as the first path
                // segment.
                String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
                // Example: a request for "ticker/?limit=10" on the v1 coins base becomes
                // <api.server>/api.coinmarketcap.com/v1/ticker/?limit=10.
                return chain.proceed(chain.request().newBuilder()
                        .url(apiServer + "/" + url.host() + url.encodedPath() + query).build());
            });
        }

        // Built once here, so setting api.server after the factory exists does not affect its
        // client.
        okHttpClient = builder.build();
    }

    /**
     * Each service field stays null until its getter first runs, then holds that service for the
     * factory's lifetime.
     */
    private CMCPublicV1CoinsService cmcPublicV1CoinsService;
    private CMCPublicV2CoinsService cmcPublicV2CoinsService;
    private CryptoCompareCoinListService cryptoCompareCoinListService;
    private CryptoCompareCoinListServiceRxJava cryptoCompareCoinListServiceRxJava;
    private CryptoCompareCoinPairMarketService cryptoCompareCoinPairMarketService;
    private CryptoComparePriceServiceRXJava cryptoComparePriceServiceRXJava;
    private CryptoCompareExchangesService cryptoCompareExchangesService;
    private CryptoCompareExchangesServiceRxJava cryptoCompareExchangesServiceRxJava;
    private CryptoComparePairsInMarketsServiceRxJava cryptoComparePairsInMarketsServiceRxJava;
    private CryptoControlService cryptoControlService;
    private CurrencyExchangeService currencyExchangeService;
    private DeadCoinsService deadCoinsService;
    private ExchangeMarketsService exchangeMarketsService;
    private TopPairsService topPairsService;
    private GlobalDataService globalDataService;
    private GlobalDominanceGraphsService globalDominanceGraphsService;
    private GraphsService graphsService;
    private WebApiCmcService webApiCmcService;
    private NewsService newsService;
    private RedditService redditService;
    private RecentlyAddedService recentlyAddedService;
    private PresetFavouritesService presetFavouritesService;
    private BeamService beamService;
    private BlockExplorerService blockExplorerService;

    /**
     * The remote-config read runs only on the first call. Later changes to the remote value do not
     * reach the cached service.
     */
    public CMCPublicV1CoinsService getCMCPublicV1CoinsService() {
        if (cmcPublicV1CoinsService == null) {
            // A remote value that is not a usable base URL falls back to the public v1 base.
            cmcPublicV1CoinsService = newRetrofit("coins_base_url", BASE_URL_CMC_V1, false)
                    .create(CMCPublicV1CoinsService.class);
        }
        return cmcPublicV1CoinsService;
    }

    public CMCPublicV2CoinsService getCMCPublicV2CoinsService() {
        if (cmcPublicV2CoinsService == null) {
            // Fixed base with no remote key and no RxJava adapter, so the interface's methods must
            // return Call.
            cmcPublicV2CoinsService = newRetrofit(BASE_URL_CMC_V2, false).create(CMCPublicV2CoinsService.class);
        }
        return cmcPublicV2CoinsService;
    }

    /**
     * Served from the app's own backend, despite the interface name.
     */
    public CryptoCompareCoinListService getCryptoCompareCoinListService() {
        if (cryptoCompareCoinListService == null) {
            cryptoCompareCoinListService = newRetrofit(BASE_URL_CMA, false).create(CryptoCompareCoinListService.class);
        }
        return cryptoCompareCoinListService;
    }

    /**
     * Site root: the endpoint path carries its own "api/" segment.
     */
    public CryptoCompareCoinListServiceRxJava getCryptoCompareCoinListServiceRxJava() {
        if (cryptoCompareCoinListServiceRxJava == null) {
            // With the RxJava adapter on, this interface may declare RxJava 2 return types.
            cryptoCompareCoinListServiceRxJava = newRetrofit(BASE_URL_CRYPTOCOMPARE_WEBSITE, true)
                    .create(CryptoCompareCoinListServiceRxJava.class);
        }
        return cryptoCompareCoinListServiceRxJava;
    }

    public CryptoCompareCoinPairMarketService getCryptoCompareCoinPairMarketService() {
        if (cryptoCompareCoinPairMarketService == null) {
            // Same backend base as the coin list service, but a separate Retrofit instance and
            // proxy.
            cryptoCompareCoinPairMarketService = newRetrofit(BASE_URL_CMA, false)
                    .create(CryptoCompareCoinPairMarketService.class);
        }
        return cryptoCompareCoinPairMarketService;
    }

    public CryptoComparePriceServiceRXJava getCryptoComparePriceServiceRXJava() {
        if (cryptoComparePriceServiceRXJava == null) {
            // RxJava adapter on, unlike the non-Rx price-free services on the same base.
            cryptoComparePriceServiceRXJava = newRetrofit(BASE_URL_CMA, true).create(CryptoComparePriceServiceRXJava.class);
        }
        return cryptoComparePriceServiceRXJava;
    }

    public CryptoCompareExchangesService getCryptoCompareExchangesService() {
        if (cryptoCompareExchangesService == null) {
            cryptoCompareExchangesService = newRetrofit(BASE_URL_CMA, false).create(CryptoCompareExchangesService.class);
        }
        return cryptoCompareExchangesService;
    }

    public CryptoCompareExchangesServiceRxJava getCryptoCompareExchangesServiceRxJava() {
        if (cryptoCompareExchangesServiceRxJava == null) {
            // The Rx and non-Rx exchanges services share the base, but each gets its own Retrofit
            // because only this one needs the call adapter.
            cryptoCompareExchangesServiceRxJava = newRetrofit(BASE_URL_CMA, true)
                    .create(CryptoCompareExchangesServiceRxJava.class);
        }
        return cryptoCompareExchangesServiceRxJava;
    }

    /**
     * The endpoint path starts with "cryptocompare/", so it is served by the app's backend like the
     * other cryptocompare paths.
     */
    public CryptoComparePairsInMarketsServiceRxJava getPairsInExchangeMarketsRxJava() {
        if (cryptoComparePairsInMarketsServiceRxJava == null) {
            cryptoComparePairsInMarketsServiceRxJava = newRetrofit(BASE_URL_CMA, true)
                    .create(CryptoComparePairsInMarketsServiceRxJava.class);
        }
        return cryptoComparePairsInMarketsServiceRxJava;
    }

    public CryptoControlService getCryptoControlService() {
        if (cryptoControlService == null) {
            cryptoControlService = newRetrofit(BASE_URL_CRYPTOCONTROL, false).create(CryptoControlService.class);
        }
        return cryptoControlService;
    }

    /**
     * "others_base_url" is shared by the currency exchange, top pairs and exchange markets
     * services. Each one reads the key only when its own getter first runs.
     */
    public CurrencyExchangeService getCurrencyExchangeService() {
        if (currencyExchangeService == null) {
            // If the remote value is unusable, each of the three services keyed by
            // "others_base_url" falls back to the same live gateway base.
            currencyExchangeService = newRetrofit("others_base_url", BASE_URL_AWS_LIVE_DIRECT, false)
                    .create(CurrencyExchangeService.class);
        }
        return currencyExchangeService;
    }

    public DeadCoinsService getDeadCoinsService() {
        if (deadCoinsService == null) {
            deadCoinsService = newRetrofit(BASE_URL_CMA, false).create(DeadCoinsService.class);
        }
        return deadCoinsService;
    }

    public ExchangeMarketsService getExchangeMarketsService() {
        if (exchangeMarketsService == null) {
            // Reads "others_base_url" again here, so it can see a different value than the
            // currency exchange service did if remote config changed in between.
            exchangeMarketsService = newRetrofit("others_base_url", BASE_URL_AWS_LIVE_DIRECT, false)
                    .create(ExchangeMarketsService.class);
        }
        return exchangeMarketsService;
    }

    public TopPairsService getTopPairsService() {
        if (topPairsService == null) {
            topPairsService = newRetrofit("others_base_url", BASE_URL_AWS_LIVE_DIRECT, false).create(TopPairsService.class);
        }
        return topPairsService;
    }

    public GlobalDataService getGlobalDataService() {
        if (globalDataService == null) {
            globalDataService = newRetrofit(BASE_URL_CMA, false).create(GlobalDataService.class);
        }
        return globalDataService;
    }

    public GlobalDominanceGraphsService getGlobalDominanceGraphsService() {
        if (globalDominanceGraphsService == null) {
            // The only service built from "graphs_base_url".
            globalDominanceGraphsService = newRetrofit("graphs_base_url", BASE_URL_CMC_GRAPHS, false)
                    .create(GlobalDominanceGraphsService.class);
        }
        return globalDominanceGraphsService;
    }

    /**
     * The historical quotes endpoints of the coin and global graphs.
     */
    public GraphsService getGraphsService() {
        if (graphsService == null) {
            // Fixed web API base, not configurable remotely, unlike the dominance graphs service.
            graphsService = newRetrofit(BASE_URL_CMC_WEB_API, false).create(GraphsService.class);
        }
        return graphsService;
    }

    /**
     * The "map" endpoint lives under "cryptocurrency/".
     */
    public WebApiCmcService getWebApiCmcService() {
        if (webApiCmcService == null) {
            // The concatenation gives the web API base followed by "cryptocurrency/", still ending
            // in '/'.
            webApiCmcService = newRetrofit(BASE_URL_CMC_WEB_API + "cryptocurrency/", false).create(WebApiCmcService.class);
        }
        return webApiCmcService;
    }

    public NewsService getNewsService() {
        if (newsService == null) {
            newsService = newRetrofit(BASE_URL_CMA, false).create(NewsService.class);
        }
        return newsService;
    }

    /**
     * Endpoint paths here are relative to "/r/", so they start with a subreddit name.
     */
    public RedditService getRedditService() {
        if (redditService == null) {
            // Fixed website base, so relative paths resolve after "r/".
            redditService = newRetrofit(BASE_URL_REDDIT_WEBSITE, false).create(RedditService.class);
        }
        return redditService;
    }

    public RecentlyAddedService getRecentlyAddedService() {
        if (recentlyAddedService == null) {
            // Appending "api/" keeps the trailing '/', so relative endpoint paths resolve beneath
            // it rather than replacing the last segment.
            recentlyAddedService = newRetrofit(BASE_URL_CMA + "api/", false).create(RecentlyAddedService.class);
        }
        return recentlyAddedService;
    }

    /**
     * The website host, beside the other remote configs files.
     */
    public PresetFavouritesService getPresetFavouritesService() {
        if (presetFavouritesService == null) {
            // The appended "data/remote_configs/" also ends in '/', so file names in the interface
            // resolve inside that folder.
            presetFavouritesService = newRetrofit(BASE_URL_CMA_WEBSITE + "data/remote_configs/", false)
                    .create(PresetFavouritesService.class);
        }
        return presetFavouritesService;
    }

    public BeamService getBeamService() {
        if (beamService == null) {
            beamService = newRetrofit(BASE_URL_CMA, false).create(BeamService.class);
        }
        return beamService;
    }

    public BlockExplorerService getBlockExplorerService() {
        if (blockExplorerService == null) {
            blockExplorerService = newRetrofit(BASE_URL_CMA, false).create(BlockExplorerService.class);
        }
        return blockExplorerService;
    }

    /**
     * baseUrl throws IllegalArgumentException when the remote value does not parse as an http(s)
     * URL. That covers an empty value, a missing scheme or a path not ending in '/'. The default
     * URL is used instead.
     */
    private Retrofit newRetrofit(String remoteConfigKey, String defaultBaseUrl, boolean rxJava) {
        try {
            // The remote value is read at this moment, so it is whatever Firebase remote config
            // has activated by the getter's first call. A fallback chosen here is cached by the
            // getter and kept until the factory is rebuilt.
            return newRetrofit(AppApplication.getInstance().getAppFirebaseRemoteConfig().getString(remoteConfigKey), rxJava);
        } catch (IllegalArgumentException e) {
            // Remote config value is not a usable base URL; use the default one
            return newRetrofit(defaultBaseUrl, rxJava);
        }
    }

    /**
     * Without the RxJava factory the interface's methods must return Retrofit Call types; with it
     * they may also return RxJava 2 types.
     */
    private Retrofit newRetrofit(String baseUrl, boolean rxJava) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Throws IllegalArgumentException for a URL that is not http(s) or lacks the trailing '/'.
        // The keyed overload catches it; every fixed base passed here ends in '/'.
        builder.baseUrl(baseUrl);
        // Passing the shared client applies its specs, timeouts and any api.server interceptor to
        // this service.
        builder.client(okHttpClient);
        // Response bodies are parsed from JSON by Gson into the interface's declared types.
        builder.addConverterFactory(GsonConverterFactory.create());
        if (rxJava) {
            // The adapter from create() runs calls synchronously on the subscribing thread, so
            // callers pick the thread with subscribeOn.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        return builder.build();
    }
}
