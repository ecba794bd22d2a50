/*
 * Maps a news source to a lowercase id, a display label and a drawable icon, with UNDEFINED as the
 * fallback that has an empty label and icon 0. getDomainByLabel matches ids exactly, ignoring
 * case, while NewsViewHolder tests the same ids as substrings of a site name.
 */
package com.belredor.coinmarketcap.news;

import android.support.annotation.DrawableRes;

import com.belredor.coinmarketcap.R;

import java.io.Serializable;

public enum NewsDomainState implements Serializable {
    COIN_DESK("coindesk", "Coindesk", R.drawable.ic_coindesk),
    CRYPTO_COIN_NEWS("cryptocoinsnews", "CryptoCoinsNews", R.drawable.ic_cryptocoinsnews),
    COIN_TELEGRAPH("cointelegraph", "CoinTelegraph", R.drawable.ic_cointelegraph),
    /**
     * The id "bitcoin" also appears inside "news.bitcoin" and "bitcoinmagazine", so substring
     * matchers must test those first; this constant and the next share a label and an icon.
     */
    BITCOIN_DOT_COM("bitcoin", "Bitcoin", R.drawable.ic_bitcoin_dot_com),
    NEWS_BITCOIN_DOT_COM("news.bitcoin", "Bitcoin", R.drawable.ic_bitcoin_dot_com),
    BITCOIN_MAGAZINE("bitcoinmagazine", "BitcoinMagazine", R.drawable.ic_bitcoin_magazine),
    NEWS_BTC("newsbtc", "NewsBtc", R.drawable.ic_newsbtc),
    UNDEFINED("undefined", "", 0);

    protected static NewsDomainState defaultState = UNDEFINED;
    private String id;
    private final String label;
    private int icon;

    NewsDomainState(String id, String label, @DrawableRes int icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Compares the argument with each constant's id, not its label, ignoring case and in
     * declaration order; "CoinDesk" returns COIN_DESK, and null or an unknown string returns
     * defaultState.
     */
    public static NewsDomainState getDomainByLabel(String id) {
        for (NewsDomainState content : NewsDomainState.values()) {
            if (content.getId().equalsIgnoreCase(id)) {
                return content;
            }
        }
        return NewsDomainState.defaultState;
    }

    public int getIcon() {

        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

}
