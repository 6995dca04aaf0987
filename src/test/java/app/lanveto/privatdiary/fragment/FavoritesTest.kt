/*
 * Checks the favourites screen of MainActivity: only notes marked favourite are listed, newest
 * first, the search view narrows them, and a click starts an editor for that note. The editor that
 * opens follows the third argument given to addNote: the note added with "8" opens
 * ActivityEditNoteRichText, and one added with "0" opens ActivityNoteEdit.
 */
package app.lanveto.privatdiary.fragment

import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.ListScreens
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    @Before
    fun setUp() = ListScreens.resetSorts()

    @Test
    fun favouritesAreListedSearchedAndOpened() {
        ListScreens.addNote("Apple pie", 3000, "8", favourite = true)
        ListScreens.addNote("Apple juice", 2000, "0", favourite = false)
        val banana = ListScreens.addNote("Banana", 1000, "0", favourite = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.main_favorites)
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        // The list fills after the menu click, so this waits until both favourites are in.
        ListScreens.waitUntil { list().adapter?.itemCount == 2 }
        assertEquals(listOf("Apple pie", "Banana"), ListScreens.noteTitles(list()))

        val search = ListScreens.searchView(activity)
        search.setQuery("apple", false)
        assertEquals(listOf("Apple pie"), ListScreens.noteTitles(list()))
        ListScreens.rows(list())[0].performClick()
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityEditNoteRichText::class.java.name, intent.component!!.className)

        search.setQuery("", false)
        // Clearing the query restores both rows; row 1 is Banana.
        ListScreens.waitUntil { list().adapter?.itemCount == 2 }
        ListScreens.rows(list())[1].performClick()
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityNoteEdit::class.java.name, intent.component!!.className)
        // The extra key is written out here, so it must match the one the screen uses.
        val sent = intent.getSerializableExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE") as Note
        assertEquals(banana.id, sent.id)
    }
}
