/*
 * Shows a list of strings as tappable uppercase rows and turns a tap into a sticky EventBus event.
 * The adapter gives each holder the caller object. When a row is clicked, the holder reads the
 * text shown in that row. It posts an exchange-market selection event if the caller is an
 * ExchangeMarketSelectionFragment, and a trading-pair selection event otherwise.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.portfolio.events.ExchangeMarketsEvents;
import com.galravia.app.ui.main_features.portfolio.events.TradingPairEvents;
import com.galravia.app.ui.main_features.portfolio.fragment.ExchangeMarketSelectionFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SimpleSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> values = new ArrayList<>();
    /**
     * Only the type of this object is examined, to pick which selection event a click posts.
     */
    private Object caller;

    public SimpleSelectionAdapter(List<String> values, Object caller) {
        // The given list is kept as is and replaces the empty initial list, so later changes to it
        // appear only once the adapter is notified; a null list makes getItemCount throw.
        this.values = values;
        this.caller = caller;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.portfolio_simple_selection_item, parent, false);
        return new SimpleViewHolder(view, caller);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        simpleViewHolder.showValue(values.get(i));
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.data_value)
        TextView dataField;

        SimpleViewHolder(View view, Object caller) {
            super(view);
            ButterKnife.bind(this, view);
            // The event carries the displayed text, which is the uppercased form of the value.
            // Posting it as sticky keeps the last event for subscribers that register later.
            itemView.setOnClickListener(clickedView -> {
                TextView valueView = clickedView.findViewById(R.id.data_value);
                if (caller instanceof ExchangeMarketSelectionFragment) {
                    EventBus.getDefault()
                            .postSticky(new ExchangeMarketsEvents.OnExchangeMarketSelectionEvent(valueView.getText()));
                } else {
                    EventBus.getDefault()
                            .postSticky(new TradingPairEvents.OnTradingPairSelectionEvent(valueView.getText(), false));
                }
            });
        }

        void showValue(String value) {
            // Blank or null values leave the field's text untouched.
            if (StringUtils.isNotBlank(value)) {
                dataField.setText(value.toUpperCase());
            }
        }
    }
}
