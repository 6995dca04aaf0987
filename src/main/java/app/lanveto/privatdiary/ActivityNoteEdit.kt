package app.lanveto.privatdiary

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.ActivityEditNoteBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import java.text.DateFormat
import java.util.Date

class ActivityNoteEdit : NoteEditorActivity() {

    private lateinit var binding: ActivityEditNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        loadNote()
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
 * category passed under ActivityCategoryDetails.EXTRA_OBJCT) and its date, its favourite menu item and
 * saving it.
 */
abstract class NoteEditorActivity : AppCompatActivity() {

    protected lateinit var note: Note

    @Suppress("DEPRECATION")
    protected fun loadNote() {
        note = intent.getSerializableExtra(EXTRA_OBJECT_NOTE) as Note?
            ?: Note().apply {
                category = intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category
                lastEdit = System.currentTimeMillis()
            }
        findViewById<TextView>(R.id.time).text =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(note.lastEdit))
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

    /** A new note of an unpaid user whose ads are not serving uses up one note of the trial. */
    protected fun saveNote(crypted: String) {
        note.crypted = crypted
        note.lastEdit = System.currentTimeMillis()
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
