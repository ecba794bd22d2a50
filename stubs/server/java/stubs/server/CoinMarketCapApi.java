package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubData.num;
import static stubs.server.StubData.obj;
import static stubs.server.StubData.plain;

/**
 * Stands in for the app's backend and the public APIs it calls: the CoinMarketCap-shaped answers
 * (public API v1 and v2, the pro API, the graphs API, the web API's historical quotes and map)
 * and the global market data, all computed from the market.
 */
final class CoinMarketCapApi {

    /** Coins shown by name in the dominance answer; the rest are summed as "others". */
    private static final int DOMINANCE_COINS = 9;

    private final Market market;

    CoinMarketCapApi(Market market) {
        this.market = market;
    }

    void register(StubServer server) {
        server.get("v2/listings", this::v2Listings);
        server.get("v2/ticker/([^/]+)", this::v2Ticker);
        server.get("tickers?", this::v1Tickers);
        server.get("tickers?/([^/]+)", this::v1Ticker);
        server.get("cryptocurrency/listings/latest", this::proListings);
        server.get("cryptocurrency/quotes/latest", this::proQuotes);
        server.get("cryptocurrency/quotes/historical", this::webQuotesHistorical);
        server.get("global-metrics/quotes/historical", this::webGlobalHistorical);
        server.get("map", this::webMap);
        server.get("currencies/([^/]+)/(\\d+)/(\\d+)", this::coinGraph);
        server.get("currencies/([^/]+)", this::coinGraph);
        server.get("global/marketcap-total/(\\d+)/(\\d+)", r -> globalGraph(r, false));
        server.get("global/marketcap-total", r -> globalGraph(r, false));
        server.get("global/marketcap-altcoin/(\\d+)/(\\d+)", r -> globalGraph(r, true));
        server.get("global/marketcap-altcoin", r -> globalGraph(r, true));
        server.get("global/dominance", this::dominance);
        server.get("global/data", this::globalData);
    }

    // Public API v1: a list of coins, prices as text, convert adds price_<cur> fields

    private StubResponse v1Tickers(StubRequest r) {
        String convert = convertParam(r);
        if (convert != null && market.unitsPerUsd(convert) == null) {
            return StubResponse.json(400, obj("error", "convert value is not valid"));
        }
        int start = Math.max(1, r.intParam("start", 1));
        int limit = r.intParam("limit", 100);
        List<Object> list = new ArrayList<>();
        for (Market.Coin coin : market.ranked) {
            if (coin.rank < start) {
                continue;
            }
            if (limit > 0 && list.size() >= limit) {
                break;
            }
            list.add(v1Coin(coin, convert, r.now));
        }
        return StubResponse.ok(list);
    }

    private StubResponse v1Ticker(StubRequest r) {
        Market.Coin coin = market.byId(r.group(1));
        if (coin == null) {
            return StubResponse.json(404, obj("error", "id not found"));
        }
        String convert = convertParam(r);
        if (convert != null && market.unitsPerUsd(convert) == null) {
            return StubResponse.json(400, obj("error", "convert value is not valid"));
        }
        List<Object> list = new ArrayList<>();
        list.add(v1Coin(coin, convert, r.now));
        return StubResponse.ok(list);
    }

    private Map<String, Object> v1Coin(Market.Coin coin, String convert, long now) {
        double btcUsd = market.bitcoin().priceUsd;
        Map<String, Object> json = obj(
                "id", coin.id,
                "name", coin.name,
                "symbol", coin.symbol,
                "website_slug", coin.id,
                "rank", String.valueOf(coin.rank),
                "price_usd", plain(coin.priceUsd, 8),
                "price_btc", plain(coin.priceUsd / btcUsd, 8),
                "24h_volume_usd", StubData.fixed(coin.volumeUsd, 1),
                "market_cap_usd", StubData.fixed(coin.marketCapUsd(), 1),
                "available_supply", StubData.fixed(coin.availableSupply, 1),
                "total_supply", StubData.fixed(coin.totalSupply, 1),
                "max_supply", coin.maxSupply == null ? null : StubData.fixed(coin.maxSupply, 1),
                "percent_change_1h", percent(coin.change1h),
                "percent_change_24h", percent(coin.change24h),
                "percent_change_7d", percent(coin.change7d),
                "last_updated", String.valueOf(StubData.seconds(StubData.lastUpdated(now))));
        if (convert != null) {
            String suffix = convert.toLowerCase(Locale.ROOT);
            double units = market.unitsPerUsd(convert);
            json.put("price_" + suffix, plain(coin.priceUsd * units, 8));
            json.put("24h_volume_" + suffix, plain(coin.volumeUsd * units, 12));
            json.put("market_cap_" + suffix, plain(coin.marketCapUsd() * units, 12));
        }
        return json;
    }

    private static String percent(Double value) {
        return value == null ? null : StubData.fixed(value, 2);
    }

    /** The convert parameter in upper case, or null when it asks for nothing beyond USD. */
    private static String convertParam(StubRequest r) {
        String convert = r.param("convert");
        if (convert == null || convert.equalsIgnoreCase("USD")) {
            return null;
        }
        return convert.toUpperCase(Locale.ROOT);
    }

    // Public API v2: numeric ids, quotes per currency

    private StubResponse v2Listings(StubRequest r) {
        List<Market.Coin> byId = new ArrayList<>(market.coins);
        byId.sort((a, b) -> Integer.compare(a.cmcId, b.cmcId));
        List<Object> data = new ArrayList<>();
        for (Market.Coin coin : byId) {
            data.add(obj("id", coin.cmcId, "name", coin.name, "symbol", coin.symbol, "website_slug", coin.id));
        }
        return StubResponse.ok(obj("data", data,
                "metadata", obj("timestamp", StubData.seconds(r.now), "num_cryptocurrencies", data.size(), "error", null)));
    }

    private StubResponse v2Ticker(StubRequest r) {
        Market.Coin coin = market.byCmcId(r.group(1));
        if (coin == null) {
            return StubResponse.json(404, obj("data", null,
                    "metadata", obj("timestamp", StubData.seconds(r.now), "error", "id not found")));
        }
        List<String> currencies = currencies(r.param("convert"));
        for (String currency : currencies) {
            if (market.unitsPerUsd(currency) == null) {
                return StubResponse.json(400, obj("data", null,
                        "metadata", obj("timestamp", StubData.seconds(r.now), "error", "convert value is not valid")));
            }
        }
        Map<String, Object> quotes = new LinkedHashMap<>();
        for (String currency : currencies) {
            quotes.put(currency, quote(coin, currency, r.now, false));
        }
        Map<String, Object> data = obj(
                "id", coin.cmcId,
                "name", coin.name,
                "symbol", coin.symbol,
                "website_slug", coin.id,
                "rank", coin.rank,
                "cmc_rank", coin.rank,
                "date_added", StubData.isoMillis(dateAdded(coin, r.now)),
                "num_markets", market.marketPairs(coin),
                "circulating_supply", num(coin.availableSupply, 15),
                "total_supply", num(coin.totalSupply, 15),
                "max_supply", coin.maxSupply == null ? null : num(coin.maxSupply, 15),
                "quotes", quotes,
                "last_updated", StubData.seconds(StubData.lastUpdated(r.now)));
        return StubResponse.ok(obj("data", data, "metadata", obj("timestamp", StubData.seconds(r.now), "error", null)));
    }

    /** USD first, then each requested currency once. */
    private static List<String> currencies(String convert) {
        List<String> currencies = new ArrayList<>();
        currencies.add("USD");
        if (convert != null) {
            for (String currency : convert.split(",")) {
                String code = currency.trim().toUpperCase(Locale.ROOT);
                if (!code.isEmpty() && !currencies.contains(code)) {
                    currencies.add(code);
                }
            }
        }
        return currencies;
    }

    private Map<String, Object> quote(Market.Coin coin, String currency, long now, boolean withLastUpdated) {
        double units = market.unitsPerUsd(currency);
        Map<String, Object> quote = obj(
                "price", num(coin.priceUsd * units, 10),
                "volume_24h", num(coin.volumeUsd * units, 12),
                "market_cap", num(coin.marketCapUsd() * units, 12),
                "percent_change_1h", coin.change1h == null ? null : num(coin.change1h, 6),
                "percent_change_24h", coin.change24h == null ? null : num(coin.change24h, 6),
                "percent_change_7d", coin.change7d == null ? null : num(coin.change7d, 6));
        if (withLastUpdated) {
            quote.put("last_updated", StubData.isoMillis(StubData.lastUpdated(now)));
        }
        return quote;
    }

    private static long dateAdded(Market.Coin coin, long now) {
        long added = now - Math.round(coin.addedDaysAgo * StubData.DAY);
        return added - added % StubData.DAY;
    }

    // Pro API: status object, quote per currency, quotes keyed by id or symbol

    private StubResponse proListings(StubRequest r) {
        List<String> currencies = currencies(r.param("convert"));
        if (r.param("convert") != null) {
            currencies.remove("USD");
            if (currencies.isEmpty()) {
                currencies.add("USD");
            }
        }
        for (String currency : currencies) {
            if (market.unitsPerUsd(currency) == null) {
                return proError(400, "Invalid value for \"convert\": \"" + currency + "\"", r.now);
            }
        }
        int start = Math.max(1, r.intParam("start", 1));
        int limit = r.intParam("limit", 100);
        List<Object> data = new ArrayList<>();
        for (Market.Coin coin : market.ranked) {
            if (coin.rank < start) {
                continue;
            }
            if (limit > 0 && data.size() >= limit) {
                break;
            }
            data.add(proCoin(coin, currencies, r.now));
        }
        return StubResponse.ok(obj("status", proStatus(0, null, r.now), "data", data));
    }

    private StubResponse proQuotes(StubRequest r) {
        List<String> currencies = currencies(r.param("convert"));
        if (r.param("convert") != null) {
            currencies.remove("USD");
            if (currencies.isEmpty()) {
                currencies.add("USD");
            }
        }
        for (String currency : currencies) {
            if (market.unitsPerUsd(currency) == null) {
                return proError(400, "Invalid value for \"convert\": \"" + currency + "\"", r.now);
            }
        }
        String ids = r.param("id");
        String symbols = r.param("symbol");
        if (ids == null && symbols == null) {
            return proError(400, "\"value\" must contain at least one of [id, symbol, slug]", r.now);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String parameter = ids != null ? "id" : "symbol";
        for (String key : (ids != null ? ids : symbols).split(",")) {
            String trimmed = key.trim();
            Market.Coin coin = ids != null ? market.byCmcId(trimmed) : market.bySymbol(trimmed);
            if (coin == null) {
                return proError(400, "Invalid value for \"" + parameter + "\": \"" + trimmed + "\"", r.now);
            }
            data.put(ids != null ? String.valueOf(coin.cmcId) : coin.symbol, proCoin(coin, currencies, r.now));
        }
        return StubResponse.ok(obj("status", proStatus(0, null, r.now), "data", data));
    }

    private Map<String, Object> proCoin(Market.Coin coin, List<String> currencies, long now) {
        Map<String, Object> quote = new LinkedHashMap<>();
        for (String currency : currencies) {
            quote.put(currency, quote(coin, currency, now, true));
        }
        return obj(
                "id", coin.cmcId,
                "name", coin.name,
                "symbol", coin.symbol,
                "slug", coin.id,
                "cmc_rank", coin.rank,
                "num_market_pairs", market.marketPairs(coin),
                "num_markets", market.marketPairs(coin),
                "circulating_supply", num(coin.availableSupply, 15),
                "total_supply", num(coin.totalSupply, 15),
                "max_supply", coin.maxSupply == null ? null : num(coin.maxSupply, 15),
                "date_added", StubData.isoMillis(dateAdded(coin, now)),
                "last_updated", StubData.isoMillis(StubData.lastUpdated(now)),
                "quote", quote);
    }

    /**
     * In this stub elapsed is fixed at 1 and every successful call counts one credit, unlike the
     * CoinMarketCap pro API, where elapsed is the milliseconds the call took and the credit count
     * grows with the amount of data returned, such as the number of coins a listing holds.
     */
    private static Map<String, Object> proStatus(int errorCode, String errorMessage, long now) {
        return obj("timestamp", StubData.isoMillis(now), "error_code", errorCode, "error_message", errorMessage,
                "elapsed", 1, "credit_count", errorCode == 0 ? 1 : 0, "notice", null);
    }

    private static StubResponse proError(int status, String message, long now) {
        return StubResponse.json(status, obj("status", proStatus(status, message, now)));
    }

    // Web API: historical quotes of one coin or of the whole market, keyed by ISO time

    private StubResponse webQuotesHistorical(StubRequest r) {
        String key = r.param("symbol", r.param("slug", r.param("id")));
        Market.Coin coin = market.coin(key);
        if (coin == null) {
            return proError(400, "Invalid value for \"symbol\": \"" + key + "\"", r.now);
        }
        List<String> currencies = new ArrayList<>();
        for (String currency : r.param("convert", "USD").split(",")) {
            String code = currency.trim().toUpperCase(Locale.ROOT);
            if (market.unitsPerUsd(code) == null) {
                return proError(400, "Invalid value for \"convert\": \"" + code + "\"", r.now);
            }
            currencies.add(code);
        }
        long from = StubData.timeParam(r.param("time_start"), 0);
        long to = Market.clampEnd(StubData.timeParam(r.param("time_end"), r.now), r.now);
        List<Long> times = new ArrayList<>();
        for (double[] point : market.points(coin, r.now)) {
            if (point[0] >= from && point[0] <= to) {
                times.add((long) point[0]);
            }
        }
        times = Market.thin(times, times, r.param("interval"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (long time : times) {
            double priceUsd = market.priceAt(coin, time, r.now);
            double volumeUsd = market.volumeAt(coin, time, r.now);
            Map<String, Object> values = new LinkedHashMap<>();
            for (String currency : currencies) {
                Double usdPerUnit = market.usdPerUnitAt(currency, time, r.now);
                if (usdPerUnit == null) {
                    continue;
                }
                values.put(currency, new Object[]{num(priceUsd / usdPerUnit, 10), num(volumeUsd / usdPerUnit, 12),
                        num(priceUsd * coin.availableSupply / usdPerUnit, 12)});
            }
            data.put(StubData.isoMillis(time), values);
        }
        return StubResponse.ok(obj("data", data, "status", proStatus(0, null, r.now)));
    }

    private StubResponse webGlobalHistorical(StubRequest r) {
        long from = StubData.timeParam(r.param("time_start"), 0);
        long to = Market.clampEnd(StubData.timeParam(r.param("time_end"), r.now), r.now);
        List<Long> times = market.times(from, to, r.now);
        times = Market.thin(times, times, r.param("interval"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (long time : times) {
            double[] totals = market.totals(market.coins, time, r.now);
            data.put(StubData.isoMillis(time), new Object[]{num(totals[0], 12), num(totals[1], 12)});
        }
        return StubResponse.ok(obj("data", data, "status", proStatus(0, null, r.now)));
    }

    private StubResponse webMap(StubRequest r) {
        String symbols = r.param("symbol", r.param("slug"));
        List<Object> data = new ArrayList<>();
        List<Market.Coin> which = new ArrayList<>();
        if (symbols == null) {
            which.addAll(market.ranked);
        } else {
            for (String key : symbols.split(",")) {
                Market.Coin coin = market.coin(key.trim());
                if (coin == null) {
                    return proError(400, "Invalid value for \"symbol\": \"" + key.trim() + "\"", r.now);
                }
                which.add(coin);
            }
        }
        for (Market.Coin coin : which) {
            List<double[]> points = market.points(coin, r.now);
            data.add(obj("id", coin.cmcId, "name", coin.name, "symbol", coin.symbol, "slug", coin.id,
                    "is_active", 1, "rank", coin.rank,
                    "first_historical_data", StubData.isoMillis((long) points.get(0)[0]),
                    "last_historical_data", StubData.isoMillis((long) points.get(points.size() - 1)[0])));
        }
        return StubResponse.ok(obj("data", data, "status", proStatus(0, null, r.now)));
    }

    // Graphs API: [time in ms, value] series, optionally limited to a range in the path

    private StubResponse coinGraph(StubRequest r) {
        Market.Coin coin = market.byId(r.group(1));
        if (coin == null) {
            return StubResponse.json(404, obj("error", "id not found"));
        }
        long[] range = pathRange(r, 2);
        List<Object> marketCap = new ArrayList<>();
        List<Object> priceBtc = new ArrayList<>();
        List<Object> priceUsd = new ArrayList<>();
        List<Object> volumeUsd = new ArrayList<>();
        Market.Coin bitcoin = market.bitcoin();
        for (double[] point : market.points(coin, r.now)) {
            long time = (long) point[0];
            if (time < range[0] || time > range[1]) {
                continue;
            }
            double btc = market.priceAt(bitcoin, time, r.now);
            marketCap.add(new Object[]{time, num(point[1] * coin.availableSupply, 12)});
            priceBtc.add(new Object[]{time, num(point[1] / btc, 8)});
            priceUsd.add(new Object[]{time, num(point[1], 8)});
            volumeUsd.add(new Object[]{time, num(point[2], 12)});
        }
        return StubResponse.ok(obj("market_cap_by_available_supply", marketCap, "price_btc", priceBtc,
                "price_usd", priceUsd, "volume_usd", volumeUsd));
    }

    private StubResponse globalGraph(StubRequest r, boolean altcoinsOnly) {
        long[] range = pathRange(r, 1);
        List<Market.Coin> which = new ArrayList<>(market.coins);
        if (altcoinsOnly) {
            which.remove(market.bitcoin());
        }
        List<Object> marketCap = new ArrayList<>();
        List<Object> volume = new ArrayList<>();
        for (long time : market.times(range[0], range[1], r.now)) {
            double[] totals = market.totals(which, time, r.now);
            marketCap.add(new Object[]{time, num(totals[0], 12)});
            volume.add(new Object[]{time, num(totals[1], 12)});
        }
        return StubResponse.ok(obj("market_cap_by_available_supply", marketCap, "volume_usd", volume));
    }

    /** The range of a graphs path ".../{from}/{to}" (groups first and first + 1), or everything up to now. */
    private static long[] pathRange(StubRequest r, int first) {
        if (r.match.groupCount() < first + 1) {
            return new long[]{0, r.now};
        }
        long from = StubData.timeParam(r.group(first), 0);
        long to = StubData.timeParam(r.group(first + 1), r.now);
        return new long[]{from, Market.clampEnd(to, r.now)};
    }

    /** Each of the largest coins' share of the total market cap over time, in percent, plus "others". */
    private StubResponse dominance(StubRequest r) {
        long from = StubData.timeParam(r.param("fromDate"), 0);
        long to = Market.clampEnd(StubData.timeParam(r.param("toDate"), r.now), r.now);
        List<Market.Coin> named = market.ranked.subList(0, Math.min(DOMINANCE_COINS, market.ranked.size()));
        Map<String, List<Object>> series = new LinkedHashMap<>();
        for (Market.Coin coin : named) {
            series.put(coin.id, new ArrayList<>());
        }
        series.put("others", new ArrayList<>());
        for (long time : market.times(from, to, r.now)) {
            double total = market.totals(market.coins, time, r.now)[0];
            double namedTotal = 0;
            for (Market.Coin coin : named) {
                double price = market.priceAt(coin, time, r.now);
                double cap = Double.isNaN(price) ? 0 : price * coin.availableSupply;
                namedTotal += cap;
                series.get(coin.id).add(new Object[]{time, num(cap / total * 100, 6)});
            }
            series.get("others").add(new Object[]{time, num((total - namedTotal) / total * 100, 6)});
        }
        return StubResponse.ok(series);
    }

    // Global data (app backend): totals in USD and in the convert currency

    private StubResponse globalData(StubRequest r) {
        List<String> currencies = currencies(r.param("convert"));
        for (String currency : currencies) {
            if (market.unitsPerUsd(currency) == null) {
                return StubResponse.json(400, obj("data", null,
                        "metadata", obj("timestamp", StubData.seconds(r.now), "error", "convert value is not valid")));
            }
        }
        double[] totals = market.totals(market.coins, r.now, r.now);
        Map<String, Object> quotes = new LinkedHashMap<>();
        for (String currency : currencies) {
            double units = market.unitsPerUsd(currency);
            quotes.put(currency, obj("total_market_cap", num(totals[0] * units, 12),
                    "total_volume_24h", num(totals[1] * units, 12)));
        }
        Map<String, Object> data = obj(
                "active_cryptocurrencies", market.coins.size(),
                "active_markets", market.allMarketPairs(),
                "bitcoin_percentage_of_market_cap", num(market.bitcoin().marketCapUsd() / totals[0] * 100, 4),
                "quotes", quotes,
                "last_updated", StubData.seconds(StubData.lastUpdated(r.now)));
        return StubResponse.ok(obj("data", data, "metadata", obj("timestamp", StubData.seconds(r.now), "error", null)));
    }
}
