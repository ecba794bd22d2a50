/*
 * RecyclerView adapter for the weapons list. updateWeapons replaces the list and listener, and
 * setAllItemsLocked switches every row into locked mode; each triggers a full rebind.
 * onBindViewHolder fills name, summary and icon, then picks one of three row behaviours. Locked
 * rows send a generic message to the listener, and disabled weapons are dimmed and report their
 * disabled reason. Enabled weapons launch through WeaponsUtils and map the LaunchWeaponError to a
 * toast or an install dialog. The info, voting and share options are wired only when the list is
 * not locked.
 */
package com.galravia.app.ui.main_features.weapons;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WeaponsAdapter extends RecyclerView.Adapter<WeaponsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before updateWeapons. After that it holds the caller's
     * list itself, so changes made to that list appear only after a notify call.
     */
    private List<Weapon> data = new ArrayList<>();

    // all the disabledItems should be shown disabled
    private boolean areAllItemsLocked = false;

    // used when item is clicked: 1) When the weapon is disabled or 2) When all items are disabled.
    private Listener listener;

    /**
     * Must run before any locked or disabled row can be clicked, since those handlers call
     * listener without a null check. A null list would fail in getItemCount.
     */
    void updateWeapons(final List<Weapon> data, final Listener listener) {
        this.data = data;
        this.listener = listener;

        notifyDataSetChanged();
    }

    /**
     * Locking leaves data untouched. Unlocking rebinds every row back to its per-weapon enabled or
     * disabled state.
     */
    void setAllItemsLocked(final boolean lockAllItems) {
        this.areAllItemsLocked = lockAllItems;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weapons_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final WeaponsAdapter.ViewHolder holder, final int position) {
        // Dialogs, toasts and the voting WebView all use the row view's context, which comes from
        // the list's parent.
        final Context context = holder.itemView.getContext();
        final Weapon weapon = data.get(position);

        holder.name.setText(weapon.getName());
        holder.weaponSummary.setText(weapon.getSummary());

        UiUtil.loadIcon(context, weapon.getLogoUrl(), holder.icon, R.drawable.coins_default_placeholder);

        // Locked mode returns early, so setUpWeaponOptions is skipped. handleAllItemsDisabled
        // clears instead any option listeners a recycled holder may still carry.
        if (areAllItemsLocked) {
            handleAllItemsDisabled(holder, context);

            return;
        }

        setUpWeaponOptions(context, holder, weapon);

        // The need for checking if the item is disabled by its own should come up only
        // after we check if all items are disabled. When the latter is the case, the functionality of
        // the individual disabled item differs.
        if (weapon.isEnabled()) {
            // Each branch sets both the coming-soon visibility and the alpha, because holders are
            // recycled and keep values from the weapon they showed before.
            holder.weaponComingSoon.setVisibility(View.GONE);

            handleOnEnabledItemClick(holder, context, weapon);
        } else {
            holder.weaponComingSoon.setVisibility(View.VISIBLE);

            handleOnDisabledItemClick(holder, weapon);
        }

    }

    private void setUpWeaponOptions(final Context context, final ViewHolder holder, final Weapon weapon) {
        // The listeners capture this weapon and context. Each rebind replaces them, so a recycled
        // row never acts on its previous weapon.
        holder.weaponInfoOption.setOnClickListener($ -> {
            WeaponsUtils.logInfoClick(weapon);
            WeaponsUtils.showWeaponInfo(context, weapon);
        });

        holder.weaponVotingOption.setOnClickListener($ -> onVotingOptionClick(context, weapon));

        holder.weaponShareOption.setOnClickListener($ -> onShareOptionClick(context, weapon));
    }

    private void onShareOptionClick(Context context, Weapon weapon) {
        WeaponsUtils.logShareClick(weapon);

        // Name, summary and info URL fill the share string's placeholders in that order.
        IntentCommunicationUtils.shareText(context, context.getString(R.string.weapon_item_share_message, weapon.getName(), weapon.getSummary(), weapon.getInfoUrl()), true);
    }

    private void onVotingOptionClick(@NotNull @NonNull Context context, Weapon weapon) {
        // A new WebView is built on every click and becomes the dialog's content. JavaScript is
        // enabled so the voting page can run, and the wide viewport setting makes the WebView
        // honour the page's viewport meta tag.
        final WebView webView = new WebView(context);
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(weapon.getVotingComponentUrl());

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String alertDialogTitle = context.getString(R.string.weapon_vote_dialog_title, weapon.getName());

        // The Close button has no listener; AlertDialog dismisses itself on any button click.
        builder.setTitle(alertDialogTitle)
                .setView(webView)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    private void handleAllItemsDisabled(@NotNull final ViewHolder holder, final Context context) {
        // The list itself is dimmed while locked; rows reset the state a recycled holder may carry.
        holder.name.setAlpha(1f);
        holder.weaponSummary.setAlpha(1f);
        holder.icon.setAlpha(1f);
        holder.weaponComingSoon.setVisibility(View.GONE);

        // Removes listeners left over from an earlier unlocked bind, so clicks on the options do
        // nothing while the list is locked.
        holder.weaponVotingOption.setOnClickListener(null);
        holder.weaponInfoOption.setOnClickListener(null);
        holder.weaponShareOption.setOnClickListener(null);

        // Sends a null weapon and the generic locked message; the first argument is false here, as
        // it is for individually disabled rows.
        holder.itemView.setOnClickListener(view ->
                listener.onDisabledItemClick(false,
                        null,
                        context.getString(R.string.weapons_generic_msg_for_locked_item)));
    }

    private void handleOnEnabledItemClick(@NotNull final ViewHolder holder, final Context context, final Weapon weapon) {
        // Resets the dimming a recycled holder may carry from a disabled weapon.
        holder.name.setAlpha(1f);
        holder.weaponSummary.setAlpha(1f);
        holder.icon.setAlpha(1f);

        // The launch callback reports the outcome. SUCCESS logs the click; a missing Expo or
        // native app offers an install dialog; generic and CMA errors show a long centred toast.
        // default covers any value not listed above.
        holder.itemView.setOnClickListener(v ->
                WeaponsUtils.launchWeapon(context, weapon, (launchedWeapon, error) -> {
                    switch (error) {
                        case SUCCESS: {
                            WeaponsUtils.logWeaponClick(launchedWeapon);
                            break;
                        }
                        case NATIVE_APP_DOES_NOT_EXIST:
                        case EXPO_APP_IS_MISSING: {
                            onLaunchWeaponFailedDialog(context, weapon, error);
                            break;
                        }
                        case GENERIC_FAILURE:
                        case CMA_FEATURE_DOES_NOT_EXIST: {
                            UiUtil.showCenteredToast(context, R.string.weapon_item_launch_generic_error_msg, Toast.LENGTH_LONG);
                            break;
                        }
                        default: {
                            UiUtil.showCenteredToast(context, R.string.oops_something_went_wrong, Toast.LENGTH_LONG);
                        }
                    }
                }));
    }

    private void handleOnDisabledItemClick(@NotNull final ViewHolder holder, final Weapon weapon) {
        // Half alpha on name, summary and icon marks the row as disabled; enabled and locked binds
        // reset it to 1.
        holder.name.setAlpha(0.5f);
        holder.weaponSummary.setAlpha(0.5f);
        holder.icon.setAlpha(0.5f);

        holder.itemView.setOnClickListener($ -> {
            // The reason is computed at click time, not at bind time.
            final String weaponDisabledDescription = getDisabledReasonDescription(holder, weapon);

            listener.onDisabledItemClick(false, weapon, weaponDisabledDescription);
        });
    }

    private String getDisabledReasonDescription(@NotNull final ViewHolder holder, final Weapon weapon) {
        final String weaponDisabledDescription = weapon.getDisabledReasonDescription();

        // A null, empty or whitespace-only reason, for example "  ", falls back to the coming_soon
        // string.
        return StringUtils.isBlank(weaponDisabledDescription)
                ? holder.itemView.getContext().getString(R.string.coming_soon)
                : weaponDisabledDescription;
    }

    private void onLaunchWeaponFailedDialog(@NonNull @NotNull final Context context,
                                            final Weapon weapon,
                                            final LaunchWeaponError error) {
        final int errorDialogMsg = getLaunchWeaponFailedDialogMsg(error);
        // The listener is null for errors other than the two install cases. This method is reached
        // only from those two cases, so the Install button always gets an action.
        final DialogInterface.OnClickListener launchWeaponFailureOnPositiveClickListener = getLaunchWeaponFailureOnPositiveClickListener(context, weapon, error);

        new AlertDialog.Builder(context)
                .setMessage(errorDialogMsg)
                .setPositiveButton(R.string.install, launchWeaponFailureOnPositiveClickListener)
                .setNegativeButton(R.string.close, null)
                .create()
                .show();
    }

    @Nullable
    private DialogInterface.OnClickListener getLaunchWeaponFailureOnPositiveClickListener(@NonNull @NotNull final Context context,
                                                                                          final Weapon weapon,
                                                                                          final LaunchWeaponError error) {
        DialogInterface.OnClickListener listener = null;

        switch (error) {
            case EXPO_APP_IS_MISSING: {
                // The Expo case passes a fixed package name to startApp; the native case below
                // passes the weapon's URL.
                listener = (dialog, which) -> {
                    WeaponsUtils.logDownloadExpoClick(weapon);
                    IntentCommunicationUtils.startApp(context, "host.exp.exponent");
                };

                break;
            }
            case NATIVE_APP_DOES_NOT_EXIST: {
                listener = (dialog, which) -> {
                    WeaponsUtils.logDownloadNativeAppClick(weapon);
                    IntentCommunicationUtils.startApp(context, weapon.getWeaponUrl());
                };
                break;
            }
        }

        return listener;
    }

    /**
     * Maps the error to the dialog text; anything other than the two install cases gets the
     * generic launch error message.
     */
    @StringRes private int getLaunchWeaponFailedDialogMsg(final LaunchWeaponError launchWeaponError) {
        int msgRes;

        switch (launchWeaponError) {
            case EXPO_APP_IS_MISSING: {
                msgRes = R.string.weapon_expo_dependency_needed;
                break;
            }
            case NATIVE_APP_DOES_NOT_EXIST: {
                msgRes = R.string.native_app_does_not_exist;
                break;
            }
            case CMA_FEATURE_DOES_NOT_EXIST:
            case GENERIC_FAILURE:
            default: {
                msgRes = R.string.weapon_item_launch_generic_error_msg;
            }
        }

        return msgRes;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Implemented by the screen that owns the list. It receives every click on a locked row or a
     * disabled weapon row.
     */
    public interface Listener {
        /**
         * @param allItemsDisabled flag passed along with the click
         * @param disabledWeapon   the clicked weapon, or null when all items are locked
         * @param disabledMsg      the message describing why the item is disabled
         */
        void onDisabledItemClick(final boolean allItemsDisabled, final Weapon disabledWeapon, String disabledMsg);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter. The fields are
     * package-private so the generated binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.weapon_name)
        TextView name;

        @BindView(R.id.weapon_icon)
        ImageView icon;

        @BindView(R.id.weapon_summary)
        TextView weaponSummary;

        @BindView(R.id.weapon_coming_soon)
        TextView weaponComingSoon;

        @BindView(R.id.weapon_info_option)
        View weaponInfoOption;

        @BindView(R.id.weapon_voting_option)
        View weaponVotingOption;

        @BindView(R.id.weapon_share_option)
        View weaponShareOption;

        public ViewHolder(final View itemView) {
            super(itemView);

            // ButterKnife.bind looks up WeaponsAdapter$ViewHolder_ViewBinding by name and runs it,
            // so all seven fields are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
