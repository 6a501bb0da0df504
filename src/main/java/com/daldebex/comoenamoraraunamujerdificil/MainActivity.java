/*
 * Shows the list of articles from the bundled SQLite database and routes user actions on it.
 * onCreate must first have DatabaseHelper copy the database file, then open DataAdapter, and only
 * then read every row of articulos into the articles list that backs ArticleAdapter. Favorite
 * changes take two routes: clicks in the list are written to the database through DataAdapter,
 * while onFavoriteChanged and onFavoriteToggled only patch the in-memory article and refresh its
 * row. Item clicks and the favorites menu item stack a fragment over the list in
 * fragment_container, with back-stack support.
 */
package com.daldebex.comoenamoraraunamujerdificil;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.article.ArticleDetailFragmentAlt;
import app.article.FavoritesFragment;
import app.db.DataAdapter;
import app.model.Article;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.b.b.a.a.d;
import c.b.b.a.a.u.c_2;
import c.b.b.a.e.a.mb2;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements
        ArticleAdapter.OnItemClickListener,
        ArticleAdapter.OnFavoriteClickListener,
        ArticleDetailFragmentAlt.PositionCallback,
        FavoritesFragment.FavoriteListener {

    /**
     * Created and opened in onCreate and used for every favorite write; its database handle is
     * closed in onDestroy.
     */
    public DataAdapter dataAdapter;
    public RecyclerView recyclerView;
    public ArticleAdapter adapter;
    /**
     * The same list object is handed to ArticleAdapter, so an index into it is an adapter
     * position, and in-place edits followed by notifyItemChanged show up in the list.
     */
    public ArrayList<Article> articles;
    public AdView adView;
    public Toolbar toolbar;
    public FavoritesFragment favoritesFragment;
    public ArticleDetailFragmentAlt detailFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        c_2 initListener = new c_2() {
            @Override
            public void a(c.b.b.a.a.u.b_2 status) {
            }
        };
        mb2.a().a(this, null, initListener);

        adView = (AdView) findViewById(R.id.adView);
        d adRequest = new d.a_2().a();
        adView.a(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Setup Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Puts the toolbar in place of the action bar. If the theme already supplies a window
        // action bar, setSupportActionBar throws.
        setSupportActionBar(toolbar);

        dataAdapter = new DataAdapter(this);
        // The copy must come before open(), because open() opens the file at helper.databasePath
        // read-write without a create flag, and SQLite throws if the file is missing.
        try {
            dataAdapter.helper.copyDatabaseIfNeeded();

        } catch (IOException ioe) {
            Log.e(DataAdapter.class.getSimpleName(), ioe.toString() + "  UnableToCreateDatabase");
            // An IOException is turned into an Error, so the activity does not go on without a
            // database.
            throw new Error("UnableToCreateDatabase");
        }

        dataAdapter.open();
        articles = new ArrayList<>();
        // Content is not selected, so the listed Article objects keep a null content.
        Cursor cursor = dataAdapter.database.rawQuery("SELECT id, titulo, favorito FROM articulos", null);
        // On an empty table isAfterLast is already true after moveToFirst, so the loop runs zero
        // times and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Article article = new Article();
            article.articleId = cursor.getString(cursor.getColumnIndex("id"));
            article.title = cursor.getString(cursor.getColumnIndex("titulo"));
            article.favorite = cursor.getInt(cursor.getColumnIndex("favorito"));
            articles.add(article);
            cursor.moveToNext();
        }
        cursor.close();
        adapter = new ArticleAdapter(articles);
        adapter.itemClickListener = this;
        adapter.favoriteClickListener = this;

        recyclerView.setHasFixedSize(true);
        // A one-column grid lays the articles out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataAdapter.database.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.example_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search field take the full toolbar width instead of the default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Both callbacks return false, which leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // add rather than replace keeps the list underneath, and addToBackStack lets Back pop
            // the fragment; the four animations cover enter, exit, pop-enter and pop-exit.
            case R.id.action_favorite:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.setCustomAnimations(R.anim.layout_fad_in, R.anim.layout_fad_out, R.anim.layout_fad_in, R.anim.layout_fad_out);
                favoritesFragment = new FavoritesFragment();

                trans.addToBackStack(null);

                trans.add(R.id.fragment_container, favoritesFragment, "BLANK_FRAGMENT");
                trans.commit();
                return true;
            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is an inverted exclamation mark, the app name and "en Android!",
                // followed by share_body and this app's package name.
                String idaVuelta = getString(R.string.share_body) + getApplicationContext().getPackageName();
                String nombreApp = "\u00A1" + getString(R.string.app_name) + "en Android!";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT, nombreApp + idaVuelta);

                startActivity(Intent.createChooser(shareIntent, "Comparte"));
                return true;
        }

        // Any other item id falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFavoriteChanged(int position, int favorite) {
        // The position indexes articles directly, and nothing is written to the database here.
        articles.get(position).favorite = favorite;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onFavoriteToggled(String articleID, int favorite) {
        Log.d("idArticulo", "" + articleID);
        // A linear scan maps the article id to its adapter position by taking the first matching
        // entry.
        int position = -1;
        for (int i = 0; i < articles.size(); i++) {
            Log.d("idArticulosp", "" + articles.get(i).articleId);
            if (articles.get(i).articleId.equals(articleID)) {
                position = i;
                break;
            }
        }
        Log.d("idArticulos", "" + position);
        articles.get(position).favorite = favorite;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onFavoriteClick(Article article, int favorite) {
        // Only the articulos row is updated here; the in-memory list is left as it is.
        dataAdapter.updateFavorite(article.articleId, favorite);
    }

    @Override
    public void onItemClick(Article article, int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.setCustomAnimations(R.anim.layout_fad_in, R.anim.layout_fad_out, R.anim.layout_fad_in, R.anim.layout_fad_out);
        detailFragment = new ArticleDetailFragmentAlt();
        Bundle bundle = new Bundle();
        // The fragment's arguments carry the article id under the key idEvento, plus the list
        // position.
        bundle.putString("idEvento", article.articleId);
        bundle.putInt("position", position);
        detailFragment.setArguments(bundle);
        trans.addToBackStack(null);

        trans.add(R.id.fragment_container, detailFragment, "BLANK_FRAGMENT");
        trans.commit();
        // Collapses an expanded search view in the toolbar when the detail opens.
        toolbar.collapseActionView();
    }
}
