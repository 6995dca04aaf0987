/*
 * Edits a note with a rich-text editor whose formatting toolbar is areToolbar. The loaded note
 * fills the title, HTML content and category fields. Save copies the title and the editor's HTML
 * back into the note and saves it with "8", the crypted value the tests find on rich notes.
 */
package app.lanveto.privatdiary.richtext

import android.os.Bundle

import app.lanveto.privatdiary.NoteEditorActivity
import app.lanveto.privatdiary.databinding.ActivityEditNoteRichEditBinding

class ActivityEditNoteRichText : NoteEditorActivity() {

    private lateinit var binding: ActivityEditNoteRichEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditNoteRichEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.content.setToolbar(binding.areToolbar)

        // note is read only after loadNote has run, so the fields below must stay after this call.
        loadNote()
        binding.tittle.setText(note.tittle)
        binding.content.fromHtml(note.content)
        binding.catText.text = note.category.name

        binding.btSave.setOnClickListener {
            note.tittle = binding.tittle.text.toString()
            // getHtml keeps the formatting as HTML, which fromHtml reads back when the note is
            // opened again.
            note.content = binding.content.getHtml()
            saveNote("8")
        }
    }
}
