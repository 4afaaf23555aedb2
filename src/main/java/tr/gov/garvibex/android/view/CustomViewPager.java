/*
 * Adds nothing to ViewPager; it is a separately named type with the two-argument constructor that
 * layout inflation calls.
 */
package tr.gov.garvibex.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The full-screen gallery's pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
