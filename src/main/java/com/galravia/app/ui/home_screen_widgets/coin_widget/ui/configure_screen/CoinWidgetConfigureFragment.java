/*
 * Builds the coin widget's settings screen from an XML preference resource and copies each choice
 * into CoinWidgetDAO or CoinWidgetAlarmDAO as it changes. The widget id comes from the static
 * field of CoinWidgetConfigureActivity. The initial background color and currency are written at
 * once, so the stored widget has values even if the user changes nothing. The coin is picked in
 * CoinsSearchForWidgetActivity, and the choice comes back as a sticky EventBus event that is
 * handled while the fragment is started.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.kizitonwose.colorpreferencecompat.ColorPreferenceCompat;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinListing;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetAlarmDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.models.CoinWidgetModel;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinsSearchForWidgetActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinWidgetConfigureFragment extends PreferenceFragmentCompat {
    /**
     * Copied once from the activity's static id in onCreatePreferences; every listener below reads
     * this field at the moment it fires.
     */
    private int widgetId;
    //This make it easier to use and change it's value from the event bus.
    private Preference coinList;

    @Override

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        //Inflate the initial preferences
        addPreferencesFromResource(R.xml.coin_widget_preferences);
        // Each key must match one in R.xml.coin_widget_preferences; a missing key yields null, and
        // the listener setup below then fails.
        final ListPreference selectedCurrency = (ListPreference) findPreference("coin_widget_selected_currency_state");
        // retrieve the preference for the coin selection
        coinList = findPreference("coin_widget_selected_coin_state");
        // retrieve the preference for the coin_widgets alarm
        ListPreference alarmPreference = (ListPreference) findPreference("coin_widget_check_interval_value_selected");

        final ColorPreferenceCompat backgroundColor = (ColorPreferenceCompat) findPreference("coin_widget_default_background_color");
        backgroundColor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                int colorValue = (int)o;
                CoinWidgetDAO.updateBackgroundColor(widgetId, colorValue);

                // Returning true lets the preference persist the new color as well.
                return true;
            }
        });

        // The activity must have stored the id before this runs; the listeners registered above
        // read widgetId only when they fire, so their order relative to this line does not matter.
        widgetId = CoinWidgetConfigureActivity.mAppWidgetId;

        // This is the default/initial background color
        CoinWidgetDAO.updateBackgroundColor(widgetId,backgroundColor.getValue());

        // Store the initially selected currency
        CoinWidgetDAO.updateCurrency(widgetId, selectedCurrency.getValue());

        selectedCurrency.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String value = (String) newValue;
                CoinWidgetDAO.updateCurrency(widgetId, value);

                return true;
            }
        });

        coinList.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The search screen starts in a new, cleared task and gets the widget id under the
                // "WINDGET_ID" extra; its choice returns through OnCoinSelectedForWidgetEvent
                // rather than through an activity result.
                startActivity(new Intent(getActivity(), CoinsSearchForWidgetActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("WINDGET_ID", widgetId));
                return true;
            }
        });

        alarmPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                String intervalValue = (String) o;
                // Stored without a widget id; addWidget in the activity reads it back through
                // getAlarmIntervalInMillis when it schedules the alarm.
                CoinWidgetAlarmDAO.storeAlarmInterval(intervalValue);
                /**
                 * return true so the new value is saved in the SharedPreferences
                 */
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky coin event posted while the fragment was
        // stopped, such as while the search screen was in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky so that an event posted before registration still arrives; MAIN thread because the
     * handler changes a preference's summary.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnCoinSelectedForWidgetEvent(CoinsSearchForWidgetActivity.OnCoinSelectedForWidgetEvent event) {
        // Once the event received, remove it from sticky events cache.
        EventBus.getDefault().removeStickyEvent(event);
        // Get the data from the event and start it up.
        Coin coin = event.getCoin();
        coinList.setSummary(coin.getSymbol());
        // The coin must be a CMCv2CoinListing or this cast throws; the DAO stores it for this id,
        // where the activity's same-coin check later reads it.
        CoinWidgetDAO.initialiseCoin(widgetId, (CMCv2CoinListing) coin);
    }

    public CoinWidgetModel getWidget() {
        // Reads the widget record stored so far for this fragment's id.
        return CoinWidgetDAO.getWidget(widgetId);
    }
}
