// Stand-in for the Mobvista SDK's report callback (com.mobvista.msdk.base.common.d.c.b): a(result)
// on success, b(error) on failure.
package com.mobvista.msdk.base.common.d.c;

public abstract class b {

    public abstract void a(String result);

    public abstract void b(String error);
}
