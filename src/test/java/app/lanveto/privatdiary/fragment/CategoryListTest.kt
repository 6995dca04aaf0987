/*
 * Drives the categories screen of MainActivity through its options menu and reads the list rows as
 * plain TextViews. Categories are added before the activity starts, so the first load shows them.
 * The sort choice made through the sort dialog is checked against the order it produces.
 */
package app.lanveto.privatdiary.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.ListScreens
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.model.Category
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryListTest {

    /**
     * Runs before and after each test, so a sort choice left by one test never reaches another.
     */
    @Before @After
    fun resetSorts() = ListScreens.resetSorts()

    private fun openCategories(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.main_categories)
        ListScreens.idle()
        return activity
    }

    private fun names(activity: MainActivity) =
        ListScreens.rows(activity.findViewById<RecyclerView>(R.id.recyclerView))
            .map { (it as TextView).text.toString() }

    @Test
    fun categoriesFollowTheSortChoice() {
        ListScreens.addCategory("zoo")
        ListScreens.addCategory("Art")
        val activity = openCategories()
        // The starting order is ascending by name, ignoring case; dialog entry 1 reverses it and
        // entry 0 restores it.
        assertEquals(listOf("Art", "General", "zoo"), names(activity))

        shadowOf(activity).clickMenuItem(R.id.action_sortingcats)
        ListScreens.pickInDialog(1)
        assertEquals(listOf("zoo", "General", "Art"), names(activity))
        shadowOf(activity).clickMenuItem(R.id.action_sortingcats)
        ListScreens.pickInDialog(0)
        assertEquals(listOf("Art", "General", "zoo"), names(activity))
    }

    @Test
    fun aRowOpensItsCategoryDetails() {
        val art = ListScreens.addCategory("Art")
        val activity = openCategories()
        // Art sorts before General, so row 0 is Art and its click must send Art's Category in the
        // intent.
        ListScreens.rows(activity.findViewById(R.id.recyclerView))[0].performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityCategoryDetails::class.java.name, intent.component!!.className)
        val sent = intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category
        assertEquals(art.id to "Art", sent.id to sent.name)
    }
}
