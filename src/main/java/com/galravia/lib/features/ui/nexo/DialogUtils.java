/*
 * Builds two dialogs from configuration data. One shows a grouped config item with its icon, title
 * and message, and logs a tracking event when it is shown and for each way the user leaves it.
 * Whether the item has an action URL decides what its main button does. The other lays out a
 * youtuber's links as tappable icon items in a flowing row, and a tap opens that link through
 * UiUtil's Chrome-tabs helper.
 */
package com.galravia.lib.features.ui.nexo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.news.cryptocontrol.CryptoControlHelper;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.groups.ClickToLiveDAO;
import com.galravia.lib.configs.groups.models.GroupConfigItem;
import com.galravia.lib.core_components.GenericInfoDialog;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.youtube.models.configs.YoutuberDomain;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

public class DialogUtils {

    /**
     * Shared event category; each event's action is the item's tracking property, and its label is
     * the tracking label plus a suffix: _details, _share, _cancel, _action_url or _close.
     */
    private static final String CATEGORY_GROUPED_CONFIG_ITEMS = "grouped_config_items";

    public static void showGroupedConfigItemDialog(Context ctx, GroupConfigItem configItem) {
        // Track that the details of this item were shown
        AppTrackings.logEvent(CATEGORY_GROUPED_CONFIG_ITEMS,
                configItem.getTracking().getTrackingProperty(),
                configItem.getTracking().getTrackingLabel() + "_details");

        // actionUrl also shapes the share text: with message Hello and a non-blank actionUrl U,
        // the shared text is Hello, a blank line, U and a trailing blank line; with a blank
        // actionUrl only the message is shared.
        String actionUrl = configItem.getActionUrl();
        String iconUrl = configItem.getUiDetails().getIconUrl();
        String longTitle = configItem.getUiDetails().getLongTitle();
        String message = configItem.getUiDetails().getMessage();
        String actionUrlLabel = configItem.getUiDetails().getButtonLabel();

        // A non-blank URL makes the main button log _action_url and open the URL; otherwise the
        // button only logs _close and dismisses the dialog.
        DialogInterface.OnClickListener onPositiveClickListener = StringUtils.isNotBlank(actionUrl) ?
                getOnActionUrlClickListener(ctx, configItem) :
                getOnCloseClickListener(configItem);

        // Build and show dialog
        GenericInfoDialog dialog = new GenericInfoDialog(ctx,
                iconUrl,
                longTitle,
                message,
                actionUrlLabel,
                onPositiveClickListener,
                ctx.getString(R.string.share),
                (dialogInterface, i) -> {
                    // Track that the user shared this item
                    AppTrackings.logEvent(CATEGORY_GROUPED_CONFIG_ITEMS,
                            configItem.getTracking().getTrackingProperty(),
                            configItem.getTracking().getTrackingLabel() + "_share");
                    // The shared text is the message and, when not blank, actionUrl, separated by blank lines.
                    IntentCommunicationUtils.shareWithoutWebsiteUrl(ctx, longTitle,
                            StringUtils.isNotBlank(actionUrl) ? message + "\n\n" + actionUrl + "\n\n" : message);
                },
                "",
                null,
                // If the user closes the dialog without selecting any option ( no close button, no go-to-action-url button )
                (dialogInterface -> {
                    // Track that the user cancelled the dialog
                    AppTrackings.logEvent(CATEGORY_GROUPED_CONFIG_ITEMS,
                            configItem.getTracking().getTrackingProperty(),
                            configItem.getTracking().getTrackingLabel() + "_cancel");
                }));

        dialog.show();
    }

    @NonNull
    private static DialogInterface.OnClickListener getOnActionUrlClickListener(Context ctx, GroupConfigItem configItem) {
        return (dialogInterface, i) -> {
            // The URL is read again from the item at click time rather than taken from the outer
            // method.
            String actionUrl = configItem.getActionUrl();
            // Track that the user clicked on this item
            AppTrackings.logEvent(CATEGORY_GROUPED_CONFIG_ITEMS,
                    configItem.getTracking().getTrackingProperty(),
                    configItem.getTracking().getTrackingLabel() + "_action_url");
            // The item is stored for click-to-live counting only when its clicksToLive value
            // passes AppConfigsUtils' check; the URL opens either way.
            if (AppConfigsUtils.shouldTakeIntoAccountClicksToLive(configItem.getClicksToLive()))
                ClickToLiveDAO.store(configItem);
            UiUtil.goToUrlThroughChromeTabs(ctx, actionUrl);
        };
    }

    @NonNull
    private static DialogInterface.OnClickListener getOnCloseClickListener(GroupConfigItem configItem) {
        return (dialogInterface, i) -> {
            // Track that the user closed this item
            AppTrackings.logEvent(CATEGORY_GROUPED_CONFIG_ITEMS,
                    configItem.getTracking().getTrackingProperty(),
                    configItem.getTracking().getTrackingLabel() + "_close");
            // Dismissing here is needed because this listener is the main button's whole action
            // when the item has no URL.
            dialogInterface.dismiss();
        };
    }

    /**
     * Entries with a blank URL are skipped, so an empty or all-blank list gives a dialog with an
     * empty layout; a null list throws at the loop.
     */
    public static void showYoutubersDomainsDialog(Context ctx,
                                                  String youtuberName,
                                                  List<YoutuberDomain> youtuberDomains) {
        FlowLayout layout = new FlowLayout(ctx);
        layout.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.removeAllViews();
        for (YoutuberDomain domain : youtuberDomains) {
            if (StringUtils.isBlank(domain.getUrl())) continue;
            View nextItem = View.inflate(ctx, R.layout.youtuber_domain_item_layout, null);
            TextView label = nextItem.findViewById(R.id.label);
            // A blank label hides the text view, so the item shows only its icon.
            if (StringUtils.isNotBlank(domain.getLabel())) {
                label.setText(domain.getLabel());
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
            ImageView icon = nextItem.findViewById(R.id.icon);
            // The icon is chosen from the domain's id, not from its URL.
            CryptoControlHelper.loadSocialIconByLinkType(domain.getId(), icon);
            // The listener captures this iteration's domain, so each item opens its own URL.
            nextItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiUtil.goToUrlThroughChromeTabs(ctx, domain.getUrl());
                }
            });
            layout.addView(nextItem);
        }
        // The close button has a null listener; AlertDialog dismisses the dialog on a button click
        // by default.
        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.socials) + " - " + youtuberName)
                .setView(layout)
                .setPositiveButton(R.string.close, null)
                .show();
    }
}
