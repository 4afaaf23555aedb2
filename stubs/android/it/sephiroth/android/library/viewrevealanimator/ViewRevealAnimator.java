/*
 * Stand-in for ViewRevealAnimator (it.sephiroth.android.library.viewrevealanimator), which no
 * registry here serves. A plain ViewAnimator: showNext() shows the next child in place of the
 * current one; the reveal effect itself is not drawn.
 */
package it.sephiroth.android.library.viewrevealanimator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class ViewRevealAnimator extends ViewAnimator {

    public interface OnViewChangedListener {
        void onViewChanged(int previousIndex, int currentIndex);
    }

    public interface OnViewAnimationListener {
        void onViewAnimationStarted(int previousIndex, int currentIndex);

        void onViewAnimationCompleted(int previousIndex, int currentIndex);
    }

    public ViewRevealAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the shown view is hidden before the next one is revealed; with no reveal effect
     * drawn here, there is nothing to change.
     */
    public void setHideBeforeReveal(boolean value) {
    }
}
