/*
 * Runs an animation backwards by mapping progress t to |t - 1|.
 */
package com.TortaLio;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float paramFloat) {
        return Math.abs(paramFloat -1f);
    }
}
