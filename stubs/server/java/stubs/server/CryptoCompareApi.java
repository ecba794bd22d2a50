/*
 * Each handler registered in register reads path groups or query parameters and looks up coins,
 * fiat rates and exchanges in the shared Market. It then builds an ordered map that
 * StubResponse.ok sends. A request that cannot be answered gets a body with Response set to Error,
 * sent through StubResponse.ok rather than as an HTTP error. Every price comes from the fixed
 * files behind Market and mining.json, not from live trading data.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubData.num;
import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: the CryptoCompare-shaped answers
 * (coin list, prices per exchange, historical prices, coin snapshot, top pairs, exchanges and
 * their pairs, mining equipment, pools and contracts), computed from the market and mining.json.
 */
final class CryptoCompareApi {

    private static final String AGGREGATE = "CCCAGG";
    private static final String SITE = "https://www.cryptocompare.com";

    private final Market market;
    private final JsonObject mining = StubData.load("mining.json");

    CryptoCompareApi(Market market) {
        this.market = market;
    }

    void register(StubServer server) {
        server.get("data/all/coinlist", this::coinList);
        server.get("data/coinlist", this::coinList);
        server.get("data/price/([^/]+)/([^/]+)/([^/]+)", this::price);
        server.get("data/price", this::price);
        server.get("data/pricehistorical", this::priceHistorical);
        server.get("coinsnapshot/([^/]+)/([^/]+)", this::coinSnapshot);
        server.get("top/pairs/([^/]+)", this::topPairs);
        server.get("old-api/exchanges-list", this::exchangesList);
        server.get("data/all/exchanges", this::pairsPerExchange);
        server.get("data/mining_equipment", this::miningEquipment);
        server.get("data/miningpools", this::miningPools);
        server.get("data/miningcontracts", this::miningContracts);
    }

    private static Map<String, Object> success(String message, String dataName, Object data) {
        return obj("Response", "Success", "Message", message, "HasWarning", false, "Type", 100, dataName, data);
    }

    /** CryptoCompare answers an unusable request with status 200 and this body. */
    private static StubResponse error(String message) {
        return StubResponse.ok(obj("Response", "Error", "Message", message, "HasWarning", false, "Type", 2,
                "RateLimit", obj(), "Data", obj()));
    }

    // Coin list

    private StubResponse coinList(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Market.Coin coin : market.ranked) {
            String symbol = coin.symbol;
            data.put(symbol, obj(
                    "Id", String.valueOf(coin.ccId),
                    "Url", "/coins/" + symbol.toLowerCase(Locale.ROOT) + "/overview",
                    "ImageUrl", imageUrl(coin),
                    "Name", symbol,
                    "Symbol", symbol,
                    "CoinName", coin.name,
                    "FullName", coin.name + " (" + symbol + ")",
                    "Algorithm", coin.algorithm,
                    "ProofType", coin.proofType,
                    "FullyPremined", "0",
                    "TotalCoinSupply", StubData.plain(coin.maxSupply != null ? coin.maxSupply : coin.totalSupply, 15),
                    "PreMinedValue", "N/A",
                    "TotalCoinsFreeFloat", "N/A",
                    "SortOrder", String.valueOf(coin.rank),
                    "Sponsored", false,
                    "IsTrading", market.marketPairs(coin) > 0));
        }
        Map<String, Object> body = success("Coin list succesfully returned!", "Data", data);
        body.put("BaseImageUrl", SITE);
        body.put("BaseLinkUrl", SITE);
        return StubResponse.ok(body);
    }

    private static String imageUrl(Market.Coin coin) {
        return "/media/" + coin.ccId + "/" + coin.symbol.toLowerCase(Locale.ROOT) + ".png";
    }

    // Prices

    /** fsym priced in each of tsyms, on exchange e (CCCAGG, the aggregate, when absent). */
    private StubResponse price(StubRequest r) {
        boolean inPath = r.match.groupCount() == 3;
        String from = upper(inPath ? r.group(1) : r.param("fsym"));
        String toList = inPath ? r.group(2) : r.param("tsyms");
        String exchangeName = inPath ? r.group(3) : r.param("e", AGGREGATE);
        if (from == null || toList == null) {
            return error("fsym and tsyms are required");
        }
        Market.Exchange exchange = null;
        if (!exchangeName.equalsIgnoreCase(AGGREGATE)) {
            exchange = market.exchange(exchangeName);
            if (exchange == null) {
                return error(exchangeName + " market does not exist for this coin pair (" + from + "-" + toList + ")");
            }
        }
        Double fromUsd = market.usdPerUnit(from);
        if (fromUsd == null) {
            return error("There is no data for the symbol " + from + " .");
        }
        Map<String, Object> prices = new LinkedHashMap<>();
        for (String to : toList.split(",")) {
            String code = upper(to.trim());
            Double toUsd = market.usdPerUnit(code);
            if (toUsd == null || exchange != null && !exchange.lists(from, code)) {
                continue;
            }
            // Unlike the live service, a price on one exchange here is the aggregate price times
            // that exchange's constant priceFactor, so exchanges differ only by a fixed ratio. For
            // example, 50000 / 1 with a factor of 1.01 gives 50500, while a symbol priced in
            // itself stays at 1.
            double factor = exchange == null || from.equals(code) ? 1 : exchange.priceFactor;
            prices.put(code, num(fromUsd / toUsd * factor, 8));
        }
        if (prices.isEmpty()) {
            return error((exchange == null ? AGGREGATE : exchange.name) + " market does not exist for this coin pair ("
                    + from + "-" + toList + ")");
        }
        return StubResponse.ok(prices);
    }

    /** fsym priced in each of tsyms at the moment ts (seconds), from the price history. */
    private StubResponse priceHistorical(StubRequest r) {
        String from = upper(r.param("fsym"));
        String toList = r.param("tsyms");
        if (from == null || toList == null) {
            return error("fsym and tsyms are required");
        }
        // A ts after the request moment is clamped to now. Between history points, usdPerUnitAt
        // interpolates linearly, so a historical price here is always a blend of two stored points
        // rather than a recorded trade.
        long time = Math.min(StubData.timeParam(r.param("ts"), r.now), r.now);
        Double fromUsd = market.usdPerUnitAt(from, time, r.now);
        if (fromUsd == null) {
            return error("There is no data for the symbol " + from + " .");
        }
        Map<String, Object> prices = new LinkedHashMap<>();
        for (String to : toList.split(",")) {
            String code = upper(to.trim());
            Double toUsd = market.usdPerUnitAt(code, time, r.now);
            if (toUsd != null) {
                prices.put(code, num(fromUsd / toUsd, 8));
            }
        }
        if (prices.isEmpty()) {
            return error("There is no data for any of the toSymbols " + toList + " .");
        }
        return StubResponse.ok(obj(from, prices));
    }

    // Markets of a pair, top pairs of a coin

    private StubResponse coinSnapshot(StubRequest r) {
        String from = upper(r.group(1));
        String to = upper(r.group(2));
        Market.Coin coin = market.bySymbol(from);
        Double toUsd = market.usdPerUnit(to);
        if (coin == null || toUsd == null) {
            return error("There is no data for the symbol " + (coin == null ? from : to) + " .");
        }
        double price = coin.priceUsd / toUsd;
        double change = coin.change24h == null ? 0 : coin.change24h;
        List<Map<String, Object>> markets = new ArrayList<>();
        for (Market.Exchange exchange : market.exchanges) {
            if (!exchange.lists(from, to)) {
                continue;
            }
            double exchangePrice = price * exchange.priceFactor;
            // The 24h open is worked back from the 24h percent change rather than taken from
            // trades. With an exchange price of 101 and a change of 1, 101 / 1.01 gives 100. High
            // and low are the coin's USD values scaled by the same factor, so every exchange
            // reports the same shape of day.
            double open = exchangePrice / (1 + change / 100);
            double volume = market.pairVolume(coin, exchange);
            // LASTUPDATE is derived from the request's own clock, so it moves with each request
            // instead of reflecting a trade time.
            markets.add(obj(
                    "TYPE", "2",
                    "MARKET", exchange.name,
                    "FROMSYMBOL", from,
                    "TOSYMBOL", to,
                    "FLAGS", "2",
                    "PRICE", StubData.plain(exchangePrice, 8),
                    "LASTUPDATE", String.valueOf(StubData.seconds(StubData.lastUpdated(r.now))),
                    "VOLUME24HOUR", StubData.plain(volume, 10),
                    "VOLUME24HOURTO", StubData.plain(volume * exchangePrice, 10),
                    "OPEN24HOUR", StubData.plain(open, 8),
                    "HIGH24HOUR", StubData.plain(coin.high24hUsd / toUsd * exchange.priceFactor, 8),
                    "LOW24HOUR", StubData.plain(coin.low24hUsd / toUsd * exchange.priceFactor, 8)));
        }
        markets.sort(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble((String) m.get("VOLUME24HOURTO"))).reversed());
        Map<String, Object> data = obj(
                "Algorithm", coin.algorithm,
                "ProofType", coin.proofType,
                "BlockNumber", String.valueOf(coin.blockNumber),
                "NetHashesPerSecond", StubData.plain(coin.netHashesPerSecond, 15),
                "TotalCoinsMined", StubData.plain(coin.availableSupply, 15),
                "BlockReward", StubData.plain(coin.blockReward, 8),
                "Exchanges", markets);
        return StubResponse.ok(success("Coin data succesfully returned", "Data", data));
    }

    /** Every symbol fsym trades against, with its volume over all exchanges, largest first. */
    private StubResponse topPairs(StubRequest r) {
        String from = upper(r.group(1));
        Market.Coin coin = market.bySymbol(from);
        if (coin == null) {
            Map<String, Object> body = obj("Response", "Error", "Message", "There is no data for the symbol " + from + " .",
                    "HasWarning", false, "Type", 1, "Data", new ArrayList<>());
            return StubResponse.ok(body);
        }
        Map<String, double[]> volumes = new LinkedHashMap<>();
        for (Market.Exchange exchange : market.exchanges) {
            List<String> targets = exchange.pairs.get(from);
            if (targets == null) {
                continue;
            }
            double volume = market.pairVolume(coin, exchange);
            for (String to : targets) {
                double[] sum = volumes.computeIfAbsent(to, k -> new double[2]);
                Double toUsd = market.usdPerUnit(to);
                sum[0] += volume;
                sum[1] += toUsd == null ? 0 : volume * coin.priceUsd / toUsd;
            }
        }
        List<Map.Entry<String, double[]>> sorted = new ArrayList<>(volumes.entrySet());
        sorted.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        int limit = r.intParam("limit", 0);
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, double[]> entry : sorted) {
            if (limit > 0 && data.size() >= limit) {
                break;
            }
            // Each pair is reported under the aggregate name with volumes summed over every
            // exchange listing it. Those volumes are the Market's split of one 24h figure by
            // volumeShare, not per-exchange trade totals.
            data.add(obj("exchange", AGGREGATE, "fromSymbol", from, "toSymbol", entry.getKey(),
                    "volume24h", num(entry.getValue()[0], 10), "volume24hTo", num(entry.getValue()[1], 10)));
        }
        return StubResponse.ok(success("", "Data", data));
    }

    // Exchanges

    private StubResponse exchangesList(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Market.Exchange exchange : market.exchanges) {
            data.put(exchange.name, obj(
                    "Id", String.valueOf(exchange.id),
                    "Url", exchange.url,
                    "LogoUrl", exchange.logoUrl,
                    "ItemType", "Cryptocurrency",
                    "Name", exchange.name,
                    "InternalName", exchange.internalName,
                    "AffiliateURL", exchange.affiliateUrl,
                    "AffiliateUrl", exchange.affiliateUrl,
                    "Country", exchange.country,
                    "OrderBook", exchange.orderBook,
                    "Trades", exchange.trades,
                    "Recommended", exchange.recommended,
                    "Sponsored", exchange.sponsored));
        }
        return StubResponse.ok(success("Exchanges list succesfully returned", "Data", data));
    }

    /** Exchange internal name to coin symbol to the symbols it trades against there. */
    private StubResponse pairsPerExchange(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Market.Exchange exchange : market.exchanges) {
            data.put(exchange.internalName, exchange.pairs);
        }
        return StubResponse.ok(data);
    }

    // Mining

    private StubResponse miningEquipment(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonObject e : StubData.objects(mining, "equipment")) {
            List<String> currencies = StubData.strings(e, "currencies_available");
            data.put(StubData.str(e, "id"), obj(
                    "Id", StubData.str(e, "id"),
                    "Name", StubData.str(e, "name"),
                    "Company", StubData.str(e, "company"),
                    "EquipmentType", StubData.str(e, "equipment_type"),
                    "Algorithm", StubData.str(e, "algorithm"),
                    "HashesPerSecond", StubData.str(e, "hashes_per_second"),
                    "PowerConsumption", StubData.str(e, "power_consumption"),
                    "Cost", StubData.str(e, "cost"),
                    "Currency", StubData.str(e, "currency"),
                    "CurrenciesAvailable", String.join(", ", currencies),
                    "CurrenciesAvailableLogo", currencyLogo(currencies),
                    "CurrenciesAvailableName", currencyNames(currencies),
                    "Url", StubData.str(e, "url"),
                    "AffiliateURL", StubData.str(e, "affiliate_url"),
                    "LogoUrl", StubData.str(e, "logo_url")));
        }
        return StubResponse.ok(success("Mining equipment data successfully returned", "MiningData", data));
    }

    private StubResponse miningPools(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonObject p : StubData.objects(mining, "pools")) {
            data.put(StubData.str(p, "id"), obj(
                    "Id", StubData.str(p, "id"),
                    "Name", StubData.str(p, "name"),
                    "Url", StubData.str(p, "url"),
                    "LogoUrl", StubData.str(p, "logo_url"),
                    "Coins", StubData.strings(p, "coins"),
                    "PaymentType", StubData.strings(p, "payment_type"),
                    "MinimumPayout", StubData.str(p, "minimum_payout"),
                    "FeeExpanded", StubData.str(p, "fee_expanded"),
                    "TxFeeSharedWithMiner", StubData.bool(p, "tx_fee_shared_with_miner"),
                    "AverageFee", StubData.str(p, "average_fee"),
                    "PoolFeatures", StubData.strings(p, "pool_features"),
                    "ServerLocations", StubData.strings(p, "server_locations"),
                    "MergedMining", StubData.bool(p, "merged_mining"),
                    "MergedMiningCoins", StubData.strings(p, "merged_mining_coins"),
                    "AffiliateURL", StubData.str(p, "affiliate_url"),
                    "Twitter", StubData.str(p, "twitter"),
                    "Sponsored", StubData.bool(p, "sponsored"),
                    "Recommended", StubData.bool(p, "recommended")));
        }
        return StubResponse.ok(success("Mining pools data successfully returned", "Data", data));
    }

    private StubResponse miningContracts(StubRequest r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonObject c : StubData.objects(mining, "contracts")) {
            List<String> currencies = StubData.strings(c, "currencies_available");
            data.put(StubData.str(c, "id"), obj(
                    "Id", (int) StubData.dbl(c, "id"),
                    "ParentId", (int) StubData.dbl(c, "parent_id"),
                    "Name", StubData.str(c, "name"),
                    "Company", StubData.str(c, "company"),
                    "Cost", StubData.str(c, "cost"),
                    "Currency", StubData.str(c, "currency"),
                    "ContractLength", StubData.str(c, "contract_length"),
                    "HashesPerSecond", StubData.str(c, "hashes_per_second"),
                    "Algorithm", StubData.str(c, "algorithm"),
                    "CurrenciesAvailable", String.join(", ", currencies),
                    "CurrenciesAvailableLogo", currencyLogo(currencies),
                    "CurrenciesAvailableName", currencyNames(currencies),
                    "FeeValue", StubData.dbl(c, "fee_value"),
                    "FeeValueCurrency", StubData.str(c, "fee_value_currency"),
                    "Url", StubData.str(c, "url"),
                    "AffiliateURL", StubData.str(c, "affiliate_url"),
                    "LogoUrl", StubData.str(c, "logo_url"),
                    "Recommended", StubData.bool(c, "recommended"),
                    "Sponsored", StubData.bool(c, "sponsored")));
        }
        return StubResponse.ok(success("Mining contracts data successfully returned", "MiningData", data));
    }

    /** The logo of the first currency the market knows, as CryptoCompare gives one logo. */
    private String currencyLogo(List<String> symbols) {
        for (String symbol : symbols) {
            Market.Coin coin = market.bySymbol(symbol);
            if (coin != null) {
                return imageUrl(coin);
            }
        }
        return "";
    }

    private String currencyNames(List<String> symbols) {
        List<String> names = new ArrayList<>();
        for (String symbol : symbols) {
            Market.Coin coin = market.bySymbol(symbol);
            names.add(coin == null ? symbol : coin.name);
        }
        return String.join(", ", names);
    }

    private static String upper(String text) {
        return text == null ? null : text.toUpperCase(Locale.ROOT);
    }
}
