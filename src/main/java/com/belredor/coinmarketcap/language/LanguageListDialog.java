/*
 * Offers a single-choice list of app languages with the current one marked. A pick logs the
 * language, saves it and restarts the app in that locale through LocaleUtils.
 */
package com.belredor.coinmarketcap.language;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.BaseListDialog;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;

public class LanguageListDialog extends BaseListDialog {
  private final Activity activity;

  public LanguageListDialog(Activity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected Dialog createDialog(Context context) {
    // The full-name and code arrays are parallel: row i in the list picks
    // languagesShortVersion[i]. Both resources must therefore keep the same order and length.
    String[] languages = context.getResources().getStringArray(R.array.array_languages_full_name);
    String[] languagesShortVersion = context.getResources().getStringArray(
        R.array.array_languages_entry_values_pref);
    int selectedIndex = LocaleUtils.getLanguagePosition(languagesShortVersion,
        LocaleUtils.getLanguage(context));

    AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle(R.string.select_language)
        .setSingleChoiceItems(languages, selectedIndex, (dialog, which) -> {
          dialog.dismiss();

          // The code is saved before the restart call, and that call takes the activity kept at
          // construction rather than the dialog's context.
          String selectedLanguage = languagesShortVersion[which];
          AppTracking appTracking = new AppTracking();
          appTracking.logEvent("language_selected", selectedLanguage);
          LocaleUtils.setLanguage(context, selectedLanguage);
          LocaleUtils.updateLocaleAndRestartApp(activity, selectedLanguage);
        }).create();

    return alertDialog;
  }
}
