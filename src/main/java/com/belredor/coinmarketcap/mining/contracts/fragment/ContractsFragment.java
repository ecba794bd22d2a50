/*
 * Shows mining contracts as one tab of MiningActivity. When the user first sees it, it hides the
 * activity's speed-dial button, shows the spinner and asks the contracts repository for data. The
 * repository's callback is turned into sticky EventBus events. The two subscriber methods handle
 * these on the main thread and show either the list or a failure message with a retry button.
 * Because the events are sticky, a result posted while no subscriber is registered still reaches a
 * later registration. The options menu hides items used by other mining tabs and offers a
 * view-more item that opens the contracts site in a web view.
 */
package com.belredor.coinmarketcap.mining.contracts.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.mining.MiningActivity;
import com.belredor.coinmarketcap.mining.contracts.ContractsDataRepository;
import com.belredor.coinmarketcap.mining.contracts.events.OnMiningContractResponseFailureEvent;
import com.belredor.coinmarketcap.mining.contracts.events.OnMiningContractResponseSuccessEvent;
import com.belredor.coinmarketcap.mining.contracts.models.MiningContractsResponse;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractsFragment extends BaseFragment.BaseWithSubscribersFragment {

    public static ContractsFragment newInstance() {
        return new ContractsFragment();
    }

    /**
     * These view fields are set by ContractsFragment_ViewBinding and are null before binding and
     * after unbind.
     */
    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.mining_contracts_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.try_again)
    TextView tryAgain;

    @BindView(R.id.contracts_failure_msg)
    TextView failureMessage;

    /**
     * Created in onViewCreated. The event handlers call update on it, so they need the view to
     * exist first.
     */
    private ContractAdapter contractAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contractAdapter = new ContractAdapter(getContext());

        recyclerView.setAdapter(contractAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        hideEquipmentFab();

        retrieveData();
    }

    /**
     * Returns early when the fragment has no activity. The cast assumes the host is a
     * MiningActivity and throws ClassCastException otherwise.
     */
    private void hideEquipmentFab() {
        if (getActivity() == null) {
            return;
        }
        FabSpeedDial fab = ((MiningActivity) getActivity()).getFab();

        if (fab == null) {
            return;
        }

        fab.setVisibility(View.GONE);
    }

    private void retrieveData() {
        // The spinner is hidden only by one of the two event handlers.
        progress.setVisibility(View.VISIBLE);

        // The listener does not touch views itself. A cached answer arrives synchronously and a
        // network answer arrives through Retrofit, and posting events with ThreadMode.MAIN puts
        // both on the main thread.
        AppApplication.getInstance().getDataRepositoryFactory()
                .getContractsDataRepository()
                .getContracts(new ContractsDataRepository.ContractsListener() {
                    @Override
                    public void onContractsResponseLoaded(MiningContractsResponse miningContractsResponse) {
                        EventBus.getDefault().postSticky(new OnMiningContractResponseSuccessEvent(miningContractsResponse));
                    }

                    @Override
                    public void onContractsResponseFailure() {
                        EventBus.getDefault().postSticky(new OnMiningContractResponseFailureEvent());
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mining_contracts_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every one of these ids must exist in the host's menu, because findItem returns null for
        // a missing id.
        menu.findItem(R.id.mining_equipment_sorting).setVisible(false);
        menu.findItem(R.id.action_view_more).setVisible(true);
        menu.findItem(R.id.mining_Pool_search).setVisible(false);
        menu.findItem(R.id.mining_Pool_filter).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Opens the contracts overview page with its own banner id and screen name, and returns
        // true so the selection is consumed.
        if (i == R.id.action_view_more) {
            String url = "https://www.cryptocompare.com/mining/#/contracts";
            String title = "CryptoCompare - Mining contracts";
            String bannerId = getString(R.string.banner_ad_unit_id_mining_contracts_CC_source_web);
            String screenName = "mining_contracts_cc_web";
            UiUtil.startSimpleWebViewActivity(getContext(), url, title, bannerId, screenName);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMiningContractResponseSuccessEvent(OnMiningContractResponseSuccessEvent event) {
        // Removing the sticky event stops it from being replayed as a stale result on a later
        // registration, for example when the fragment is recreated.
        EventBus.getDefault().removeStickyEvent(event);

        // Each status view is set explicitly, so a success after a failed try also hides the retry
        // controls.
        progress.setVisibility(View.GONE);
        tryAgain.setVisibility(View.GONE);
        failureMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        MiningContractsResponse miningContractsResponse = event.getMiningContractsResponse();
        contractAdapter.update(miningContractsResponse);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMiningContractResponseFailureEvent(OnMiningContractResponseFailureEvent event) {
        // Removed for the same reason as the success event, so an old failure is not shown again.
        EventBus.getDefault().removeStickyEvent(event);

        progress.setVisibility(View.GONE);
        failureMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tryAgain.setVisibility(View.VISIBLE);

        // Setting the listener again on each failure replaces the previous one, so repeated
        // failures never stack retries. A retry calls retrieveData again, which shows the spinner.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieveData();
            }
        });
    }

}
