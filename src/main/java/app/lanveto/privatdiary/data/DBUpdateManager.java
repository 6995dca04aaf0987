package app.lanveto.privatdiary.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DBUpdateManager {
    SQLiteDatabase database;

    DBUpdateManager(SQLiteDatabase database) {
        this.database = database;
    }


    /**
     * Rows are matched by their task_time_stamp, not by a row id or list position.
     */
    public void title(long timeStamp, String title) {
        update("task_title", timeStamp, title);
    }

    public void date(long timeStamp, long task_date) {
        update("task_date", timeStamp, task_date);
    }

    /**
     * The int widens to the long overload of update, so it is stored as an integer column value.
     */
    public void priority(long timeStamp, int priority) {
        update("task_priority", timeStamp, priority);
    }

    public void status(long timeStamp, int status) {
        update("task_status", timeStamp, status);
    }


    /**
     * Updates every row whose task_time_stamp equals timeStamp; if no row matches, nothing changes.
     */
    private void update(String tableField, long timeStamp, String data) {
        ContentValues updateTask = new ContentValues();
        updateTask.put(tableField, data);
        // timeStamp is a long, so the where clause only ever holds a number.
        database.update("tasks_table", updateTask,
                "task_time_stamp = " + timeStamp, null);
    }

    private void update(String tableField, long timeStamp, long data) {
        ContentValues updateTask = new ContentValues();
        updateTask.put(tableField, data);
        database.update("tasks_table", updateTask,
                "task_time_stamp = " + timeStamp, null);
    }
}
