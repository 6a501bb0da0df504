package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class that copies the bundled database from the assets
 * and manages its connections.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /** Destination path on filesystem for database */
    public String databasePath;

    /** Context passed in */
    public Context context;

    /** Database handle opened in {@link DataAdapter#open()}, closed together with this helper */
    public static SQLiteDatabase sharedDatabase;

    /**
     * Stores the passed-in {@link Context} and resolves the
     * destination path of the database.
     */
    public DatabaseHelper(Context context){
        // The name must match the asset name and the path name below. Version 1 pairs with the
        // empty onUpgrade.
        super(context, "machine_four.db", null, 1);
        this.context = context;
        databasePath = context.getDatabasePath("machine_four.db").getAbsolutePath();
        Log.d("msgdb", "" + databasePath);
    }

    /**
     * Closes the shared database handle if present,
     * then closes the {@code DatabaseHelper} object.
     */
    @Override
    public synchronized void close(){
        // Null until DataAdapter.open runs. The field is static, so closing any helper closes the
        // handle for all of them.
        if(sharedDatabase != null){
            sharedDatabase.close();
        }
        super.close();
    }

    /**
     * Copies the database from the asset location to the target
     * location only if needed.
     *
     * @throws IOException if the asset cannot be copied
     */
    public void copyDatabaseIfNeeded() throws IOException{
        // The asset is copied only when no file exists. An existing database is never replaced, so
        // later asset changes do not reach it.
        if(!(new File(databasePath)).exists()){
            // This creates the database directory and file so FileOutputStream can open the path.
            // The copy then truncates and overwrites it.
            getWritableDatabase();
            InputStream myInput = context.getAssets().open("machine_four.db");
            String outputFileName = databasePath;
            OutputStream myOutput = new FileOutputStream(outputFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. The 1024-byte buffer means 0 is never returned
            // before that.
            while((length = myInput.read(buffer)) > 0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("qwe","hola");
    }

    /**
     * Raising the version changes nothing in the schema, because this body is empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
