/*
 * Shows the dead coins of one category in a list, with swipe-to-refresh, search and sorting. Data
 * arrives as a sticky EventBus event that carries the whole response. The fragment keeps its
 * category's list in data and hands that list to the adapter. Query text and sort selections go to
 * the presenter together with data. The presenter answers through filteredData, with a filtered
 * list, or through updateUi, after data has been reordered in place. Category and sort events
 * carry a category, so each fragment reacts only to its own. The fragment must be built with
 * newInstance, because onCreate reads the category from the arguments.
 */
package com.galravia.app.ui.main_features.deadCoins.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.dead_coins.models.DeadCoin;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsAdapter;
import com.galravia.app.ui.main_features.deadCoins.dialogs.DeadCoinsSortingDialog;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinSortingStateChangedEvent;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinsCategoryChangedEvent;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinsDataRetrieved;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeadCoinsFragment extends BaseFragment.BaseWithSubscribersFragment implements DeadCoinsFragmentContract.View {
    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    public static final String CATEGORY = "category";
    public static final String DATA = "data";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DeadCoinsAdapter adapter;
    /**
     * Set once in onCreate and compared by identity with the category carried by each incoming
     * event.
     */
    private DeadCoinsCategory category;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data_found_container)
    View noDataFound;
    private DeadCoinsSortingDialog sortingDialog;
    private MenuItem searchMenu;
    private SearchView searchView;
    /**
     * The list taken from the last response, or null until the first data event. Sorting rewrites
     * this same list object, so a later search filters the sorted order.
     */
    private List<DeadCoin> data;
    private DeadCoinsFragmentContract.Presenter presenter;


    @Override
    public int getLayoutRes() {
        return R.layout.generic_list_selection_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull asks the host activity to fetch again. The spinner stops only when the next
        // OnDeadCoinsDataRetrieved event arrives. The host must be a DeadCoinsActivity for this
        // cast to succeed.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DeadCoinsActivity activity = (DeadCoinsActivity) getActivity();
                if (activity == null) {
                    return;
                }

                activity.fetchAfterRefresh();
            }
        });

        // The adapter is not attached here. The RecyclerView gets it in updateData, so the list
        // has no adapter until data or a filter result first arrives.
        adapter = new DeadCoinsAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);


    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();

        // The progress view is hidden and the list shown, even if no data has arrived yet.
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments built by newInstance; without them getArguments returns null and this
        // line fails.
        category = (DeadCoinsCategory) getArguments().getSerializable(CATEGORY);
        // Built with this fragment's category, so its selection is tied to this fragment's list.
        sortingDialog = new DeadCoinsSortingDialog(getContext(), category);
    }

    public static DeadCoinsFragment newInstance(DeadCoinsCategory category) {
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY, category);
        DeadCoinsFragment fragment = new DeadCoinsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the list to the adapter and attaches the adapter to the RecyclerView. It is used both
     * for full data and for filtered results.
     */
    public void updateData(List<DeadCoin> newData) {
        adapter.updateData(newData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the sorting item by opening the dialog. Other items fall through to the default
        // handling.
        if (item.getItemId() == R.id.dead_coins_sorting) {
            sortingDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenu = menu.findItem(R.id.menu_search);
        // With no search item in the menu, searchView stays null, and updateSearchMenuVisibility
        // then only hides the keyboard.
        if (searchMenu == null)
            return;


        // Kept in a field so that updateSearchMenuVisibility can collapse it later.
        searchView = createSearchView(searchMenu);
    }

    private SearchView createSearchView(final MenuItem searchMenuItem) {
        final SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(onQueryTextListener);

        return searchView;
    }


    private final SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {


        @Override
        public boolean onQueryTextChange(String query) {
            // Filters on each keystroke, using whatever list data holds at that moment. The result
            // comes back later through filteredData.
            getPresenter().search(query, data);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks the submit as handled, so the SearchView takes no default
            // action. Filtering has already run as the text changed.
            return true;
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDeadCoinsPagerAdapterPositionChanged(OnDeadCoinsCategoryChangedEvent event) {

        // Removing the event only stops later subscribers from receiving it again. Fragments that
        // were already registered still get this post.
        EventBus.getDefault().removeStickyEvent(event);

        // Only the fragment whose category was selected resets its search menu; the others ignore
        // the event.
        if (category == event.getCategory()) {
            updateSearchMenuVisibility();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDeadCoinSortingStateChangedEvent(OnDeadCoinSortingStateChangedEvent event) {
        // Events for another category stay sticky, so the fragment for that category can still
        // receive them.
        if (category != event.getCategory())
            return;

        // Sorts a copy off the main thread; data takes its order on the main thread, then updateUi
        // redraws.
        getPresenter().sortBySelection(event.getSortingType(), data);
        // Removed only after the sort request has been handed off, so this selection is not
        // reapplied when a subscriber registers again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnDeadCoinsDataRetrieved(OnDeadCoinsDataRetrieved event) {
        // The spinner is stopped and the empty view reset before this category's list is checked.
        swipeRefresh.setRefreshing(false);
        noDataFound.setVisibility(View.GONE);
        // Picks the response list that belongs to this fragment's category. For example, a SCAM
        // fragment that receives an empty getScams list shows the no-data container and gives the
        // adapter an empty list. This event is not removed here, so every category fragment can
        // read the same response.
        switch (category) {

            case DECEASED:
                data = event.getResponse().getDeceaseds();
                if (data.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                }
                updateData(data);
                break;
            case SCAM:
                data = event.getResponse().getScams();
                if (data.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                }
                updateData(data);
                break;
            case PARODY:
                data = event.getResponse().getParodies();
                if (data.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                }
                updateData(data);
                break;
            case HACK:
                data = event.getResponse().getHacks();
                if (data.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                }
                updateData(data);
                break;
        }
    }

    /**
     * The keyboard is hidden on every path. An expanded search view is also collapsed, and the
     * search item is made visible whenever it exists.
     */
    private void updateSearchMenuVisibility() {
        if (searchMenu == null) {
            UiUtil.hideKeyboard(getContext(), progress);
            return;
        }

        searchMenu.setVisible(true);
        if (searchView == null || searchView.isIconified()) {
            UiUtil.hideKeyboard(getContext(), progress);
            return;
        }


        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setIconified(true);
        searchView.requestFocus();
        UiUtil.hideKeyboard(getContext(), progress);

    }

    /**
     * Returns the stored presenter when one is set; otherwise it builds a presenter for this
     * fragment's context and view.
     */
    @Override
    public DeadCoinsFragmentContract.Presenter getPresenter() {
        if (presenter == null)
            return new DeadCoinsFragmentPresenter(getContext(), this);
        else
            return presenter;
    }

    /**
     * Only the adapter's contents change and data stays whole, so an empty query later restores
     * the full list.
     */
    @Override
    public void filteredData(ArrayList<DeadCoin> filteredData) {
        updateData(filteredData);
    }

    /**
     * Runs on the main thread after a sort has written the new order into data.
     */
    @Override
    public void updateUi() {
        adapter.notifyAdapter();
    }
}
