/*
 * Lets the user set up a new coin home-screen widget and confirms or cancels its creation to the
 * launcher. onCreate sets the result to cancelled and hosts CoinWidgetConfigureFragment, which
 * writes each setting into CoinWidgetDAO under the widget id. onCreate also reads that id from the
 * launching intent into the static mAppWidgetId, which the fragment reads too. The add menu action
 * reads the stored widget back and rejects a coin that equals the quote currency. Otherwise it
 * registers the refresh alarm, forces a first data request and returns RESULT_OK with the id; back
 * and the up arrow both go through an exit confirmation.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.ui.configure_screen;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.home_screen_widgets.coin_widget.CoinWidgetUtils;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetAlarmDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.DAO.CoinWidgetDAO;
import com.galravia.app.ui.home_screen_widgets.coin_widget.models.CoinWidgetModel;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinWidgetProvider;
import com.galravia.lib.core_components.AlarmManagerUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class CoinWidgetConfigureActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.title) TextView mToolbarTitle;

    private CoinWidgetConfigureFragment coinWidgetConfigureFragment;
    /**
     * Static so CoinWidgetConfigureFragment can read it directly; every DAO call in both classes
     * keys the widget record by this id.
     */
    public static int mAppWidgetId;

    static {
        // Sets the app-wide default night mode
        AppCompatDelegate.setDefaultNightMode(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default result should be no_result_given, so that if the user leaves the activity,
        // the system will cancel the appWidget creation.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.coin_widget_configure);
        ButterKnife.bind(this);

        setupToolbar();
        Bundle extras = getIntent().getExtras();

        //Set up the initial fragment
        if (savedInstanceState == null) {
            // Added only on a first create: after a recreation the fragment manager restores the
            // fragment itself, and adding it again would stack a second copy in the container.
            coinWidgetConfigureFragment = new CoinWidgetConfigureFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            fragmentTransaction.add(R.id.widget_pref_container, coinWidgetConfigureFragment);
            fragmentTransaction.commit();
        }

        // When the extras carry no id, the INVALID_APPWIDGET_ID default makes the check below
        // finish the activity.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
            );
        }

        // If they gave us an intent w/o the widget ID, just die
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Finishing here keeps the RESULT_CANCELED set above, so the launcher drops the
            // widget.
            finish();
            return;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // Shows the up arrow, whose android.R.id.home click is routed to onBackPressed below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(
                ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title)
        );
        mToolbarTitle.setText(R.string.coin_widget);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu layout
        getMenuInflater().inflate(R.menu.menu_coin_widget_configs, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle the menu item when clicked
        switch (item.getItemId()) {
            case android.R.id.home:
            // Up goes through the same exit confirmation as the back key rather than closing the
            // screen at once.
            onBackPressed();
                return true;
            case R.id.action_add_widget:
                // * * * get the added widget and then check that if the base and the quote are the same * * *
                CoinWidgetModel coinWidget = CoinWidgetDAO.getWidget(mAppWidgetId);
                // Compares the chosen quote currency with the coin symbol ignoring case, so
                // currency "BTC" with coin symbol "btc" is rejected; the activity then stays open
                // so the user can change either setting.
                if (coinWidget.getCurrency().equalsIgnoreCase(coinWidget.getCoin().getSymbol())) {
                    Toast.makeText(this, R.string.cant_have_same_coin, Toast.LENGTH_LONG).show();
                } else {
                    // addWidget sets RESULT_OK before finish() runs, so the launcher keeps the
                    // widget.
                    addWidget(item);
                    //Then close it off.
                    finish();
                }
                return true;
            case R.id.action_info:
                showInfoDialog();
                return true;
            default:
                //The user's action isn't recognized.
                //Invoke the super to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    private void showInfoDialog() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.information)
                .setMessage(R.string.coin_widget_info_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();

    }

    private void addWidget(MenuItem item) {
        // The result stays cancelled while the steps below run; only the last step switches it to
        // RESULT_OK with the id.
        setResult(RESULT_CANCELED);
        AppTrackings.logEvent("coin_widget", "added_widgets");
        // schedule the alarm based on the interval provided by the users.
        AlarmManagerUtils.registerAlarm(this,
                CoinWidgetUtils.getPendingIntentForAlarm(this),
                CoinWidgetAlarmDAO.getAlarmIntervalInMillis(),
                3);

        // Force a fresh request so the new widget gets its data right away.
        CoinWidgetDAO.updateForceToMakeRequest(mAppWidgetId, true);

        // Fetches data for this id right away rather than waiting for the first alarm, after the
        // forced-request flag has been stored under the same id.
        CoinWidgetProvider.retrieveRatesAndCoins(this, mAppWidgetId);

        // Return OK together with the widget id
        Intent resultValue = new Intent();
        // The launcher expects the widget id back in EXTRA_APPWIDGET_ID together with RESULT_OK to
        // confirm the widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
    }

    private void showExitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(R.string.exit_dialog_coin_widget_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing from here keeps the RESULT_CANCELED set in onCreate, so
                        // leaving this way drops the new widget.
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's yes button finishes the
        // activity.
        showExitConfirmation();
    }
}
