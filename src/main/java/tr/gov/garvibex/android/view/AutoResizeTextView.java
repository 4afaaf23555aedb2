/*
 * Before each measure pass, shrinks the text one pixel at a time from the size set at
 * construction. It stops once the whole text, measured on one line, fits the available width, or
 * once it reaches the 8 sp floor.
 */
package tr.gov.garvibex.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TextView that shrinks its text, from the size it was given, until one line fits its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;
    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once as the ceiling. Each measure starts again from this size, so the text
        // grows back when the width widens.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With an unspecified width or no room left after padding there is no limit to fit, so the
        // current size is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            // Converts the floor to pixels; at a scaledDensity of 2, 8 sp becomes 16 px.
            float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
            TextPaint paint = new TextPaint(getPaint());
            float size = maxTextSize;
            paint.setTextSize(size);
            while (size > minSize && paint.measureText(getText().toString()) > available) {
                size--;
                paint.setTextSize(size);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
