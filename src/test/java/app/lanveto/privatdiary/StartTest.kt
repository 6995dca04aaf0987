/*
 * Checks that MainActivity starts on FragmentNote and that each menu entry reaches its screen.
 * Settings and premium start activities, while the other entries swap fragments, each found by its
 * tag. The ListScreens object holds helpers that the list screens' tests share. It stores
 * categories and notes straight in the database, runs the main looper and waits for lists loaded
 * off the main thread. It also binds and taps rows, picks dialog entries and collects the texts on
 * screen.
 */
package app.lanveto.privatdiary

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.fragment.FragExportNotes
import app.lanveto.privatdiary.fragment.FragmentCategory
import app.lanveto.privatdiary.fragment.FragmentFavorites
import app.lanveto.privatdiary.fragment.FragmentNote
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.premiumversion.SubscriptionActivityMulti
import app.lanveto.privatdiary.settings.SetPreferenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startShowsNotesAndMenuReachesEveryScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag(FragmentNote.TAG) is FragmentNote)

        shadowOf(activity).clickMenuItem(R.id.main_settings)
        // nextStartedActivity takes the intent off Robolectric's queue, so each check reads only
        // the intent its own tap started.
        assertEquals(SetPreferenceActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.main_premium)
        assertEquals(SubscriptionActivityMulti::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        shadowOf(activity).clickMenuItem(R.id.main_categories)
        // Idling commits the fragment transaction the menu posted before the lookup by tag.
        ListScreens.idle()
        assertTrue(fm.findFragmentByTag(FragmentCategory.TAG) is FragmentCategory)
        shadowOf(activity).clickMenuItem(R.id.main_favorites)
        ListScreens.idle()
        assertTrue(fm.findFragmentByTag(FragmentFavorites.TAG) is FragmentFavorites)
        shadowOf(activity).clickMenuItem(R.id.main_export)
        ListScreens.idle()
        assertTrue(fm.findFragmentByTag(FragExportNotes.TAG) is FragExportNotes)
    }
}

/** What the list screens' tests share: data as the editors store it, rows as the user sees them. */
object ListScreens {
    /**
     * Each access makes a new DatabaseManager on the current test application.
     */
    val db get() = DatabaseManager(RuntimeEnvironment.getApplication())

    fun resetSorts() {
        // Sort 1 for the notes, the category details and the category list alike.
        Application.defaultSort = 1
        Application.defaultSortCategory = 1
        Application.defaultSortCategories = 1
    }

    fun addCategory(name: String): Category {
        val values = ContentValues()
        values.put("name", name)
        values.put("color", "#FF5722")
        // insert returns the new row id, which getCategoryById reads back as the stored category.
        return db.getCategoryById(db.writableDatabase.insert("category", null, values))
    }

    fun addNote(title: String, lastEdit: Long, crypted: String = "", favourite: Boolean = false,
                categoryId: Long = 1): Note {
        val note = Note()
        note.tittle = title
        note.lastEdit = lastEdit
        note.crypted = crypted
        note.isFavourite = favourite
        // Only the category's id is set; the default 1 is the category the tests expect a new
        // database to hold.
        note.category = Category().apply { id = categoryId }
        db.insertNote(note)
        return note
    }

    /**
     * Runs only what is queued on the main looper; work on other threads goes on by itself.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the IO reads finish and their results reach the main thread. */
    fun waitUntil(done: () -> Boolean) {
        // Five-second limit; on timeout the loop just ends, and callers assert afterwards.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            // The sleep gives the background threads time to run between passes over the main
            // looper.
            Thread.sleep(10)
        }
        // A last idle delivers results that were posted as the condition became true.
        idle()
    }

    /** Each row as the adapter binds it for the screen. */
    @Suppress("UNCHECKED_CAST")
    fun rows(list: RecyclerView): List<View> {
        // The cast lets createViewHolder and bindViewHolder take any holder type the adapter uses.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            // Each row gets its own holder that is never attached to the list, so rows beyond the
            // screen are bound as well.
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView
        }
    }

    /** Lays the list out on a screen-sized area and taps the row, as a finger does. */
    fun tapRow(list: RecyclerView, row: Int): View {
        // A RecyclerView has child views only after measure and layout; the row index is a child
        // index, so only rows that fit in the 1000 by 2000 area can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // Returns the tapped row so that callers can read, for example, its date.
        return list.getChildAt(row).apply { performClick() }
    }

    fun noteTitles(list: RecyclerView) =
        rows(list).map { it.findViewById<TextView>(R.id.note_title).text.toString() }

    /** Picks an entry of the latest single-choice dialog, as a tap on it does. */
    fun pickInDialog(position: Int) {
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Hands the list's item click a freshly made entry view, with the position and id that a
        // real tap would pass.
        list.performItemClick(list.adapter.getView(position, null, list), position,
            list.adapter.getItemId(position))
        idle()
    }

    fun searchView(activity: AppCompatActivity): androidx.appcompat.widget.SearchView =
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.action_bar).menu
            .findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView

    /** The texts shown on the screen, snackbars included. */
    fun shownTexts(view: View): List<String> = when {
        // isShown is false when the view or any of its parents is hidden, so hidden branches add
        // nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Depth-first, in child order, so texts come out in the order of the view tree.
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
