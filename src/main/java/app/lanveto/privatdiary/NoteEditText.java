package app.lanveto.privatdiary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the plain note editor.
 */
public class NoteEditText extends AppCompatEditText {

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
