/*
 * Stores the SQLiteDatabase passed to its package-private constructor in a private field.
 */
package app.lanveto.privatdiary.data;

import android.database.sqlite.SQLiteDatabase;

public class DBQueryManager {
    private SQLiteDatabase database;


    DBQueryManager(SQLiteDatabase database) {
        this.database = database;
    }


}
