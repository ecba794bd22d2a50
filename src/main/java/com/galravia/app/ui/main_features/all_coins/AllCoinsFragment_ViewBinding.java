/*
 * Binds the fragment's three views by id after the base class binds its own, and clears them on
 * unbind. findRequiredViewAsType fails, naming the quoted field, if a view is missing or has the
 * wrong type.
 */
package com.galravia.app.ui.main_features.all_coins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.CoinsBaseFragment_ViewBinding;

public class AllCoinsFragment_ViewBinding extends CoinsBaseFragment_ViewBinding {
    private AllCoinsFragment target;
    
    @UiThread
    public AllCoinsFragment_ViewBinding(AllCoinsFragment target, View source) {
        super(target, source);
        
        this.target = target;
        
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.noDataFoundContainer = Utils.findRequiredViewAsType(source, R.id.no_data_found_container, "field 'noDataFoundContainer'", ViewGroup.class);
        target.mSubHeader = Utils.findRequiredViewAsType(source, R.id.sub_header, "field 'mSubHeader'", TextView.class);
    }
    
    @Override
    public void unbind() {
        AllCoinsFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerView = null;
        target.noDataFoundContainer = null;
        target.mSubHeader = null;
        
        // This class's fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
