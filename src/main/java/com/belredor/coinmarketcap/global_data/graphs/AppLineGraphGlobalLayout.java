/*
 * Line chart for global market cap history, with graphs cached per duration in the inherited map.
 * A load draws cached entries at once. Otherwise it enqueues one Retrofit call per duration and
 * stores it on the cached graph so that repeated loads reuse it. A reply is cached and drawn only
 * if its duration is still current. Axis labels are formatted here as dates or short integers.
 */
package com.belredor.coinmarketcap.global_data.graphs;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.graphs.AppLineGraphBaseLayout;
import com.belredor.coinmarketcap.graphs.Duration;
import com.belredor.coinmarketcap.graphs.Graph;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppLineGraphGlobalLayout extends AppLineGraphBaseLayout {

    public AppLineGraphGlobalLayout(Context context) {
        super(context);
    }

    public AppLineGraphGlobalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLineGraphGlobalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Call loadGraph(String currencyCode, final CurrencyState currencyState, final Duration duration, final boolean reload) {
       // Per-currency loading is not served by this layout; it returns null and starts nothing.
       return null;
    }

    @Override
    public Call loadGlobalGraph(final CurrencyState currencyState, final Duration duration, final boolean reload) {
        final Graph graph = mGraphs.get(duration);

        // Recorded before any request so the callbacks can tell whether this duration is still the
        // one on screen.
        mDuration = duration;

        // Cached entries mean no request is needed: draw, animate the X axis over 1000 ms, report
        // success, and return null below since no call was made.
        if (!graph.getMarketCapEntries().isEmpty()) {
            setupChart();
            setGraphData(null, currencyState);
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            mListener.onGraphLoaded(AppLineGraphBaseLayout.State.LOAD_SUCCESS,
                    reload, mDuration);


        } else {

            clear();

            // till is the same instant as today, in milliseconds; both are passed to the call
            // builder.
            final DateTime today = new DateTime();
            long till = today.getMillis();
            // A non-null call is a request for this duration already in flight; it is returned as
            // is rather than enqueued again.
            Call<Graph> call = graph.getCall();

            if (call == null) {

                call = createGlobalGraphCall(duration, today, till);


                // Stored before enqueueing so that a second load during the request finds it and
                // does not start another.
                graph.setCall(call);

                call.enqueue(new Callback<Graph>() {
                    @Override
                    public void onResponse(Call<Graph> call, Response<Graph> response) {

                        Graph loadedGraph = response.body();

                        if (loadedGraph != null && !loadedGraph.getMarketCapEntries().isEmpty()) {

                            // Cached even if the user has moved to another duration, so returning
                            // to this one draws without a new request.
                            mGraphs.put(duration, loadedGraph);

                            // A late reply for an older selection must not replace the chart now
                            // shown.
                            if (mDuration == duration) {
                                setupChart();
                                setGraphData(null, currencyState);
                                animateX(1000, Easing.EasingOption.EaseOutCirc);
                                mListener.onGraphLoaded(AppLineGraphBaseLayout.State.LOAD_SUCCESS,
                                        reload, duration);
                            }

                        } else {

                            // An empty or missing body counts as failure; clearing the stored call
                            // lets the next load issue a fresh request.
                            mGraphs.get(duration).setCall(null);
                            if (mDuration == duration) {

                                clear();

                                mListener.onGraphLoaded(AppLineGraphBaseLayout.State.LOAD_FAILURE,
                                        reload, duration);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Graph> call, Throwable t) {

                        // Same reset as for an empty body, so a network error does not leave this
                        // duration tied to a finished call.
                        mGraphs.get(duration).setCall(null);
                        if (mDuration == duration) {

                            clear();

                            mListener.onGraphLoaded(AppLineGraphBaseLayout.State.LOAD_FAILURE,
                                    reload, duration);
                        }
                    }
                });
            }

            return call;

        }


        return null;
    }

    @Override
    public void convertGraph(String currencyCode, CurrencyState currencyState, Duration duration) {

        // Redraws a cached duration without any request; currencyCode is not used. With no cached
        // entries nothing is drawn and the listener is not told.
        Graph graph = mGraphs.get(duration);
        mDuration = duration;


        if (!graph.getMarketCapEntries().isEmpty()) {
            setupChart();
            setGraphData(null, currencyState);
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            mListener.onGraphLoaded(AppLineGraphBaseLayout.State.LOAD_SUCCESS,
                    false, mDuration);
        }

    }

    @Override
    protected void setupLeftAxis() {
        super.setupLeftAxis();
        // Routes left axis labels through getFormattedValue, whose non-X branch produces short
        // integers.
        getAxisLeft().setValueFormatter(this);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if (axis instanceof XAxis) {

            // X values are timestamps in milliseconds, cut from float to long and formatted for
            // the current duration.
            return DateUtil.getFormattedDate((long) value, mDuration);

        } else {

            // String.valueOf keeps the float's short decimal form, so 1.5E11f becomes BigDecimal
            // 1.5E11 and not its binary expansion. toBigInteger then drops any fraction, so 12.7
            // gives 12.
            BigDecimal decimalValue = new BigDecimal(String.valueOf(value));
            BigInteger integerValue = decimalValue.toBigInteger();

            return MathUtil.getNumberShortNameWithPrecision(integerValue, 0);
        }
    }
}
