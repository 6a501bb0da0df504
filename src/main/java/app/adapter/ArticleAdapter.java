/*
 * Binds a list of Article objects to rows, each showing the title and a heart button whose icon
 * reflects whether favorite equals 1. A row click reports the article and its current adapter
 * position to itemClickListener. A heart click flips the article's favorite flag in place, redraws
 * the row and then reports the new value to favoriteClickListener. Both listeners are public
 * fields that must be set before the first click, because the handlers call them without a null
 * check.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Article;

import com.daldebex.comoenamoraraunamujerdificil.R;

import java.util.ArrayList;

/**
 * Shows one row per article: its title and a favorite toggle.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(Article article, int position);
    }

    public interface OnFavoriteClickListener {
        public void onFavoriteClick(Article article, int favorite);
    }

    /**
     * The same list object the caller passed in, not a copy, and binding and counting read it
     * directly. A caller that changes it must notify the adapter itself.
     */
    public ArrayList<Article> articles;
    public OnItemClickListener itemClickListener;
    public OnFavoriteClickListener favoriteClickListener;

    public ArticleAdapter(ArrayList<Article> articles) {
        this.articles = articles;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Button favorite;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.titulo);
            favorite = (Button) itemView.findViewById(R.id.favorito);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it, since the RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_articulo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Held final for the click handlers, which look up holder.getAdapterPosition() at click
        // time rather than reusing position, because the row may have moved since it was bound.
        final Article article = articles.get(position);
        holder.title.setText(article.title);
        // Only a value of exactly 1 draws the filled heart; 0 or any other value draws the border
        // heart.
        holder.favorite.setCompoundDrawablesWithIntrinsicBounds(article.favorite == 1
                ? R.drawable.ic_favorite_negro_24dp : R.drawable.ic_favorite_border_negro_24dp, 0, 0, 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(article, holder.getAdapterPosition());
            }
        });

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 becomes 0 and any other value becomes 1, so an unexpected 2 becomes
                // 1.
                article.favorite = article.favorite == 1 ? 0 : 1;
                // Rebinds the row so the new heart is drawn before the listener runs.
                notifyItemChanged(holder.getAdapterPosition());
                // The listener gets the value after the flip, not the one the row showed.
                favoriteClickListener.onFavoriteClick(article, article.favorite);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
