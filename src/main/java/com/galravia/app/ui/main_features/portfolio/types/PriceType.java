/*
 * Pairs each price mode with a numeric id and a display label; getId(String) maps a label back to
 * its id by exact, case-sensitive match, returning PER_COIN's id for unknown or null input.
 */
package com.galravia.app.ui.main_features.portfolio.types;

public enum PriceType {
	PER_COIN(0, "Per Coin"),
	IN_TOTAL(1, "In Total");

	private int id;
	private String value;

	PriceType(final int id, final String value) {
		this.id = id;
		this.value = value;
	}

	public static int getId(final String value) {
		for (final PriceType type : values()) {
			if (type.value.equals(value)) {
				return type.id;
			}
		}

		return PER_COIN.id;
	}

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
