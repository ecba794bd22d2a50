/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.belredor.coinmarketcap;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belredor.coinmarketcap.permission.C2D_MESSAGE";
    }
}
