package com.belredor.coinmarketcap.reddit;

import com.belredor.coinmarketcap.reddit.models.RedditResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Reddit service provides:
 *
 * Retrofit access to the posts of a subreddit section.
 */
public interface RedditService {
    /**
     * Both values are path segments relative to the base URL, e.g. "bitcoin" and "hot" give
     * "bitcoin/hot.json".
     */
    @GET("{subReddit}/{section}.json")
    Call<RedditResponse> getRedditResponse(@Path("subReddit") String group, @Path("section") String section);
}
