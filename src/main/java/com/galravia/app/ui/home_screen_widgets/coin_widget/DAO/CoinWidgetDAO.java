/*
 * Keeps one JSON record per home-screen widget in a private preferences file, keyed by widget id,
 * and returns CoinWidgetModel objects parsed from it. Every update method reads the current
 * record, changes one field and writes the whole model back, so a widget with no record starts
 * from the model's defaults and its first update stores those defaults too. The provider and the
 * coin search screen read the same records.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.DAO;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.ColorInt;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinListing;
import com.galravia.app.ui.home_screen_widgets.coin_widget.models.CoinWidgetModel;

public class CoinWidgetDAO {
    private static final String PREFS_NAME = "coin_widgets_prefs_name";
    private static final String COIN_WIDGET_DAO_PREFIX = "coin_widget_";
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    /**
     * Creates a Model with default values in the case Coin Widget is not customized
     */
    public static CoinWidgetModel getWidget(int widgetId) {
        Gson gson = new Gson();
        CoinWidgetModel model = new CoinWidgetModel(widgetId);

        String key = getCoinWidgetKeyById(model.getWidgetId());

        // With no stored record the fallback is the JSON of a fresh default model, so callers get
        // defaults rather than a missing entry.
        String widgetData = mSharedPreferences.getString(key, gson.toJson(model));

        model = gson.fromJson(widgetData, CoinWidgetModel.class); // if widgetData is null you get a null object.

        return model;
    }

    private static String getCoinWidgetKeyById(int widgetId) {
        // Widget 7 maps to the key "coin_widget_7".
        return COIN_WIDGET_DAO_PREFIX + widgetId;
    }

    private static void storeWidget(CoinWidgetModel model) {
        Gson gson = new Gson();
        String widgetData = gson.toJson(model);
        String key = getCoinWidgetKeyById(model.getWidgetId());

        // apply() writes asynchronously; any existing record for the same id is overwritten.
        mSharedPreferences.edit().putString(key, widgetData).apply();
    }

    public static void deleteWidget(int widgetId) {
        // A record read back carries the id it was stored under, so this resolves to the key for
        // widgetId and removes it.
        String key = getCoinWidgetKeyById(getWidget(widgetId).getWidgetId());

        mSharedPreferences.edit().remove(key).apply();
    }

    public static void updateForceToMakeRequest(int widgetId, boolean forceToMakeRequest) {
        CoinWidgetModel widget = getWidget(widgetId);
        widget.setForceToMakeRequest(forceToMakeRequest);

        storeWidget(widget);
    }

    public static void initialiseCoin(int widgetId, CMCv2CoinListing coinListing) {
        CoinWidgetModel widget = getWidget(widgetId);
        // Keeps only the listing's id and symbol, so data from an earlier fetch is dropped until
        // updateCoin stores new data.
        widget.initialiseCoin(coinListing);

        storeWidget(widget);
    }

    public static void updateCoin(int widgetId, CMCv2Coin coin) {
        CoinWidgetModel widget = getWidget(widgetId);
        widget.updateCoin(coin);

        storeWidget(widget);
    }

    public static void updateCurrency(int widgetId, String currencyCode) {
        CoinWidgetModel widget = getWidget(widgetId);
        widget.setCurrency(currencyCode);

        storeWidget(widget);
    }

    public static void updateBackgroundColor(int widgetId, @ColorInt int color) {
        CoinWidgetModel widget = getWidget(widgetId);
        widget.setBackgroundColor(color);

        storeWidget(widget);
    }
}
