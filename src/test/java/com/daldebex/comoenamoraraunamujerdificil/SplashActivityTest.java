/*
 * Checks the splash's two paths, chosen by the "my_first_time" flag in "MyPrefsFile". A first
 * launch stores a default "tema_favorito" in "MyPref", clears the flag and opens MainActivity
 * after 2000 ms without creating an interstitial. Later launches create an interstitial with the
 * configured unit id and open MainActivity once it closes or fails to load. Each path ends with
 * the splash finishing.
 */
package com.daldebex.comoenamoraraunamujerdificil;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchSeedsThemeAndOpensListAfterDelayWithoutAd() {
        // Only create() is run, so the preferences and the interstitial are checked right after
        // onCreate, before any delay has passed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        assertEquals("0;#420042;#000000", app.getSharedPreferences("MyPref", MODE_PRIVATE).getString("tema_favorito", null));
        assertFalse(app.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getBoolean("my_first_time", true));
        assertNull(splash.interstitialAd);
        // 1999 ms followed by 1 more ms pins the delay to exactly 2000 ms: nothing has started at
        // the first check, and MainActivity has started at the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchShowsInterstitialThenOpensListWhenItCloses() {
        // commit() writes synchronously, so onCreate already reads false.
        app.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putBoolean("my_first_time", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(app.getString(R.string.interstitial_id), splash.interstitialAd.adUnitId);
        // Running the posted load result with a network present lets the interstitial load, show
        // and close, and the test expects MainActivity to start then.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_fondo).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Later launches leave the stored theme unwritten.
        assertNull(app.getSharedPreferences("MyPref", MODE_PRIVATE).getString("tema_favorito", null));
    }

    @Test
    public void laterLaunchWithoutNetworkOpensListWhenTheInterstitialFailsToLoad() {
        app.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putBoolean("my_first_time", false).commit();
        // Without an active network the interstitial's load reports a failure when the looper
        // runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(getMainLooper()).idle();
        // On the failure path splash_fondo stays visible, unlike the close path, which hides it.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_fondo).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
