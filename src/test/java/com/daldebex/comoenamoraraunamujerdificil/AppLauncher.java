/*
 * Boots the app's launcher activity under Robolectric and advances the main looper 2000 ms so that
 * the splash's delayed step runs. It then builds whichever activity the splash asked to start,
 * cast to MainActivity. Finally it prints one line per row the list has laid out, with a heart
 * marker and the title.
 */
package com.daldebex.comoenamoraraunamujerdificil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app as its launcher would, with Robolectric as the host, and prints the article
 * list. Not a test: run it with the command in README.md. The screen is tall enough for every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launcher entry through the package manager picks up the manifest's start
        // activity, so the class name never appears in this code.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 2000 ms is the delay SplashActivityTest pins down: nothing is started at 1999 ms and
        // MainActivity is started at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // Robolectric only records the intent and does not start the activity, so the next
        // activity is built by hand from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // getChildCount counts attached row views, not adapter items, so rows below the screen
        // would not be printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A child's index need not equal its adapter position, so the position is looked up
            // before indexing main.articles.
            int position = list.getChildAdapterPosition(row);
            System.out.println((main.articles.get(position).favorite == 1 ? "[♥] " : "[ ] ")
                    + ((TextView) row.findViewById(R.id.titulo)).getText());
        }
    }
}
