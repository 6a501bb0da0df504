// Stand-in for the ads SDK's interstitial (the SDK is not served): no network and no ad content.
// A load completes on the main looper after the call returns; showing displays nothing, so the
// ad closes at once.
package c.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {

    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the interstitial. */
    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.d();
            }
        });
    }

    /** Sets the ad listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Shows a loaded interstitial, which closes at once. */
    public void a() {
        if (loaded) {
            loaded = false;
            listener.a();
        }
    }
}
