/*
 * Checks DatabaseManager's queries on a fresh database: the orders picked by the static sort
 * fields on Application, text and favourite search, date ranges, counts and category deletion,
 * plus DBUpdateManager and the round trip of the export date. Categories are inserted with raw SQL
 * and notes through insertNote, each note carrying a category id and a lastEdit time in
 * milliseconds. The expected lists follow from those times and names.
 */
package app.lanveto.privatdiary.data

import android.content.ContentValues
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.fragment.FragExportNotes
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.utils.FileDateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseManager(context)

    /**
     * The sort fields are static and outlive a test, so each is set back to 1 after every test.
     */
    @After
    fun resetSorts() {
        Application.defaultSort = 1
        Application.defaultSortCategory = 1
        Application.defaultSortCategories = 1
        db.close()
    }

    /**
     * Returns the new row id, which SQLite gives as -1 when the insert fails.
     */
    private fun category(name: String): Long = db.writableDatabase.insert("category", null,
        ContentValues().apply { put("name", name); put("color", "#FF0000") })

    private fun note(title: String, lastEdit: Long, categoryId: Long = 1, content: String = "",
                     favourite: Boolean = false) = db.insertNote(Note().also {
        it.tittle = title; it.content = content; it.lastEdit = lastEdit; it.isFavourite = favourite
        it.category = Category().apply { id = categoryId }
    })

    private fun titles(notes: List<Note>) = notes.map { it.tittle }

    /**
     * clear() zeroes every field, so the result is local midnight; the month is zero-based, like
     * the Calendar constants.
     */
    private fun midnight(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis

    @Test
    fun allNotesFollowTheSixSortOrders() {
        val zeta = category("zeta")
        val alpha = category("Alpha")
        note("banana", 1000, zeta)
        note("Apple", 3000, 1)
        note("cherry", 2000, alpha)
        // By time, newest first, the order is Apple, cherry, banana; by category name it is Alpha,
        // General, zeta. Sorts 1 and 2 go by time down and up, 3 and 4 by title up and down, and 5
        // and 6 by category name up and down.
        val expected = listOf(
            listOf("Apple", "cherry", "banana"), listOf("banana", "cherry", "Apple"),
            listOf("Apple", "banana", "cherry"), listOf("cherry", "banana", "Apple"),
            listOf("cherry", "Apple", "banana"), listOf("banana", "Apple", "cherry"))
        for (sort in 1..6) {
            Application.defaultSort = sort
            assertEquals("sort $sort", expected[sort - 1], titles(db.allNotes))
        }
    }

    @Test
    fun categoryNotesFollowTheFourSortOrders() {
        val mine = category("Mine")
        note("b", 1000, mine)
        note("A", 3000, mine)
        note("other", 4000, 1)
        note("c", 2000, mine)
        // The note in category 1 never appears; the four orders are time down, time up, title up
        // and title down.
        val expected = listOf(listOf("A", "c", "b"), listOf("b", "c", "A"),
            listOf("A", "b", "c"), listOf("c", "b", "A"))
        for (sort in 1..4) {
            Application.defaultSortCategory = sort
            assertEquals("sort $sort", expected[sort - 1], titles(db.getNotesByCategoryId(mine)))
        }
    }

    @Test
    fun newDatabaseHoldsTheDefaultCategoryAndCategoriesFollowTheTwoSortOrders() {
        val first = db.allCategory.single()
        assertEquals(1L, first.id)
        assertEquals(Application.getCategoryName(), first.name)

        category("Zeta")
        category("alpha")
        Application.defaultSortCategories = 1
        // The order alpha, General, Zeta shows that the ascending name sort ignores case, and that
        // the default category is named General here.
        assertEquals(listOf("alpha", "General", "Zeta"), db.allCategory.map { it.name })
        Application.defaultSortCategories = 2
        assertEquals(listOf("Zeta", "General", "alpha"), db.allCategory.map { it.name })
    }

    @Test
    fun searchesMatchTitleOrTextAndFavouritesOnly() {
        note("Apple", 1000, content = "red fruit", favourite = true)
        note("banana", 2000, content = "yellow APPLE pie")
        note("cherry", 3000, content = "it's 100% sweet")
        // apple matches one title and, ignoring case, another note's text; results come newest
        // first, so banana at 2000 comes before Apple at 1000.
        assertEquals(listOf("banana", "Apple"), titles(db.searchAllNotes("apple")))
        assertEquals(listOf("banana"), titles(db.searchAllNotes("yellow")))
        // The apostrophe and percent sign are taken as plain text and find only cherry.
        assertEquals(listOf("cherry"), titles(db.searchAllNotes("it's 100%")))
        assertEquals(listOf("Apple"), titles(db.searchAllFavNote("apple")))
        assertEquals(listOf("Apple"), titles(db.allFavNote))
    }

    @Test
    fun dateRangesIncludeTheToDayAndFirstDateIsTheEarliest() {
        assertTrue(db.getfirstDate().isEmpty())
        val mine = category("Mine")
        val from = midnight(2024, Calendar.MARCH, 8)
        val to = midnight(2024, Calendar.MARCH, 10)
        val after = midnight(2024, Calendar.MARCH, 11)
        note("before", from - 1, mine)
        note("first", from, mine)
        note("other", from + 5000, 1)
        note("last", after - 1, mine)
        note("after", after, mine)

        // A note at the last millisecond of the to-day counts and one at the next midnight does
        // not, so the to-day is covered to its end; results run oldest first.
        assertEquals(listOf("first", "other", "last"), titles(db.getAllNotesFromTo(from, to)))
        assertEquals(listOf("first", "last"), titles(db.getAllNotesByCategoryIdAndFromTo(mine, from, to)))
        // With from equal to to, the whole from-day is returned.
        assertEquals(listOf("first", "other"), titles(db.getAllNotesFromTo(from, from)))
        // On the empty database getfirstDate gave an empty list; now it holds only the earliest
        // note.
        assertEquals(listOf("before"), titles(db.getfirstDate()))
    }

    @Test
    fun countsPerCategoryAndDeleteCategoryRemovesOnlyThatCategory() {
        val empty = category("Empty")
        val full = category("Full")
        note("a", 1000, full)
        note("b", 2000, full)
        assertEquals(2L, db.getNotesCountByCategoryId(full))
        assertEquals(0L, db.getNotesCountByCategoryId(empty))

        // The emptied category is gone, and the default category survives.
        db.deleteCategory(empty)
        assertNull(db.getCategoryById(empty))
        assertEquals(listOf(1L, full), db.allCategory.map { it.id }.sorted())
    }

    @Test
    fun updateManagerChangesOnlyTheTaskRowWithThatTimeStamp() {
        val database = db.writableDatabase
        for (stamp in listOf(111L, 222L)) {
            database.insert("tasks_table", null, ContentValues().apply {
                put("task_title", "old"); put("task_date", 1L); put("task_priority", 0)
                put("task_status", 0); put("task_time_stamp", stamp)
            })
        }
        DBUpdateManager(database).apply {
            // Each update is keyed by time stamp, so row 111 changes and row 222 keeps its old
            // values.
            title(111L, "new"); date(111L, 5L); priority(111L, 2); status(111L, 1)
        }
        database.rawQuery("SELECT task_title, task_date, task_priority, task_status FROM tasks_table "
                + "ORDER BY task_time_stamp", null).use {
            it.moveToFirst()
            assertEquals(listOf("new", 5L, 2, 1), listOf(it.getString(0), it.getLong(1), it.getInt(2), it.getInt(3)))
            it.moveToNext()
            assertEquals(listOf("old", 1L, 0, 0), listOf(it.getString(0), it.getLong(1), it.getInt(2), it.getInt(3)))
        }
    }

    @Test
    fun exportDateIsReadBackAsTheSameDaysMidnight() {
        // A time late in the evening checks that reading the date back drops the time and does not
        // roll into the next day.
        val evening = Calendar.getInstance().apply { clear(); set(2024, Calendar.DECEMBER, 31, 23, 30) }
        val back = FragExportNotes().StringDateToTime(FileDateUtil.getExportDate(evening.timeInMillis, context))
        assertEquals(midnight(2024, Calendar.DECEMBER, 31), back)
    }
}
