/*
 * Holds string names for the all-coins and favourites screen states, plus an empty marker
 * annotation kept only in class files.
 */
package com.belredor.coinmarketcap.homescreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeActivityScreenStates {
    public static final String AllCoins = "AllCoins";
    public static final String FAVOURITES = "Favourites";

    @Retention(RetentionPolicy.CLASS)
    public @interface State {
    }
}
