/*
 * Turns a ReportInfo into a string with toString() and sends it as a request through the imported
 * SDK classes, with both the result and error strings passed to h.d. Failures at any step are
 * caught as Throwable and handed to h.c.
 */
package com.obsadex.report;

import android.content.Context;
import android.text.TextUtils;

import com.mobvista.msdk.base.common.a_2;
import com.mobvista.msdk.base.common.d.b_2;
import com.mobvista.msdk.base.common.net.l;
import com.mobvista.msdk.base.utils.h;

public final class AlphabReportTool {
    private static String TAG = "AlphabReportTool";

    /**
     * Package-level accessor through which the anonymous callback reads the tag.
     */
    static String getTag() {
        return TAG;
    }

    public static void report(Context context, ReportInfo info) {
        try {
            String domainStr = info.toString();
            h.a(TAG, "reportDLAPK===" + domainStr);
            // Nothing is sent when context is null or the report string is empty.
            if (context != null && !TextUtils.isEmpty(domainStr)) {
                try {
                    // The new client has c() invoked on it before the request is built with b_2.a
                    // and passed to b together with a_2.f and the callback.
                    com.mobvista.msdk.base.common.d.c.a client = new com.mobvista.msdk.base.common.d.c.a(context);
                    client.c();
                    l request = b_2.a(domainStr, context);
                    client.b(a_2.f, request,
                            new com.mobvista.msdk.base.common.d.c.b() {
                                @Override
                                public final void a(String result) {
                                    h.d(AlphabReportTool.getTag(), result);
                                }

                                @Override
                                public final void b(String error) {
                                    h.d(AlphabReportTool.getTag(), error);
                                }
                            }
                    );
                } catch (Throwable e) {
                    h.c(TAG, e.getMessage(), e);
                }
            }
        } catch (Throwable e) {
            h.c(TAG, e.getMessage(), e);
        }
    }
}
