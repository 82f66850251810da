/*
 * Opens the legacy SQLite database file, which serves only as a migration source. It also supplies
 * typed column readers for its cursors and a way to delete the file afterwards.
 */
package simply.learn.logic.realm.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.joda.time.DateTime;
import simply.learn.logic.CardCodec;

public class LegacyDatabaseHelper extends SQLiteOpenHelper {

    public LegacyDatabaseHelper(Context context) {
        super(context, "Phrases.db", null, 50);
    }

    public static boolean isLegacyDatabasePresent(Context context){
        // Checks for the file on disk without opening it, so asking does not create an empty
        // database.
        return context.getDatabasePath("Phrases.db").exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the legacy database is only read for migration
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // the legacy database is only read for migration
    }

    static String readString(Cursor res, String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column of
        // that name.
        return res.getString(res.getColumnIndexOrThrow(columnName));
    }

    static Integer readInt(Cursor res, String columnName) {

        return res.getInt(res.getColumnIndexOrThrow(columnName));
    }

    static float readFloat(Cursor res, String columnName) {
        return res.getFloat(res.getColumnIndexOrThrow(columnName));
    }

    static DateTime readDate(Cursor res, String columnName) {
        // The column holds text that CardCodec.deserialize turns into a DateTime.
        return CardCodec.deserialize(readString(res, columnName));
    }

    static void deleteLegacyDatabase(Context context) {
        context.deleteDatabase("Phrases.db");
    }
}
