/*
 * Chart for one coin's price history. loadGraph draws a cached Graph at once; otherwise it clears
 * the chart and starts or reuses one network request per duration. Responses are stored in mGraphs
 * whatever the current duration, but they are only drawn, or reported as failures, while mDuration
 * still matches. A late reply for another duration therefore never overwrites the visible chart.
 */
package com.belredor.coinmarketcap.graphs;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.belredor.coinmarketcap.currency.CurrencyState;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppLineGraphCoinLayout extends AppLineGraphBaseLayout {


    public AppLineGraphCoinLayout(Context context) {
        super(context);
    }

    public AppLineGraphCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLineGraphCoinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Call loadGraph(final String coinId, final CurrencyState currencyState, final Duration duration, final boolean forceLoad) {

        Graph graph = mGraphs.get(duration);
        mDuration = duration;

        // A non-empty cached graph is drawn immediately and no call is returned.
        if (!graph.hasEmptyData(mRates)) {
            setupChart();
            setGraphData(coinId, currencyState);
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            mListener.onGraphLoaded(State.LOAD_SUCCESS, forceLoad, duration);
            return null;
        }

        clear();

        final DateTime now = new DateTime();
        long msSinceEpoch = now.getMillis();

        // A Call stored on the cached graph means a request for this duration is already running;
        // it is returned as is and not enqueued a second time.
        Call<Graph> call = graph.getCall();

        if (call == null) {
            call = createGraphCall(coinId, duration, now, msSinceEpoch);
            graph.setCall(call);

            call.enqueue(new Callback<Graph>() {
                @Override
                public void onResponse(Call<Graph> call, Response<Graph> response) {
                    Graph graph = response.body();
                    if (graph != null && !graph.hasEmptyData(mRates)) {
                        // The parsed Graph replaces the placeholder together with its stored call;
                        // the parsed object's transient call field starts out null.
                        mGraphs.put(duration, graph);
                        if (mDuration == duration) {
                            setupChart();
                            setGraphData(coinId, currencyState);
                            animateX(1000, Easing.EasingOption.EaseOutCirc);
                            mListener.onGraphLoaded(State.LOAD_SUCCESS, forceLoad, duration);
                        }
                    } else {
                        // Clearing the stored call lets the next loadGraph for this duration send
                        // a fresh request; onFailure below does the same.
                        mGraphs.get(duration).setCall(null);
                        if (mDuration == duration) {
                            clear();
                            mListener.onGraphLoaded(State.LOAD_FAILURE, forceLoad, duration);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Graph> call, Throwable t) {
                    mGraphs.get(duration).setCall(null);
                    if (mDuration == duration) {
                        clear();
                        mListener.onGraphLoaded(State.LOAD_FAILURE, forceLoad, duration);
                    }
                }
            });
        }
        return call;
    }

    @Override
    public Call loadGlobalGraph(CurrencyState currencyState, Duration duration, boolean forceLoad) {
        return null;
    }

    @Override
    public void convertGraph(String coinId, CurrencyState currencyState, Duration duration) {

        Graph graph = mGraphs.get(mDuration);
        mDuration = duration;

        if (!graph.hasEmptyData(mRates)) {
            setupChart();
            setGraphData(coinId, currencyState);
            animateX(1000, Easing.EasingOption.EaseOutCirc);
            mListener.onGraphLoaded(State.LOAD_SUCCESS, false, mDuration);
        }
    }

}
