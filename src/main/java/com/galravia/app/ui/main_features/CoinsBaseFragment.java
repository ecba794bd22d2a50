/*
 * Abstract base for coin list fragments hosted by CoinsBaseActivity. It reacts to presenter
 * callbacks by stopping the swipe spinner, driving the activity's shared refresh button and
 * showing or dismissing a retry snackbar. A swipe reloads coins and posts a sticky
 * OnSwipeRefreshEvent, which the activity consumes to refresh global data. The presenter is cached
 * in onViewCreated. The button is fetched in onActivityCreated, so callbacks before that skip all
 * button work.
 */
package com.galravia.app.ui.main_features;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.CoinsContract;
import com.galravia.app.ui.CoinsPresenter;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.features.ui.swiperefreshlayout.OnSwipeRefreshEvent;
import com.galravia.lib.layouts.FabWithRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class CoinsBaseFragment extends BaseFragment.BaseWithSubscribersFragment implements CoinsContract.View {


    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected Snackbar failureSnackbar;

    /**
     * Cached in onViewCreated; until then getPresenter hands out fresh instances.
     */
    private CoinsContract.Presenter presenter;
    /**
     * Borrowed from the host activity in onActivityCreated and null before that.
     */
    private FabWithRefreshLayout fabWithRefreshLayout;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Cached before super.onViewCreated so superclass code and the refresh listener below
        // share one presenter.
        presenter = getPresenter();
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.retrieveCoins(true);
            // Posted sticky so the activity still receives it if it registers later; its handler
            // removes the event.
            EventBus.getDefault().postSticky(new OnSwipeRefreshEvent());
        });
    }

    public abstract void onCurrencyStateChanged();

    @Override
    public void onFailureToRetrieveCoins() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (fabWithRefreshLayout != null) {
            fabWithRefreshLayout.showProgressBar(false);
            fabWithRefreshLayout.hide();
            // Anchored on the button view, and only made when the button is known.
            failureSnackbar = createFailureSnackbar(fabWithRefreshLayout);
            failureSnackbar.show();
        }
    }

    @Override
    public void onCoinsDataLoadingStarted() {
        if (fabWithRefreshLayout != null) {
            fabWithRefreshLayout.show();
            fabWithRefreshLayout.showProgressBar(true);
        }
        if (failureSnackbar != null) {
            // Dismissing fires the snackbar callback, which shows the button again.
            failureSnackbar.dismiss();
        }
    }

    @Override
    public void onSuccessToRetrieveCoins(CoinsWrapper coinsWrapper) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (failureSnackbar != null) {
            failureSnackbar.dismiss();
        }
        if (fabWithRefreshLayout != null) {
            fabWithRefreshLayout.showProgressBar(false);
        }
    }

    @Override
    public CoinsContract.Presenter getPresenter() {
        if (presenter == null) {
            return new CoinsPresenter(getContext(), this);
        }
        return presenter;
    }

    @NonNull
    protected Snackbar createFailureSnackbar(View view) {
        Snackbar snackbar = SnackBarUtil.makeSnackBar(view, R.string.failed_to_retrieve_data);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
                fabWithRefreshLayout.hide();
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (fabWithRefreshLayout != null) {
                    fabWithRefreshLayout.show();
                }
            }
        });
        // Retry only asks the presenter to reload; the loading and result callbacks then update
        // the button and snackbar.
        snackbar.setAction(R.string.retry, v -> getPresenter().retrieveCoins(true));
        return snackbar;
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFabWithRefreshLayout();
    }

    private void setupFabWithRefreshLayout() {
        if (getActivity() == null) return;
        // The cast assumes the host is a CoinsBaseActivity; any other host throws
        // ClassCastException.
        this.fabWithRefreshLayout = ((CoinsBaseActivity) getActivity()).getFab();
        // The activity's field can be null once its bindings are released, so the button is then
        // left untouched.
        if (fabWithRefreshLayout == null) return;
        this.fabWithRefreshLayout.show();
    }
}
