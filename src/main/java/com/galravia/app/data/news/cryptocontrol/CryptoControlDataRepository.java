/*
 * Loads crypto news articles and coin details from the CryptoControl service, keeping one per-coin
 * article list and one category reply in memory. getArticles sends a COIN request with a non-blank
 * coin to the per-coin endpoint and falls back to the GENERAL category when that fetch fails or no
 * coin is given; every other category reads its own slice of the single top-news-by-category
 * reply. Results reach the caller through Listener or CoinDetailsListener, either at once from a
 * cache or later from Retrofit. Coin names are lowercased with spaces turned into hyphens before
 * each request.
 */
package com.galravia.app.data.news.cryptocontrol;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.CollectionUtils;
import com.galravia.app.AppApplication;
import com.galravia.app.data.news.cryptocontrol.enums.Category;
import com.galravia.app.data.news.cryptocontrol.network.CryptoControlService;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import io.cryptocontrol.cryptonewsapi.models.Article;
import io.cryptocontrol.cryptonewsapi.models.CategoryResponse;
import io.cryptocontrol.cryptonewsapi.models.CoinDetail;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CryptoControlDataRepository {

    /**
     * Either callback may run synchronously from a cache or later from a network reply.
     */
    public interface Listener {

        void onSuccess(List<Article> articleList);

        void onFailure(Exception e);

    }

    public interface CoinDetailsListener {

        void onSuccess(CoinDetail detail);

        void onFailure(Exception e);
    }

    // *************************************************************************
    //                      class fields
    // *************************************************************************

    private CryptoControlService cryptoControlService;

    /**
     * Latest accepted top-news-by-category reply, shared by every non-COIN category and by the
     * GENERAL fallback; it is replaced only by a reply whose GENERAL list is non-empty.
     */
    private CategoryResponse categoryResponse;
    /**
     * Holds the list of the coin fetched last; a request for another coin fetches again.
     */
    private List<Article> coinSpecificArticles;
    /**
     * Raw coin string the cached list was fetched for, compared with equals, so "Bitcoin" and
     * "bitcoin" count as different coins even though both become the same request.
     */
    private String coinSpecificArticlesCoin;

    // *************************************************************************
    //                      Constructors
    // *************************************************************************

    public CryptoControlDataRepository() {
        // Taken from the app-wide services factory, so the application instance must exist before
        // this repository is built.
        cryptoControlService = AppApplication.getInstance().getServicesFactory().getCryptoControlService();
    }

    // *************************************************************************
    //                    public API
    // *************************************************************************

    public void getArticles(@Nullable String coin, @NonNull Category category, boolean refresh, @NonNull Listener listener) {

        // Routing example: COIN with "Bitcoin Cash" uses the per-coin endpoint; COIN with null or
        // a blank string, and GENERAL itself, all end in getArticlesFromCategory with GENERAL.
        if (category == Category.COIN) {

            if (StringUtils.isNotBlank(coin)) {

                // Fetches again when nothing is cached, on refresh, or when the cache belongs to
                // another coin; e.g. after "bitcoin" is cached, "ethereum" triggers a request
                // while a second "bitcoin" is served from memory.
                if (coinSpecificArticles == null || refresh || !coin.equals(coinSpecificArticlesCoin)) {

                    // The request runs through the repository held by the data repository factory
                    // rather than directly on this, but the listener below belongs to this
                    // instance, so its cache fields are the ones updated.
                    AppApplication.getInstance().getDataRepositoryFactory()
                            .getCryptoControlDataRepository().getArticlesByCoinResponse(coin,
                            new Listener() {
                                @Override
                                public void onSuccess(List<Article> articleList) {
                                    coinSpecificArticles = articleList;
                                    coinSpecificArticlesCoin = coin;
                                    listener.onSuccess(articleList);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    // A failed or empty per-coin fetch is logged and then answered
                                    // from GENERAL, leaving the coin cache unchanged; the caller
                                    // sees onFailure only if that fallback fails too.
                                    AppCrashlytics.log("getArticlesByCoinResponse: " + e.getMessage());
                                    //get articles from General-top-news endpoint.
                                    getArticlesFromCategory(Category.GENERAL, refresh, listener);
                                }

                            });
                } else {
                    listener.onSuccess(coinSpecificArticles);
                }


            } else {
                // A null or blank coin cannot use the per-coin endpoint, so COIN is served as
                // GENERAL.
                getArticlesFromCategory(Category.GENERAL, refresh, listener);
            }


        } else {
            getArticlesFromCategory(category, refresh, listener);
        }

    }

    /**
     * Requests details for one coin on every call; unlike the article lists, nothing is cached.
     */
    public void getCoinDetail(String coin, CoinDetailsListener listener) {

        cryptoControlService.getCoinDetails(getCoinNameForResponse(coin)).enqueue(
                new Callback<CoinDetail>() {
                    @Override
                    public void onResponse(Call<CoinDetail> call, Response<CoinDetail> response) {
                        CoinDetail detail = response.body();
                        // Success needs a body with at least one link and a non-blank description;
                        // anything else, including an HTTP error reply with a null body, reports
                        // "no data".
                        if (detail != null && !CollectionUtils.isEmpty(detail.getLinks()) && !StringUtils.isBlank(detail.getDescription())) {
                            listener.onSuccess(detail);
                        } else {
                            listener.onFailure(new Exception("no data"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinDetail> call, Throwable t) {
                        // Only the Throwable's message, possibly null, is kept in the new
                        // Exception; its stack trace is dropped.
                        listener.onFailure(new Exception(t.getMessage()));
                    }
                });

    }

    // *************************************************************************
    //                     private API
    // *************************************************************************

    private void getArticlesFromCategory(Category category, boolean refresh, Listener listener) {
        // Refetches when nothing is cached, on refresh, or when the cached reply has no articles
        // for this category; e.g. if the cached MINING list is empty, every MINING request goes to
        // the network. Since all categories share one reply, fetching for any category also
        // replaces the lists of the others.
        if (categoryResponse == null || CollectionUtils.isEmpty(getArticlesBasedOnCategory(categoryResponse, category)) || refresh) {
            cryptoControlService.getTopNewsByCategory().enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // Acceptance depends only on the GENERAL list being non-empty; the requested
                    // category's list is passed on as it is, whatever its size.
                    if (response.body() != null && !CollectionUtils.isEmpty(response.body().getGeneralArticles())) {
                        categoryResponse = response.body();
                        listener.onSuccess(getArticlesBasedOnCategory(categoryResponse, category));

                    } else {
                        listener.onFailure(new Exception("no data"));
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    listener.onFailure(new Exception(t.getMessage()));
                }
            });

        } else {
            // Cache hit: onSuccess runs synchronously, before this method returns.
            listener.onSuccess(getArticlesBasedOnCategory(categoryResponse, category));
        }
    }

    /**
     * Keeps no cache of its own; getArticles stores the list it delivers.
     */
    private void getArticlesByCoinResponse(String coin, Listener listener) {
        cryptoControlService.getLatestNewsByCoin(getCoinNameForResponse(coin)).enqueue(new Callback<List<Article>>() {
            @Override
            public void onResponse(Call<List<Article>> call, Response<List<Article>> response) {

                // A null body, as Retrofit gives for HTTP error replies, and an empty list both
                // count as failure, which in getArticles leads to the GENERAL fallback.
                if (CollectionUtils.isEmpty(response.body())) {
                    listener.onFailure(new Exception("no data"));
                } else {
                    listener.onSuccess(response.body());
                }

            }

            @Override
            public void onFailure(Call<List<Article>> call, Throwable t) {
                listener.onFailure(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Picks one list out of the shared reply; categories without a case here, COIN among them, get
     * a new empty list.
     */
    private List<Article> getArticlesBasedOnCategory(CategoryResponse categoryResponse, Category category) {
        switch (category) {

            case MINING:
                return categoryResponse.getMiningArticles();
            case ANALYSIS:
                return categoryResponse.getAnalysisArticles();

            case BLOCKCHAIN:
                return categoryResponse.getBlockchainArticles();

            case EXCHANGES: {
                return categoryResponse.getExchangesArticles();
            }

            case GENERAL: {
                return categoryResponse.getGeneralArticles();
            }

            case GOVERNMENT:
                return categoryResponse.getGovernmentArticles();

            case ICO:
                return categoryResponse.getICOArticles();

            default:
                return new ArrayList<>();

        }
    }

    // *************************************************************************
    //                     Util methods
    // *************************************************************************

    private static String getCoinNameForResponse(String coin) {
        // A null coin becomes an empty string instead of failing.
        if (coin == null)
            return "";
        // Example: "Bitcoin Cash" becomes "bitcoin-cash".
        return coin.replace(" ", "-").toLowerCase();
    }
}
