/*
 * Serves answers computed from youtube.json. It does not check for an API key, which the real
 * YouTube Data API requires, and it serves only the filters, parts and orders built below. Names
 * in part that it does not build are dropped without error.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: the YouTube Data API v3 calls the
 * apps make through the google-api-services-youtube client (channels, playlistItems, search and
 * videos lists), computed from youtube.json. Each answer holds the parts the request asks for.
 */
final class YouTubeApi {

    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_RESULTS = 50;

    private final List<JsonObject> channels = StubData.objects(StubData.load("youtube.json"), "channels");

    void register(StubServer server) {
        server.get("youtube(?:/v3)?/channels", this::channels);
        server.get("youtube(?:/v3)?/playlistItems", this::playlistItems);
        server.get("youtube(?:/v3)?/search", this::search);
        server.get("youtube(?:/v3)?/videos", this::videos);
    }

    /** A video with the channel it belongs to. */
    private static final class Video {
        final JsonObject channel;
        final JsonObject video;

        Video(JsonObject channel, JsonObject video) {
            this.channel = channel;
            this.video = video;
        }

        String id() {
            return StubData.str(video, "id");
        }

        long published(long now) {
            return now - Math.round(StubData.dbl(video, "hours_ago") * StubData.HOUR);
        }
    }

    // channels.list: by id

    private StubResponse channels(StubRequest r) {
        List<String> parts = parts(r);
        if (parts == null) {
            return required("part");
        }
        // The real channels.list also filters by forUsername, mine and other parameters. This stub
        // reads only id and answers 400 when id is missing.
        String ids = r.param("id");
        if (ids == null) {
            return required("id");
        }
        List<Object> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject channel = channel(id.trim());
            if (channel == null) {
                continue;
            }
            Map<String, Object> item = obj("kind", "youtube#channel", "etag", etag(channel), "id", StubData.str(channel, "id"));
            long published = r.now - Math.round(StubData.dbl(channel, "published_days_ago") * StubData.DAY);
            if (parts.contains("snippet")) {
                item.put("snippet", obj(
                        "title", StubData.str(channel, "title"),
                        "description", StubData.str(channel, "description"),
                        "customUrl", StubData.str(channel, "custom_url"),
                        "publishedAt", StubData.isoMillis(published),
                        "thumbnails", thumbnails("https://img.youtube.example/channel/" + StubData.str(channel, "id"), true),
                        "localized", obj("title", StubData.str(channel, "title"), "description", StubData.str(channel, "description"))));
            }
            if (parts.contains("contentDetails")) {
                item.put("contentDetails", obj("relatedPlaylists", obj("uploads", uploadsPlaylist(channel))));
            }
            if (parts.contains("statistics")) {
                List<JsonObject> videos = StubData.objects(channel, "videos");
                long views = 0;
                for (JsonObject video : videos) {
                    views += (long) StubData.dbl(video, "views");
                }
                // commentCount is always "0" here, whatever the videos hold.
                item.put("statistics", obj(
                        "viewCount", String.valueOf(views),
                        "commentCount", "0",
                        "subscriberCount", String.valueOf((long) StubData.dbl(channel, "subscribers")),
                        "hiddenSubscriberCount", false,
                        "videoCount", String.valueOf(videos.size())));
            }
            items.add(item);
        }
        return StubResponse.ok(listResponse("youtube#channelListResponse", items, items.size(), items.size(), null));
    }

    // playlistItems.list: the uploads playlist of a channel, newest first

    private StubResponse playlistItems(StubRequest r) {
        List<String> parts = parts(r);
        if (parts == null) {
            return required("part");
        }
        String playlistId = r.param("playlistId");
        if (playlistId == null) {
            return required("playlistId");
        }
        JsonObject channel = null;
        for (JsonObject candidate : channels) {
            if (uploadsPlaylist(candidate).equals(playlistId)) {
                channel = candidate;
            }
        }
        if (channel == null) {
            return error(404, "youtube.playlistItem", "playlistNotFound",
                    "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        List<Video> videos = newestFirst(videosOf(channel), r.now);
        int offset = pageOffset(r);
        int max = maxResults(r);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < videos.size() && i < offset + max; i++) {
            Video video = videos.get(i);
            Map<String, Object> item = obj("kind", "youtube#playlistItem", "etag", etag(video.video),
                    "id", playlistId + "." + video.id());
            if (parts.contains("snippet")) {
                Map<String, Object> snippet = videoSnippet(video, r.now);
                snippet.put("playlistId", playlistId);
                snippet.put("position", (long) i);
                snippet.put("resourceId", obj("kind", "youtube#video", "videoId", video.id()));
                item.put("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                item.put("contentDetails", obj("videoId", video.id(), "videoPublishedAt", StubData.isoMillis(video.published(r.now))));
            }
            items.add(item);
        }
        return StubResponse.ok(listResponse("youtube#playlistItemListResponse", items, videos.size(), max,
                offset + max < videos.size() ? "p" + (offset + max) : null));
    }

    // search.list: videos, optionally of one channel and matching q

    private StubResponse search(StubRequest r) {
        List<String> parts = parts(r);
        if (parts == null) {
            return required("part");
        }
        String type = r.param("type", "video");
        String channelId = r.param("channelId");
        String q = r.param("q");
        List<Video> found = new ArrayList<>();
        // Only videos are ever found. A type of channel or playlist yields no items, though the
        // real search.list returns channels and playlists for them.
        if (Arrays.asList(type.split(",")).contains("video")) {
            for (JsonObject channel : channels) {
                if (channelId != null && !channelId.equals(StubData.str(channel, "id"))) {
                    continue;
                }
                for (Video video : videosOf(channel)) {
                    // q is matched as a case-insensitive substring of the title alone. The real
                    // search looks at much more than the title.
                    if (q == null || StubData.str(video.video, "title").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                        found.add(video);
                    }
                }
            }
        }
        String order = r.param("order", "relevance");
        // The real API also orders by date, rating, viewCount and videoCount. Here any order other
        // than title, relevance included, falls back to newest first.
        if (order.equals("title")) {
            found.sort(Comparator.comparing(v -> StubData.str(v.video, "title")));
        } else {
            found = newestFirst(found, r.now);
        }
        int offset = pageOffset(r);
        int max = maxResults(r);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + max; i++) {
            Video video = found.get(i);
            Map<String, Object> item = obj("kind", "youtube#searchResult", "etag", etag(video.video),
                    "id", obj("kind", "youtube#video", "videoId", video.id()));
            if (parts.contains("snippet")) {
                Map<String, Object> snippet = videoSnippet(video, r.now);
                snippet.put("liveBroadcastContent", "none");
                item.put("snippet", snippet);
            }
            items.add(item);
        }
        Map<String, Object> body = listResponse("youtube#searchListResponse", items, found.size(), max,
                offset + max < found.size() ? "p" + (offset + max) : null);
        // regionCode is fixed at "US" whatever the request's region.
        body.put("regionCode", "US");
        return StubResponse.ok(body);
    }

    // videos.list: by id

    private StubResponse videos(StubRequest r) {
        List<String> parts = parts(r);
        if (parts == null) {
            return required("part");
        }
        // The real videos.list also lists by chart or myRating. This stub serves only ids.
        String ids = r.param("id");
        if (ids == null) {
            return required("id");
        }
        List<Object> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            Video video = video(id.trim());
            if (video == null) {
                continue;
            }
            Map<String, Object> item = obj("kind", "youtube#video", "etag", etag(video.video), "id", video.id());
            if (parts.contains("snippet")) {
                Map<String, Object> snippet = videoSnippet(video, r.now);
                snippet.put("categoryId", StubData.str(video.video, "category_id"));
                snippet.put("liveBroadcastContent", "none");
                snippet.put("localized", obj("title", StubData.str(video.video, "title"),
                        "description", StubData.str(video.video, "description")));
                item.put("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                // All of these fields except duration are fixed values, not taken from the video's
                // data.
                item.put("contentDetails", obj("duration", StubData.str(video.video, "duration"), "dimension", "2d",
                        "definition", "hd", "caption", "false", "licensedContent", true, "projection", "rectangular"));
            }
            items.add(item);
        }
        return StubResponse.ok(listResponse("youtube#videoListResponse", items, items.size(), items.size(), null));
    }

    // Parts of the answers

    private static Map<String, Object> videoSnippet(Video video, long now) {
        return obj(
                "publishedAt", StubData.isoMillis(video.published(now)),
                "channelId", StubData.str(video.channel, "id"),
                "title", StubData.str(video.video, "title"),
                "description", StubData.str(video.video, "description"),
                "thumbnails", thumbnails("https://i.ytimg.example/vi/" + video.id(), false),
                "channelTitle", StubData.str(video.channel, "title"));
    }

    private static Map<String, Object> thumbnails(String base, boolean square) {
        return obj(
                "default", obj("url", base + "/default.jpg", "width", square ? 88 : 120, "height", square ? 88 : 90),
                "medium", obj("url", base + "/mqdefault.jpg", "width", square ? 240 : 320, "height", square ? 240 : 180),
                "high", obj("url", base + "/hqdefault.jpg", "width", square ? 800 : 480, "height", square ? 800 : 360));
    }

    private static Map<String, Object> listResponse(String kind, List<Object> items, int total, int perPage, String nextPageToken) {
        Map<String, Object> body = obj("kind", kind, "etag", "\"" + Integer.toHexString(items.hashCode()) + "\"");
        if (nextPageToken != null) {
            body.put("nextPageToken", nextPageToken);
        }
        body.put("pageInfo", obj("totalResults", total, "resultsPerPage", perPage));
        body.put("items", items);
        return body;
    }

    private static String etag(JsonObject source) {
        return "\"" + Integer.toHexString(source.hashCode()) + "\"";
    }

    private static String uploadsPlaylist(JsonObject channel) {
        return "UU" + StubData.str(channel, "id").substring(2);
    }

    private JsonObject channel(String id) {
        for (JsonObject channel : channels) {
            if (StubData.str(channel, "id").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    private static List<Video> videosOf(JsonObject channel) {
        List<Video> videos = new ArrayList<>();
        for (JsonObject video : StubData.objects(channel, "videos")) {
            videos.add(new Video(channel, video));
        }
        return videos;
    }

    private Video video(String id) {
        for (JsonObject channel : channels) {
            for (Video video : videosOf(channel)) {
                if (video.id().equals(id)) {
                    return video;
                }
            }
        }
        return null;
    }

    private static List<Video> newestFirst(List<Video> videos, long now) {
        List<Video> sorted = new ArrayList<>(videos);
        sorted.sort(Comparator.comparingLong((Video v) -> v.published(now)).reversed());
        return sorted;
    }

    // Request parameters and errors

    private static List<String> parts(StubRequest r) {
        String part = r.param("part");
        if (part == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        for (String name : part.split(",")) {
            parts.add(name.trim());
        }
        return parts;
    }

    private static int maxResults(StubRequest r) {
        // The real API accepts maxResults only from 0 to 50. This stub clamps out-of-range values
        // into that range instead, so 80 gives 50 and -3 gives 0.
        return Math.max(0, Math.min(MAX_RESULTS, r.intParam("maxResults", DEFAULT_MAX_RESULTS)));
    }

    /** Page tokens are "p" and the offset of the page's first item. */
    private static int pageOffset(StubRequest r) {
        String token = r.param("pageToken");
        if (token == null || !token.startsWith("p")) {
            return 0;
        }
        try {
            return Integer.parseInt(token.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static StubResponse required(String parameter) {
        return error(400, "global", "required", "Required parameter: " + parameter);
    }

    private static StubResponse error(int code, String domain, String reason, String message) {
        return StubResponse.json(code, obj("error", obj(
                "errors", new Object[]{obj("domain", domain, "reason", reason, "message", message)},
                "code", code,
                "message", message)));
    }
}
