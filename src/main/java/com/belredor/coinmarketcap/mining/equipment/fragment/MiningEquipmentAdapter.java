/*
 * Supplies mining equipment rows to a RecyclerView. The fragment passes a response to
 * setMiningEquipment, then calls sortMiningEquipment, which reorders the list in place by the
 * stored sorting choice and posts a full refresh to the main thread. The current screen state
 * picks the row layout: LIST maps to view type 0 and the compact layout, DETAILED_LIST maps to
 * type 1 and the detailed layout, and both types use the same holder class. toggleViewAs only
 * swaps the state, so rows keep their old layout until something refreshes the adapter.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.FabViewTypeAdapter;
import com.belredor.coinmarketcap.all_coins.ScreenStateType;
import com.belredor.coinmarketcap.all_coins.ViewType;
import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipment;
import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipmentResponse;
import com.belredor.coinmarketcap.mining.equipment.sorting.MiningEquipmentSortingDAO;

import java.util.ArrayList;
import java.util.List;

public class MiningEquipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FabViewTypeAdapter {
    private Context mContext;
    private ScreenStateType mRecyclerViewTypeState;

    /**
     * The adapter owns this list and only clears and refills it, never reassigning it, because the
     * sorting helpers reorder this same instance in place.
     */
    private List<MiningEquipment> miningEquipments = new ArrayList<>();

    MiningEquipmentAdapter(Context context, ScreenStateType recyclerViewTypeState) {
        mContext = context;
        mRecyclerViewTypeState = recyclerViewTypeState;
    }

    void resort() {
        sortMiningEquipment();
    }

    void setMiningEquipment(MiningEquipmentResponse miningEquipmentResponse) {
        List<MiningEquipment> miningEquipmentsData = miningEquipmentResponse.getMiningEquipment();
        // A null or empty list from the response keeps the previous items but still triggers a
        // refresh.
        if (miningEquipmentsData != null && !miningEquipmentsData.isEmpty()) {
            miningEquipments.clear();
            miningEquipments.addAll(miningEquipmentsData);
        }
        notifyDataSetChanged();
    }

    void sortMiningEquipment() {
        switch (MiningEquipmentSortingDAO.retrieveState()) {
            case COST_LH:
                MiningEquipmentHelper.sortByCostAscending(miningEquipments);
                break;
            case COST_HL:
                MiningEquipmentHelper.sortByCostDescending(miningEquipments);
                break;
            case ALGORITHM:
                MiningEquipmentHelper.sortByAlgorithm(miningEquipments);
                break;
            case COMPANY_NAME:
                MiningEquipmentHelper.sortByCompanyName(miningEquipments);
                break;
            case HASHING_POWER:
                MiningEquipmentHelper.sortByHashPower(miningEquipments);
                break;
            case EQUIPMENT_NAME:
                MiningEquipmentHelper.sortByName(miningEquipments);
                break;
            // Any sorting state not listed above falls back to sorting by name.
            default:
                MiningEquipmentHelper.sortByName(miningEquipments);
                break;
        }

        // The refresh is posted to the main looper, so the call is also valid off the main thread,
        // and on the main thread the redraw runs after the current message finishes.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return miningEquipments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cast expects the stored state to be a ViewType, so any other ScreenStateType
        // implementation throws ClassCastException; other ViewType values fall through to the base
        // method, which returns 0 and gives the compact layout.
        switch ((ViewType) mRecyclerViewTypeState) {
            case LIST:
                return 0;
            case DETAILED_LIST:
                return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types bind identically, and only the inflated layout differs.
        switch (holder.getItemViewType()) {
            case 0:
                MiningEquipmentViewHolder MiningEquipmentViewHolder = (MiningEquipmentViewHolder) holder;
                MiningEquipmentViewHolder.bind(miningEquipments.get(position));
                break;
            case 1:
                MiningEquipmentViewHolder MiningEquipmentViewHolder1 = (MiningEquipmentViewHolder) holder;
                MiningEquipmentViewHolder1.bind(miningEquipments.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View miningEquipmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mining_equipment_item, parent, false);
                return new MiningEquipmentViewHolder(miningEquipmentView, mContext);
            }

            case 1: {
                View miningEquipmentDetailedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mining_equipment_detailed_item, parent, false);
                return new MiningEquipmentViewHolder(miningEquipmentDetailedView, mContext);
            }

            // A view type other than 0 or 1 gets the detailed layout.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mining_equipment_detailed_item, parent, false);
                return new MiningEquipmentViewHolder(view, mContext);
            }
        }
    }

    @Override
    public void toggleViewAs(ScreenStateType viewType) {
        // No notify happens here, so the new layout shows only after the next refresh, such as the
        // one in the fragment's onResume.
        mRecyclerViewTypeState = viewType;
    }
}
