/*
 * Exercises the export screen end to end. openExport() stores three notes in the default category
 * and opens the screen from MainActivity's menu. export() presses an export button, confirms its
 * dialog and answers the document request the screen starts. The document is written after the
 * result arrives and finishes in its own time, so export() polls the main looper until the
 * expected toast shows. Tests check the written text, the date range, empty ranges, cancelling, a
 * failing write and an activity recreated mid-export.
 */
package app.lanveto.privatdiary.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openExport(), which every test calls first.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var fragment: FragExportNotes

    /** Three notes of the default category, on 5 and 7 March 2024; the export screen opened from the menu. */
    private fun openExport() {
        val db = DatabaseManager(app)
        // The first note has non-ASCII letters to test UTF-8, the second has markup and the third
        // a line break.
        for ((title, content, day) in listOf(
            Triple("Frühling ä€", "erster Tag", 5), Triple("Zweiter", "<b>fett</b>", 7),
            Triple("Dritter", "Zeile eins\nZeile zwei", 7))) {
            db.insertNote(Note().apply {
                tittle = title
                this.content = content
                // Noon keeps each note well inside its day.
                lastEdit = GregorianCalendar(2024, Calendar.MARCH, day, 12, 0).timeInMillis
                category = db.getCategoryById(1)
            })
        }
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        shadowOf(main).clickMenuItem(R.id.main_export)
        idle()
        fragment = main.supportFragmentManager.findFragmentByTag(FragExportNotes.TAG) as FragExportNotes
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pickDay(field: Int, day: Int) {
        fragment.requireView().findViewById<android.view.View>(field).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Only the day changes; the year and month stay fixed.
        picker.updateDate(2024, Calendar.MARCH, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Presses an export button and its dialog's OK; answers the document picker with [file] (a new
     * one by default), or cancels it; runs [meanwhile] while the export runs and waits for the [told] toast.
     */
    private fun export(button: Int, cancel: Boolean = false, file: File = File.createTempFile("export", ".txt", app.cacheDir),
                       told: Int = R.string.filesavedin, meanwhile: () -> Unit = {}): File? {
        ShadowToast.reset()
        fragment.requireView().findViewById<android.view.View>(button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // No document request means the screen stopped early, as with an empty range, so nothing
        // is written and null is returned.
        val started = shadowOf(main).nextStartedActivityForResult ?: return null
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
        // A cancel returns at once, without waiting for any toast.
        if (cancel) return null.also { shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null) }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        meanwhile()
        val saved = app.getString(told)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds; if the toast never matches, the assertion below fails.
        while (ShadowToast.getTextOfLatestToast() != saved && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(10)
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast())
        return file
    }

    /**
     * Blank lines are dropped, so the spacing between notes does not matter.
     */
    private fun lines(file: File) = String(file.readBytes(), Charsets.UTF_8).lines().filter { it.isNotBlank() }

    @Test
    fun allNotesOfTheRangeAreWrittenAsUtf8IntoTheChosenDocument() {
        openExport()
        // The all-notes export keeps content as stored, tags included, and multi-line content
        // splits into its lines.
        assertEquals(listOf("Frühling ä€", "erster Tag", "Zweiter", "<b>fett</b>", "Dritter", "Zeile eins", "Zeile zwei"),
            lines(export(R.id.btnsaveallnotes)!!))
    }

    @Test
    fun categoryExportTakesTheRangeAndAnEmptyRangeGivesAToast() {
        openExport()
        pickDay(R.id.tvFromDatePicker, 7)
        pickDay(R.id.tvToDatePicker, 7)
        // Only the day-7 notes are written, and this export strips the tags, leaving fett.
        assertEquals(listOf("Zweiter", "fett", "Dritter", "Zeile eins", "Zeile zwei"),
            lines(export(R.id.btnsavenotesbycat)!!))

        pickDay(R.id.tvFromDatePicker, 6)
        pickDay(R.id.tvToDatePicker, 6)
        // A day without notes makes both buttons show the empty toast and start no document
        // request.
        for (button in listOf(R.id.btnsavenotesbycat, R.id.btnsaveallnotes)) {
            assertNull(export(button))
            assertEquals(app.getString(R.string.nonotescatempty), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun cancellingASecondExportLeavesTheFirstDocumentInPlace() {
        openExport()
        for (button in listOf(R.id.btnsaveallnotes, R.id.btnsavenotesbycat)) {
            val first = export(button)!!
            val text = first.readText()
            assertNull(export(button, cancel = true))
            // The cancelled second request must leave the first document's text unchanged.
            assertEquals(text, first.readText())
        }
    }

    @Test
    fun aFailedWriteIsToldAndTurningTheScreenDuringAnExportKeepsTheFile() {
        openExport()
        for (button in listOf(R.id.btnsaveallnotes, R.id.btnsavenotesbycat))
            // A file in a folder that does not exist cannot be written, so the failure toast is
            // expected.
            export(button, file = File(app.cacheDir, "missing/export.txt"), told = R.string.filenotsaved)

        val file = export(R.id.btnsaveallnotes) {
            screen.recreate()
            // The old fragment has lost its activity, yet the file still gets all seven lines.
            assertNull(fragment.activity)
        }!!
        assertEquals(7, lines(file).size)
    }
}
