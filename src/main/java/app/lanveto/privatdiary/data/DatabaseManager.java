/*
 * Opens the privatdiary.db SQLite file through SQLiteOpenHelper, which calls onCreate once for a
 * new file to build the three tables and the default category. Every method returning notes goes
 * through queryNotes. It appends a WHERE clause and an ORDER BY taken from a sort index in
 * Application to SELECT_NOTES, and builds each Note with a Category from the joined columns.
 * Updates and the category delete match rows by _id. The sort indexes are 1-based and must stay
 * within the order arrays.
 */
package app.lanveto.privatdiary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;

import app.lanveto.privatdiary.Application;
import app.lanveto.privatdiary.configs.Constant;
import app.lanveto.privatdiary.model.Category;
import app.lanveto.privatdiary.model.Note;

/**
 * The app's SQLite database: notes, categories and the tasks_table that DBUpdateManager and
 * DBQueryManager work on. Every note read carries its category.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "privatdiary.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NOTE = "note";
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_TASKS = "tasks_table";

    /**
     * The default category's colour is stored as a string, which ListAdapterCategory later parses
     * with Color.parseColor.
     */
    private static final String DEFAULT_CATEGORY_COLOR = "#2196F3";

    /**
     * Orders of Application.defaultSort 1..6, in the order of R.array.choose_sorting; the category
     * details use the first four through Application.defaultSortCategory.
     */
    private static final String[] NOTE_ORDERS = {
            "n.last_edit DESC",
            "n.last_edit ASC",
            "n.tittle COLLATE NOCASE ASC",
            "n.tittle COLLATE NOCASE DESC",
            "c.name COLLATE NOCASE ASC",
            "c.name COLLATE NOCASE DESC"
    };

    /**
     * Orders of Application.defaultSortCategories 1..2, in the order of R.array.choose_sortingcat.
     */
    private static final String[] CATEGORY_ORDERS = {
            "name COLLATE NOCASE ASC",
            "name COLLATE NOCASE DESC"
    };

    /**
     * The column order here fixes the indexes 0 to 8 that queryNotes reads, so adding or moving a
     * column means changing both. The LEFT JOIN keeps notes whose category_id matches no category
     * row, with null name and colour.
     */
    private static final String SELECT_NOTES = "SELECT n._id, n.tittle, n.content, n.crypted, "
            + "n.last_edit, n.favourite, n.category_id, c.name, c.color FROM " + TABLE_NOTE + " n "
            + "LEFT JOIN " + TABLE_CATEGORY + " c ON n.category_id = c._id ";

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT assigns the _id values, except the default category's, which is inserted
        // with an explicit id.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, color TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "tittle TEXT, content TEXT, crypted TEXT, last_edit INTEGER, "
                + "category_id INTEGER, favourite INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_TASKS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "task_title TEXT, task_date INTEGER, task_priority INTEGER, "
                + "task_status INTEGER, task_time_stamp INTEGER)");

        ContentValues values = new ContentValues();
        // Using the constant as _id makes the default category's row id equal DEFAULT_CATEGORY_ID
        // in every new database.
        values.put("_id", Constant.INSTANCE.getDEFAULT_CATEGORY_ID());
        values.put("name", Application.getCategoryName());
        values.put("color", DEFAULT_CATEGORY_COLOR);
        db.insert(TABLE_CATEGORY, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Note> getAllNotes() {
        // defaultSort is 1-based, so 1 picks "n.last_edit DESC", newest first; a value outside
        // 1..6 throws ArrayIndexOutOfBoundsException.
        return queryNotes("", new String[0], NOTE_ORDERS[Application.defaultSort - 1]);
    }

    public ArrayList<Note> getAllFavNote() {
        return queryNotes("WHERE n.favourite = 1", new String[0],
                NOTE_ORDERS[Application.defaultSort - 1]);
    }

    public ArrayList<Note> searchAllNotes(String searchTerm) {
        // The term is passed as a bound argument rather than spliced into the SQL. However, % and
        // _ inside it still act as LIKE wildcards, and SQLite's LIKE ignores case only for ASCII
        // letters.
        String like = "%" + searchTerm + "%";
        return queryNotes("WHERE (n.tittle LIKE ? OR n.content LIKE ?)", new String[]{like, like},
                NOTE_ORDERS[Application.defaultSort - 1]);
    }

    public ArrayList<Note> searchAllFavNote(String searchTerm) {
        String like = "%" + searchTerm + "%";
        return queryNotes("WHERE n.favourite = 1 AND (n.tittle LIKE ? OR n.content LIKE ?)",
                new String[]{like, like}, NOTE_ORDERS[Application.defaultSort - 1]);
    }

    public ArrayList<Note> getNotesByCategoryId(long categoryId) {
        // Uses defaultSortCategory, not defaultSort, so the category screen keeps its own order.
        return queryNotes("WHERE n.category_id = ?", new String[]{String.valueOf(categoryId)},
                NOTE_ORDERS[Application.defaultSortCategory - 1]);
    }

    public long getNotesCountByCategoryId(long categoryId) {
        // Counts rows in the note table alone, without the join or building Note objects.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTE, "category_id = ?",
                new String[]{String.valueOf(categoryId)});
    }

    /**
     * The note with the earliest lastEdit, alone in the list; empty when there are no notes.
     */
    public ArrayList<Note> getfirstDate() {
        // LIMIT goes in the order argument because queryNotes appends that argument directly after
        // ORDER BY.
        return queryNotes("", new String[0], "n.last_edit ASC LIMIT 1");
    }

    /**
     * from and to are local midnights; the to day is included.
     */
    public ArrayList<Note> getAllNotesFromTo(long from, long to) {
        // The range is half-open, so a note edited exactly at the next midnight belongs to the
        // next day; with from and to both one day's midnight, it covers that single day.
        return queryNotes("WHERE n.last_edit >= ? AND n.last_edit < ?",
                new String[]{String.valueOf(from), String.valueOf(nextDay(to))}, "n.last_edit ASC");
    }

    public ArrayList<Note> getAllNotesByCategoryIdAndFromTo(long categoryId, long from, long to) {
        return queryNotes("WHERE n.category_id = ? AND n.last_edit >= ? AND n.last_edit < ?",
                new String[]{String.valueOf(categoryId), String.valueOf(from),
                        String.valueOf(nextDay(to))}, "n.last_edit ASC");
    }

    /**
     * Stores a new note and sets the new id on it.
     */
    public long insertNote(Note note) {
        // insert returns -1 when the row cannot be written, and that -1 is then set as the note's
        // id.
        long id = getWritableDatabase().insert(TABLE_NOTE, null, noteValues(note));
        note.setId(id);
        return id;
    }

    public void updateNote(Note note) {
        // The note's id picks the row; an id that matches no row changes nothing, since update
        // never inserts.
        getWritableDatabase().update(TABLE_NOTE, noteValues(note), "_id = ?",
                new String[]{String.valueOf(note.getId())});
    }

    public ArrayList<Category> getAllCategory() {
        ArrayList<Category> categories = new ArrayList<>();
        // Sorted by defaultSortCategories: 1 gives ascending names ignoring case, 2 gives
        // descending, and other values throw.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, null, null, null, null,
                null, CATEGORY_ORDERS[Application.defaultSortCategories - 1])) {
            while (cursor.moveToNext()) {
                categories.add(readCategory(cursor));
            }
        }
        return categories;
    }

    /**
     * Null when no category has this id.
     */
    public Category getCategoryById(long id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // moveToFirst is false on an empty result, so a missing id gives null;
            // try-with-resources closes the cursor on both paths.
            return cursor.moveToFirst() ? readCategory(cursor) : null;
        }
    }

    public void updateCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("color", category.getColor());
        // Writes name and colour together, so the caller's Category must carry both, or a null
        // replaces the stored value.
        getWritableDatabase().update(TABLE_CATEGORY, values, "_id = ?",
                new String[]{String.valueOf(category.getId())});
    }

    public void deleteCategory(long id) {
        getWritableDatabase().delete(TABLE_CATEGORY, "_id = ?", new String[]{String.valueOf(id)});
    }

    private ArrayList<Note> queryNotes(String where, String[] args, String order) {
        ArrayList<Note> notes = new ArrayList<>();
        // The WHERE text is concatenated into the SQL, so callers pass only fixed clauses and
        // supply their values in args, one per question mark.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                SELECT_NOTES + where + " ORDER BY " + order, args)) {
            while (cursor.moveToNext()) {
                Note note = new Note();
                note.setId(cursor.getLong(0));
                note.setTittle(cursor.getString(1));
                note.setContent(cursor.getString(2));
                note.setCrypted(cursor.getString(3));
                note.setLastEdit(cursor.getLong(4));
                // noteValues stores favourite as 1 or 0; any other value reads as false.
                note.setFavourite(cursor.getInt(5) == 1);
                Category category = new Category();
                // The category's id comes from the note's category_id, not from c._id, so it is
                // set even when the join found no category.
                category.setId(cursor.getLong(6));
                category.setName(cursor.getString(7));
                category.setColor(cursor.getString(8));
                note.setCategory(category);
                notes.add(note);
            }
        }
        return notes;
    }

    private static ContentValues noteValues(Note note) {
        ContentValues values = new ContentValues();
        values.put("tittle", note.getTittle());
        values.put("content", note.getContent());
        values.put("crypted", note.getCrypted());
        values.put("last_edit", note.getLastEdit());
        // The note must carry a category, since a null one throws here.
        values.put("category_id", note.getCategory().getId());
        values.put("favourite", note.isFavourite() ? 1 : 0);
        return values;
    }

    private static Category readCategory(Cursor cursor) {
        Category category = new Category();
        // Reads columns by name, since the category queries select all columns without naming
        // them.
        category.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        category.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        category.setColor(cursor.getString(cursor.getColumnIndexOrThrow("color")));
        return category;
    }

    /**
     * The local midnight after the given one, so a range up to it holds the whole day.
     */
    private static long nextDay(long midnight) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(midnight);
        // Adding a calendar day rather than 86,400,000 ms keeps the result on local midnight
        // across daylight-saving changes, when a day lasts 23 or 25 hours.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
