/*
 * Opens SetPreferenceActivity the way MainActivity's settings menu item starts it, finds the
 * SettingsFragment in settings_container and drives its preferences by key through clicks and
 * their AlertDialogs. After each dialog button the main looper is idled, so posted work runs
 * before values are checked in SharedPref, Prefs and the Application statics. The tests cover text
 * and list dialogs, the colour and day-night switches, and image picks answered through the
 * ACTION_GET_CONTENT result.
 */
package app.lanveto.privatdiary.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.ListScreens
import app.lanveto.privatdiary.MainActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.data.SharedPref
import app.lanveto.privatdiary.preferences.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by open(), so each test calls open() before touching a preference.
     */
    private lateinit var settings: SettingsFragment

    /** The settings screen as the launcher's menu opens it. */
    private fun open() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.main_settings)
        val host = Robolectric.buildActivity(SetPreferenceActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        settings = host.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment
    }

    private fun click(key: String) = settings.findPreference<Preference>(key)!!.performClick()

    /**
     * Always the latest dialog, so right after click() it is the one that click opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Types into the dialog's field and presses OK (or Cancel). */
    private fun answer(field: Int, text: String, ok: Boolean = true) {
        dialog().findViewById<EditText>(field)!!.setText(text)
        dialog().getButton(if (ok) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDialogsStoreTheirValues() {
        open()
        click("key_username")
        answer(R.id.usernameinput, "Anna")
        assertEquals("Anna", SharedPref(app).userName)

        val prefs = Prefs(app)
        click("app_password")
        answer(R.id.pwInput, "geheim")
        // Reopening the dialog shows the stored password, and cancelling with another text leaves
        // that password stored.
        click("app_password")
        assertEquals("geheim", dialog().findViewById<EditText>(R.id.pwInput)!!.text.toString())
        answer(R.id.pwInput, "anders", ok = false)
        click("pdf_userpassword")
        answer(R.id.pwInput, "leser")
        click("pdf_fontzsize")
        // The font-size dialog's field carries the usernameinput id, like the username dialog's;
        // the size is kept as text.
        answer(R.id.usernameinput, "14")
        assertEquals(listOf("geheim", "leser", "14"), listOf(prefs.passwordApp, prefs.pdfUserPassword, prefs.pdfFontsize))

        click("pdf_papersize")
        // Position 1 picks the second paper size, which is both stored in Application.pdfPapersize
        // and shown as the preference's summary.
        dialog().listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val paper = app.resources.getStringArray(R.array.paper_size)[1]
        assertEquals(paper, Application.pdfPapersize)
        assertEquals(paper, settings.findPreference<Preference>("pdf_papersize")!!.summary)
    }

    @Test
    fun theColoursSwitchEnablesTheColourPickersAndDayNightSwitchesTheMode() {
        open()
        val pickers = listOf("cpns", "cpncontent", "cpndate", "cpnautolinkcolor", "cpncolorcat")
            .map { settings.findPreference<Preference>(it)!! }
        // The five pickers stay disabled until activate_colors is on, and turning it off disables
        // them again.
        assertTrue(pickers.none { it.isEnabled })
        click("activate_colors")
        assertTrue(pickers.all { it.isEnabled })
        assertTrue(Application.activatedColors)
        click("activate_colors")
        assertTrue(pickers.none { it.isEnabled })

        // Switching the mode recreates the screens once the looper runs; both clicks come before that.
        click("activate_daynight_pref")
        // The first click turns night mode on, and the second turns it off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        click("activate_daynight_pref")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    /** Chooses "change image" in the preference's dialog and answers the picker with the picture, or cancels it. */
    private fun pick(key: String, picture: File?) {
        click(key)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = shadowOf(settings.requireActivity())
        // Pulls started activities until the content picker, skipping any other start; if none is
        // found, first throws NoSuchElementException.
        val started = generateSequence { host.nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        // A null picture answers as cancelled with no data; otherwise the answer is OK with the
        // file's Uri.
        host.receiveResult(started.intent, if (picture == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            picture?.let { Intent().setData(Uri.fromFile(it)) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHeaderAndPasswordImagesAreStoredWithoutClearingEachOther() {
        open()
        val head = settings.requireActivity().findViewById<ImageView>(R.id.head_imageview)
        ListScreens.waitUntil { head.drawable != null }
        assertNotNull(head.drawable)
        val picture = File(app.cacheDir, "picked.png")
        // A 1200 by 900 PNG in the cache directory is the picture handed back as the picker's
        // result.
        picture.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val prefs = Prefs(app)
        // Set beforehand, so the last check shows that neither pick overwrites it.
        Application.customBackgroundImages = "background.jpg"
        pick("image_pref", picture)
        val header = prefs.userHeaderImage
        assertTrue(File(header).exists())
        pick("password_picturekey", picture)
        val background = prefs.passwordScreenBackgroundImage
        assertTrue(File(background).exists())
        // A cancelled pick and a text file that is not an image both leave the stored paths as
        // they were.
        pick("image_pref", null)
        pick("password_picturekey", File(app.cacheDir, "notes.txt").apply { writeText("no picture") })
        assertEquals(listOf(header, background, "background.jpg"),
            listOf(prefs.userHeaderImage, prefs.passwordScreenBackgroundImage, Application.customBackgroundImages))
    }
}
