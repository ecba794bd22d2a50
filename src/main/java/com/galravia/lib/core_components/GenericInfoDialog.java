/*
 * Alert dialog with an optional icon and title in a custom header, a message, and up to three
 * buttons. buildDialog builds it from values fixed at construction. A blank or null title or icon
 * hides its view, and a blank neutral or negative label drops that button. The positive button
 * always appears, falling back to the ok string when its label is blank.
 */
package com.galravia.lib.core_components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.lib.core_components.utils.UiUtil;

import org.apache.commons.lang3.StringUtils;

public class GenericInfoDialog extends BaseListDialog {

    private final String iconUrl, title, message;
    private final DialogInterface.OnClickListener positiveBtnClickListener;
    private final DialogInterface.OnClickListener negativeBtnClickListener;
    private final DialogInterface.OnClickListener neutralBtnClickListener;
    private final String positiveBtnLabel, neutralBtnLabel, negativeBtnLabel;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Any label, listener or the message may be null. A null click listener still lets the button
     * close the dialog.
     */
    public GenericInfoDialog(Context context,
                             String iconUrl, String title,
                             String message,
                             String positiveBtnLabel,
                             DialogInterface.OnClickListener positiveBtnClickListener,
                             String neutralBtnLabel,
                             DialogInterface.OnClickListener neutralBtnClickListener,
                             String negativeBtnLabel,
                             DialogInterface.OnClickListener negativeBtnClickListener,
                             DialogInterface.OnCancelListener onCancelListener) {
        super(context);
        this.iconUrl = iconUrl;
        this.title = title;
        this.message = message;
        this.positiveBtnLabel = positiveBtnLabel;
        this.positiveBtnClickListener = positiveBtnClickListener;
        this.neutralBtnLabel = neutralBtnLabel;
        this.neutralBtnClickListener = neutralBtnClickListener;
        this.negativeBtnLabel = negativeBtnLabel;
        this.negativeBtnClickListener = negativeBtnClickListener;
        this.onCancelListener = onCancelListener;
    }


    @Override
    protected Dialog buildDialog(Context context) {
        // Inflated with a null parent because it becomes the dialog's title view, not a child of
        // an existing layout.
        View customTitle = View.inflate(context, R.layout.custom_title_with_icon_layout, null);

        TextView tvTitle = customTitle.findViewById(R.id.label);
        ImageView ivIcon = customTitle.findViewById(R.id.icon);

        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else
            tvTitle.setVisibility(View.GONE);

        if (StringUtils.isNotBlank(iconUrl)) {
            UiUtil.loadIcon(context, iconUrl, ivIcon);
            ivIcon.setVisibility(View.VISIBLE);
        } else ivIcon.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCustomTitle(customTitle)/*set both title and icon here*/
                .setMessage(message);

        // For example, a label of "  " counts as blank, so the button shows the ok string but
        // still calls positiveBtnClickListener.
        if (StringUtils.isNotBlank(positiveBtnLabel))
            builder.setPositiveButton(positiveBtnLabel, positiveBtnClickListener);
        else builder.setPositiveButton(context.getString(R.string.ok), positiveBtnClickListener);

        if (StringUtils.isNotBlank(neutralBtnLabel))
            builder.setNeutralButton(neutralBtnLabel, neutralBtnClickListener);

        if (StringUtils.isNotBlank(negativeBtnLabel))
            builder.setNegativeButton(negativeBtnLabel, negativeBtnClickListener);

        // Fires on back press or an outside touch, not when a button closes the dialog.
        builder.setOnCancelListener(onCancelListener);

        return builder.create();

    }
}
