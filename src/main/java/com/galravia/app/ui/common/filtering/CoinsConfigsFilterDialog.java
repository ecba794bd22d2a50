/*
 * Edits one numeric threshold of a section's coin filter in an alert dialog. buildDialog loads the
 * stored filter for the section and fills the input with the field's current value. A
 * currency-formatted preview sits beside the input, and a text watcher keeps it up to date. Once
 * the dialog is shown, each of the three buttons gets a direct click handler. Apply writes the
 * typed text back through CoinsConfigsFilterDAO, reports the stored value to the listener and
 * posts a sticky OnCoinsConfigsFilterStateChangedEvent; Cancel closes the dialog; Clear only
 * empties the input.
 */
package com.galravia.app.ui.common.filtering;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.galravia.app.R;
import com.galravia.app.data.filtering.CoinsConfigsFilterDAO;
import com.galravia.app.data.filtering.enums.FieldType;
import com.galravia.app.data.filtering.models.CoinsConfigsFilter;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.lib.core_components.concreat_implementations.AppTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class CoinsConfigsFilterDialog extends BaseListDialog {


    /**
     * Which filter field, and which section's filter, this dialog edits; both are fixed at
     * construction and used again when Apply stores the value.
     */
    private final FieldType fieldType;
    private final CoinsConfigsLayout.Section section;
    /**
     * Set in buildDialog and read by appTextWatcher, so the watcher must be attached only after
     * both fields are assigned, as buildDialog does.
     */
    private CurrencyState currencyState;
    private TextView formattedNumberTv;

    public CoinsConfigsFilterDialog(Context context, CoinsConfigsLayout.Section section, FieldType fieldType) {
        super(context);
        this.section = section;
        this.fieldType = fieldType;

    }

    /**
     * Rebuilds the preview on every edit. For example, typing text that BigDecimal cannot parse,
     * such as "12x", shows "0" through getNumericValueForDisplay, while a zero-length input clears
     * the preview instead.
     */
    private AppTextWatcher appTextWatcher = new AppTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String sequence = s.toString();

            if (sequence.length() > 0) {
                String formattedVal = CoinsConfigsLayout.getNumericValueForDisplay(currencyState, sequence);
                formattedNumberTv.setText(formattedVal);
            } else {
                formattedNumberTv.setText("");
            }
        }
    };

    @Override
    protected Dialog buildDialog(Context context) {

        // Read once per build, so the preview keeps this currency's symbol for the whole life of
        // the dialog.
        currencyState = CurrencyStateDAO.getState();

        View view = LayoutInflater.from(context).inflate(R.layout.text_input_with_extra_text_layout, null);
        TextInputEditText textInputEditText = view.findViewById(R.id.text_input_edit_text);
        formattedNumberTv = view.findViewById(R.id.extra_tv);
        CoinsConfigsFilter filter = CoinsConfigsFilterDAO.getFilter(section);

        String value = filter.getFieldValueAsString(fieldType);
        // The text is set before the watcher is attached, so the preview for the starting value is
        // computed by hand just below; without that it would start blank.
        textInputEditText.setText(value);

        if (value.length() > 0) {
            String formattedVal = CoinsConfigsLayout.getNumericValueForDisplay(currencyState, value);
            formattedNumberTv.setText(formattedVal);
        } else {
            formattedNumberTv.setText("");
        }

        textInputEditText.addTextChangedListener(appTextWatcher);

        // The builder gets null button listeners and the handlers go straight onto the buttons in
        // the show listener, which stops AlertDialog from dismissing on every press; this is what
        // lets Clear keep the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(fieldType.getLabelResId())
                .setPositiveButton(R.string.apply, null)
                .setNeutralButton(R.string.cancel, null)
                .setNegativeButton(R.string.clear, null)
                .setView(view)
                .create();

        setOnClickListeners(textInputEditText, dialog);

        return dialog;
    }

    private void setOnClickListeners(EditText editText, AlertDialog dialog) {

        // The buttons exist only once the dialog is shown, so their handlers are attached in the
        // show listener.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(v -> {
                        dialogInterface.dismiss();
                        String value = editText.getText().toString();

                        // Fetches the stored filter again when Apply is pressed and changes only
                        // this one field before storing it back for the section.
                        CoinsConfigsFilter filter = CoinsConfigsFilterDAO.getFilter(section);
                        filter.setField(fieldType, value);
                        CoinsConfigsFilterDAO.store(filter, section);

                        // Reports the value as the filter holds it after setField, not the raw
                        // text that was typed.
                        listener.onFilterValueChange(filter.getFieldValueAsString(fieldType));

                        // Sticky, so a subscriber that registers later still receives the latest
                        // change for this section.
                        EventBus.getDefault().postSticky(new OnCoinsConfigsFilterStateChangedEvent(section));
                    });

            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setOnClickListener(v -> dialogInterface.dismiss());

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setOnClickListener(v -> editText.setText(""));
        });
    }

    /**
     * A no-op default lets Apply call the listener without a null check when setListener was never
     * called.
     */
    private Listener listener = (String value) -> {};

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFilterValueChange(String newValue);
    }


    /**
     * Event payload naming the section whose filter changed; CoinsConfigsLayout also posts it when
     * a filter checkbox is toggled.
     */
    public static class OnCoinsConfigsFilterStateChangedEvent {
        private CoinsConfigsLayout.Section section;

        public OnCoinsConfigsFilterStateChangedEvent(CoinsConfigsLayout.Section section) {
            this.section = section;
        }

        public CoinsConfigsLayout.Section getSection() {
            return section;
        }
    }
}
