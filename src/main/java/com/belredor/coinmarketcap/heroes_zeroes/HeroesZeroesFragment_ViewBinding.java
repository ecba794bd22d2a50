/*
 * Binds ButterKnife views for HeroesZeroesFragment. The constructor lets the base class bind
 * first, then looks up the sub header and recycler view by id and assigns them to the fragment.
 * unbind clears both fields before the base class clears its own.
 */
package com.belredor.coinmarketcap.heroes_zeroes;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.CoinsBaseFragment_ViewBinding;

public class HeroesZeroesFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
    private HeroesZeroesFragment target;

    @UiThread
    public HeroesZeroesFragment_ViewBinding(HeroesZeroesFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type.
        target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeroesZeroesFragment target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubHeader = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
