/*
 * Fetches the exchange-market snapshot for a coin and currency asynchronously through Retrofit and
 * hands the result to a RequestCallback. On a response, the market list inside the parsed body is
 * replaced first, with every market named "yobit" in any letter case removed. The callback then
 * receives that same Response. Failures are passed straight through.
 */
package com.belredor.coinmarketcap.exchangeMarket.service.exchange_market;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarket;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketResponse;
import com.belredor.coinmarketcap.exchangeMarket.model.exchange_market.ExchangeMarketsData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeMarketsRequests
{

	/**
	 * True only for a successful response whose body, data and market list are all present, so
	 * filtering never dereferences a missing part.
	 */
	private static boolean isResponseValid(Response<ExchangeMarketResponse> response)
	{
		return response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getListOfExchangeMarkets() != null;
	}

	private static void filterListOfMarkets(@NonNull Response<ExchangeMarketResponse> response)
	{
		if (isResponseValid(response))
		{
			ExchangeMarketsData exchangeMarketsData = response.body().getData();
			List<ExchangeMarket> listOfExchangeMarkets = exchangeMarketsData.getListOfExchangeMarkets();

			List<ExchangeMarket> listOfValidMarkets = new ArrayList<>();
			for (ExchangeMarket exchangeMarket : listOfExchangeMarkets)
			{
				// Matching ignores case, so "YoBit" and "YOBIT" are dropped too; the other markets
				// keep their original order.
				if (!exchangeMarket.getMarketName().equalsIgnoreCase("yobit"))
				{
					listOfValidMarkets.add(exchangeMarket);
				}
			}

			// The filtered list replaces the one in the parsed body instead of being returned,
			// which is how the callback ends up seeing it.
			exchangeMarketsData.setListOfExchangeMarkets(listOfValidMarkets);
		}
	}

	public static void retrieveExchangeMarkets(String cryptocurrencyPairId, String currencyPairId, final RequestCallback requestCallback)
	{
		Call<ExchangeMarketResponse> requestExchangeMarkets = AppApplication.getInstance().getServicesFactory().getExchangeMarketsService().get(cryptocurrencyPairId, currencyPairId);
		requestExchangeMarkets.enqueue(new Callback<ExchangeMarketResponse>()
		{
			@Override
			public void onResponse(@NonNull Call<ExchangeMarketResponse> call, @NonNull Response<ExchangeMarketResponse> response)
			{
				// Filtering runs before the callback so listeners never see removed markets; a
				// response that fails the validity check passes through unchanged.
				filterListOfMarkets(response);
				requestCallback.onResponse(call, response);
			}

			@Override
			public void onFailure(Call<ExchangeMarketResponse> call, Throwable throwable)
			{
				requestCallback.onFailure(call, throwable);
			}
		});
	}

	public interface RequestCallback
	{
		void onResponse(Call<ExchangeMarketResponse> call, Response<ExchangeMarketResponse> response);

		void onFailure(Call<ExchangeMarketResponse> call, Throwable throwable);
	}
}
