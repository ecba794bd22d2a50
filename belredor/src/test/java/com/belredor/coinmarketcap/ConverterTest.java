/*
 * Robolectric tests of the converter screen. One test converts an amount of ETH to EUR at the
 * server's rate and checks that a new screen keeps the choices and the amount. The other delays
 * the rate request by replacing the RxJava io scheduler with a TestScheduler, to watch the
 * progress bar. The server is started once per class, and the RxJava hooks are reset after each
 * test.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belredor.coinmarketcap.calculator.CalculatorActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.host.AppHost;

/**
 * B's converter. Each test has its own sandbox: CalculatorStatePrefs keeps the
 * preferences of the first Application in a static field.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void resetSchedulers() {
        // The TestScheduler handler would otherwise stay on for the next test, and its io work
        // would never run.
        RxJavaPlugins.reset();
    }

    @Config(instrumentedPackages = "sandbox.of.ConverterTest.walk")
    @Test
    public void amountOfACoinIsConvertedAtTheStandInRateAndTheChoicesAreKept() {
        HomeActivity home = AppFlow.launchToHome();
        ActivityController<CalculatorActivity> converter =
                Robolectric.buildActivity(CalculatorActivity.class, AppFlow.openFromDrawer(home, R.id.nav_calculator)).setup();
        AppHost.settle();
        CalculatorActivity screen = converter.get();
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_top_spinner), "ETH - Ethereum"));
        ((EditText) screen.findViewById(R.id.calculator_top_selection_value)).setText("2");
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_bottom_spinner), "EUR - Euro"));
        // the stand-in's rate: one ETH is 214.85 US dollars at 0.8921 euros, 191.66769 euros
        assertEquals("383.33538", text(screen, R.id.calculator_bottom_selection_value));

        // The first screen goes through its full teardown, so the next launch has only stored
        // choices to restore from.
        converter.pause().stop().destroy();
        screen = AppFlow.launch(CalculatorActivity.class, null);
        assertEquals("ETH - Ethereum", ((Spinner) screen.findViewById(R.id.calculator_top_spinner)).getSelectedItem());
        assertEquals("EUR - Euro", ((Spinner) screen.findViewById(R.id.calculator_bottom_spinner)).getSelectedItem());
        assertEquals("2", text(screen, R.id.calculator_top_selection_value));
    }

    @Config(instrumentedPackages = "sandbox.of.ConverterTest.progress")
    @Test
    public void progressStaysUntilTheRateHasCome() {
        CalculatorActivity screen = AppFlow.launch(CalculatorActivity.class, null);
        TestScheduler network = new TestScheduler();
        // The handler is set after launch, so only io work scheduled from here on waits for
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_bottom_spinner), "EUR - Euro"));
        View progress = screen.findViewById(R.id.calculator_bottom_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The queued io work runs here, and settling delivers its result to the main thread.
        network.triggerActions();
        AppHost.settle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("8609.1218", text(screen, R.id.calculator_bottom_selection_value));
    }

    private static String text(android.app.Activity activity, int id) {
        // Both selection values are EditText fields, which the cast requires.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
