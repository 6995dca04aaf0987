/*
 * Checks the note and category list adapters by binding them to a real RecyclerView that
 * Robolectric measures and lays out, then reading or clicking the row views it creates. rows()
 * returns the views after one layout pass, so each check calls it again whenever the data or the
 * filter changes. filter() starts the adapter's Filter and pumps the main looper until the
 * completion callback has run, because the filtered set only reaches the adapter through that
 * looper.
 */
package app.lanveto.privatdiary.adapter

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Rows are inflated through this wrapper, so the app theme applies to them.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun note(title: String, content: String) = Note().apply { tittle = title; this.content = content }

    /** Lays the adapter out in a list and returns its row views. */
    private fun rows(adapter: RecyclerView.Adapter<*>): List<View> {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // An exact 1000 by 3000 pixel size gives the layout manager room to lay out the rows of
        // these short lists; without measure and layout, childCount stays zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * ListAdapterNote is passed here as well, so it is accepted as a NotesModelAdapter.
     */
    private fun rowTitles(adapter: NotesModelAdapter) =
        rows(adapter).map { it.findViewById<android.widget.TextView>(R.id.note_title).text.toString() }

    private fun filter(adapter: NotesModelAdapter, query: String) {
        var done = false
        adapter.filter.filter(query) { done = true }
        // Up to 500 rounds of idling plus a 10 ms sleep allow about five seconds for the filter's
        // worker-thread step; the loop stops as soon as the callback has set done.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done) break
            Thread.sleep(10)
        }
        assertTrue(done)
    }

    @Test
    fun noteListFiltersOnTitleAndTextAndAClickHandsOverThatRowsNote() {
        val shopping = note("Shopping", "milk")
        val trip = note("Trip", "<b>Beach</b> day")
        val work = note("Work", "meeting")
        val adapter = ListAdapterNote(context, arrayListOf(shopping, trip, work))
        var clicked: Note? = null
        adapter.setOnItemClickListener { _, obj -> clicked = obj }
        assertEquals(listOf("Shopping", "Trip", "Work"), rowTitles(adapter))

        filter(adapter, "SHOP")
        assertEquals(listOf("Shopping"), rowTitles(adapter))
        // The raw content holds tags, so this query only matches once markup is ignored; row 0
        // must then be the trip note, and the click hands over that Note itself.
        filter(adapter, "beach day")
        rows(adapter)[0].performClick()
        assertSame(trip, clicked)
        // An empty query brings all three notes back in their first order, so row 2 is work again.
        filter(adapter, "")
        rows(adapter)[2].performClick()
        assertSame(work, clicked)
    }

    @Test
    fun nullDataSetShowsNoRowsAndALongClickReachesBothForms() {
        val notes = arrayListOf(note("One", ""), note("Two", ""))
        val adapter = NotesModelAdapter(context, notes)
        var plain: Note? = null
        var withPosition: Pair<Note, Int>? = null
        adapter.setOnItemLongClickListener(object : NotesModelAdapter.OnItemLongClickListener {
            override fun onItemLongClick(view: View, obj: Note) { plain = obj }
            override fun onItemLongClicked(view: View, obj: Note, position: Int) { withPosition = obj to position }
        })
        // One long click calls both listener methods, the second with the row's adapter position.
        rows(adapter)[1].performLongClick()
        assertSame(notes[1], plain)
        assertEquals(notes[1] to 1, withPosition)

        // A null data set is handled as an empty list, and the constructor without a list also
        // starts empty.
        adapter.setDataSet(null)
        assertEquals(0, rows(adapter).size)
        assertEquals(0, rows(NotesModelAdapter(context)).size)
    }

    @Test
    fun categoryClickHandsOverTheCategoryAndItsPosition() {
        val categories = listOf("Home" to "#FFFFFF", "Work" to "#000000").map { (n, c) ->
            Category().apply { name = n; color = c }
        }
        var clicked: Pair<Category, Int>? = null
        val adapter = ListAdapterCategory(context, categories)
        adapter.setOnItemClickListener { _, obj, position -> clicked = obj to position }
        val rows = rows(adapter)
        // The category row's root view is itself a TextView showing the name.
        assertEquals("Work", (rows[1] as android.widget.TextView).text.toString())
        rows[1].performClick()
        assertEquals(categories[1] to 1, clicked)
    }
}
