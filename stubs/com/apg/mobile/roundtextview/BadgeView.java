// Stand-in for the round BadgeView library (not served here): a text view showing the main text
// and the sub text on its background colour.
package com.apg.mobile.roundtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeView extends TextView {
    private String mainText = "";
    private String subText = "";

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeMainText(String text) {
        mainText = text;
        setText(mainText + "  " + subText);
    }

    public void setBadgeSubText(String text) {
        subText = text;
        setText(mainText + "  " + subText);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
