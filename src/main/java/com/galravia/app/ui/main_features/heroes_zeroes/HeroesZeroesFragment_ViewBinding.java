/*
 * Links the sub header and recycler view fields of a HeroesZeroesFragment to views found by id in
 * its layout, after the base class binds its own views. It clears them again on unbind.
 */
package com.galravia.app.ui.main_features.heroes_zeroes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.CoinsBaseFragment_ViewBinding;

public class HeroesZeroesFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
    private HeroesZeroesFragment target;

    @UiThread
    public HeroesZeroesFragment_ViewBinding( HeroesZeroesFragment target, View source ) {
        super( target, source );
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.mSubHeader = Utils.findRequiredViewAsType( source, R.id.sub_header, "field 'mSubHeader'", TextView.class );
        target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class );
    }

    @Override
    public void unbind() {
        HeroesZeroesFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mSubHeader = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
