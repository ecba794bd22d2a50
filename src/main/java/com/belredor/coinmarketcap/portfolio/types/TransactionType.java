/*
 * Maps bought and sold transactions to stored integer ids and to the hint string for the price
 * field.
 */
package com.belredor.coinmarketcap.portfolio.types;

import android.support.annotation.StringRes;

import com.belredor.coinmarketcap.R;

public enum TransactionType {
	BOUGHT(0),
	SOLD(1);

	private int id;

	TransactionType(final int id) {
		this.id = id;
	}

	@StringRes
	public static int getHintStringResById(final int id) {
		switch (id) {
		// The default label shares case 0, so an unknown id gets the bought hint, matching
		// getTypeById's fallback to BOUGHT.
		default:
		case 0:
			return R.string.bought_price_in_x;
		case 1:
			return R.string.sold_price_in_x;
		}
	}

	public static TransactionType getTypeById(final int id) {
		for (final TransactionType type : values()) {
			if (type.id == id) {
				return type;
			}
		}

		return BOUGHT;
	}

	public int getId() {
		return id;
	}
}
