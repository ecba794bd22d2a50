package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend and the public APIs it calls (CoinMarketCap, CryptoCompare,
 * Reddit, CryptoControl and the YouTube Data API):
 * one HTTP server on 127.0.0.1 and a free port. With the system property api.server set to
 * {@link #url()}, the app sends each request to &lt;api.server&gt;/&lt;original host&gt;&lt;original
 * path&gt;?&lt;original query&gt;. Every answer is computed from the data files (class-path
 * resources stub-data/*.json) and the request; times in the data are relative to the moment of
 * the request.
 *
 * <p>Routes. The first path segment is the original host. The
 * host is not looked at: each route matches the end of the rest of the path, so any base URL
 * whose path ends as below reaches it. A trailing slash is optional everywhere. Times given as
 * numbers may be seconds or milliseconds; an end time within ten minutes of now counts as now.
 * <pre>
 * CoinMarketCap (coins.json, price_history.json, fiat_rates.json, exchanges.json)
 *   api.coinmarketcap.com/v1/ticker/  and  .../tickers/      ?convert &amp;limit (0 = all) &amp;start (rank)
 *   api.coinmarketcap.com/v1/ticker/{id}  and  .../tickers/{id}   ?convert; unknown id: 404 {"error": "id not found"}
 *   api.coinmarketcap.com/v2/listings/
 *   api.coinmarketcap.com/v2/ticker/{numeric id}/           ?convert; unknown id: 404, metadata.error "id not found"
 *   pro-api.coinmarketcap.com/v1/cryptocurrency/listings/latest   ?start &amp;limit &amp;convert
 *   pro-api.coinmarketcap.com/v1/cryptocurrency/quotes/latest     ?id or ?symbol (comma lists) &amp;convert
 *   web-api.coinmarketcap.com/v1/cryptocurrency/quotes/historical ?symbol (id, symbol or slug) &amp;convert (USD,BTC)
 *                                                   &amp;time_start &amp;time_end &amp;interval (10m, 3h, 1d, 7d); data keyed by ISO time
 *   web-api.coinmarketcap.com/v1/global-metrics/quotes/historical ?time_start &amp;time_end &amp;interval; [market cap, volume]
 *   web-api.coinmarketcap.com/v1/cryptocurrency/map          ?symbol; first/last_historical_data of the history
 *   graphs2.coinmarketcap.com/currencies/{id}/[{from}/{to}/]  price_usd, price_btc, market cap, volume series
 *   graphs2.coinmarketcap.com/global/marketcap-total/[{from}/{to}/],  .../global/marketcap-altcoin/[{from}/{to}/]
 *   graphs2.coinmarketcap.com/global/dominance/              ?fromDate &amp;toDate; the 9 largest coins by id, and "others"
 *   api.app-backend.example/v1/global/data/                  ?convert; totals in USD and in convert
 * CryptoCompare (coins.json, fiat_rates.json, exchanges.json, mining.json)
 *   api.app-backend.example/v1/cryptocompare/data/all/coinlist,  www.cryptocompare.com/api/data/coinlist/
 *   api.app-backend.example/v1/cryptocompare/data/price/{fsym}/{tsyms}/{e}   (also data/price?fsym&amp;tsyms&amp;e)
 *                 fsym in each tsym from USD prices and fiat rates, times the price_factor of exchange e (CCCAGG = 1)
 *   api.app-backend.example/v1/data/pricehistorical          ?fsym &amp;tsyms &amp;ts (from the price history)
 *   gateway.backend-live.example/live/cryptocompare/coinsnapshot/{fsym}/{tsym}   the exchanges listing the pair
 *   gateway.backend-live.example/live/cryptocompare/top/pairs/{fsym}            ?limit; every tsym by volume
 *   api.app-backend.example/v1/cryptocompare/old-api/exchanges-list
 *   min-api.cryptocompare.com/data/all/exchanges,  api.app-backend.example/v1/cryptocompare/data/all/exchanges/
 *   gateway.backend-live.example/live/cryptocompare/data/mining_equipment/
 *   www.cryptocompare.com/api/data/miningpools/,  www.cryptocompare.com/api/data/miningcontracts/
 * App backend and website
 *   gateway.backend-live.example/live/currency_exchange_rates        fiat_rates.json, coin rates from prices
 *   api.app-backend.example/v1/api/recentlyadded                     coins.json added_days_ago &lt;= 30
 *   gateway.backend-live.example/live/icowatchlist/{live|upcoming|finished}   icos.json, state from the dates
 *   api.app-backend.example/v1/deadcoins/all                         dead_coins.json, each category newest first
 *   api.app-backend.example/v1/news/aggregated/                      news.json
 *   api.app-backend.example/v1/beams                                 beams.json; {"beams": [...]}, newest first
 *   api.app-backend.example/v1/block_explorer/{coin}/balance         wallets.json ?address
 *   api.app-backend.example/v1/block_explorer/{coin}/transactions    ?address
 *   api.app-backend.example/v1/block_explorer/{coin}/token_balance   ?address &amp;contract
 *                 (also blockexplorer/{balance|transactions|token_balance} with the coin as ?coin)
 *                 {"status": "1", "message": balance or transaction list}; 404 {"status": "0", ...} when unknown
 *   www.app-website.example/data/remote_configs/giveaway/giveaway[_DEBUG].json                remote_configs.json
 *   www.app-website.example/data/remote_configs/generic_message/generic_message[_DEBUG].json
 *   www.app-website.example/data/remote_configs/preset_favourites/preset_favourites_configs_{LIVE|DEBUG}.json
 * Reddit and CryptoControl
 *   www.reddit.com/r/{subreddit}/{hot|new|top|rising|controversial}.json   reddit.json ?limit; unknown: 404
 *   cryptocontrol.io/api/v1/public/news/category             cryptocontrol.json ?latest
 *   cryptocontrol.io/api/v1/public/news/coin/{coin}          coin by id, symbol or name slug ?latest
 *   cryptocontrol.io/api/v1/public/details/coin/{coin}
 * YouTube Data API v3 (youtube.json); the client's root proxy.example/v1/ and service path youtube (youtube/v3 works too)
 *   proxy.example/v1/youtube/channels       ?part &amp;id
 *   proxy.example/v1/youtube/playlistItems  ?part &amp;playlistId (UU + channel id without UC) &amp;maxResults &amp;pageToken
 *   proxy.example/v1/youtube/search         ?part &amp;channelId &amp;q &amp;type &amp;order &amp;maxResults &amp;pageToken
 *   proxy.example/v1/youtube/videos         ?part &amp;id
 * </pre>
 */
public final class StubServer {

    /** Handles the requests of one route. */
    interface Handler {
        StubResponse handle(StubRequest request);
    }

    private static final class Route {
        final Pattern host;
        final String method;
        final Pattern path;
        final Handler handler;

        Route(Pattern host, String method, Pattern path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;

    private StubServer() {
        Market market = new Market();
        new CoinMarketCapApi(market).register(this);
        new CryptoCompareApi(market).register(this);
        new AppBackendApi(market).register(this);
        new NewsApi(market).register(this);
        new YouTubeApi().register(this);
    }

    /** Starts a server with fresh data on 127.0.0.1 and a free port. */
    public static StubServer start() {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    /** The base URL to put in the api.server property, for example http://127.0.0.1:43210. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Each request so far as "METHOD /host/path?query", oldest first. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Runs the server alone for manual tries: prints its URL and serves until stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // Routes

    /** A GET route matching the end of the path after the host. */
    void get(String pathEnd, Handler handler) {
        routes.add(new Route(null, "GET", Pattern.compile("(?:.*/)?" + pathEnd + "/?"), handler));
    }

    /** A route matching the whole path after the host, on hosts matching hostPattern (null for any). */
    void route(String hostPattern, String method, String path, Handler handler) {
        routes.add(new Route(hostPattern == null ? null : Pattern.compile(hostPattern, Pattern.CASE_INSENSITIVE),
                method, Pattern.compile(path), handler));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            StubResponse response;
            try {
                response = dispatch(request(exchange));
            } catch (IOException | RuntimeException e) {
                response = StubResponse.json(500, StubData.obj("error", String.valueOf(e)));
            }
            send(exchange, response);
        } finally {
            exchange.close();
        }
    }

    private StubRequest request(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String rawQuery = uri.getRawQuery();
        requestLog.add(exchange.getRequestMethod() + " " + uri.getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
        String fullPath = uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();
        int slash = fullPath.indexOf('/');
        String host = slash < 0 ? fullPath : fullPath.substring(0, slash);
        String path = slash < 0 ? "" : fullPath.substring(slash + 1);
        return new StubRequest(exchange.getRequestMethod(), host, path, rawQuery,
                exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()),
                System.currentTimeMillis());
    }

    private StubResponse dispatch(StubRequest request) {
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.host != null && !route.host.matcher(request.host).matches()) {
                continue;
            }
            Matcher matcher = route.path.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method)) {
                request.match = matcher;
                return route.handler.handle(request);
            }
        }
        if (pathKnown) {
            return StubResponse.json(405, StubData.obj("error", "method not allowed"));
        }
        return StubResponse.json(404, StubData.obj("error", "no such endpoint: " + request.host + "/" + request.path));
    }

    private static void send(HttpExchange exchange, StubResponse response) throws IOException {
        if (response.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
        }
        boolean empty = response.status == 204 || response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, empty ? -1 : response.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
