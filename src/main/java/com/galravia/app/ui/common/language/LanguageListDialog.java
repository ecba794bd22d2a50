/*
 * Builds a single-choice language dialog from two parallel string arrays: full names for display
 * and abbreviations for storage. It preselects the current language. A tap dismisses the dialog,
 * logs the abbreviation, saves it through LocaleUtils and restarts the app in that language.
 */
package com.galravia.app.ui.common.language;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.ui.common.BaseListDialog;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.LocaleUtils;

public class LanguageListDialog extends BaseListDialog {

    /**
     * Kept apart from the builder's Context because the restart call takes an Activity.
     */
    private final Activity activity;

    public LanguageListDialog(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Dialog buildDialog(Context context) {
        // get full language names
        final String[] languageFullNames = context.getResources().getStringArray(R.array.array_languages_full_name);
        // get languages abbreviations
        final String[] languageAbbreviations = context.getResources().getStringArray(R.array.array_languages_entry_values_pref);
        // get current language(globally selected language)
        final String language = LocaleUtils.getLanguage(context);
        // get position of current language by comparing it to the language abbreviations(this is so we can preselect the language in the dialog).
        int languagePos = LocaleUtils.getLanguagePosition(languageAbbreviations, language);

        return new AlertDialog.Builder(context)
                .setTitle(R.string.select_language)
                .setSingleChoiceItems(languageFullNames, languagePos, (dialogInterface, selectedChoicePos) -> {
                    dialogInterface.dismiss();
                    // The row index is used to index the abbreviations array, so both resource
                    // arrays must have the same length and order.
                    final String selectedLanguage = languageAbbreviations[selectedChoicePos];
                    AppTrackings.logEvent("language_selected", selectedLanguage);
                    // Saving runs before the restart call, and the restart call receives the same
                    // abbreviation.
                    LocaleUtils.setLanguage(context, selectedLanguage);
                    LocaleUtils.updateLocaleAndRestartApp(activity, selectedLanguage);
                })
                .create();
    }
}
