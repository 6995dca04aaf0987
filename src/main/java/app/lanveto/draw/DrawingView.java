package app.lanveto.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The canvas of the drawing screen (activity_draw).
 */
public class DrawingView extends View {

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
