package pribevan.com.xsb_vip.activity.anim;

import android.view.animation.Interpolator;

/**
 * A damped spring: rises from 0, overshoots 1, swings back and settles at exactly 1. factor is
 * the swing's period as a fraction of the animation; smaller swings faster.
 */
public class SpringInterpolator implements Interpolator {
    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        double swing = Math.sin((input - factor / 4) * 2 * Math.PI / factor);
        return (float) (1 + (1 - input) * Math.pow(2, -10 * input) * swing);
    }
}
