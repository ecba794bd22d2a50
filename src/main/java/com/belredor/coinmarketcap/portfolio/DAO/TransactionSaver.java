/*
 * Keeps the in-progress transaction as a single JSON string in shared preferences using Gson.
 * store() serializes the whole object and overwrites any previous one, and retrieve() parses it
 * back into a Transaction.
 */
package com.belredor.coinmarketcap.portfolio.DAO;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.portfolio.model.Transaction;

import java.lang.reflect.Type;

/**
 * saves information for the current ongoing transaction
 */
public class TransactionSaver {

    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();
    private static final String ONGOING_TRANSACTION = "ongoingTransaction";

    public static Transaction retrieve(){
        String json = prefs.getString(ONGOING_TRANSACTION, null);
        if(json != null) {
            Type type = new TypeToken<Transaction>(){}.getType();
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }
        // When nothing has been stored yet, callers get a fresh default Transaction rather than
        // null, so they need no null check.
        return new Transaction();
    }

    public static void store(Transaction transaction){
        String json = new GsonBuilder().create().toJson(transaction);
        prefs.edit()
                .putString(ONGOING_TRANSACTION, json)
                .apply();
    }
}
