// Stand-in for the Mobvista SDK's request parameters (com.mobvista.msdk.base.common.net.l): the
// payload of one report.
package com.mobvista.msdk.base.common.net;

public class l {

    private final String payload;

    public l(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return payload;
    }
}
