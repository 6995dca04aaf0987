package app.lanveto.privatdiary.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DBUpdateManager {
    SQLiteDatabase database;

    DBUpdateManager(SQLiteDatabase database) {
        this.database = database;
    }


    /**
     * Rows are matched by their task_time_stamp, so location must be that stamp, not a row id or
     * list position.
     */
    public void title(long location, String title) {
        update("task_title", location, title);
    }

    public void date(long location, long task_date) {
        update("task_date", location, task_date);
    }

    /**
     * The int widens to the long overload of update, so it is stored as an integer column value.
     */
    public void priority(long location, int priority) {
        update("task_priority", location, priority);
    }

    public void status(long location, int status) {
        update("task_status", location, status);
    }


    /**
     * Updates every row whose task_time_stamp equals location; if no row matches, nothing changes.
     */
    private void update(String tableField, long location, String data) {
        ContentValues updateTask = new ContentValues();
        updateTask.put(tableField, data);
        // location is a long, so the where clause only ever holds a number.
        database.update("tasks_table", updateTask,
                "task_time_stamp = " + location, null);
    }

    private void update(String tableField, long location, long data) {
        ContentValues updateTask = new ContentValues();
        updateTask.put(tableField, data);
        database.update("tasks_table", updateTask,
                "task_time_stamp = " + location, null);
    }
}
