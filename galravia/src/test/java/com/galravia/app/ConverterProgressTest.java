/*
 * Checks that the converter's bottom progress bar stays visible while the rate request is held
 * back, and that it hides once the request is delivered. After launch, RxJava's io scheduler is
 * swapped for a TestScheduler, so the request that picking EUR starts is queued rather than run.
 * triggerActions runs that request, settle lets its result reach the views, and the @After reset
 * puts the real schedulers back for later tests.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galravia.app.ui.main_features.calculator.CalculatorActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G's converter on its first opening (the default choices, Bitcoin in 1): the progress shows until
 * the rate has come (the completion callback ran when the request started).
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterProgressTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void progressStaysUntilTheRateHasCome() {
        CalculatorActivity screen = AppFlow.launch(CalculatorActivity.class, null);
        TestScheduler network = new TestScheduler();
        // The handler is installed after the launch, so only work scheduled on io from here on
        // waits for the TestScheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        assertTrue(AppHost.pick(screen.findViewById(R.id.calculator_bottom_spinner), "EUR - Euro"));
        View progress = screen.findViewById(R.id.calculator_bottom_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        network.triggerActions();
        AppHost.settle();
        assertEquals(View.GONE, progress.getVisibility());
        // This value comes from the delivered rate.
        assertEquals("8609.1218", text(screen, R.id.calculator_bottom_selection_value));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
