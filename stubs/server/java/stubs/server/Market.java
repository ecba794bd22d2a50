package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the app's backend and the public APIs it calls: the market the answers are computed
 * from, read from coins.json, price_history.json, fiat_rates.json and exchanges.json. Prices are in
 * US dollars; other currencies come from the fiat rates and, for coins, from their prices.
 */
final class Market {

    /** An end time this close to the moment of a request means "now" (the app reads its clock first). */
    private static final long NOW_TOLERANCE = 10 * StubData.MINUTE;

    static final class Coin {
        String id;
        int cmcId;
        int ccId;
        String name;
        String symbol;
        double priceUsd;
        double availableSupply;
        double totalSupply;
        Double maxSupply;
        double volumeUsd;
        double high24hUsd;
        double low24hUsd;
        Double change1h;
        Double change24h;
        Double change7d;
        double addedDaysAgo;
        String algorithm;
        String proofType;
        long blockNumber;
        double blockReward;
        double netHashesPerSecond;
        int rank;
        /** Past points, newest first: hours before now, price in USD, 24h volume in USD. */
        double[][] history;

        double marketCapUsd() {
            return priceUsd * availableSupply;
        }
    }

    static final class Exchange {
        int id;
        String name;
        String internalName;
        String country;
        String url;
        String affiliateUrl;
        String logoUrl;
        boolean orderBook;
        boolean trades;
        boolean recommended;
        boolean sponsored;
        double priceFactor;
        double volumeShare;
        /** Coin symbol to the symbols it trades against here. */
        Map<String, List<String>> pairs = new LinkedHashMap<>();

        boolean lists(String fromSymbol, String toSymbol) {
            List<String> to = pairs.get(fromSymbol);
            return to != null && to.contains(toSymbol);
        }
    }

    final List<Coin> coins = new ArrayList<>();
    /** The coins by market cap, largest first; rank is the position in this list. */
    final List<Coin> ranked;
    final Map<String, Double> fiatRates = new LinkedHashMap<>();
    final JsonObject fiatFile;
    final List<Exchange> exchanges = new ArrayList<>();

    Market() {
        JsonObject history = StubData.load("price_history.json").getAsJsonObject("coins");
        for (JsonObject c : StubData.objects(StubData.load("coins.json"), "coins")) {
            Coin coin = new Coin();
            coin.id = StubData.str(c, "id");
            coin.cmcId = (int) StubData.dbl(c, "cmc_id");
            coin.ccId = (int) StubData.dbl(c, "cc_id");
            coin.name = StubData.str(c, "name");
            coin.symbol = StubData.str(c, "symbol");
            coin.priceUsd = StubData.dbl(c, "price_usd");
            coin.availableSupply = StubData.dbl(c, "available_supply");
            coin.totalSupply = StubData.dbl(c, "total_supply");
            coin.maxSupply = StubData.optDbl(c, "max_supply");
            coin.volumeUsd = StubData.dbl(c, "volume_24h_usd");
            coin.high24hUsd = StubData.dbl(c, "high_24h_usd");
            coin.low24hUsd = StubData.dbl(c, "low_24h_usd");
            coin.change1h = StubData.optDbl(c, "percent_change_1h");
            coin.change24h = StubData.optDbl(c, "percent_change_24h");
            coin.change7d = StubData.optDbl(c, "percent_change_7d");
            coin.addedDaysAgo = StubData.dbl(c, "added_days_ago");
            coin.algorithm = StubData.str(c, "algorithm");
            coin.proofType = StubData.str(c, "proof_type");
            coin.blockNumber = (long) StubData.dbl(c, "block_number");
            coin.blockReward = StubData.dbl(c, "block_reward");
            coin.netHashesPerSecond = StubData.dbl(c, "net_hashes_per_second");
            JsonArray points = history.has(coin.id) ? history.getAsJsonArray(coin.id) : new JsonArray();
            coin.history = new double[points.size()][];
            for (int i = 0; i < points.size(); i++) {
                JsonArray point = points.get(i).getAsJsonArray();
                coin.history[i] = new double[]{point.get(0).getAsDouble(), point.get(1).getAsDouble(), point.get(2).getAsDouble()};
            }
            coins.add(coin);
        }
        ranked = new ArrayList<>(coins);
        ranked.sort(Comparator.comparingDouble(Coin::marketCapUsd).reversed());
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).rank = i + 1;
        }

        fiatFile = StubData.load("fiat_rates.json");
        for (Map.Entry<String, JsonElement> rate : fiatFile.getAsJsonObject("rates").entrySet()) {
            fiatRates.put(rate.getKey(), rate.getValue().getAsDouble());
        }

        for (JsonObject e : StubData.objects(StubData.load("exchanges.json"), "exchanges")) {
            Exchange exchange = new Exchange();
            exchange.id = (int) StubData.dbl(e, "id");
            exchange.name = StubData.str(e, "name");
            exchange.internalName = StubData.str(e, "internal_name");
            exchange.country = StubData.str(e, "country");
            exchange.url = StubData.str(e, "url");
            exchange.affiliateUrl = StubData.str(e, "affiliate_url");
            exchange.logoUrl = StubData.str(e, "logo_url");
            exchange.orderBook = StubData.bool(e, "order_book");
            exchange.trades = StubData.bool(e, "trades");
            exchange.recommended = StubData.bool(e, "recommended");
            exchange.sponsored = StubData.bool(e, "sponsored");
            exchange.priceFactor = StubData.dbl(e, "price_factor");
            exchange.volumeShare = StubData.dbl(e, "volume_share");
            for (Map.Entry<String, JsonElement> pair : e.getAsJsonObject("pairs").entrySet()) {
                List<String> to = new ArrayList<>();
                for (JsonElement symbol : pair.getValue().getAsJsonArray()) {
                    to.add(symbol.getAsString());
                }
                exchange.pairs.put(pair.getKey(), to);
            }
            exchanges.add(exchange);
        }
    }

    // Finding coins

    /** A coin by its id (slug), symbol or name written as a slug ("bitcoin-cash"), ignoring case. */
    Coin coin(String key) {
        if (key == null) {
            return null;
        }
        for (Coin coin : coins) {
            if (coin.id.equalsIgnoreCase(key)) {
                return coin;
            }
        }
        for (Coin coin : coins) {
            if (coin.symbol.equalsIgnoreCase(key)) {
                return coin;
            }
        }
        for (Coin coin : coins) {
            if (StubData.slug(coin.name).equalsIgnoreCase(StubData.slug(key))) {
                return coin;
            }
        }
        return null;
    }

    Coin byId(String id) {
        for (Coin coin : coins) {
            if (coin.id.equalsIgnoreCase(id)) {
                return coin;
            }
        }
        return null;
    }

    Coin bySymbol(String symbol) {
        for (Coin coin : coins) {
            if (coin.symbol.equalsIgnoreCase(symbol)) {
                return coin;
            }
        }
        return null;
    }

    Coin byCmcId(String cmcId) {
        for (Coin coin : coins) {
            if (String.valueOf(coin.cmcId).equals(cmcId)) {
                return coin;
            }
        }
        return null;
    }

    Coin bitcoin() {
        return bySymbol("BTC");
    }

    Exchange exchange(String name) {
        for (Exchange exchange : exchanges) {
            if (exchange.name.equalsIgnoreCase(name) || exchange.internalName.equalsIgnoreCase(name)) {
                return exchange;
            }
        }
        return null;
    }

    // Currencies

    /** The value in US dollars of one unit of a fiat currency or coin symbol, or null if unknown. */
    Double usdPerUnit(String symbol) {
        if (symbol == null) {
            return null;
        }
        String code = symbol.toUpperCase(Locale.ROOT);
        Coin coin = bySymbol(code);
        if (coin != null) {
            return coin.priceUsd;
        }
        Double rate = fiatRates.get(code);
        return rate == null || rate == 0 ? null : 1 / rate;
    }

    /** As usdPerUnit, at a past moment: coins follow their price history, fiat rates stay. */
    Double usdPerUnitAt(String symbol, long time, long now) {
        Coin coin = symbol == null ? null : bySymbol(symbol);
        if (coin == null) {
            return usdPerUnit(symbol);
        }
        double price = priceAt(coin, time, now);
        return Double.isNaN(price) ? null : price;
    }

    /** Units of a currency that one US dollar buys, or null if the currency is unknown. */
    Double unitsPerUsd(String symbol) {
        Double usd = usdPerUnit(symbol);
        return usd == null ? null : 1 / usd;
    }

    /** The rates of every fiat currency and every coin, per US dollar. */
    Map<String, Double> allRates() {
        Map<String, Double> rates = new LinkedHashMap<>(fiatRates);
        for (Coin coin : ranked) {
            rates.putIfAbsent(coin.symbol, 1 / coin.priceUsd);
        }
        return rates;
    }

    // Exchanges

    /** How many trading pairs list the coin as the one traded. */
    int marketPairs(Coin coin) {
        int count = 0;
        for (Exchange exchange : exchanges) {
            List<String> to = exchange.pairs.get(coin.symbol);
            count += to == null ? 0 : to.size();
        }
        return count;
    }

    int allMarketPairs() {
        int count = 0;
        for (Exchange exchange : exchanges) {
            for (List<String> to : exchange.pairs.values()) {
                count += to.size();
            }
        }
        return count;
    }

    /** The 24h volume, in coins, of one pair on one exchange: the exchange's share split over its pairs of the coin. */
    double pairVolume(Coin coin, Exchange exchange) {
        List<String> to = exchange.pairs.get(coin.symbol);
        if (to == null || to.isEmpty()) {
            return 0;
        }
        double shares = 0;
        for (Exchange other : exchanges) {
            if (other.pairs.containsKey(coin.symbol) && !other.pairs.get(coin.symbol).isEmpty()) {
                shares += other.volumeShare;
            }
        }
        return coin.volumeUsd / coin.priceUsd * exchange.volumeShare / shares / to.size();
    }

    // History

    /** The moment of a past point of a coin. */
    static long pointTime(double hoursAgo, long now) {
        return now - Math.round(hoursAgo * StubData.HOUR);
    }

    /** An end time close to the moment of the request counts as that moment. */
    static long clampEnd(long to, long now) {
        return to >= now - NOW_TOLERANCE ? Math.max(to, now) : to;
    }

    /** The points of a coin, oldest first: time, price in USD, 24h volume in USD; the last is now. */
    List<double[]> points(Coin coin, long now) {
        List<double[]> points = new ArrayList<>();
        for (double[] point : coin.history) {
            points.add(new double[]{pointTime(point[0], now), point[1], point[2]});
        }
        Collections.reverse(points);
        points.add(new double[]{now, coin.priceUsd, coin.volumeUsd});
        return points;
    }

    /** The price of a coin at a moment, between its points; NaN before its first point. */
    double priceAt(Coin coin, long time, long now) {
        return valueAt(coin, time, now, 1);
    }

    double volumeAt(Coin coin, long time, long now) {
        return valueAt(coin, time, now, 2);
    }

    private double valueAt(Coin coin, long time, long now, int column) {
        List<double[]> points = points(coin, now);
        if (time >= now) {
            return points.get(points.size() - 1)[column];
        }
        if (time < points.get(0)[0]) {
            return Double.NaN;
        }
        for (int i = 1; i < points.size(); i++) {
            double[] before = points.get(i - 1);
            double[] after = points.get(i);
            if (time <= after[0]) {
                double fraction = after[0] == before[0] ? 1 : (time - before[0]) / (after[0] - before[0]);
                return before[column] + (after[column] - before[column]) * fraction;
            }
        }
        return points.get(points.size() - 1)[column];
    }

    /** Every moment any coin has a point at, oldest first, within [from, to]. */
    List<Long> times(long from, long to, long now) {
        TreeSet<Long> times = new TreeSet<>();
        for (Coin coin : coins) {
            for (double[] point : points(coin, now)) {
                long time = (long) point[0];
                if (time >= from && time <= to) {
                    times.add(time);
                }
            }
        }
        return new ArrayList<>(times);
    }

    /** Market cap and 24h volume of the given coins together at a moment, in USD. */
    double[] totals(List<Coin> which, long time, long now) {
        double marketCap = 0;
        double volume = 0;
        for (Coin coin : which) {
            double price = priceAt(coin, time, now);
            if (!Double.isNaN(price)) {
                marketCap += price * coin.availableSupply;
                volume += volumeAt(coin, time, now);
            }
        }
        return new double[]{marketCap, volume};
    }

    /**
     * Keeps points at least one interval apart ("10m", "3h", "1d", "7d"; also "hourly", "daily");
     * the last point is always kept. No or an unreadable interval keeps every point.
     */
    static <T> List<T> thin(List<T> points, List<Long> times, String interval) {
        long step = intervalMillis(interval);
        if (step <= 0 || points.isEmpty()) {
            return points;
        }
        List<T> kept = new ArrayList<>();
        long last = Long.MIN_VALUE;
        for (int i = 0; i < points.size(); i++) {
            boolean isLast = i == points.size() - 1;
            if (last == Long.MIN_VALUE || times.get(i) - last >= step || isLast) {
                kept.add(points.get(i));
                last = times.get(i);
            }
        }
        return kept;
    }

    static long intervalMillis(String interval) {
        if (interval == null || interval.isEmpty()) {
            return 0;
        }
        switch (interval.toLowerCase(Locale.ROOT)) {
            case "hourly":
                return StubData.HOUR;
            case "daily":
                return StubData.DAY;
            case "weekly":
                return 7 * StubData.DAY;
            default:
                break;
        }
        try {
            long amount = Long.parseLong(interval.substring(0, interval.length() - 1));
            switch (interval.charAt(interval.length() - 1)) {
                case 'm':
                    return amount * StubData.MINUTE;
                case 'h':
                    return amount * StubData.HOUR;
                case 'd':
                    return amount * StubData.DAY;
                case 'w':
                    return amount * 7 * StubData.DAY;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
