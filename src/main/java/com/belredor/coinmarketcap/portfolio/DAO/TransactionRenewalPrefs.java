/*
 * Stores and reads one boolean under the transactions_renewal key in shared preferences; it reads
 * as true until store() saves a value, which apply() writes asynchronously.
 */
package com.belredor.coinmarketcap.portfolio.DAO;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class TransactionRenewalPrefs {

    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();
    private static final String KEY = "transactions_renewal";

    public static boolean retrieve(){
        return prefs.getBoolean(KEY, true);
    }

    public static void store(boolean renewTransaction){
        prefs.edit()
                .putBoolean(KEY, renewTransaction)
                .apply();
    }
}
