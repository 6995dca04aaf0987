/*
 * Builds a CalendarView into calendar1 and lists, under it, the notes whose last edit falls on the
 * selected day. selectedDay holds that day between the date listener and onResume. The list is
 * rebuilt from the database both when the user picks a date and each time the screen returns. A
 * tapped note is sent, under the key the plain editor reads, to the plain or the rich text editor,
 * chosen by its crypted value.
 */
package app.lanveto.privatdiary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.lanveto.privatdiary.adapter.NotesModelAdapter
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.ActivityCalendarBinding
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import java.util.Calendar

/**
 * A calendar in calendar1 (starting at today) and the notes of the picked day below it;
 * a tap opens the note in the editor its crypted value names.
 */
class CalendarActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCalendarBinding
    private lateinit var db: DatabaseManager
    /**
     * Starts as now, so the first onResume, which follows onCreate, lists today's notes.
     */
    private val selectedDay = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        db = DatabaseManager(this)

        val calendarView = CalendarView(this)
        binding.calendar1.addView(calendarView)
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            showDay(year, month, dayOfMonth)
        }
        binding.selectedList.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on return, so an edited note shows under its new day.
        showDay(
            selectedDay.get(Calendar.YEAR),
            selectedDay.get(Calendar.MONTH),
            selectedDay.get(Calendar.DAY_OF_MONTH)
        )
    }

    /** Lists the notes of the given day (month 0-based, as CalendarView reports it). */
    fun showDay(year: Int, month: Int, dayOfMonth: Int) {
        // clear() zeroes the hour, minute, second and millisecond fields, so after set()
        // timeInMillis is the local midnight that starts the day.
        selectedDay.clear()
        selectedDay.set(year, month, dayOfMonth)
        val dayMidnight = selectedDay.timeInMillis

        // Passing the same midnight as both bounds asks for exactly one day, because the query
        // runs up to the following local midnight.
        val mAdapter = NotesModelAdapter(this, db.getAllNotesFromTo(dayMidnight, dayMidnight))
        mAdapter.setOnItemClickListener(object : NotesModelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, model: Note) {
                // "", "0" and "1" open the plain editor, and "8" and "9" the rich text one; a note
                // with any other value opens nothing.
                when (model.crypted) {
                    "", "0", "1" -> {
                        val intent = Intent(this@CalendarActivity, ActivityNoteEdit::class.java)
                        // The key must equal ActivityNoteEdit's EXTRA_OBJECT_NOTE; with it
                        // present, saving updates this note instead of inserting a new one.
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        startActivity(intent)
                    }
                    "8", "9" -> {
                        val intent = Intent(this@CalendarActivity, ActivityEditNoteRichText::class.java)
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        startActivity(intent)
                    }
                }
            }
        })
        binding.selectedList.adapter = mAdapter
        // itemCount is the whole query result here, since no filter has run on the new adapter.
        binding.emptyInfo.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
