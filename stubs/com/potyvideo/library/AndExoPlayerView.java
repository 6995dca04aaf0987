// Stand-in for the AndExoPlayer video player view (not served here): an empty view inflated from XML.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AndExoPlayerView extends FrameLayout {

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
