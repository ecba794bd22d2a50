/*
 * Shows the list of mining equipment, gets its data over the network, and switches between a
 * progress view, the list and a no-data view. onViewCreated starts the request, while
 * onActivityCreated builds the adapter and connects the FloatingActionButton owned by the host
 * activity. The request callback reports back through EventBus, with a sticky event on success and
 * a plain event on failure. Handlers on the main thread remove the sticky event, set which views
 * are visible, and load and sort the adapter. Scroll direction and sort changes reach the fragment
 * through the same sticky-event path.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.fab.FloatingActionButtonTwoStatesHelper;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.mining.equipment.fab.MiningEquipmentRecyclerViewStateDAO;
import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipmentResponse;
import com.belredor.coinmarketcap.mining.equipment.service.MiningEquipmentRequests;
import com.belredor.coinmarketcap.mining.equipment.sorting.MiningEquipmentSortingListDialog;
import com.belredor.coinmarketcap.mining.equipment.sorting.OnMiningEquipmentSortingStateChangedEvent;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MiningEquipmentFragment extends BaseFragment.BaseWithSubscribersFragment {

    /**
     * These four views are assigned by the generated binding class and set to null again when it
     * unbinds.
     */
    @BindView(R.id.no_data_found_container)
    View dataRetrievalFailure;
    @BindView(R.id.mining_equipment_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.mining_equipment_source)
    TextView source;

    private MiningEquipmentAdapter miningEquipmentAdapter;
    private FabSpeedDial miningFAB;
    private MiningEquipmentSortingListDialog miningEquipmentSortingListDialog;
    private FloatingActionButtonTwoStatesHelper fabHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sorting dialog is built once per fragment instance and shown from the menu.
        miningEquipmentSortingListDialog = new MiningEquipmentSortingListDialog(getContext());
        setHasOptionsMenu(true);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        miningEquipmentAdapter = new MiningEquipmentAdapter(getContext(), MiningEquipmentRecyclerViewStateDAO.getState());
        recyclerView.setAdapter(miningEquipmentAdapter);
        // Scrolling down hides the button and the keyboard, scrolling up shows the button, and dy
        // == 0 changes nothing. The events are sticky, so the latest one waits until a subscriber
        // takes it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    EventBus.getDefault().postSticky(new OnDisplayFab(false));
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                } else if (dy < 0) {
                    EventBus.getDefault().postSticky(new OnDisplayFab(true));
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retrieveMiningEquipmentData();

        UiUtil.applyUnderline(source);
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the data source in a web view activity with a page title, the ad unit id
                // from resources and a tag string.
                UiUtil.startSimpleWebViewActivity(getContext(), "https://www.cryptocompare.com/mining/#/equipment",
                        "CryptoCompare - Mining", getString(R.string.banner_ad_unit_id_mining_equipment),
                        "Cryptocompare_mining_equipment_source_web_view");
            }
        });
    }

    private void retrieveMiningEquipmentData() {
        // Progress stays visible until either result handler hides it.
        progress.setVisibility(View.VISIBLE);
        new MiningEquipmentRequests().retrieveMiningEquipment(new MiningEquipmentRequests.RequestCallback() {
            @Override
            public void onFailure(Call<MiningEquipmentResponse> call, Throwable t) {
                // A plain, non-sticky post reaches only subscribers that are registered at the
                // moment it is sent.
                EventBus.getDefault().post(new OnMiningEquipmentDataRetrievalFailure());
            }

            @Override
            public void onResponse(Call<MiningEquipmentResponse> call, Response<MiningEquipmentResponse> response) {

                MiningEquipmentResponse miningEquipmentResponse = response.body();

                // Retrofit gives a null body for non-2xx responses, so both a null body and an
                // empty equipment map count as failure.
                if (isResponseEmpty(miningEquipmentResponse)) {
                    EventBus.getDefault().post(new OnMiningEquipmentDataRetrievalFailure());
                    return;
                }
                // Posted as sticky so that a subscriber registering later still receives the
                // loaded data.
                EventBus.getDefault().postSticky(new OnMiningEquipmentDataRetrieved(miningEquipmentResponse));
            }
        });
    }

    private boolean isResponseEmpty(MiningEquipmentResponse miningEquipmentResponse) {
        return miningEquipmentResponse == null || miningEquipmentResponse.getMiningEquipmentMap().isEmpty();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMiningEquipmentDataRetrieved(OnMiningEquipmentDataRetrieved event) {
        // Removing the sticky event stops the same data from being delivered again when
        // subscribers register once more, for example after the view is recreated.
        EventBus.getDefault().removeStickyEvent(event);

        // The button belongs to the activity, so it is only shown while this fragment is the one
        // visible to the user.
        if (getUserVisibleHint()) miningFAB.show();
        dataRetrievalFailure.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);

        // setMiningEquipment refreshes once with the unsorted data, and the sort then posts a
        // second refresh in the chosen order.
        miningEquipmentAdapter.setMiningEquipment(event.getMiningEquipmentResponse());
        miningEquipmentAdapter.sortMiningEquipment();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMiningEquipmentDataRetrievalFailure(OnMiningEquipmentDataRetrievalFailure event) {
        EventBus.getDefault().removeStickyEvent(event);

        miningFAB.hide();
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        dataRetrievalFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();

        if (getActivity() != null) {
            // This assumes the host is a MiningActivity; if there is no activity, miningFAB stays
            // null and the handlers that use it directly would throw.
            miningFAB = ((MiningActivity) getActivity()).getFab();
            setupFloatingActionButton(miningFAB);
        }
    }

    private void setupFloatingActionButton(FabSpeedDial fabSpeedDial) {

        // The helper gets the list, the adapter and a string key, and is registered below as both
        // the attach-state listener and the menu listener of the dial.
        fabHelper = new FloatingActionButtonTwoStatesHelper(getContext(), recyclerView,
                fabSpeedDial, miningEquipmentAdapter, "miningEquipment");
        fabHelper.updateFabIcon();

        fabSpeedDial.addOnAttachStateChangeListener(fabHelper);
        fabSpeedDial.setMenuListener(fabHelper);
    }

    @Override
    public void onDestroyView() {
        // The dial outlives this fragment's view, so the attach listener is removed here to stop
        // it calling into a destroyed view.
        if (miningFAB != null && fabHelper != null) {
            miningFAB.removeOnAttachStateChangeListener(fabHelper);
        }
        fabHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null if onActivityCreated has not run yet.
        if (miningEquipmentAdapter != null)
            miningEquipmentAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDisplayFab(OnDisplayFab event) {
        EventBus.getDefault().removeStickyEvent(event);
        toggleFabVisibility(event);
    }

    private void toggleFabVisibility(OnDisplayFab event) {
        // The null check covers the case where no activity was available to supply the button.
        if (miningFAB != null) {
            if (event.toggle) miningFAB.show();
            else miningFAB.hide();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMiningEquipmentSortingStateChangedEvent(OnMiningEquipmentSortingStateChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // resort reads the stored sort state itself, so the event is only a trigger.
        miningEquipmentAdapter.resort();
    }

    public static MiningEquipmentFragment newInstance() {
        return new MiningEquipmentFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null for an id that is not in the menu, so these lines need the
        // activity's menu to already contain all four items.
        MenuItem sortingItem = menu.findItem(R.id.mining_equipment_sorting);
        sortingItem.setVisible(true);

        MenuItem item = menu.findItem(R.id.action_view_more);
        item.setVisible(true);

        MenuItem searchItem = menu.findItem(R.id.mining_Pool_search);
        searchItem.setVisible(false);

        MenuItem filterItem = menu.findItem(R.id.mining_Pool_filter);
        filterItem.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mining_equipment_sorting:
                miningEquipmentSortingListDialog.show();
                return true;
            case R.id.action_view_more:
                UiUtil.startSimpleWebViewActivity(getContext(), "https://www.cryptocompare.com/mining/#/equipment",
                        "CryptoCompare - Mining Equipment", getString(R.string.banner_ad_unit_id_mining_equipment),
                        "Cryptocompare_mining_equipment_source_web_view");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mining_equipment_fragment;
    }

    /**
     * A marker event with no data; EventBus matches it by class, and the class is private, so only
     * this fragment posts and handles it.
     */
    private class OnMiningEquipmentDataRetrievalFailure {
    }

    /**
     * true shows the button and false hides it.
     */
    private class OnDisplayFab {
        private boolean toggle;

        public OnDisplayFab(boolean toggle) {
            this.toggle = toggle;
        }
    }
}
