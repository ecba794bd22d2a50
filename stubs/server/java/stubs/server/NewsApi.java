/*
 * Serves news answers built from three data files, each time stamp counted back from the request's
 * moment: aggregated news newest first, one section of one subreddit, and CryptoControl article
 * lists and coin details.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: news answers, namely the
 * aggregated news of the app backend (news.json), Reddit listings (reddit.json) and CryptoControl
 * articles and coin details (cryptocontrol.json), dated from the moment of the request.
 */
final class NewsApi {

    private static final String[] CATEGORIES = {"analysis", "blockchain", "exchanges", "general", "government", "ico", "mining"};

    private final Market market;
    private final JsonObject news = StubData.load("news.json");
    private final JsonObject reddit = StubData.load("reddit.json");
    private final JsonObject cryptoControl = StubData.load("cryptocontrol.json");

    NewsApi(Market market) {
        this.market = market;
    }

    void register(StubServer server) {
        server.get("news/aggregated", this::aggregated);
        server.get("r/([^/]+)/([^/]+)\\.json", this::subreddit);
        server.get("news/category", this::categories);
        server.get("news/coin/([^/]+)", this::coinArticles);
        server.get("details/coin/([^/]+)", this::coinDetails);
    }

    // Aggregated news, newest first

    private StubResponse aggregated(StubRequest r) {
        List<JsonObject> posts = StubData.objects(news, "posts");
        posts.sort(Comparator.comparingDouble(p -> StubData.dbl(p, "minutes_ago")));
        JsonObject sources = news.getAsJsonObject("sources");
        List<Object> data = new ArrayList<>();
        for (JsonObject post : posts) {
            String source = StubData.str(post, "source");
            JsonObject info = sources.getAsJsonObject(source);
            long published = r.now - Math.round(StubData.dbl(post, "minutes_ago") * StubData.MINUTE);
            data.add(obj(
                    "id", StubData.str(post, "id"),
                    "guid", StubData.str(post, "url"),
                    "published_on", StubData.seconds(published),
                    "imageurl", StubData.str(post, "imageurl"),
                    "title", StubData.str(post, "title"),
                    "url", StubData.str(post, "url"),
                    "source", source,
                    "body", StubData.str(post, "body"),
                    "tags", StubData.str(post, "tags"),
                    "categories", StubData.str(post, "categories"),
                    "upvotes", StubData.str(post, "upvotes"),
                    "downvotes", StubData.str(post, "downvotes"),
                    "lang", info == null ? "EN" : StubData.str(info, "lang"),
                    "source_info", info));
        }
        return StubResponse.ok(obj("Type", 100, "Message", "News list successfully returned", "Promoted", new ArrayList<>(),
                "Data", data, "HasWarning", false));
    }

    // Reddit: one section of one subreddit

    private StubResponse subreddit(StubRequest r) {
        JsonObject subreddit = null;
        for (Map.Entry<String, com.google.gson.JsonElement> entry : reddit.getAsJsonObject("subreddits").entrySet()) {
            if (entry.getKey().equalsIgnoreCase(r.group(1))) {
                subreddit = entry.getValue().getAsJsonObject();
            }
        }
        Comparator<JsonObject> order = redditOrder(r.group(2).toLowerCase(Locale.ROOT));
        if (subreddit == null || order == null) {
            return StubResponse.json(404, obj("message", "Not Found", "error", 404));
        }
        String name = StubData.str(subreddit, "name");
        List<JsonObject> posts = StubData.objects(subreddit, "posts");
        posts.sort(order);
        int limit = Math.max(1, Math.min(100, r.intParam("limit", 25)));
        List<Object> children = new ArrayList<>();
        for (JsonObject post : posts) {
            if (children.size() >= limit) {
                break;
            }
            String id = StubData.str(post, "id");
            String permalink = "/r/" + name + "/comments/" + id + "/" + titleSlug(StubData.str(post, "title")) + "/";
            String thumbnail = StubData.str(post, "thumbnail");
            boolean self = "self".equals(thumbnail);
            long created = r.now - Math.round(StubData.dbl(post, "hours_ago") * StubData.HOUR);
            int ups = (int) StubData.dbl(post, "ups");
            // Every post that is not a self post gets domain i.redd.it and its thumbnail as url,
            // whereas Reddit gives the host of the linked page as domain and the link itself as
            // url, apart from the thumbnail.
            children.add(obj("kind", "t3", "data", obj(
                    "subreddit", name,
                    "id", id,
                    "name", "t3_" + id,
                    "title", StubData.str(post, "title"),
                    "author", StubData.str(post, "author"),
                    "ups", ups,
                    "downs", 0,
                    "score", ups,
                    "num_comments", (int) StubData.dbl(post, "num_comments"),
                    "created_utc", StubData.num(StubData.seconds(created), 12),
                    "over_18", StubData.bool(post, "over_18"),
                    "is_self", self,
                    "thumbnail", thumbnail,
                    "domain", self ? "self." + name : "i.redd.it",
                    "permalink", permalink,
                    "url", self ? "https://www.reddit.com" + permalink : thumbnail)));
        }
        // The listing's after is always null, so a client never gets a next page, whereas Reddit
        // gives a token for the next page when more posts remain beyond the limit.
        return StubResponse.ok(obj("kind", "Listing", "data", obj("modhash", "", "dist", children.size(),
                "children", children, "after", null, "before", null)));
    }

    /** The order of a section: hot weighs votes against age, the others sort on one figure. */
    private static Comparator<JsonObject> redditOrder(String section) {
        switch (section) {
            case "hot":
                return Comparator.comparingDouble(p -> -(Math.log10(Math.max(1, StubData.dbl(p, "ups"))) - StubData.dbl(p, "hours_ago") / 12.5));
            case "new":
                return Comparator.comparingDouble(p -> StubData.dbl(p, "hours_ago"));
            case "top":
                return Comparator.comparingDouble(p -> -StubData.dbl(p, "ups"));
            case "rising":
                return Comparator.comparingDouble(p -> -StubData.dbl(p, "num_comments") / (StubData.dbl(p, "hours_ago") + 2));
            case "controversial":
                return Comparator.comparingDouble(p -> -StubData.dbl(p, "num_comments") / Math.max(1, StubData.dbl(p, "ups")));
            default:
                return null;
        }
    }

    private static String titleSlug(String title) {
        String slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        return slug.length() > 50 ? slug.substring(0, 50) : slug;
    }

    // CryptoControl

    /** Every category's articles; latest=true orders by date, otherwise by hotness. */
    private StubResponse categories(StubRequest r) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (String category : CATEGORIES) {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : StubData.objects(cryptoControl, "articles")) {
                if (StubData.strings(article, "categories").contains(category)) {
                    articles.add(article);
                }
            }
            body.put(category, articleList(articles, r));
        }
        return StubResponse.ok(body);
    }

    private StubResponse coinArticles(StubRequest r) {
        Market.Coin coin = market.coin(r.group(1));
        if (coin == null) {
            return StubResponse.json(404, obj("error", "coin not found"));
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : StubData.objects(cryptoControl, "articles")) {
            if (StubData.strings(article, "coins").contains(coin.id)) {
                articles.add(article);
            }
        }
        return StubResponse.ok(articleList(articles, r));
    }

    private StubResponse coinDetails(StubRequest r) {
        Market.Coin coin = market.coin(r.group(1));
        JsonObject details = cryptoControl.getAsJsonObject("details");
        if (coin == null || !details.has(coin.id)) {
            return StubResponse.json(404, obj("error", "coin not found"));
        }
        return StubResponse.ok(details.get(coin.id));
    }

    private List<Object> articleList(List<JsonObject> articles, StubRequest r) {
        boolean latest = !"false".equalsIgnoreCase(r.param("latest", "true"));
        articles.sort(latest ? Comparator.comparingDouble(a -> StubData.dbl(a, "hours_ago"))
                : Comparator.comparingDouble(a -> -StubData.dbl(a, "hotness")));
        JsonObject sources = cryptoControl.getAsJsonObject("sources");
        List<Object> list = new ArrayList<>();
        for (JsonObject article : articles) {
            JsonObject source = sources.getAsJsonObject(StubData.str(article, "source"));
            List<Object> coins = new ArrayList<>();
            for (String coinId : StubData.strings(article, "coins")) {
                Market.Coin coin = market.byId(coinId);
                if (coin != null) {
                    coins.add(obj("_id", String.valueOf(coin.cmcId), "name", coin.name, "slug", coin.id,
                            "tradingSymbol", coin.symbol.toLowerCase(Locale.ROOT)));
                }
            }
            String category = StubData.strings(article, "categories").get(0);
            list.add(obj(
                    "_id", StubData.str(article, "_id"),
                    "title", StubData.str(article, "title"),
                    "description", StubData.str(article, "description"),
                    "url", StubData.str(article, "url"),
                    "thumbnail", StubData.str(article, "thumbnail"),
                    "originalImageUrl", StubData.str(article, "thumbnail"),
                    "publishedAt", StubData.isoMillis(r.now - Math.round(StubData.dbl(article, "hours_ago") * StubData.HOUR)),
                    "primaryCategory", category.substring(0, 1).toUpperCase(Locale.ROOT) + category.substring(1),
                    "words", (int) StubData.dbl(article, "words"),
                    "hotness", StubData.dbl(article, "hotness"),
                    "activityHotness", StubData.dbl(article, "activityHotness"),
                    "source", source,
                    "sourceDomain", source == null ? null : URI.create(StubData.str(source, "url")).getHost(),
                    "coins", coins,
                    "similarArticles", new ArrayList<>()));
        }
        return list;
    }
}
