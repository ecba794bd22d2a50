/*
 * Saves one in-progress Transaction as JSON under a single key in the default shared preferences
 * and reads it back. Each store replaces the previous one.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;

import java.lang.reflect.Type;

public class TransactionSaver {

    private static final String ONGOING_TRANSACTION = "ongoingTransaction";
    private final static SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void store(Transaction transaction) {
        String data_json = new GsonBuilder().create().toJson(transaction);
        prefs.edit().putString(ONGOING_TRANSACTION, data_json).apply();
    }

    public static Transaction retrieve() {
        String data_json = prefs.getString(ONGOING_TRANSACTION, null);
        // With nothing stored, a new empty Transaction is returned instead of null, so callers can
        // read fields without a null check.
        if (data_json != null) {
            Type type = new TypeToken<Transaction>() {
            }.getType();
            return new Gson().fromJson(data_json, type);
        } else {
            return new Transaction();
        }
    }

}
