/*
 * Checks the calendar screen under Robolectric. Two notes are stored: one at 23:00 on the 10th and
 * one an hour later, at midnight on the 11th. Days are then picked through the shown month page's
 * accessibility provider. Each pick must list only that day's notes. Tapping a row must start the
 * rich editor with the note as an extra, and a day without notes must show the empty hint.
 */
package app.lanveto.privatdiary

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CalendarView
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.adapter.NotesModelAdapter
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The month page on screen: its left edge is where the pager has scrolled to. */
    private fun shownMonth(view: View): View? {
        // Of the month pages the calendar holds, only the one in view has its left edge at the
        // pager's scroll offset.
        if (view.javaClass.simpleName == "SimpleMonthView" && view.left == (view.parent as View).scrollX) return view
        // Depth-first search; the first matching page found is returned.
        if (view is ViewGroup) for (i in 0 until view.childCount) shownMonth(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun aPickedDayListsItsNotesAndATapOpensTheEditor() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val calendar = activity.findViewById<ViewGroup>(R.id.calendar1).getChildAt(0) as CalendarView
        val list = activity.findViewById<RecyclerView>(R.id.selectedList)
        val empty = activity.findViewById<View>(R.id.emptyInfo)
        // The titles the list's adapter holds after the last pick.
        fun shown() = (list.adapter as NotesModelAdapter).dataSet.map { it.tittle }
        /** Taps a day of the shown month the way the accessibility service does. */
        fun pick(day: Int) = shownMonth(calendar)!!.accessibilityNodeProvider
            .performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null)

        // Notes at 23:00 on the 10th and at midnight on the 11th of the month the calendar shows.
        val tenth = Calendar.getInstance().apply { timeInMillis = calendar.date; set(Calendar.DAY_OF_MONTH, 10)
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 0) }
        val db = DatabaseManager(app)
        // The first note carries "8", the value the rich editor stores, so tapping its row opens
        // ActivityEditNoteRichText.
        for ((title, crypted, time) in listOf(Triple("Tag zehn", "8", tenth.timeInMillis),
            Triple("Tag elf", "", tenth.timeInMillis + 3_600_000))) {
            db.insertNote(Note().apply {
                tittle = title; this.crypted = crypted; lastEdit = time; category = db.getCategoryById(1)
            })
        }

        // Day 10 must list only the 23:00 note: the note an hour later falls on the 11th, so both
        // sides of the day boundary are checked.
        pick(10)
        assertEquals(listOf("Tag zehn"), shown())
        assertEquals(View.GONE, empty.visibility)
        ListScreens.tapRow(list, 0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityEditNoteRichText::class.java.name, opened.component!!.className)
        assertEquals("Tag zehn", (opened.getSerializableExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE") as Note).tittle)

        pick(11)
        assertEquals(listOf("Tag elf"), shown())
        // The 12th has no notes, so the list is empty and the empty hint becomes visible.
        pick(12)
        assertEquals(listOf<String>(), shown())
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
