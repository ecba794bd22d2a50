/*
 * Places the global data widget through the AppWidgetManager shadow after starting only the app
 * process. It then checks the totals shown, checks that the refresh button sends the global data
 * request again, and checks that tapping the widget starts the global data screen.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.belredor.coinmarketcap.globalDataWidget.GlobalDataWidget;
import com.belredor.coinmarketcap.global_data.GlobalDataActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GlobalDataWidgetTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void widgetShowsTheTotalsRefreshesAndOpensGlobalData() {
        AppFlow.startProcess();
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget inflates the given layout for the widget class and returns the id used next
        // to get its view.
        int id = shadowOf(manager).createWidget(GlobalDataWidget.class, R.layout.global_data_widget);
        AppHost.settle();

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(": $228.79 Billion", text(widget, R.id.market_cap));
        assertEquals(": $33.77 Billion", text(widget, R.id.volume));
        assertEquals(": 75.29%", text(widget, R.id.btc_percentage_of_market_cap));
        assertEquals(": 14", text(widget, R.id.active_currencies));

        // Log size before the refresh click; only entries added after it are searched for the
        // global data request.
        int requests = AppHost.server().requestLog().size();
        widget.findViewById(R.id.refresh).performClick();
        AppHost.settle();
        List<String> log = AppHost.server().requestLog();
        assertTrue(log.subList(requests, log.size()).contains("GET /api.app-backend.example/v1/global/data/"));

        // The click is made on the widget's root layout, which is expected to start
        // GlobalDataActivity.
        widget.findViewById(R.id.gd_widget_layout).performClick();
        assertEquals(GlobalDataActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
