// Stand-in for the Mobvista SDK's constants (com.mobvista.msdk.base.common.a_2): f names the
// report endpoint that the report client is given.
package com.mobvista.msdk.base.common;

public final class a_2 {

    public static final String f = "report";

    private a_2() {
    }
}
