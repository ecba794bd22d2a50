/*
 * Drives the converter from the home screen. Clicking the converter entry records an intent, the
 * CalculatorActivity is built from it, ETH with an amount of 2 and EUR are chosen, and the
 * converted value is checked. The screen is then destroyed and launched again, to check that both
 * spinner choices and the amount come back. Resetting RxJava and ending the process after the test
 * keeps its state from reaching other tests, and the instrumented package config gives the class a
 * sandbox of its own.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.galravia.app.ui.main_features.calculator.CalculatorActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import io.reactivex.plugins.RxJavaPlugins;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * G's converter, in a sandbox of its own (see PortfolioTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.of.ConverterTest")
public class ConverterTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        RxJavaPlugins.reset();
        AppHost.endProcess();
    }

    @Test
    public void amountOfACoinIsConvertedAtTheStandInRateAndTheChoicesAreKept() {
        HomeActivity home = AppFlow.launchToHome();
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), home.getString(R.string.converter)));
        // The click only records the intent, so the activity is built from it here, and setup()
        // takes it through create, start and resume.
        ActivityController<CalculatorActivity> converter =
                Robolectric.buildActivity(CalculatorActivity.class, AppHost.nextStartedActivity()).setup();
        AppHost.settle();
        CalculatorActivity screen = converter.get();
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_top_spinner), "ETH - Ethereum"));
        ((EditText) screen.findViewById(R.id.calculator_top_selection_value)).setText("2");
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_bottom_spinner), "EUR - Euro"));
        // the stand-in's rate: one ETH is 214.85 US dollars at 0.8921 euros, 191.66769 euros
        assertEquals("383.33538", text(screen, R.id.calculator_bottom_selection_value));

        // Taking the screen through pause, stop and destroy before relaunching means the choices
        // checked next must outlive the first activity.
        converter.pause().stop().destroy();
        screen = AppFlow.launch(CalculatorActivity.class, null);
        assertEquals("ETH - Ethereum", ((Spinner) screen.findViewById(R.id.calculator_top_spinner)).getSelectedItem());
        assertEquals("EUR - Euro", ((Spinner) screen.findViewById(R.id.calculator_bottom_spinner)).getSelectedItem());
        assertEquals("2", text(screen, R.id.calculator_top_selection_value));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
