/*
 * Retrofit interface that fetches a subreddit listing as JSON, with both the subreddit name and
 * the listing section filling path segments.
 */
package com.galravia.app.data.news.reddit;

import com.galravia.app.data.news.reddit.models.RedditResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RedditService {

    @GET("{subReddit}/{section}.json")
    Call<RedditResponse> getRedditResponse(@Path("subReddit") String subReddit,
                                           @Path("section") String section);
}
