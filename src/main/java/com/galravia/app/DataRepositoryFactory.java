/*
 * Hands out one repository of each of ten kinds, each kept in its own field that starts null.
 * Every getter runs the same steps: it tests its field, builds the repository with its no-argument
 * constructor if the field is still null, stores it and returns the field. The getters share no
 * state, so they can be called in any order. Nothing sets a field back to null, so each instance
 * lasts as long as the factory. The repositories hold their own cached data, so returning the same
 * object lets those caches outlive any one caller.
 */
package com.galravia.app;

import com.galravia.app.data.beam.BeamDataRepository;
import com.galravia.app.data.block_explorer.BlockExplorerDataRepository;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.dead_coins.DeadCoinsDataRepository;
import com.galravia.app.data.global_data.GlobalDataRepository;
import com.galravia.app.data.news.cryptocompare.NewsDataRepository;
import com.galravia.app.data.news.cryptocontrol.CryptoControlDataRepository;
import com.galravia.app.data.recently_added.RecentlyAddedDataRepository;
import com.galravia.app.ui.main_features.portfolio.DAO.GlobalAggregatedValuesRepository;
import com.galravia.lib.youtube.playlistitem.repositories.YoutubePlaylistVideosDataRepository;

/**
 * Creates each repository lazily on first request and then returns that same instance from this
 * factory. AppApplication keeps one factory, so each repository and its cache is shared app-wide.
 * The getters are not synchronized: call them from one thread, or first calls on different
 * threads may create separate instances.
 */
public class DataRepositoryFactory {

    /**
     * Each repository type has one slot. Null means its getter has not run yet, and this null
     * check is the only record of whether the instance exists.
     */
    private BeamDataRepository beamDataRepository;
    private BlockExplorerDataRepository blockExplorerDataRepository;
    private CoinsDataRepository coinsDataRepository;
    private CryptoControlDataRepository cryptoControlDataRepository;
    private DeadCoinsDataRepository deadCoinsDataRepository;
    private GlobalAggregatedValuesRepository globalAggregatedValuesRepository;
    private GlobalDataRepository globalDataRepository;
    private NewsDataRepository newsDataRepository;
    private RecentlyAddedDataRepository recentlyAddedDataRepository;
    private YoutubePlaylistVideosDataRepository youtubePlaylistVideosDataRepository;

    /**
     * The constructor builds nothing, so a repository that is never requested is never
     * constructed.
     */
    public DataRepositoryFactory() {
    }

    /**
     * After the first call, later calls return this same instance.
     */
    public BeamDataRepository getBeamDataRepository() {
        // Reusing one instance keeps its cached BeamResponse. A later getBeams call without
        // forceRefresh then answers from memory instead of the network.
        if (beamDataRepository == null) {
            beamDataRepository = new BeamDataRepository();
        }
        return beamDataRepository;
    }

    public BlockExplorerDataRepository getBlockExplorerDataRepository() {
        // The shared instance carries the balance and transaction maps. A fresh instance would
        // start with both maps empty, so every lookup would go back to the network.
        if (blockExplorerDataRepository == null) {
            blockExplorerDataRepository = new BlockExplorerDataRepository();
        }
        return blockExplorerDataRepository;
    }

    public CoinsDataRepository getCoinsDataRepository() {
        if (coinsDataRepository == null) {
            coinsDataRepository = new CoinsDataRepository();
        }
        return coinsDataRepository;
    }

    public CryptoControlDataRepository getCryptoControlDataRepository() {
        if (cryptoControlDataRepository == null) {
            cryptoControlDataRepository = new CryptoControlDataRepository();
        }
        return cryptoControlDataRepository;
    }

    public DeadCoinsDataRepository getDeadCoinsDataRepository() {
        if (deadCoinsDataRepository == null) {
            deadCoinsDataRepository = new DeadCoinsDataRepository();
        }
        return deadCoinsDataRepository;
    }

    public GlobalAggregatedValuesRepository getGlobalAggregatedValuesRepository() {
        if (globalAggregatedValuesRepository == null) {
            globalAggregatedValuesRepository = new GlobalAggregatedValuesRepository();
        }
        return globalAggregatedValuesRepository;
    }

    public GlobalDataRepository getGlobalDataRepository() {
        if (globalDataRepository == null) {
            globalDataRepository = new GlobalDataRepository();
        }
        return globalDataRepository;
    }

    public NewsDataRepository getNewsDataRepository() {
        if (newsDataRepository == null) {
            newsDataRepository = new NewsDataRepository();
        }
        return newsDataRepository;
    }

    public RecentlyAddedDataRepository getRecentlyAddedDataRepository() {
        if (recentlyAddedDataRepository == null) {
            recentlyAddedDataRepository = new RecentlyAddedDataRepository();
        }
        return recentlyAddedDataRepository;
    }

    public YoutubePlaylistVideosDataRepository getYoutubePlaylistVideosDataRepository() {
        if (youtubePlaylistVideosDataRepository == null) {
            youtubePlaylistVideosDataRepository = new YoutubePlaylistVideosDataRepository();
        }
        return youtubePlaylistVideosDataRepository;
    }
}
