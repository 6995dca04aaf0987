// Stand-in for the AREditText rich-text editor (not served here): an EditText that gives and takes
// its text as HTML through android.text.Html.
package com.chinalwb.are;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

public class AREditText extends EditText {

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The stand-in toolbar has no style buttons, so there is nothing to link.
    public void setToolbar(ARE_ToolbarDefault toolbar) {
    }

    public String getHtml() {
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    public void fromHtml(String html) {
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        setText(text.subSequence(0, end));
    }
}
