/*
 * Shows one of the two lists, heroes or zeroes, chosen by the Type that newInstance stores in the
 * arguments and onCreate reads back. Once the view exists, it builds the RecyclerView with a
 * HeroesZeroesAdapter limited to the stored display count. It then loads the cached coins from the
 * coins repository into that adapter. Pull-to-refresh only posts a sticky OnSwipeRefreshEvent, and
 * other notifications from the pager adapter are passed straight to the adapter.
 */
package com.belredor.coinmarketcap.heroes_zeroes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.general.swiperefreshlayout.OnSwipeRefreshEvent;
import com.belredor.coinmarketcap.layoutManagerWrappers.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link CoinsBaseFragment} subclass.
 * Use the {@link HeroesZeroesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HeroesZeroesFragment extends CoinsBaseFragment {

    /**
     * Fragment tags used when both lists are placed side by side; HeroesZeroesPagerAdapter finds
     * the fragments again with them.
     */
    public static final String TAG_HEROES = "gainers_tag";
    public static final String TAG_ZEROES = "losers_tag";

    /**
     * Bundle key for the Type, so the choice is kept in the arguments when the framework recreates
     * the fragment.
     */
    private static final String TYPE_EXTRA = "type_extra";
    private Type mType;

    /**
     * Created in setupRecyclerView during onViewCreated. Every public method below that uses it
     * needs the view to exist first.
     */
    private HeroesZeroesAdapter mHeroesZeroesAdapter;
    @BindView(R.id.sub_header)
    protected TextView mSubHeader;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Callers use newInstance instead, which also sets the Type argument.
     */
    public HeroesZeroesFragment() {
        // Required empty public constructor
    }

    private void getCachedData() {

        // The listener fills the adapter, so setupRecyclerView must have run before this call.
        AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository().getCachedData(
                new CoinsDataRepository.CachedDataListener() {
                    @Override
                    public void onDataLoaded(CoinsWrapper coins) {
                        // Set Coins
                        mHeroesZeroesAdapter.updateCoins(coins.getCoins());
                    }
                }
        );

    }

    public static HeroesZeroesFragment newInstance(Type type) {
        HeroesZeroesFragment fragment = new HeroesZeroesFragment();
        Bundle args = new Bundle();
        args.putSerializable(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {


        // Get the items count to display
        String countToDisplay = AppApplication.getInstance().getSharedPreferences().getString("selected_heroes_zeroes_to_show_count_list", getString(R.string.heroes_zeroes_default_coins_to_display_number));
        // The stored string must be a whole number; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int shownItemsCount = Integer.parseInt(countToDisplay);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mHeroesZeroesAdapter = new HeroesZeroesAdapter(mType, shownItemsCount);
        mRecyclerView.setAdapter(mHeroesZeroesAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.heroes_zeroes_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the Type that newInstance stored.
        mType = (Type) getArguments().getSerializable(TYPE_EXTRA);
    }

    @Override
    public void onCurrencyStateChanged() {
        mHeroesZeroesAdapter.onPriceStateChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Phones hide the sub header. Tablets show it with the heroes string for HEROES and the
        // zeroes string for ZEROES.
        if (getResources().getBoolean(R.bool.is_phone)) {
            // Phone
            mSubHeader.setVisibility(View.GONE);
        } else {
            // Tablet
            switch (mType) {
                case HEROES:
                    mSubHeader.setText(getString(R.string.heroes));
                    break;
                case ZEROES:
                    mSubHeader.setText(getString(R.string.zeroes));
                    break;
            }
            mSubHeader.setVisibility(View.VISIBLE);
        }


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is only announced as a sticky event with a null payload; this
                // fragment does not reload data here.
                EventBus.getDefault().postSticky(new OnSwipeRefreshEvent(null));
            }
        });


        // The adapter must exist before the cached data arrives for it.
        setupRecyclerView();
        getCachedData();
    }

    /**
     * These two rebind every row so rows show the change; the list is neither filtered nor sorted
     * again.
     */
    public void OnCoinAlertToggled() {
        mHeroesZeroesAdapter.notifyDataSetChanged();
    }

    public void OnCoinFavouriteAction() {
        mHeroesZeroesAdapter.notifyDataSetChanged();
    }


    public void updateItemShownLimitCount() {

        mHeroesZeroesAdapter.updateItemShownLimitCount();
    }

    public void updatePeriodChange() {

        mHeroesZeroesAdapter.updatePeriodChange();
    }



    /**
     * HEROES and ZEROES select the sort direction in HeroesZeroesAdapter and the sub header text.
     */
    public enum Type {
        HEROES, ZEROES
    }

}
