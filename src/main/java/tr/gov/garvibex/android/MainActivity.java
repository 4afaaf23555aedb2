/*
 * Plays an intro screen: half a second after creation the reveal animator moves to its next child,
 * while the logo image shrinks from full to half size about its centre over one second. The
 * handler and runnable are fields so the delayed step can be posted and removed by reference.
 */
package tr.gov.garvibex.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

public class MainActivity extends BaseActivity implements ViewRevealAnimator.OnViewChangedListener, ViewRevealAnimator.OnViewAnimationListener {

    ViewRevealAnimator mViewAnimator;
    Handler handler = new Handler();

    Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            mViewAnimator.showNext();
            // Removing the runnable after it runs clears any further copies still queued on the
            // handler, so the animator advances once per post.
            handler.removeCallbacks(animRunnable);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mViewAnimator = (ViewRevealAnimator) findViewById(R.id.animator);
        mViewAnimator.setHideBeforeReveal(true);

        handler.postDelayed(animRunnable, 500);

        // onCreate already runs on the main thread, so runOnUiThread runs this block at once
        // rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ImageView kartusImageView = (ImageView) findViewById(R.id.img_icon_animation);
                // The arguments trace as: X and Y from 1.00 to 0.50, both pivots at 0.5 of the
                // view's own size (its centre), 1000 ms long, no start delay.
                kartusImageView.startAnimation(kartusLogoScale(1.00f, 0.50f, 1.00f, 0.50f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, 1000, 0));
            }
        });

    }


    @Override
    public void onViewChanged(int previousIndex, int currentIndex) {

    }

    @Override
    public void onViewAnimationStarted(int previousIndex, int currentIndex) {
    }

    @Override
    public void onViewAnimationCompleted(int previousIndex, int currentIndex) {
    }

    /**
     * Pivot types are ScaleAnimation's, such as RELATIVE_TO_SELF; each pivot value is read in its type.
     */
    public Animation kartusLogoScale(float startScaleX, float endScaleX, float startScaleY, float endScaleY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long duration, long startOffset) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(startScaleX, endScaleX, startScaleY, endScaleY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartOffset(startOffset);
        return scaleAnimation;

    }

}
