/*
 * Drives MainActivity under Robolectric through the list, article detail, favorites, share and
 * search. The tests check that a favorite flag stays in step across the database (read through
 * main.dataAdapter), main.articles and the favorites fragment's list. Fragment transactions are
 * committed later on the main looper, so the helpers idle it before reading the fragment
 * container. The assertions assume the bundled database holds six articles whose ids "1" to "6"
 * match list positions 0 to 5, with none marked as a favorite.
 */
package com.daldebex.comoenamoraraunamujerdificil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.article.ArticleDetailFragment;
import app.article.ArticleDetailFragmentAlt;
import app.article.FavoritesFragment;
import app.db.DataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup posted to the main looper before a test reads rows or fragments.
        shadowOf(getMainLooper()).idle();
    }

    private ArticleAdapter.ViewHolder row(RecyclerView list, int position) {
        // The cast assumes the list uses ArticleAdapter; a position with no bound holder gives
        // null, so the tests only ask for rows on screen.
        return (ArticleAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private Fragment top() {
        // findFragmentById returns null once the container is empty, which the tests use to mean
        // the list is showing again.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void back(View screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is an ImageButton child, and every ImageButton child
            // found is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private int favorite(String id) {
        // Reads the stored row rather than an in-memory list, so the assertion checks what was
        // persisted.
        return main.dataAdapter.getArticle(id).favorite;
    }

    private FavoritesFragment openFavorites(String... ids) {
        for (String id : ids) {
            // Marks articles only in the database before the favorites screen queries it;
            // main.articles is not touched, so some tests set it by hand to match.
            main.dataAdapter.updateFavorite(id, 1);
        }
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        return (FavoritesFragment) top();
    }

    @Test
    public void listShowsEveryBundledArticleInOneColumnUnderTheToolbarMenu() {
        assertTrue(new File(main.dataAdapter.helper.databasePath).exists());
        assertEquals(6, main.recyclerView.getAdapter().getItemCount());
        assertEquals("Escucha con atención", row(main.recyclerView, 0).title.getText().toString());
        // A span count of 1 means a single column.
        assertEquals(1, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        assertNotNull(main.getSupportActionBar());
        for (int id : new int[]{R.id.action_search, R.id.action_favorite, R.id.action_share}) {
            assertNotNull(main.toolbar.getMenu().findItem(id));
        }
    }

    @Test
    public void rowOpensArticleOverTheListAndBackArrowReturns() {
        MenuItem search = main.toolbar.getMenu().findItem(R.id.action_search);
        // Expanded first so the test can check that opening an article collapses the search view.
        search.expandActionView();
        row(main.recyclerView, 1).itemView.performClick();
        ArticleDetailFragmentAlt detail = (ArticleDetailFragmentAlt) top();

        assertFalse(search.isActionViewExpanded());
        // The row at position 1 opens article "2" under the argument key "idEvento".
        assertEquals("2", detail.getArguments().getString("idEvento"));
        assertEquals("Sé tú mismo", ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getTitle());
        assertEquals(main.dataAdapter.getArticle("2").content, ((TextView) detail.getView().findViewById(R.id.contenido)).getText().toString());
        assertEquals("Añadir a favoritos", detail.favoriteButton.getText().toString());
        back(detail.getView());
        assertNull(top());
    }

    @Test
    public void articleFavoriteButtonFlipsAndUpdatesDatabaseAndListRow() {
        row(main.recyclerView, 2).itemView.performClick();
        Button button = ((ArticleDetailFragmentAlt) top()).favoriteButton;
        button.performClick();

        assertEquals("Quitar de favoritos", button.getText().toString());
        // The tag holds the current flag as a boxed Integer, so it compares equal to 1.
        assertEquals(1, button.getTag());
        assertEquals(1, favorite("3"));
        // The main list's model flips as well, so the detail screen writes through to the
        // activity's list.
        assertEquals(1, main.articles.get(2).favorite);
        button.performClick();
        assertEquals("Añadir a favoritos", button.getText().toString());
        assertEquals(0, favorite("3"));
        assertEquals(0, main.articles.get(2).favorite);
    }

    @Test
    public void listHeartFlipsMarkAndWritesDatabase() {
        // Position 3 is article "4".
        row(main.recyclerView, 3).favorite.performClick();
        assertEquals(1, main.articles.get(3).favorite);
        assertEquals(1, favorite("4"));
        // The holder is fetched again because notifyItemChanged can rebind the row to a different
        // holder.
        row(main.recyclerView, 3).favorite.performClick();
        assertEquals(0, favorite("4"));
    }

    @Test
    public void favoritesScreenListsMarkedArticlesNewestFirstAndBackArrowReturns() {
        // "2" is marked before "5", so the expected order puts the later-marked "5" first.
        FavoritesFragment favorites = openFavorites("2", "5");
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < favorites.articles.size(); i++) {
            ids.add(favorites.articles.get(i).articleId);
        }

        assertEquals(Arrays.asList("5", "2"), ids);
        assertEquals(2, favorites.articleList.getAdapter().getItemCount());
        assertEquals(View.GONE, favorites.getView().findViewById(R.id.mensajito).getVisibility());
        assertEquals("Favoritos", ((Toolbar) favorites.getView().findViewById(R.id.toolbar)).getTitle());
        back(favorites.getView());
        assertNull(top());
    }

    @Test
    public void favoritesScreenShowsMessageWhenThereAreNone() {
        // Called with no ids, so nothing is marked and the list is empty.
        FavoritesFragment favorites = openFavorites();
        assertEquals(View.VISIBLE, favorites.getView().findViewById(R.id.mensajito).getVisibility());
    }

    @Test
    public void favoritesHeartWritesDatabaseAndUpdatesMainList() {
        // Set by hand to match the database, so clearing through the favorites screen can be seen
        // in the main list.
        main.articles.get(4).favorite = 1;
        FavoritesFragment favorites = openFavorites("5");
        // Row 0 is article "5", the only marked article.
        row(favorites.articleList, 0).favorite.performClick();

        assertEquals(0, favorite("5"));
        assertEquals(0, main.articles.get(4).favorite);
    }

    @Test
    public void articleFromFavoritesTogglesThroughFavoritesFragment() {
        main.articles.get(0).favorite = 1;
        FavoritesFragment favorites = openFavorites("1");
        row(favorites.articleList, 0).itemView.performClick();
        // When opened from favorites, the detail is ArticleDetailFragment rather than the Alt
        // variant, and its listener is the favorites fragment itself.
        ArticleDetailFragment detail = (ArticleDetailFragment) top();
        assertSame(favorites, detail.listener);
        detail.favoriteButton.performClick();

        assertEquals(0, favorite("1"));
        assertEquals(0, favorites.articles.get(0).favorite);
        assertEquals(0, main.articles.get(0).favorite);
    }

    @Test
    public void articleFromFavoritesStillTogglesAfterTheActivityIsRecreated() {
        // A controller is kept so that the activity can be recreated, and main is replaced by this
        // new activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        row(openFavorites("1").articleList, 0).itemView.performClick();
        // Commits the detail transaction so that it is part of the saved state.
        top();
        // Recreation rebuilds both fragments from saved state, so the restored detail must reach
        // the new favorites instance and the new activity's list.
        main = controller.recreate().get();
        ((ArticleDetailFragment) top()).favoriteButton.performClick();

        assertEquals(0, favorite("1"));
        // Assumes the restored favorites fragment is the first fragment in the manager.
        assertEquals(0, ((FavoritesFragment) main.getSupportFragmentManager().getFragments().get(0)).articles.get(0).favorite);
        assertEquals(0, main.articles.get(0).favorite);
    }

    @Test
    public void shareSendsChooserWithAppText() {
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Comparte", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text joins U+00A1, the app name, "en Android!", the share body and the
        // package name with no separators.
        assertEquals("\u00A1" + main.getString(R.string.app_name) + "en Android!" + main.getString(R.string.share_body)
                + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchExpandsAcrossToolbarAndFiltersNothing() {
        MenuItem search = main.toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // After the query is submitted the count is still six, so searching does not filter the
        // list.
        searchView.setQuery("paciencia", true);

        assertTrue(search.isActionViewExpanded());
        // A max width of Integer.MAX_VALUE lets the expanded search view take the whole toolbar.
        assertEquals(Integer.MAX_VALUE, searchView.getMaxWidth());
        assertEquals(6, main.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void databaseIsCopiedOnlyWhenNoFileExists() {
        // Writes to the database, then opens a second activity in the same test; if the bundled
        // file were copied again, the flag would be lost.
        main.dataAdapter.updateFavorite("6", 1);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, again.articles.get(5).favorite);
    }

    @Test(expected = android.database.sqlite.SQLiteException.class)
    public void openWithoutCopiedFileFails() {
        // With the database file deleted, calling open() on a freshly built DataAdapter is
        // expected to throw SQLiteException.
        main.deleteDatabase("machine_four.db");
        new DataAdapter(main).open();
    }
}
