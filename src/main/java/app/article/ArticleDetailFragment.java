/*
 * Shows one stored article with a collapsing toolbar and lets the user flip its favorite flag.
 * onCreateView opens a DataAdapter, loads the article named by the "idEvento" argument, fills in
 * the title and content, and sets up the favorite button. onDestroyView closes the database opened
 * there. The button's tag carries the current flag, 0 or 1, from one click to the next. Each
 * toggle is written to the database and then passed to the target FavoritesFragment, which updates
 * its list row at the "position" argument.
 */
package app.article;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.db.DataAdapter;
import app.model.Article;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldebex.comoenamoraraunamujerdificil.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ArticleDetailFragment extends Fragment {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Button favoriteButton;
    public Article article;
    /**
     * Valid only between onCreateView, which opens it, and onDestroyView, which closes its
     * database.
     */
    public DataAdapter db;
    /**
     * Taken from the target fragment in onAttach. FavoritesFragment also assigns it directly
     * before adding this fragment.
     */
    public Callback listener;



    public ArticleDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // A null target gives a null listener. A target that does not implement Callback throws
        // ClassCastException at the cast below.
        super.onAttach(context);
        // FavoritesFragment sets itself as the target, which the system restores with this fragment.
        this.listener = (Callback) getTargetFragment();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // The initialization parameters are read but not kept
            this.getArguments().getString(ARG_PARAM1);
            this.getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_articulo, container, false);
        // A new adapter is opened each time the view is created, and each one is paired with the
        // close in onDestroyView.
        db = new DataAdapter(getActivity());
        db.open();

        Log.d("qqq", "" + getArguments().getString("idEvento"));
        // The lines below read the result's fields, so the arguments must be set and the id must
        // match a stored article.
        article = db.getArticle(getArguments().getString("idEvento"));

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(article.title);

        favoriteButton = (Button) rootView.findViewById(R.id.favorite);
        // Any flag other than 1 counts as not favorite. The tag mirrors the flag so later clicks
        // can flip it without rereading the database.
        if (article.favorite == 1) {
            favoriteButton.setText("Quitar de favoritos");
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_negro_24dp, 0, 0, 0);
            favoriteButton.setTag(1);
        } else {
            favoriteButton.setText("Añadir a favoritos");
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border_negro_24dp, 0, 0, 0);
            favoriteButton.setTag(0);

        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is boxed as an Integer, so toString and then parseInt recover it. For
                // example, tag 1 switches the text to "Añadir a favoritos", stores 0 and reports 0
                // for the row at "position".
                if (Integer.parseInt(favoriteButton.getTag().toString()) == 1) {
                    favoriteButton.setText("Añadir a favoritos");
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border_negro_24dp, 0, 0, 0);
                    favoriteButton.setTag(0);
                    // The database is written before the list is told. The cast that follows
                    // requires the listener to be a FavoritesFragment.
                    db.updateFavorite(article.articleId, 0);
                    ((FavoritesFragment) listener).setFavorite(article.articleId, getArguments().getInt("position"), 0);

                } else if (Integer.parseInt(favoriteButton.getTag().toString()) == 0) {
                    favoriteButton.setText("Quitar de favoritos");
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_negro_24dp, 0, 0, 0);
                    favoriteButton.setTag(1);
                    db.updateFavorite(article.articleId, 1);
                    ((FavoritesFragment) listener).setFavorite(article.articleId, getArguments().getInt("position"), 1);


                }
            }
        });


        TextView contenido = (TextView) rootView.findViewById(R.id.contenido);
        contenido.setText(article.content);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this fragment was added with addToBackStack, as FavoritesFragment does,
                // this pops it and shows the list again.
                getActivity().onBackPressed();
            }
        });

        // Using one drawable for the background and both scrims keeps the collapsed bar and the
        // status bar looking like the expanded header.
        CollapsingToolbarLayout colaps = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsinglayout);
        colaps.setBackgroundResource(R.drawable.fondo_toolbar);
        colaps.setContentScrimResource(R.drawable.fondo_toolbar);
        colaps.setStatusBarScrimResource(R.drawable.fondo_toolbar);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the SQLite database through the adapter's field, ending what onCreateView opened.
        db.database.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Declares no methods and only types the target. The click handler casts to FavoritesFragment
     * to reach setFavorite.
     */
    public interface Callback {

    }

}
