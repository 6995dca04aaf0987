package app.lanveto.privatdiary

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.ActivityEditNoteBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.utils.FileDateUtil
import app.lanveto.privatdiary.utils.Tools

class ActivityNoteEdit : NoteEditorActivity() {

    private lateinit var binding: ActivityEditNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        loadNote()
        if (settings.getBoolean("activate_auto_link", false)) {
            binding.content.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
        }
        binding.tittle.setText(note.tittle)
        binding.content.setText(note.content)
        binding.catText.text = note.category.name

        binding.btSave.setOnClickListener {
            note.tittle = binding.tittle.text.toString()
            note.content = binding.content.text.toString()
            saveNote("")
        }
    }
}

/**
 * What both note editors share: the note (passed under EXTRA_OBJECT_NOTE to edit it, or new in the
 * category passed under ActivityCategoryDetails.EXTRA_OBJCT) and its date, its favourite menu item,
 * the settings for its fields and saving it.
 */
abstract class NoteEditorActivity : AppCompatActivity() {

    protected lateinit var note: Note
    protected val settings by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    @Suppress("DEPRECATION")
    protected fun loadNote() {
        note = intent.getSerializableExtra(EXTRA_OBJECT_NOTE) as Note?
            ?: Note().apply {
                category = intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category
                lastEdit = System.currentTimeMillis()
            }
        val time = findViewById<TextView>(R.id.time)
        time.text = FileDateUtil.getNoteDate(note.lastEdit, this)

        // The settings screen's choices for the fields.
        val title = findViewById<EditText>(R.id.tittle)
        val content = findViewById<EditText>(R.id.content)
        val caps = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        for (field in listOf(title, content)) {
            field.inputType = if (settings.getBoolean("activate_first_letter_capital", false)) {
                field.inputType or caps
            } else {
                field.inputType and caps.inv()
            }
            if (Application.fontActive) field.typeface = Tools.getTypeface(this, "Roboto_Regular.ttf")
        }
        content.textSize = Tools.getFontSize(this).toFloat()
        // The colour pickers store their colour as an int, black until one is picked.
        if (Application.activatedColors) {
            title.setTextColor(settings.getInt("cpns", Color.BLACK))
            content.setTextColor(settings.getInt("cpncontent", Color.BLACK))
            time.setTextColor(settings.getInt("cpndate", Color.BLACK))
            content.setLinkTextColor(settings.getInt("cpnautolinkcolor", Color.BLACK))
            findViewById<TextView>(R.id.cat_text).setTextColor(settings.getInt("cpncolorcat", Color.BLACK))
        }
    }

    /** With "Autosave" on, Back saves the note as the Save button does. */
    override fun onBackPressed() {
        if (settings.getBoolean("enable_autosave", false)) {
            findViewById<View>(R.id.bt_save).performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_note, menu)
        menu.findItem(R.id.action_favourite).isChecked = note.isFavourite
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_favourite) return super.onOptionsItemSelected(item)
        item.isChecked = !item.isChecked
        note.isFavourite = item.isChecked
        return true
    }

    /**
     * A new note gets now as its date, an edited one only with "Update the date on edit" on. A new
     * note of an unpaid user whose ads are not serving uses up one note of the trial.
     */
    protected fun saveNote(crypted: String) {
        note.crypted = crypted
        if (!intent.hasExtra(EXTRA_OBJECT_NOTE) || settings.getBoolean("updatedate_pref", false)) {
            note.lastEdit = System.currentTimeMillis()
        }
        val db = DatabaseManager(this)
        if (intent.hasExtra(EXTRA_OBJECT_NOTE)) {
            db.updateNote(note)
        } else {
            db.insertNote(note)
            val prefs = Prefs(this)
            if (!prefs.isPurchased && !ConsentFunctionsKotlin(this).AdsAreServing()) {
                prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
            }
        }
        finish()
    }

    companion object {
        private const val EXTRA_OBJECT_NOTE = "app.lanveto.privatdiary.EXTRA_OBJECT_NOTE"
    }
}
