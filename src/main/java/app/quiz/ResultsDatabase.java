/*
 * Keeps quiz results in a single SQLite table, UITSLAGEN, through one process-wide helper returned
 * by getInstance. Rows are inserted from caller-built ContentValues, read back newest first, and
 * deleted by timestamp. The schema is version 1, and onUpgrade drops and recreates the table,
 * losing stored rows.
 */
package app.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultsDatabase extends SQLiteOpenHelper {
    private static ResultsDatabase sharedInstance = null;

    private ResultsDatabase(Context context) {
        super(context, "uitslagen.db", null, 1);
    }

    /**
     * Not synchronized; the first context passed is kept and later contexts are ignored.
     */
    public static ResultsDatabase getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ResultsDatabase(context);
        }

        return sharedInstance;
    }

    public void deleteResult(long timeStamp) {
        String[] arg = new String[]{String.valueOf(timeStamp)};
        // Deletes every row carrying this timestamp, not only one.
        this.getWritableDatabase().delete("UITSLAGEN", "A_TIME_STAMP=?", arg);
    }

    public Cursor loadResults() {
        // The caller owns the returned cursor and must close it.
        return this.getReadableDatabase().rawQuery("SELECT * FROM UITSLAGEN ORDER BY A_TIME_STAMP DESC", null);
    }

    public void saveResult(ContentValues values) {
        // The keys of values must match column names; insert's result is discarded, so a failed
        // insert goes unreported.
        this.getWritableDatabase().insert("UITSLAGEN", null, values);
    }

    public void onCreate(SQLiteDatabase db) {
        String dbQuery = "CREATE TABLE UITSLAGEN";
        dbQuery = dbQuery + " (_id INTEGER PRIMARY KEY AUTOINCREMENT";
        dbQuery = dbQuery + ", A_GOOD_ANSWERS INTEGER";
        dbQuery = dbQuery + ", A_WRONG_ANSWER INTEGER";
        dbQuery = dbQuery + ", A_TIME_STAMP INTEGER";
        dbQuery = dbQuery + ", A_NO_ANSWER INTEGER";
        dbQuery = dbQuery + ");";
        db.execSQL(dbQuery);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS UITSLAGEN");
        this.onCreate(db);
    }
}
