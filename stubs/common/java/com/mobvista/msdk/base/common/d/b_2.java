// Stand-in for the Mobvista SDK's report request builder (com.mobvista.msdk.base.common.d.b_2).
package com.mobvista.msdk.base.common.d;

import android.content.Context;

import com.mobvista.msdk.base.common.net.l;

public final class b_2 {

    private b_2() {
    }

    public static l a(String payload, Context context) {
        return new l(payload);
    }
}
