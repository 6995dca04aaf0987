/*
 * Drives ActivityCategoryDetails under Robolectric, opened with the category as an intent extra,
 * as the category list does. Deleting is refused while the category holds notes and is done
 * through a confirm dialog once it is empty. An edit made in ActivityCategoryEdit shows in the
 * collapsing toolbar after a pause and resume. The FAB leads through the trial or ad-consent
 * dialogs to the editor choice, and the first-run snackbar stops showing once its OK is tapped.
 * ListScreens supplies the data, the looper idling and the on-screen texts.
 */
package app.lanveto.privatdiary

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.preferences.Prefs
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CategoryDetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Application's sort fields are static and outlive a single test, so each test starts from
     * sort 1.
     */
    @Before
    fun setUp() = ListScreens.resetSorts()

    /** Opens the details as the category list does. */
    private fun open(category: Category): ActivityController<ActivityCategoryDetails> {
        val intent = Intent(app, ActivityCategoryDetails::class.java)
            .putExtra(ActivityCategoryDetails.EXTRA_OBJCT, category)
        val controller = Robolectric.buildActivity(ActivityCategoryDetails::class.java, intent).setup()
        // Lets work that was posted during setup finish before the test looks at the screen.
        ListScreens.idle()
        return controller
    }

    private fun texts(activity: ActivityCategoryDetails): List<String> {
        // Idles first so that snackbars and messages posted by the last action are on screen when
        // the texts are read.
        ListScreens.idle()
        return ListScreens.shownTexts(activity.window.decorView)
    }

    private fun tapFab(activity: ActivityCategoryDetails): AlertDialog {
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        ListScreens.idle()
        // The dialog the tap opened is the latest one; the cast assumes an androidx AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Only the editor choice has a standartbutton view, which tells it apart from the trial
     * dialog.
     */
    private fun isEditorChoice(dialog: AlertDialog) =
        dialog.isShowing && dialog.findViewById<android.view.View>(R.id.standartbutton) != null

    @Test
    fun deleteIsRefusedWhileTheCategoryHoldsNotesAndDoneWhenEmpty() {
        val full = ListScreens.addCategory("Full")
        // One note is enough to make the category count as not empty.
        ListScreens.addNote("kept", 1000, categoryId = full.id)
        val refused = open(full).get()
        shadowOf(refused).clickMenuItem(R.id.action_delete_cat)
        // Refusal shows app_catnotempty, leaves the category in the database and keeps the screen
        // open.
        assertTrue(texts(refused).contains(app.getString(R.string.app_catnotempty)))
        assertNotNull(ListScreens.db.getCategoryById(full.id))
        assertFalse(refused.isFinishing)

        val empty = ListScreens.addCategory("Empty")
        val done = open(empty).get()
        shadowOf(done).clickMenuItem(R.id.action_delete_cat)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            .performClick()
        // Runs the work the confirm button posted, so the deletion, its toast and finish have all
        // happened before the checks.
        ListScreens.idle()
        assertNull(ListScreens.db.getCategoryById(empty.id))
        assertEquals(app.getString(R.string.app_catdeleted), ShadowToast.getTextOfLatestToast())
        assertTrue(done.isFinishing)
    }

    @Test
    fun theEditedNameShowsOnReturn() {
        val controller = open(ListScreens.addCategory("Old name"))
        val details = controller.get()
        shadowOf(details).clickMenuItem(R.id.action_edit_cat)
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ActivityCategoryEdit::class.java.name, intent.component!!.className)

        val edit = Robolectric.buildActivity(ActivityCategoryEdit::class.java, intent).setup().get()
        assertEquals("Old name", edit.findViewById<EditText>(R.id.cat_tittle).text.toString())
        edit.findViewById<EditText>(R.id.cat_tittle).setText("New name")
        edit.findViewById<android.view.View>(R.id.btn_save).performClick()
        assertTrue(edit.isFinishing)

        // Pause and resume stand in for returning from the edit screen; the new name is expected
        // to be picked up on resume.
        controller.pause().resume()
        ListScreens.idle()
        assertEquals("New name",
            details.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_main).title)
    }

    /** Unpaid users whose ads don't serve get the trial dialog; OK opens the editors only while notes remain. */
    @Test
    fun theFabGivesTheTrialDialogWithTheRemainingCount() {
        val activity = open(ListScreens.addCategory("Trips")).get()
        val trial = tapFab(activity)
        // A fresh install is expected to have 10 notes left, shown through the formatted
        // free_trial_info text.
        assertTrue(ListScreens.shownTexts(trial.window!!.decorView)
            .contains(app.getString(R.string.free_trial_info, 10)))
        trial.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ListScreens.idle()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(isEditorChoice(choice))
        // The standard editor is ActivityNoteEdit, and the category travels to it under the same
        // extra key.
        choice.findViewById<android.view.View>(R.id.standartbutton)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityNoteEdit::class.java.name, intent.component!!.className)
        assertEquals("Trips",
            (intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category).name)

        // With no notes left, OK only closes the dialog: no editor choice follows, so the latest
        // dialog is still this one and it is dismissed.
        Prefs(app).demoAppCount = 0
        val last = tapFab(activity)
        assertTrue(ListScreens.shownTexts(last.window!!.decorView)
            .contains(app.getString(R.string.free_trial_info, 0)))
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ListScreens.idle()
        assertSame(last, ShadowDialog.getLatestDialog())
        assertFalse(last.isShowing)
    }

    /** Paid users, and unpaid users who consent to ads in the consent form, get the editor choice. */
    @Test
    fun theFabGivesTheEditorChoiceToPaidUsersAndAfterConsent() {
        val activity = open(ListScreens.addCategory("Trips")).get()
        // A purchase skips the trial dialog and goes straight to the editor choice.
        Prefs(app).setPurchased(true)
        assertTrue(isEditorChoice(tapFab(activity)))

        Prefs(app).setPurchased(false)
        val trial = tapFab(activity)
        assertFalse(isEditorChoice(trial))
        // Declining the trial leads to a dialog with showadsbutton; that leads to a platform
        // AlertDialog whose positive button gives consent.
        trial.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ListScreens.idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.showadsbutton).performClick()
        ListScreens.idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ListScreens.idle()
        // After consent, the same unpaid user reaches the editor choice directly.
        assertTrue(isEditorChoice(tapFab(activity)))
    }

    @Test
    fun theFirstRunSnackbarShowsUntilItsOkIsTapped() {
        val category = ListScreens.addCategory("Trips")
        val hint = app.getString(R.string.snackbarnewcattext)
        val first = open(category).get()
        assertTrue(texts(first).contains(hint))
        // The snackbar's OK stores isFirstRunscnakcats as false in localPreferences.
        first.findViewById<android.view.View>(R.id.snackbar_action).performClick()
        assertFalse(app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
            .getBoolean("isFirstRunscnakcats", true))
        // A second opening reads that flag and shows no hint.
        assertFalse(texts(open(category).get()).contains(hint))
    }
}
