/*
 * Drives MainActivity's notes list under Robolectric, with ListScreens seeding notes and
 * categories and reading row titles. Each test seeds data or preferences, then starts the activity
 * through start(), which waits for the RecyclerView's adapter. It then checks sorting, searching,
 * category chips, which screen a tapped note opens and when an interstitial is prepared. Notes
 * added after the list is shown appear only once a pause and resume attaches a new adapter.
 */
package app.lanveto.privatdiary.fragment

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.ActivityCategoryEdit
import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.CalendarActivity
import app.lanveto.privatdiary.ListScreens
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import com.apg.mobile.roundtextview.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotesListTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before and after every test, so a sort picked in one test never decides the order
     * another test sees.
     */
    @Before @After
    fun resetSorts() = ListScreens.resetSorts()

    /**
     * setup() runs create, start and resume; the wait then keeps callers from reading the list
     * before an adapter is attached.
     */
    private fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ListScreens.waitUntil { list(controller.get()).adapter != null }
        return controller
    }

    private fun list(activity: MainActivity): RecyclerView =
        activity.findViewById(R.id.recyclerView)

    @Test
    fun notesFollowSortChoiceAndSearch() {
        val controller = start()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lyt_not_found).visibility)

        ListScreens.addNote("Banana", 3000)
        ListScreens.addNote("apple", 1000)
        ListScreens.addNote("Cherry", 2000)
        val before = list(activity).adapter
        controller.pause().resume()
        ListScreens.waitUntil { list(activity).adapter !== before }
        // The default order follows the second argument of addNote, highest first: 3000 Banana,
        // 2000 Cherry, 1000 apple.
        assertEquals(listOf("Banana", "Cherry", "apple"), ListScreens.noteTitles(list(activity)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lyt_not_found).visibility)

        shadowOf(activity).clickMenuItem(R.id.action_sortingneu)
        // The third choice sorts by title ignoring case, so apple comes before Banana, although a
        // lower-case a sorts after B in plain character order.
        ListScreens.pickInDialog(2)
        ListScreens.waitUntil { ListScreens.noteTitles(list(activity))[0] == "apple" }
        assertEquals(listOf("apple", "Banana", "Cherry"), ListScreens.noteTitles(list(activity)))

        val search = ListScreens.searchView(activity)
        // Filtering shows up without a wait: only Banana contains an.
        search.setQuery("an", false)
        assertEquals(listOf("Banana"), ListScreens.noteTitles(list(activity)))
        search.setQuery("nothing like it", false)
        assertEquals(0, list(activity).adapter!!.itemCount)
        // Clearing the query refills the list in the title order picked before; unlike filtering,
        // this needs a wait.
        search.setQuery("", false)
        ListScreens.waitUntil { list(activity).adapter!!.itemCount == 3 }
        assertEquals(listOf("apple", "Banana", "Cherry"), ListScreens.noteTitles(list(activity)))
    }

    @Test
    fun categoryChipsShowOnlyWhenTheSettingIsOn() {
        val travel = ListScreens.addCategory("Travel")
        ListScreens.addNote("Rome", 1000, categoryId = travel.id)
        ListScreens.addNote("Oslo", 2000, categoryId = travel.id)
        val chips = { a: MainActivity -> a.findViewById<LinearLayout>(R.id.slider_content) }

        val off = start().get()
        // With the setting off, the slider gets no chips and is not shown.
        assertEquals(0, chips(off).childCount)
        assertFalse(chips(off).isShown)

        // commit writes synchronously, so the activity started next already reads the setting as
        // on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("activate_categories_start", true).commit()
        val controller = start()
        val on = controller.get()
        val badges = { (0 until chips(on).childCount)
            .map { chips(on).getChildAt(it).findViewById<BadgeView>(R.id.category_chip) } }
        // Each chip reads name, two spaces and note count; General has no notes, and Travel has
        // the two added above.
        assertEquals(listOf("General  0", "Travel  2"), badges().map { it.text.toString().trim() })

        badges()[1].performClick()
        val intent = shadowOf(on).nextStartedActivity
        assertEquals(ActivityCategoryDetails::class.java.name, intent.component!!.className)
        val sent = intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category
        assertEquals(travel.id, sent.id)

        // Renamed in its details, the category's chip shows the new name back in the list.
        val details = Robolectric.buildActivity(ActivityCategoryDetails::class.java, intent).setup().get()
        shadowOf(details).clickMenuItem(R.id.action_edit_cat)
        val edit = Robolectric.buildActivity(ActivityCategoryEdit::class.java,
            shadowOf(details).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.cat_tittle).setText("Trips")
        edit.findViewById<View>(R.id.btn_save).performClick()
        controller.pause().resume()
        assertEquals(listOf("General  0", "Trips  2"), badges().map { it.text.toString().trim() })
    }

    @Test
    fun aNoteOpensTheEditorItsCryptedValueNamesAndThePlannerTheCalendar() {
        val crypted = listOf("", "0", "1", "8", "9")
        // Timestamps fall from 1000 to 996, so in the default order the rows keep the order of
        // this list.
        crypted.forEachIndexed { i, c -> ListScreens.addNote("note $i", 1000L - i, c) }
        val activity = start().get()
        val rows = ListScreens.rows(list(activity))
        val opened = rows.map {
            it.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            val note = intent.getSerializableExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE") as Note
            intent.component!!.className to note.crypted
        }
        val plain = ActivityNoteEdit::class.java.name
        val rich = ActivityEditNoteRichText::class.java.name
        // Notes whose crypted value is empty, 0 or 1 open the plain editor; 8 and 9 open the
        // rich-text one.
        assertEquals(listOf(plain to "", plain to "0", plain to "1", rich to "8", rich to "9"), opened)

        shadowOf(activity).clickMenuItem(R.id.action_planner)
        assertEquals(CalendarActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Every 4th opened note asks for an interstitial, prepared only for unpaid users whose ads serve. */
    @Test
    fun interstitialIsPreparedForUnpaidUsersWhoseAdsServe() {
        ListScreens.addNote("one", 1000)
        // Idles the looper and looks for the message under the PrivateDiary tag; ShadowLog keeps
        // earlier entries, so a false answer covers every start so far.
        val adRequested = {
            ListScreens.idle()
            ShadowLog.getLogsForTag("PrivateDiary").any { it.msg == "No ads are served here" }
        }

        start()
        assertFalse(adRequested())

        // IABTCF_PurposeConsents is the IAB TCF purpose consent string; all ones grants every
        // purpose, yet a paid user still gets no request.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_PurposeConsents", "1111111111").commit()
        Prefs(app).setPurchased(true)
        start()
        assertFalse(adRequested())

        Prefs(app).setPurchased(false)
        val activity = start().get()
        assertTrue(adRequested())

        // Three clicks on the same row take the counter in this file to 4, and the fourth click
        // sets it back to 1.
        val counter = app.getSharedPreferences("Interstitad", Context.MODE_PRIVATE)
        val row = ListScreens.rows(list(activity))[0]
        repeat(3) { row.performClick() }
        assertEquals(4, counter.getInt("counter", 1))
        row.performClick()
        assertEquals(1, counter.getInt("counter", 1))
    }
}
