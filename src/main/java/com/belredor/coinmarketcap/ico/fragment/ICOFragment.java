/*
 * Shows one ICO state's list, fetches its data and drives the views from EventBus events. A fetch
 * posts a sticky success or failure event tagged with the state. A pull-to-refresh posts a sticky
 * refresh event that in turn starts a fetch, and a sorting change event re-sorts the adapter. Each
 * handler runs on the main thread, acts only on events for its own state, and removes the sticky
 * event it handled so it is not delivered again, while events for other states stay posted for
 * their own fragments.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment;
import com.belredor.coinmarketcap.ico.events.OnICODataRetrievalFailure;
import com.belredor.coinmarketcap.ico.events.OnICODataRetrievalSuccess;
import com.belredor.coinmarketcap.ico.events.OnICOSwipeRefreshEvent;
import com.belredor.coinmarketcap.ico.model.ICOResponse;
import com.belredor.coinmarketcap.ico.service.ICORequests;
import com.belredor.coinmarketcap.ico.service.ICOState;
import com.belredor.coinmarketcap.ico.sorting.OnICOSortingStateChangedEvent;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ICOFragment extends CoinsBaseFragment {

    /**
     * Bundle key under which newInstance stores the state that onCreate reads back.
     */
    private static final String ICO_STATE = "ico_state";

    public static final String TAG_LIVE_ICO = "live_ico_tag";
    public static final String TAG_UPCOMING_ICO = "upcoming_ico_tag";
    public static final String TAG_FINISHED_ICO = "finished_ico_tag";

    @BindView(R.id.no_data_found)
    TextView noDataFoundTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.sub_header)
    protected TextView mSubHeader;

    private ICOAdapter icoAdapter;
    private ICOState icoState;

    /**
     * Use this rather than the constructor, because onCreate reads the state from the arguments
     * set here.
     */
    public static ICOFragment newInstance(ICOState icoState) {
        ICOFragment fragment = new ICOFragment();

        Bundle args = new Bundle();
        args.putSerializable(ICO_STATE, icoState);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails when the fragment was made without newInstance, since getArguments is then null.
        icoState = (ICOState) getArguments().getSerializable(ICO_STATE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ico_fragment;
    }

    /**
     * Results are posted as sticky events rather than applied here, so a subscriber that registers
     * later still receives the latest outcome.
     */
    private void retrieveData(final ICOState icoState) {
        ICORequests.retrieveICOs(icoState, new ICORequests.RequestCallback() {
            @Override
            public void onFailure(Call<ICOResponse> call, Throwable t) {
                EventBus.getDefault().postSticky(new OnICODataRetrievalFailure(icoState));
            }

            @Override
            public void onResponse(Call<ICOResponse> call, Response<ICOResponse> response) {
                // A body with an empty ICO list counts as a failure, so the user sees the no-data
                // text instead of an empty list.
                if (response.isSuccessful() && response.body() != null && response.body().getICOs().size() > 0) {
                    EventBus.getDefault().postSticky(new OnICODataRetrievalSuccess(response.body(), icoState));
                } else {
                    EventBus.getDefault().postSticky(new OnICODataRetrievalFailure(icoState));
                }
            }
        });
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        // The first fetch runs when the page is first shown to the user, not when it is created.
        retrieveData(icoState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner stays until a success or failure event for this state hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Phones hide the sub-header; other devices label it with the state's name.
        if (getResources().getBoolean(R.bool.is_phone)) {
            mSubHeader.setVisibility(View.GONE);
        }
        else {
            switch (icoState) {
                case LIVE:
                    this.mSubHeader.setText(this.getString(R.string.live));
                    break;
                case UPCOMING:
                    this.mSubHeader.setText(this.getString(R.string.upcoming));
                    break;
                case FINISHED:
                    this.mSubHeader.setText(this.getString(R.string.finished));
                    break;
            }

            mSubHeader.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh goes through a sticky event that this fragment's own handler picks
                // up and turns into a new fetch.
                EventBus.getDefault().postSticky(new OnICOSwipeRefreshEvent(icoState));
            }
        });

        setupRecyclerView();
    }

    @Override
    public void onCurrencyStateChanged() {
    }

    private void setupRecyclerView() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Changes to the rows do not resize the RecyclerView itself, so it can skip relayout on
        // them.
        recyclerView.setHasFixedSize(true);

        icoAdapter = new ICOAdapter(icoState, getContext());
        recyclerView.setAdapter(icoAdapter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnICODataRetrievalSuccess(OnICODataRetrievalSuccess onICODataRetrievalSuccess) {
        if (icoState == onICODataRetrievalSuccess.getIcoState()) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            ICOResponse response = onICODataRetrievalSuccess.getResponse();
            // setData sorts in the background, so the rows appear in order once that sort
            // finishes.
            icoAdapter.setData(response.getICOs());
            noDataFoundTv.setVisibility(View.GONE);

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // Removed once applied, so this data is not replayed the next time the fragment
            // subscribes.
            EventBus.getDefault().removeStickyEvent(onICODataRetrievalSuccess);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnICODataRetrievalFailure(OnICODataRetrievalFailure onICODataRetrievalFailure) {
        if (icoState == onICODataRetrievalFailure.getIcoState()) {
            EventBus.getDefault().removeStickyEvent(onICODataRetrievalFailure);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Shown both for a failed call and for a successful one that returned no ICOs.
            noDataFoundTv.setVisibility(View.VISIBLE);

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnICOSwipeRefreshEvent(OnICOSwipeRefreshEvent onICOSwipeRefreshEvent) {
        if (icoState == onICOSwipeRefreshEvent.getIcoState()) {
            // The full-screen spinner gives way to the pull-to-refresh indicator, which the
            // success and failure handlers turn off.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(true);
            retrieveData(icoState);
            EventBus.getDefault().removeStickyEvent(onICOSwipeRefreshEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnICOSortingStateChangedEvent(OnICOSortingStateChangedEvent onICOSortingStateChangedEvent) {
        if (icoState == onICOSortingStateChangedEvent.getIcoState()) {
            // Re-sorts the adapter's current rows with the newly stored sorting choice; no fetch
            // is made.
            icoAdapter.sortData();
            EventBus.getDefault().removeStickyEvent(onICOSortingStateChangedEvent);
        }
    }

}
