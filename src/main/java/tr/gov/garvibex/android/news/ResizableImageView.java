/*
 * An ImageView that, while mIsResizable is true and a drawable is set, takes its width from the
 * measure spec and picks the height that keeps the drawable's proportions. In every other case it
 * measures as a normal image view.
 */
package tr.gov.garvibex.android.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ResizableImageView extends AppCompatImageView {
    /**
     * This public flag lets callers switch back to normal image view measuring.
     */
    public boolean mIsResizable = true;

    // Keeps the drawable's aspect ratio at the measured width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final Drawable d = getDrawable();

        if (!mIsResizable || d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);

            // For example, a width of 1080 with a 400x300 drawable gives a height of 810. A
            // fractional height is rounded up, so 333.33 becomes 334.
            final int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());

            setMeasuredDimension(width, height);
        }

    }

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
