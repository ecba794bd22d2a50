/*
 * Creates each feature's data repository lazily and returns the same instance on every later call,
 * so everything that asks this factory shares one repository per feature. Each getter checks its
 * own field for null, builds the repository on first use and caches it there; the constructor
 * builds nothing, and a repository that is never requested is never created. AppApplication builds
 * one factory in onCreate and exposes it through getDataRepositoryFactory.
 */
package com.belredor.coinmarketcap;

import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.exchangesList.ExchangesDataRepository;
import com.belredor.coinmarketcap.global_data.GlobalDataRepository;
import com.belredor.coinmarketcap.mining.contracts.ContractsDataRepository;
import com.belredor.coinmarketcap.mining.pool.PoolsDataRepository;
import com.belredor.coinmarketcap.news.NewsDataRepository;
import com.belredor.coinmarketcap.recently_added.RecentlyAddedDataRepository;
import com.belredor.coinmarketcap.youtube.videos.YoutubeVideosDataRepository;

/**
 * Silences unused-member warnings for the whole class.
 */
@SuppressWarnings("UnusedDeclaration")
public class DataRepositoryFactory {

    /**
     * Each field stays null until its getter first runs and then holds that getter's only
     * instance.
     */
    private ExchangesDataRepository exchangesDataRepository;
    private CoinsDataRepository coinsDataRepository;
    private RecentlyAddedDataRepository recentlyAddedDataRepository;
    private PoolsDataRepository poolsDataRepository;
    private GlobalDataRepository globalDataRepository;
    private ContractsDataRepository contractsDataRepository;
    private NewsDataRepository newsDataRepository;
    private YoutubeVideosDataRepository youtubeVideosDataRepository;

    public DataRepositoryFactory() {
    }

    /**
     * The null check and assignment are not synchronized, so the build-once rule holds for callers
     * on a single thread.
     */
    public ExchangesDataRepository getExchangesDataRepository() {
        if (exchangesDataRepository == null) {
            exchangesDataRepository = new ExchangesDataRepository();
        }
        return exchangesDataRepository;
    }

    public CoinsDataRepository getCoinsDataRepository() {
        if (coinsDataRepository == null) {
            coinsDataRepository = new CoinsDataRepository();
        }
        return coinsDataRepository;
    }

    public RecentlyAddedDataRepository getRecentlyAddedDataRepository() {
        if (recentlyAddedDataRepository == null) {
            recentlyAddedDataRepository = new RecentlyAddedDataRepository();
        }
        return recentlyAddedDataRepository;
    }

    public PoolsDataRepository getPoolsDataRepository() {
        if (poolsDataRepository == null) {
            poolsDataRepository = new PoolsDataRepository();
        }
        return poolsDataRepository;
    }

    public GlobalDataRepository getGlobalDataRepository() {
        if (globalDataRepository == null) {
            globalDataRepository = new GlobalDataRepository();
        }
        return globalDataRepository;
    }

    public ContractsDataRepository getContractsDataRepository() {
        if (contractsDataRepository == null) {
            contractsDataRepository = new ContractsDataRepository();
        }
        return contractsDataRepository;
    }

    public NewsDataRepository getNewsDataRepository() {
        if (newsDataRepository == null) {
            newsDataRepository = new NewsDataRepository();
        }
        return newsDataRepository;
    }

    public YoutubeVideosDataRepository getYoutubeVideosDataRepository() {
        if (youtubeVideosDataRepository == null) {
            youtubeVideosDataRepository = new YoutubeVideosDataRepository();
        }
        return youtubeVideosDataRepository;
    }
}
