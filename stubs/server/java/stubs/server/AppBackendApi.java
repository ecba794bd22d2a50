/*
 * Serves backend routes from the Market and five data files read once at construction; the routes
 * exist only after register has been called on a server. Times are relative to each request's now:
 * an ICO is upcoming before its start, live through its end and finished after, and beams and
 * transactions are placed hours_ago back. Explorer routes take the coin from the path or the coin
 * parameter and find the wallet by coin id, symbol, name slug or alias plus the trimmed address,
 * ignoring case. The balance adds in-values and subtracts out-values; missing parameters give 400,
 * other misses 404.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: the app backend's own answers
 * (currency rates, recently added coins, ICOs, dead coins, beams, the block explorer) and the
 * configuration files of the app website, computed from the market and the data files.
 */
final class AppBackendApi {

    /** Coins listed this many days ago or less are the recently added ones. */
    private static final int RECENTLY_ADDED_DAYS = 30;
    private static final String[] ICO_STATES = {"live", "upcoming", "finished"};
    private static final String[] DEAD_COIN_CATEGORIES = {"Parody", "Deceased", "Hack", "Scam"};
    private static final DateTimeFormatter DEAD_COIN_DATE = DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.ENGLISH);

    private final Market market;
    private final JsonObject icos = StubData.load("icos.json");
    private final JsonObject deadCoins = StubData.load("dead_coins.json");
    private final JsonObject beams = StubData.load("beams.json");
    private final JsonObject wallets = StubData.load("wallets.json");
    private final JsonObject remoteConfigs = StubData.load("remote_configs.json");

    AppBackendApi(Market market) {
        this.market = market;
    }

    void register(StubServer server) {
        server.get("currency_exchange_rates", this::currencyRates);
        server.get("recentlyadded", this::recentlyAdded);
        server.get("icowatchlist/([^/]+)", this::icos);
        server.get("deadcoins/all", this::deadCoins);
        server.get("beams", this::beams);
        server.get("blockexplorer/balance", this::balance);
        server.get("blockexplorer/transactions", this::transactions);
        server.get("blockexplorer/token_balance", this::tokenBalance);
        server.get("block_explorer/([^/]+)/balance", this::balance);
        server.get("block_explorer/([^/]+)/transactions", this::transactions);
        server.get("block_explorer/([^/]+)/token_balance", this::tokenBalance);
        server.get("data/remote_configs/giveaway/giveaway(_DEBUG)?\\.json", r -> config(r, "giveaway"));
        server.get("data/remote_configs/generic_message/generic_message(_DEBUG)?\\.json", r -> config(r, "generic_message"));
        server.get("preset_favourites/preset_favourites_configs_(LIVE|DEBUG)\\.json", this::presetFavourites);
    }

    // Currency rates: units per US dollar of each fiat currency and each coin

    private StubResponse currencyRates(StubRequest r) {
        Map<String, Object> rates = new LinkedHashMap<>();
        for (Map.Entry<String, Double> rate : market.allRates().entrySet()) {
            rates.put(rate.getKey(), StubData.num(rate.getValue(), 10));
        }
        return StubResponse.ok(obj(
                "disclaimer", StubData.str(market.fiatFile, "disclaimer"),
                "license", StubData.str(market.fiatFile, "license"),
                "timestamp", StubData.seconds(StubData.lastUpdated(r.now)),
                "base", StubData.str(market.fiatFile, "base"),
                "rates", rates));
    }

    // Recently added coins, newest first

    private StubResponse recentlyAdded(StubRequest r) {
        List<Market.Coin> recent = new ArrayList<>();
        for (Market.Coin coin : market.coins) {
            if (coin.addedDaysAgo <= RECENTLY_ADDED_DAYS) {
                recent.add(coin);
            }
        }
        recent.sort(Comparator.comparingDouble(c -> c.addedDaysAgo));
        double btcUsd = market.bitcoin().priceUsd;
        List<Object> list = new ArrayList<>();
        for (Market.Coin coin : recent) {
            list.add(obj(
                    "id", coin.id,
                    "name", coin.name,
                    "symbol", coin.symbol,
                    "addedDaysAgo", String.valueOf((long) Math.floor(coin.addedDaysAgo)),
                    "marketCaps", obj("USD", StubData.plain(coin.marketCapUsd(), 12), "BTC", StubData.plain(coin.marketCapUsd() / btcUsd, 8)),
                    "price", obj("USD", StubData.plain(coin.priceUsd, 8), "BTC", StubData.plain(coin.priceUsd / btcUsd, 8)),
                    "circulatingSupply", StubData.plain(coin.availableSupply, 15),
                    "volume24h", obj("USD", StubData.plain(coin.volumeUsd, 12), "BTC", StubData.plain(coin.volumeUsd / btcUsd, 8)),
                    "percentage24h", coin.change24h == null ? null : StubData.fixed(coin.change24h, 2)));
        }
        return StubResponse.ok(list);
    }

    // ICOs of one state; the state of each follows from its dates and the moment of the request

    private StubResponse icos(StubRequest r) {
        String state = r.group(1).toLowerCase(Locale.ROOT);
        if (!java.util.Arrays.asList(ICO_STATES).contains(state)) {
            return StubResponse.json(404, obj("error", "unknown status " + r.group(1)));
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject ico : StubData.objects(icos, "icos")) {
            long start = r.now + Math.round(StubData.dbl(ico, "start_days") * StubData.DAY);
            long end = r.now + Math.round(StubData.dbl(ico, "end_days") * StubData.DAY);
            String icoState = r.now < start ? "upcoming" : r.now <= end ? "live" : "finished";
            if (!icoState.equals(state)) {
                continue;
            }
            Map<String, Object> json = obj(
                    "name", StubData.str(ico, "name"),
                    "coin_symbol", StubData.str(ico, "coin_symbol"),
                    "image", StubData.str(ico, "image"),
                    "description", StubData.str(ico, "description"),
                    "website_link", StubData.str(ico, "website_link"),
                    "icowatchlist_url", StubData.str(ico, "icowatchlist_url"),
                    "start_time", StubData.dateTime(start),
                    "end_time", StubData.dateTime(end),
                    "timezone", "UTC+0");
            if (icoState.equals("finished")) {
                Market.Coin coin = market.byId(StubData.str(ico, "coin"));
                double salePrice = StubData.dbl(ico, "ico_price_usd");
                json.put("price_usd", coin == null ? null : StubData.plain(coin.priceUsd, 8));
                json.put("all_time_roi", coin == null || salePrice == 0 ? null
                        : StubData.fixed((coin.priceUsd / salePrice - 1) * 100, 2) + "%");
            }
            list.add(json);
        }
        return StubResponse.ok(obj("ico", obj(state, list)));
    }

    // Dead coins grouped by category, newest first

    private StubResponse deadCoins(StubRequest r) {
        List<JsonObject> sorted = StubData.objects(deadCoins, "dead_coins");
        sorted.sort(Comparator.comparing((JsonObject c) -> LocalDate.parse(StubData.str(c, "entry_date"), DEAD_COIN_DATE)).reversed());
        Map<String, Object> body = new LinkedHashMap<>();
        for (String category : DEAD_COIN_CATEGORIES) {
            List<Object> list = new ArrayList<>();
            for (JsonObject coin : sorted) {
                if (category.equalsIgnoreCase(StubData.str(coin, "category"))) {
                    list.add(obj(
                            "CoinCode", StubData.str(coin, "symbol"),
                            "CoinName", StubData.str(coin, "name"),
                            "Category", category,
                            "EntryDate", StubData.str(coin, "entry_date"),
                            "Description", StubData.str(coin, "description"),
                            "DC_URL", StubData.str(coin, "dead_coins_url"),
                            "Coin_URL", StubData.str(coin, "coin_url")));
                }
            }
            body.put(category, list);
        }
        return StubResponse.ok(body);
    }

    // Beams, newest first

    private StubResponse beams(StubRequest r) {
        List<JsonObject> sorted = StubData.objects(beams, "beams");
        sorted.sort(Comparator.comparingDouble(b -> StubData.dbl(b, "hours_ago")));
        List<Object> list = new ArrayList<>();
        for (JsonObject beam : sorted) {
            Market.Coin project = market.byId(StubData.str(beam, "project"));
            list.add(obj(
                    "id", StubData.str(beam, "id"),
                    "category", StubData.str(beam, "category"),
                    "description", StubData.str(beam, "description"),
                    "created_at", StubData.isoMillis(r.now - Math.round(StubData.dbl(beam, "hours_ago") * StubData.HOUR)),
                    "user", StubData.str(beam, "user"),
                    "user_title", StubData.str(beam, "user_title"),
                    "project_data", project == null ? null : obj(
                            "id", project.id,
                            "name", project.name,
                            "symbol", project.symbol,
                            "images", obj("thumb", "https://www.cryptocompare.com/media/" + project.ccId + "/"
                                    + project.symbol.toLowerCase(Locale.ROOT) + ".png"))));
        }
        return StubResponse.ok(obj("beams", list));
    }

    // Block explorer: {"status": "1", "message": result} or an error status with status "0"

    private StubResponse balance(StubRequest r) {
        JsonObject wallet = wallet(r);
        if (wallet == null) {
            return explorerError(r);
        }
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject tx : StubData.objects(wallet, "transactions")) {
            BigDecimal value = new BigDecimal(StubData.str(tx, "value"));
            balance = "out".equals(StubData.str(tx, "direction")) ? balance.subtract(value) : balance.add(value);
        }
        return StubResponse.ok(obj("status", "1", "message", balance.toPlainString()));
    }

    private StubResponse transactions(StubRequest r) {
        JsonObject wallet = wallet(r);
        if (wallet == null) {
            return explorerError(r);
        }
        String coinId = StubData.str(wallet, "coin");
        Market.Coin coin = market.byId(coinId);
        double blockMinutes = StubData.dbl(wallets.getAsJsonObject("block_minutes"), coinId);
        String address = StubData.str(wallet, "address");
        List<JsonObject> sorted = StubData.objects(wallet, "transactions");
        sorted.sort(Comparator.comparingDouble(tx -> StubData.dbl(tx, "hours_ago")));
        List<Object> list = new ArrayList<>();
        for (JsonObject tx : sorted) {
            double hoursAgo = StubData.dbl(tx, "hours_ago");
            long time = r.now - Math.round(hoursAgo * StubData.HOUR);
            long confirmations = blockMinutes <= 0 ? 1 : (long) Math.floor(hoursAgo * 60 / blockMinutes) + 1;
            boolean incoming = !"out".equals(StubData.str(tx, "direction"));
            list.add(obj(
                    "hash", StubData.str(tx, "hash"),
                    "time", StubData.isoMillis(time),
                    "timestamp", StubData.seconds(time),
                    "block_height", coin == null || coin.blockNumber == 0 ? null : coin.blockNumber - confirmations + 1,
                    "confirmations", confirmations,
                    "direction", incoming ? "in" : "out",
                    "from", incoming ? StubData.str(tx, "counterparty") : address,
                    "to", incoming ? address : StubData.str(tx, "counterparty"),
                    "value", StubData.str(tx, "value")));
        }
        return StubResponse.ok(obj("status", "1", "message", list));
    }

    /** A token balance of an address; a contract the address never held gives 0, as on chain. */
    private StubResponse tokenBalance(StubRequest r) {
        String contract = r.param("contract");
        if (contract == null) {
            return StubResponse.json(400, obj("status", "0", "message", "NOTOK", "result", "contract is required"));
        }
        JsonObject wallet = wallet(r);
        if (wallet == null) {
            return explorerError(r);
        }
        String balance = "0";
        for (JsonObject token : StubData.objects(wallet, "tokens")) {
            if (contract.equalsIgnoreCase(StubData.str(token, "contract"))) {
                balance = StubData.str(token, "balance");
            }
        }
        return StubResponse.ok(obj("status", "1", "message", balance));
    }

    /** The coin: the path segment of block_explorer/{coin}/..., else the coin parameter. */
    private static String coinParam(StubRequest r) {
        return r.match.groupCount() >= 1 ? r.group(1) : r.param("coin");
    }

    /** The wallet the coin and address parameters name, or null. */
    private JsonObject wallet(StubRequest r) {
        String coin = coinParam(r);
        String address = r.param("address");
        if (coin == null || address == null) {
            return null;
        }
        for (JsonObject wallet : StubData.objects(wallets, "wallets")) {
            if (namesCoin(wallet, coin) && address.trim().equalsIgnoreCase(StubData.str(wallet, "address"))) {
                return wallet;
            }
        }
        return null;
    }

    private boolean namesCoin(JsonObject wallet, String key) {
        String coinId = StubData.str(wallet, "coin");
        Market.Coin coin = market.coin(key);
        if (coin != null && coin.id.equals(coinId) || coinId.equalsIgnoreCase(key)) {
            return true;
        }
        for (String alias : StubData.strings(wallet, "aliases")) {
            if (alias.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    private StubResponse explorerError(StubRequest r) {
        String coin = coinParam(r);
        String address = r.param("address");
        if (coin == null || address == null) {
            return StubResponse.json(400, obj("status", "0", "message", "NOTOK", "result", "coin and address are required"));
        }
        boolean knownCoin = false;
        for (JsonObject wallet : StubData.objects(wallets, "wallets")) {
            knownCoin |= namesCoin(wallet, coin);
        }
        return StubResponse.json(404, obj("status", "0", "message", "NOTOK",
                "result", knownCoin ? "Address not found" : "Unknown coin " + coin));
    }

    // Website configuration files

    private StubResponse config(StubRequest r, String name) {
        String variant = r.group(1) == null ? "LIVE" : "DEBUG";
        return StubResponse.ok(remoteConfigs.getAsJsonObject(name).get(variant));
    }

    /** The preset favourites of a variant: the symbols the market lists, with the coins' names. */
    private StubResponse presetFavourites(StubRequest r) {
        JsonObject config = remoteConfigs.getAsJsonObject("preset_favourites").getAsJsonObject(r.group(1));
        List<Object> favourites = new ArrayList<>();
        for (String symbol : StubData.strings(config, "symbols")) {
            Market.Coin coin = market.bySymbol(symbol);
            if (coin != null) {
                favourites.add(obj("coin_name", coin.name, "coin_symbol", coin.symbol));
            }
        }
        return StubResponse.ok(obj("preset_favourites", favourites, "target_user", config.get("target_user")));
    }
}
