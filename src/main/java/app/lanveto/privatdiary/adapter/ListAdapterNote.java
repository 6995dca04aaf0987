/*
 * Adds no behaviour of its own: it is NotesModelAdapter under another name, and its listener
 * interface declares the same onItemClick as the parent's.
 */
package app.lanveto.privatdiary.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.lanveto.privatdiary.model.Note;

/**
 * The name the ...Alt screens use for NotesModelAdapter.
 */
public class ListAdapterNote extends NotesModelAdapter {

    public interface OnItemClickListener extends NotesModelAdapter.OnItemClickListener {
    }

    public ListAdapterNote(Context context, ArrayList<Note> items) {
        super(context, items);
    }
}
