/*
 * RecyclerView adapter that shows recently added coins as detailed coin rows with a days-ago
 * label. It keeps its own copy of the list: setData replaces it and sort reorders it in place.
 * Both are posted to the main looper, so they run in call order after the current message. Tapping
 * a row opens the coin details screen and then informs an optional listener.
 */
package com.galravia.app.ui.main_features.recently_added.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsListViewHolder;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithAllDetails;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.main_features.recently_added.RecentlyAddedHelper;
import com.galravia.app.ui.main_features.recently_added.sorting.RecentlyAddedSortingDAO;

import java.util.ArrayList;
import java.util.List;

public class RecentlyAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context context;
  /**
   * The adapter owns this list; callers' lists are copied into it, never kept.
   */
  private List<RecentlyAddedWithAllDetails> coins = new ArrayList<>();
  private RecentlyAddedListener listener;
  private String daysText;

  RecentlyAddedAdapter(Context context, RecentlyAddedListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return coins.size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_detailed_list, parent, false);
    return new CoinsListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    RecentlyAddedWithAllDetails coin = coins.get(position);

    CoinsListViewHolder coinsListViewHolder = (CoinsListViewHolder) holder;

    coinsListViewHolder.bindData(coin.getCoin(), CoinsConfigsLayout.Section.RECENTLY_ADDED);

    // Parses the day count for the label. A value of 0 or 1 selects the day_ago string, 2 or more
    // selects days_ago, and the number is put in front of it.
    Integer daysAgo = Integer.valueOf(coin.getAddedDaysAgo());
    if (daysAgo <= 1) {
      daysText = context.getString(R.string.day_ago);
    } else {
      daysText = context.getString(R.string.days_ago);
    }

    coinsListViewHolder.daysAgoAdded.setText(daysAgo + " " + daysText);

    holder.itemView.setOnClickListener(v -> {
      // goes to the Coin Details Activity
      goToCoinDetailsScreen(coin.getCoin());

      // The listener is optional; the activity passes null, so only navigation happens.
      if (listener == null) {
        return;
      }
      listener.onCoinSelected(coin.getCoin());
    });

  }

  private void goToCoinDetailsScreen(Coin selectedCoin) {
    // Uses the context passed to the constructor, the activity here, to start the details screen.
    Intent intent = CoinsUtil.getIntentForCoinDetailsActivity(context, selectedCoin);
    context.startActivity(intent);
  }

  public void setData(List<RecentlyAddedWithAllDetails> coins) {
    // Posting keeps the list change and notifyDataSetChanged together on the main thread, even
    // when this is called from another thread.
    Handler handler = new Handler(Looper.getMainLooper());

    handler.post(() -> {
      this.coins.clear();
      this.coins.addAll(coins);
      notifyDataSetChanged();
    });
  }

  // sorts the already loaded list in place using the stored sorting state
  public void sort() {

    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> {
      // There is nothing to sort before data arrives, and this check also skips a needless
      // refresh.
      if (coins != null && coins.size() > 0) {
        RecentlyAddedHelper.sortByDaysAgo(coins, RecentlyAddedSortingDAO.retrieveState());
        notifyDataSetChanged();
      }
    });

  }


  public interface RecentlyAddedListener {
    void onCoinSelected(Coin coin);
  }


}
