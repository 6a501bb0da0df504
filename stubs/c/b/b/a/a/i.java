// Stand-in for the ads SDK's interstitial (the SDK is not served): no network and no ad content.
// A load completes on the main looper after the call returns, or fails there when the device has
// no network; showing displays nothing, so the ad closes at once.
package c.b.b.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class i {

    public String adUnitId;
    public b_2 listener;
    public boolean loaded;
    public Context context;

    public i(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the interstitial; without a network connection the load fails (error 2, network). */
    public void a(d request) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    loaded = true;
                    listener.d();
                } else {
                    listener.a(2);
                }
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
