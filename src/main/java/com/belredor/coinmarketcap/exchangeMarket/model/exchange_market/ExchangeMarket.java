/*
 * Gson model of one market's snapshot for a coin against a currency, with each field mapped from
 * an upper-case JSON key and prices kept as strings. The 24h percentage change is not stored:
 * ExchangeMarketHelper computes it from this object on each call. The currency symbol is looked up
 * from the currency code through CurrencyState rather than parsed.
 */
package com.belredor.coinmarketcap.exchangeMarket.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.exchangeMarket.ExchangeMarketHelper;

public class ExchangeMarket
{
	@SerializedName("FROMSYMBOL")
	@Expose
	private String coinSymbol;
	@SerializedName("TOSYMBOL")
	@Expose
	private String currencyCode;
	@SerializedName("MARKET")
	@Expose
	private String mMarketName;
	@SerializedName("HIGH24HOUR")
	@Expose
	private String highestPrice24h;
	@SerializedName("LOW24HOUR")
	@Expose
	private String lowestPrice24h;
	@SerializedName("OPEN24HOUR")
	@Expose
	private String openingPrice24h;
	@SerializedName("VOLUME24HOUR")
	@Expose
	private String volumeCoins24h;
	@SerializedName("VOLUME24HOURTO")
	@Expose
	private String volumeCoinsValue24h;
	@SerializedName("PRICE")
	@Expose
	private String price;

	public String get24hPercentageChange()
	{
		return ExchangeMarketHelper.calculatePercentageChange24h(this);
	}

	public String getCoinSymbol()
	{
		return coinSymbol;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	/**
	 * The symbol is not in the JSON; it comes from the currency that CurrencyState returns for the
	 * TOSYMBOL code, and is looked up again on every call.
	 */
	public String getCurrencySymbol()
	{
		return CurrencyState.getCurrencyByCode(currencyCode).getSymbol();
	}

	public String getHighestPrice24h()
	{
		return highestPrice24h;
	}

	public String getLowestPrice24h()
	{
		return lowestPrice24h;
	}

	public String getMarketName()
	{
		return mMarketName;
	}

	public String getOpeningPrice24h()
	{
		return openingPrice24h;
	}

	public String getPrice()
	{
		return price;
	}

	public String getVolumeCoinCount24h()
	{
		return volumeCoins24h;
	}

	public String getVolumeCoinsValue24h()
	{
		return volumeCoinsValue24h;
	}
}
