// Stand-in for the ads SDK's initializer (the SDK is not served): no ad service is reached.
package c.b.b.a.e.a;

import android.content.Context;

import c.b.b.a.a.u.b_2;
import c.b.b.a.a.u.c_2;

public class mb2 {

    private static final mb2 instance = new mb2();

    /** The one shared instance. */
    public static mb2 a() {
        return instance;
    }

    /** Initializes ads (nothing to set up here) and hands the listener its status. */
    public void a(Context context, String appId, c_2 listener) {
        listener.a(new b_2());
    }
}
