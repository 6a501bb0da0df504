package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.Article;

/**
 * Class to interface with an SQLite database.
 */
public class DataAdapter {

    /** @see android.content.Context */
    public final Context context;

    // Readable handle to the article database.
    public SQLiteDatabase database;
    public DatabaseHelper helper;

    /**
     * Creates a new DataAdapter object within a Context.
     * @param context the {@link android.content.Context context} within which to work with the database
     */
    public DataAdapter(Context context){
        this.context = context;
        helper = new DatabaseHelper(this.context);
    }

    /**
     * Opens a connection to the database that allows us to perform
     * queries.
     *
     * @return a reference to this {@code DataAdapter} object
     */
    public DataAdapter open(){
        try {
            // openDatabase has no create flag, so it throws if the file is absent.
            // copyDatabaseIfNeeded must run first.
            DatabaseHelper.sharedDatabase = SQLiteDatabase.openDatabase(helper.databasePath, null,SQLiteDatabase.OPEN_READWRITE);
            helper.close();
            // This reopens through the helper after close(), which also closed the static handle.
            database = helper.getReadableDatabase();
        } catch (SQLException sqle){
            Log.e(DataAdapter.class.getSimpleName(), "open >>" + sqle.toString());
            // The exception is rethrown after logging, so callers still see the failure.
            throw sqle;
        }
        return this;
    }

    /**
     * Loads a single article by its id.
     */
    public Article getArticle(String id) {
        Cursor cursor;
        Article article = new Article();

        // The id is bound as a parameter, not spliced into the SQL text.
        cursor = database.rawQuery("SELECT id, titulo, contenido, favorito FROM articulos WHERE id=?", new String[]{id});
        // Only the first matching row is read. With no match, the caller still gets an Article,
        // with null fields and favorite 0.
        if(cursor.moveToFirst()) {
            article.articleId = cursor.getString(cursor.getColumnIndex("id"));
            article.title = cursor.getString(cursor.getColumnIndex("titulo"));
            article.content = cursor.getString(cursor.getColumnIndex("contenido"));
            article.favorite = cursor.getInt(cursor.getColumnIndex("favorito"));
            cursor.moveToNext();
        }
        cursor.close();
        return article;
    }

    /**
     * Updates the "favorite" status of an article.
     *
     * @param article_id ID of the article
     *
     * @return the number of rows affected
     */

    public int updateFavorite(String article_id, int favorite){
        ContentValues args = new ContentValues();
        args.put("favorito", favorite);
        // Returns 0 when no row has that id. The value is stored without a range check.
        return database.update("articulos",args,"id = ?",new String[]{article_id});
    }
}
