package com.TortaLio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one are shrunk to at least 85% and faded to at least 50% opacity.
 * Pages further away are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            // [-Infinity,-1): off-screen to the left.
            view.setAlpha(0f);
        } else if (position <= 1) {
            // [-1,1]: the current page and its neighbours.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Opacity follows the scale: 1 at full size, MIN_ALPHA at MIN_SCALE.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            // (1,+Infinity]: off-screen to the right.
            view.setAlpha(0f);
        }
    }
}
