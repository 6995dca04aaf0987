/*
 * Follows notes through both editors under Robolectric. A category's FAB and editor choice open
 * ActivityNoteEdit or ActivityEditNoteRichText; saving stores the note, and the launcher's notes
 * list or the favourites list shows it and reopens it in the matching editor. Other tests check
 * the free-trial count that new notes use up, and the date, autosave and show-time settings. Lists
 * are filled off the main thread, so rows waits before reading an adapter. main is set by
 * whichever helper builds MainActivity, and the tests read its next started activity.
 */
package app.lanveto.privatdiary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.adapter.NotesModelAdapter
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.fragment.FragmentFavorites
import app.lanveto.privatdiary.fragment.FragmentNote
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EditorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseManager(app)
    private val prefs = Prefs(app)
    /**
     * The extra that carries a note to edit; CalendarTest reads the same key.
     */
    private val noteKey = "app.lanveto.privatdiary.EXTRA_OBJECT_NOTE"

    /** The rows of a list that its screen loads on Dispatchers.IO, once there are [count]. */
    private fun rows(list: RecyclerView, count: Int): List<Note> {
        ListScreens.waitUntil { list.adapter?.itemCount == count }
        // waitUntil gives up silently after its time limit, so the count is asserted here.
        assertEquals(count, list.adapter!!.itemCount)
        // dataSet holds the Note objects behind the rows, not their views.
        return (list.adapter as NotesModelAdapter).dataSet
    }

    /**
     * Category 1 is the category the tests expect a new database to hold.
     */
    private fun details(): ActivityController<ActivityCategoryDetails> = Robolectric.buildActivity(
        ActivityCategoryDetails::class.java, Intent(app, ActivityCategoryDetails::class.java)
            .putExtra(ActivityCategoryDetails.EXTRA_OBJCT, db.getCategoryById(1))).setup()

    /** The details screen's FAB and the editor choice: the intent of the editor it opens. */
    private fun chooseEditor(details: Activity, button: Int): Intent {
        details.findViewById<View>(R.id.fab).performClick()
        // The latest dialog is the editor choice only when the FAB skips the trial dialog, so
        // callers set isPurchased first.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        return shadowOf(details).nextStartedActivity
    }

    /**
     * A null title or content leaves what the editor loaded; the save button must finish the
     * editor.
     */
    private fun <T : Activity> edit(type: Class<T>, intent: Intent, title: String?, content: CharSequence?): T {
        val editor = Robolectric.buildActivity(type, intent).setup().get()
        title?.let { editor.findViewById<EditText>(R.id.tittle).setText(it) }
        content?.let { editor.findViewById<EditText>(R.id.content).setText(it) }
        editor.findViewById<View>(R.id.bt_save).performClick()
        assertTrue(editor.isFinishing)
        return editor
    }

    /**
     * Set by notesList or built directly, so that the intents the lists start can be read from it.
     */
    private lateinit var main: MainActivity

    /** The launcher's notes list. */
    private fun notesList(): RecyclerView {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The notes fragment is found by its tag, and its list by R.id.recyclerView inside its
        // view.
        return main.supportFragmentManager.findFragmentByTag(FragmentNote.TAG)!!.requireView()
            .findViewById(R.id.recyclerView)
    }

    @Test
    fun aPlainNoteMadeInACategoryShowsInItsDetailsAndTheNotesListAndKeepsAnEdit() {
        prefs.isPurchased = true
        val details = details()
        val intent = chooseEditor(details.get(), R.id.standartbutton)
        assertEquals(ActivityNoteEdit::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(ActivityNoteEdit::class.java, intent).setup().get()
        // A new note's editor shows the current category name and a non-empty time before anything
        // is typed.
        assertEquals(Application.getCategoryName(), editor.findViewById<TextView>(R.id.cat_text).text)
        assertTrue(editor.findViewById<TextView>(R.id.time).text.isNotEmpty())
        // A second editor is built from the same intent to save; the one above only had its labels
        // checked and never saves.
        edit(ActivityNoteEdit::class.java, intent, "Einkauf", "Milch")

        // Pause and resume make the details screen read its notes again.
        details.pause().resume()
        val saved = rows(details.get().findViewById(R.id.recyclerView), 1).single()
        // A plain note is stored with an empty crypted value.
        assertEquals(listOf("Einkauf", "Milch", ""), listOf(saved.tittle, saved.content, saved.crypted))

        val list = notesList()
        assertEquals("Einkauf", rows(list, 1).single().tittle)
        val row = ListScreens.tapRow(list, 0)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ActivityNoteEdit::class.java.name, open.component!!.className)
        val editing = Robolectric.buildActivity(ActivityNoteEdit::class.java, open).setup().get()
        assertEquals("Milch", editing.findViewById<EditText>(R.id.content).text.toString())
        // The row and the editor format the same date the same way.
        assertEquals(row.findViewById<TextView>(R.id.note_date).text, editing.findViewById<TextView>(R.id.time).text)
        // The title passed is null, so "Einkauf" stays and only the content changes.
        edit(ActivityNoteEdit::class.java, open, null, "Milch und Brot")

        // Still one note, with the same id: the edit updated the note rather than adding one.
        val kept = db.allNotes.single()
        assertEquals(listOf(saved.id, "Einkauf", "Milch und Brot", 1L),
            listOf(kept.id, kept.tittle, kept.content, kept.category.id))
    }

    @Test
    fun aRichNoteIsStoredAsHtmlAndReopensInTheRichEditor() {
        prefs.isPurchased = true
        val intent = chooseEditor(details().get(), R.id.advancedbutton)
        assertEquals(ActivityEditNoteRichText::class.java.name, intent.component!!.className)
        edit(ActivityEditNoteRichText::class.java, intent, "Reich",
            HtmlCompat.fromHtml("<b>fett</b> und schlicht", HtmlCompat.FROM_HTML_MODE_COMPACT))
        val stored = db.allNotes.single()
        // The rich editor stores "8" as crypted, which is how the list later knows to reopen the
        // note in the rich editor.
        assertEquals("8", stored.crypted)
        assertTrue(stored.content, stored.content.contains("<b>fett</b> und schlicht"))

        val list = notesList()
        rows(list, 1)
        ListScreens.tapRow(list, 0)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ActivityEditNoteRichText::class.java.name, open.component!!.className)
        // Opened and saved with no change, to check that a round trip keeps the HTML.
        val editor = edit(ActivityEditNoteRichText::class.java, open, null, null)
        assertEquals("fett und schlicht", editor.findViewById<EditText>(R.id.content).text.toString().trim())
        // Saved again unchanged, the note keeps its HTML.
        assertEquals(listOf("8", stored.content), db.allNotes.single().let { listOf(it.crypted, it.content) })
    }

    private fun menu(editor: Activity) = editor.findViewById<Toolbar>(R.id.toolbar).menu

    @Test
    fun aNoteMarkedAsFavouriteShowsInTheFavourites() {
        prefs.isPurchased = true
        // An intent with only a category extra means a new note, so each use of it makes another
        // note.
        val category = Intent(app, ActivityNoteEdit::class.java)
            .putExtra(ActivityCategoryDetails.EXTRA_OBJCT, db.getCategoryById(1))
        edit(ActivityNoteEdit::class.java, category, "Alltag", "nichts")
        val editor = Robolectric.buildActivity(ActivityNoteEdit::class.java, category).setup().get()
        editor.findViewById<EditText>(R.id.tittle).setText("Liebling")
        // Marks the second new note as a favourite through its toolbar menu before saving.
        menu(editor).performIdentifierAction(R.id.action_favourite, 0)
        editor.findViewById<View>(R.id.bt_save).performClick()

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.main_favorites)
        ListScreens.idle()
        val list = main.supportFragmentManager.findFragmentByTag(FragmentFavorites.TAG)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Only "Liebling" is listed; "Alltag" was never marked.
        val favourite = rows(list, 1).single()
        assertEquals("Liebling", favourite.tittle)

        ListScreens.tapRow(list, 0)
        val reopened = Robolectric.buildActivity(ActivityNoteEdit::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // The reopened editor shows the favourite mark as checked.
        assertTrue(menu(reopened).findItem(R.id.action_favourite).isChecked)
    }

    @Test
    fun aNewNoteUsesUpTheTrialOnlyForUnpaidUsersWhoseAdsAreNotServing() {
        val category = Intent(app, ActivityNoteEdit::class.java)
            .putExtra(ActivityCategoryDetails.EXTRA_OBJCT, db.getCategoryById(1))
        // Unpaid, and no consent stored: each new note in either editor takes one from the count.
        val start = prefs.demoAppCount
        edit(ActivityNoteEdit::class.java, category, "eins", "")
        assertEquals(start - 1, prefs.demoAppCount)
        edit(ActivityEditNoteRichText::class.java, category, "zwei", "")
        assertEquals(start - 2, prefs.demoAppCount)

        // Editing an existing note, passed under noteKey, leaves the count as it is.
        val edited = Intent(app, ActivityNoteEdit::class.java).putExtra(noteKey, db.allNotes.first())
        edit(ActivityNoteEdit::class.java, edited, "eins neu", null)
        assertEquals(start - 2, prefs.demoAppCount)

        // The IAB TCF purpose-consent string with every purpose set counts as ads being served, so
        // the new note is free.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "1111111111").commit()
        edit(ActivityNoteEdit::class.java, category, "drei", "")
        assertEquals(start - 2, prefs.demoAppCount)

        // Consent is taken away again; the purchase alone must now keep the count unchanged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "0000000000").commit()
        prefs.isPurchased = true
        edit(ActivityNoteEdit::class.java, category, "vier", "")
        assertEquals(start - 2, prefs.demoAppCount)
        // Four new notes were saved; the edit added none.
        assertEquals(4, db.allNotes.size)
    }

    /** "Update the date on edit", "Autosave" and "Show the time", as the editors and the rows read them. */
    @Test
    fun editsFollowTheDateAutosaveAndTimeSettings() {
        prefs.isPurchased = true
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // lastEdit 1000 is one second after the epoch, so the expected date follows from that.
        ListScreens.addNote("Alt", 1000)
        val list = notesList()
        rows(list, 1)
        val row = ListScreens.tapRow(list, 0)
        // "Show the time" is off by default, so the row shows only the medium date.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(1000)),
            row.findViewById<TextView>(R.id.note_date).text)
        val open = shadowOf(main).nextStartedActivity

        edit(ActivityNoteEdit::class.java, open, null, "eins")
        // Without updatedate_pref, saving keeps the old date.
        assertEquals(1000L, db.allNotes.single().lastEdit)
        settings.edit().putBoolean("updatedate_pref", true).commit()
        edit(ActivityNoteEdit::class.java, open, null, "zwei")
        // With updatedate_pref set, saving moves lastEdit to the present.
        assertTrue(db.allNotes.single().lastEdit > 1000L)

        // The order matters: the autosave run stores "behalten" first, and the run without
        // autosave must then leave it unchanged.
        for ((autosave, text) in listOf(true to "behalten", false to "verloren")) {
            settings.edit().putBoolean("enable_autosave", autosave).commit()
            val editor = Robolectric.buildActivity(ActivityNoteEdit::class.java, open).setup().get()
            editor.findViewById<EditText>(R.id.content).setText(text)
            // Back is the path autosave acts on; the save button is not touched.
            editor.onBackPressed()
            assertTrue(editor.isFinishing)
            assertEquals("behalten", db.allNotes.single().content)
        }
    }
}
