/*
 * Shows a splash layout and then moves on to MainActivity, choosing the path by a first-run flag
 * in MyPrefsFile. On the first launch it stores a default tema_favorito in MyPref, clears the flag
 * and opens MainActivity after a fixed two-second delay. On later launches it sets up
 * interstitialAd with the interstitial_id string and registers a listener whose callbacks decide
 * when to leave the splash.
 */
package com.daldebex.comoenamoraraunamujerdificil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.d;
import c.b.b.a.a.i;
import c.b.b.a.a.u.c_2;
import c.b.b.a.e.a.mb2;

public class SplashActivity extends AppCompatActivity {

    public ConstraintLayout splashLayout;
    public i interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashLayout = (ConstraintLayout) findViewById(R.id.splash_fondo);
    SharedPreferences prefs=getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
    // The flag defaults to true, so a missing key counts as the first run.
    if (prefs.getBoolean("my_first_time", true)) {
        SharedPreferences spf = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();

        editor.putString("tema_favorito", "0;#420042;#000000");
        editor.apply();

        // commit writes synchronously, so the flag is stored before the delayed switch, and every
        // later launch takes the else branch.
        prefs.edit().putBoolean("my_first_time", false).commit();

        // After 2000 ms MainActivity opens, and finish() removes the splash so that Back from
        // MainActivity does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    } else {
        getSharedPreferences("MyPref", MODE_PRIVATE);
        mb2.a().a(this, null, new c_2() {
            @Override
            public void a(c.b.b.a.a.u.b_2 status) {
            }
        });
        interstitialAd = new i(this);
        interstitialAd.a(getResources().getString(R.string.interstitial_id));
        interstitialAd.a(new d.a_2().a());
        interstitialAd.a(new c.b.b.a.a.b_2() {
            @Override
            public void d() {
                interstitialAd.a();
                // Only the splash layout is hidden here, and the activity stays open until one of
                // the exit callbacks below runs.
                splashLayout.setVisibility(View.GONE);
            }

            @Override
            public void k() {
                // This callback and the two below all open MainActivity and finish, so the splash
                // is left by any of these paths.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void a(int errorCode) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void a() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void c() {
            }

            @Override
            public void e() {
            }
        });
    }
    }
}
