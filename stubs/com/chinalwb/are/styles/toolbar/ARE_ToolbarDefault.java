// Stand-in for the AREditText library's default toolbar (not served here): an empty bar inflated
// from XML, with no style buttons.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ARE_ToolbarDefault extends LinearLayout {

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
