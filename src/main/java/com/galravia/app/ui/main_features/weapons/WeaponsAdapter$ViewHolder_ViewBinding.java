/*
 * Binds the seven child views of one weapon row to the holder's fields by id, and clears them on
 * unbind. Each lookup throws if the view is absent or has the wrong type, so the row layout must
 * contain all seven ids. The single target reference guards against double unbinding: after the
 * first unbind it is null, and a second call throws IllegalStateException.
 */
package com.galravia.app.ui.main_features.weapons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class WeaponsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WeaponsAdapter.ViewHolder target;

    @UiThread
    public WeaponsAdapter$ViewHolder_ViewBinding(WeaponsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.weapon_name, "field 'name'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.weapon_icon, "field 'icon'", ImageView.class);
        target.weaponSummary = Utils.findRequiredViewAsType(source, R.id.weapon_summary, "field 'weaponSummary'", TextView.class);
        target.weaponComingSoon = Utils.findRequiredViewAsType(source, R.id.weapon_coming_soon, "field 'weaponComingSoon'", TextView.class);
        // The three option ids are bound as plain View, so the layout may use any view type for
        // them; the adapter only sets click listeners on them.
        target.weaponInfoOption = Utils.findRequiredView(source, R.id.weapon_info_option, "field 'weaponInfoOption'");
        target.weaponVotingOption = Utils.findRequiredView(source, R.id.weapon_voting_option, "field 'weaponVotingOption'");
        target.weaponShareOption = Utils.findRequiredView(source, R.id.weapon_share_option, "field 'weaponShareOption'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WeaponsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind fails fast instead of touching
        // the holder again.
        this.target = null;

        target.name = null;
        target.icon = null;
        target.weaponSummary = null;
        target.weaponComingSoon = null;
        target.weaponInfoOption = null;
        target.weaponVotingOption = null;
        target.weaponShareOption = null;
    }
}
