/*
 * Wraps AppBarLayout.Behavior with a flag. While shouldScroll is false, the app bar declines to
 * start nested scrolls from its scrolling sibling and ignores drags on itself, so it stays where
 * it is.
 */
package app.lanveto.privatdiary.collapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout behavior that scrolls the app bar only while shouldScroll is on.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean shouldScroll = true;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
            View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The flag is read when each nested scroll starts, so turning it off does not stop a
        // scroll already accepted.
        return shouldScroll && super.onStartNestedScroll(parent, child, directTargetChild, target,
                nestedScrollAxes, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return shouldScroll && super.onTouchEvent(parent, child, ev);
    }

    public boolean getShouldScroll() {
        return shouldScroll;
    }

    public void setShouldScroll(boolean shouldScroll) {
        this.shouldScroll = shouldScroll;
    }
}
