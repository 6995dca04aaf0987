package app.lanveto.photofun.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of the photo editing screen (activity_fotofun_edit).
 */
public class DraggableImageView extends AppCompatImageView {

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
