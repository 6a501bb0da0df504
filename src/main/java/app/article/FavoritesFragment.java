/*
 * Lists the articles flagged as favorite, opens one in a detail fragment on tap, and relays
 * favorite changes to the hosting activity. onCreateView opens a DataAdapter, reads the favorite
 * rows into articles, and hands that list to an ArticleAdapter whose click callbacks come back
 * here. onDestroyView closes the database. A tap adds an ArticleDetailFragment on the back stack
 * with the article id and list position. Toggles in that detail fragment call setFavorite, which
 * updates the same list entry by position and tells the activity. Heart clicks in the list go
 * through onFavoriteClick, which writes the flag and tells the activity.
 */
package app.article;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.db.DataAdapter;
import app.model.Article;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldebex.comoenamoraraunamujerdificil.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement
 * {@link FavoriteListener}.
 */
public class FavoritesFragment extends Fragment implements ArticleAdapter.OnFavoriteClickListener, ArticleAdapter.OnItemClickListener, ArticleDetailFragment.Callback {

    /**
     * Set from the hosting activity in onAttach. onFavoriteClick and setFavorite both call it, so
     * the activity must implement FavoriteListener.
     */
    public FavoriteListener favoriteListener;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.favoriteListener = (FavoriteListener) context;
        }
    }

    public interface FavoriteListener {
        /**
         * Called with the article id and the new flag, 0 or 1, after the database already holds
         * that value.
         */
        public void onFavoriteToggled(String articleId, int favorite);
    }

    public RecyclerView articleList;
    public DataAdapter database;
    public ArticleAdapter adapter;
    /**
     * Shared with the adapter and indexed by the positions handed to the detail fragment.
     * setFavorite relies on those indexes.
     */
    public ArrayList<Article> articles;
    public ArticleDetailFragment detailFragment;



    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // The initialization parameters are read but not kept
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favoritos, container, false);
        articleList = (RecyclerView) rootView.findViewById(R.id.arr);
        // A grid with one span lays the items out as a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        articleList.setLayoutManager(layoutManager);
        database = new DataAdapter(getActivity());
        database.open();

        // Load the articles marked as favorite, newest first
        ArrayList<Article> favorites = new ArrayList<>();
        // Only id, titulo and favorito are selected, so the loaded items carry no content.
        // Descending id puts the highest id first.
        Cursor cursor = database.database.rawQuery("SELECT id, titulo, favorito FROM articulos WHERE favorito=1 ORDER BY id DESC", null);
        cursor.moveToFirst();
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the list stays empty.
        while (!cursor.isAfterLast()) {
            Article item = new Article();
            item.articleId = cursor.getString(cursor.getColumnIndex("id"));
            item.title = cursor.getString(cursor.getColumnIndex("titulo"));
            item.favorite = cursor.getInt(cursor.getColumnIndex("favorito"));
            favorites.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        articles = favorites;


        TextView emptyMessage = (TextView) rootView.findViewById(R.id.mensajito);
        // The message is shown only when no favorites were found.
        if (articles.size() != 0) {
            emptyMessage.setVisibility(View.GONE);

        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }

        final Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Favoritos");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        adapter = new ArticleAdapter(articles);
        articleList.setAdapter(adapter);
        // Both adapter callbacks point back to this fragment: heart clicks go to onFavoriteClick
        // and row taps go to onItemClick.
        adapter.favoriteClickListener = this;
        adapter.itemClickListener = this;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the database opened in onCreateView.
        database.database.close();
    }

    @Override
    public void onFavoriteClick(Article article, int fav) {

        Log.d("even", "" + article.title);
        // Writes the new flag first, then passes the same id and value to the activity. The
        // articles list entry is not changed here.
        database.updateFavorite(article.articleId, fav);
        favoriteListener.onFavoriteToggled(article.articleId, fav);
    }

    @Override
    public void onItemClick(Article article, int position) {
        Log.d("ggwp2", "" + position);

        // The detail fragment is added through the manager that holds this fragment, into
        // R.id.fragment_container.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Fades are given for both the enter/exit pair and the pop pair, so going back fades too.
        fragmentTransaction.setCustomAnimations(R.anim.layout_fad_in, R.anim.layout_fad_out, R.anim.layout_fad_in, R.anim.layout_fad_out);

        detailFragment = new ArticleDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("idEvento", article.articleId);
        // The adapter position, which setFavorite later uses as an index into articles.
        bundle.putInt("position", position);
        detailFragment.setArguments(bundle);
        detailFragment.listener = this;
        // Besides the direct assignment above, the target is set so that onAttach can recover the
        // listener when the system recreates the detail fragment.
        detailFragment.setTargetFragment(this, 0);

        // Using add rather than replace keeps this list underneath. addToBackStack lets back
        // remove the detail and show the list again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.fragment_container, detailFragment, BLANK_FRAGMENT);
        fragmentTransaction.commit();


    }

    /**
     * Tag under which each detail fragment is added.
     */
    final String BLANK_FRAGMENT = "BLANK_FRAGMENT";



    public void setFavorite(String articleId, int position, int favorite) {
        // position must be a valid index into articles. For example, unfavoriting row 2 keeps that
        // entry in place with flag 0 and redraws only that row.
        articles.get(position).favorite = favorite;
        adapter.notifyItemChanged(position);

        // The detail fragment has already updated the database, so this only informs the activity.
        favoriteListener.onFavoriteToggled(articleId, favorite);

    }

}
