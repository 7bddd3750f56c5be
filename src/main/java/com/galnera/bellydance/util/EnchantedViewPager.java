/*
 * Styles the pages around the current one of a ViewPager while it scrolls. Every scroll event
 * passes the three pages around the scroll position to setDistance, which shrinks and fades each
 * by how far it is from the middle. The flags set by useScale and removeAlpha are read on each
 * event, so they act from the next scroll on.
 */
package com.galnera.bellydance.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages beside the current one are shrunk (useScale) and faded (unless
 * removeAlpha). Pages are found by the tag "ENCHANTED_VIEWPAGER_POSITION" + their position.
 */
public class EnchantedViewPager extends ViewPager {

    private static final float SMALL_SCALE = 0.9f;
    private static final float SMALL_ALPHA = 0.5f;
    private boolean scale = false;
    private boolean alpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll and positionOffset the share of
                // it already scrolled away: the page before stays 1 off, and the right one comes
                // closer as the left one leaves.
                setDistance(position - 1, 1);
                setDistance(position, positionOffset);
                setDistance(position + 1, 1 - positionOffset);
            }
        });
    }

    /** Styles the page at that position by its distance from the middle: 0 in it, 1 beside it. */
    private void setDistance(int position, float distance) {
        View page = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        // Positions with no view carrying the tag, such as -1 before the first page, are skipped.
        if (page == null) {
            return;
        }
        if (scale) {
            // At distance 0.5 the height becomes 1 - 0.1 × 0.5 = 0.95, and at 1 it is 0.9; only
            // the height is scaled.
            page.setScaleY(1 - (1 - SMALL_SCALE) * distance);
        }
        if (alpha) {
            // Alpha falls to 0.75 at distance 0.5 and to 0.5 at 1.
            page.setAlpha(1 - (1 - SMALL_ALPHA) * distance);
        }
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }
}
