/*
 * Loads the dead-coin data for a view and reports tab changes. fetchData asks the application's
 * repository for the list and hands the view a response on both paths, an empty one on failure.
 * onPageSelected maps a pager position to a category, logs the screen and posts a sticky event,
 * which subscribers still receive if they register after the post.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.content.Context;

import com.galravia.app.AppApplication;
import com.galravia.app.data.dead_coins.DeadCoinsDataRepository;
import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinsCategoryChangedEvent;
import com.galravia.lib.core_components.tracking.AppTrackings;

import org.greenrobot.eventbus.EventBus;

public class DeadCoinsPresenter extends BasePresenter implements DeadCoinsContract.Presenter {

    /**
     * Typed as the contract view so the repository callbacks below can call updateData on it.
     */
    private final DeadCoinsContract.View view;

    public DeadCoinsPresenter(Context context, DeadCoinsContract.View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void fetchData() {
        DeadCoinsDataRepository deadCoinsDataRepo = AppApplication.getInstance().getDataRepositoryFactory()
                .getDeadCoinsDataRepository();

        deadCoinsDataRepo.getDeadCoins(new DeadCoinsDataRepository.DeadCoinsListener() {
            @Override
            public void onDeadCoinsSuccess(DeadCoinsResponse data) {
                view.updateData(data);
            }

            @Override
            public void onDeadCoinsFailure() {
                // On failure updateData still runs, with a newly built empty response, so the view
                // gets one update per fetch whether the fetch succeeds or fails.
                DeadCoinsResponse emptyResponse = new DeadCoinsResponse();
                view.updateData(emptyResponse);
            }
        }, true);

    }

    @Override
    public void onPageSelected(DeadCoinsActivity activity, int position) {
        // Positions 0 to 3 match the tab order Deceased, Scam, Parody, Hack, and each logs first,
        // then posts. Any other position logs nothing and posts nothing. Sticky posting keeps the
        // latest category for subscribers that register later.
        switch (position) {
            case 0: {
                AppTrackings.logScreenState(activity, "Dead_coin_Deceased");
                EventBus.getDefault().postSticky(new OnDeadCoinsCategoryChangedEvent(DeadCoinsCategory.DECEASED));
                break;
            }
            case 1: {
                AppTrackings.logScreenState(activity, "Dead_coin_Scam");
                EventBus.getDefault().postSticky(new OnDeadCoinsCategoryChangedEvent(DeadCoinsCategory.SCAM));
                break;
            }
            case 2: {
                AppTrackings.logScreenState(activity, "Dead_coin_Parody");
                EventBus.getDefault().postSticky(new OnDeadCoinsCategoryChangedEvent(DeadCoinsCategory.PARODY));
                break;
            }
            case 3: {
                AppTrackings.logScreenState(activity, "Dead_coin_Hack");
                EventBus.getDefault().postSticky(new OnDeadCoinsCategoryChangedEvent(DeadCoinsCategory.HACK));
                break;
            }
        }
    }

}
