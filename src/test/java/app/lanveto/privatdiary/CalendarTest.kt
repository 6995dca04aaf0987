package app.lanveto.privatdiary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.model.Note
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
        if (view.javaClass.simpleName == "SimpleMonthView" && view.left == (view.parent as View).scrollX) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shownMonth(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps a day of the shown month the way the accessibility service does. */
    private fun pickDay(activity: CalendarActivity, day: Int) {
        val month = shownMonth(activity.findViewById(R.id.calendar1))!!
        month.accessibilityNodeProvider.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPickedDayListsItsNotesAndATapOpensTheEditor() {
        val db = DatabaseManager(app)
        val day10 = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 23) }
        for ((title, crypted, time) in listOf(Triple("Tag zehn", "8", day10.timeInMillis),
            Triple("Tag elf", "", day10.timeInMillis + 3_600_000))) {
            db.insertNote(Note().apply {
                tittle = title; this.crypted = crypted; lastEdit = time; category = db.getCategoryById(1)
            })
        }
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.selectedList)
        val empty = activity.findViewById<View>(R.id.emptyInfo)

        pickDay(activity, 10)
        assertEquals(View.GONE, empty.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(richtext.ActivityEditNoteRichText::class.java.name, opened.component!!.className)
        assertEquals("Tag zehn", (opened.getSerializableExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE") as Note).tittle)

        pickDay(activity, 11)
        assertEquals(listOf("Tag elf"), (0 until list.adapter!!.itemCount).map {
            (list.adapter as app.lanveto.privatdiary.adapter.NotesModelAdapter).dataSet[it].tittle })
        pickDay(activity, 12)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, list.adapter!!.itemCount)
    }
}
