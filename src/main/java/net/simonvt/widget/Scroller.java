/*
 * Scroll-position animator with a timed mode over a fixed distance and a fling mode whose duration
 * and distance come from the starting velocity. Start with a(dy, duration) or a(startY, velocityX,
 * velocityY), then call e() each frame to advance; c() gives the current Y, d() the start Y and
 * a() whether it has finished. b() stops where it is and f() jumps to the end. The static block
 * fills the table used to ease fling progress.
 */
package net.simonvt.widget;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class Scroller
{
    /**
     * 0 for timed scroll, 1 for fling.
     */
    private int a;
    private static float u = (float) (Math.log(0.75D) / Math.log(0.9D));
    /**
     * Finished flag; true until a start call clears it.
     */
    private boolean q;
    private Interpolator r;
    /**
     * j and k are the current X and Y written by e().
     */
    private int j;
    private int k;
    /**
     * f, g, h, i are min X, max X, min Y and max Y; a fling sets X to 0..0 and Y to
     * 0..Integer.MAX_VALUE.
     */
    private int f;
    private int g;
    private int h;
    private int i;
    /**
     * b and c are start X and Y; d and e are final X and Y.
     */
    private int b;
    private int c;
    private int d;
    private int e;
    private static float w = 0.4F;
    private static float v = 800.0F;
    private static float x = 1.0F - w;
    /**
     * Fling progress for each whole percent of duration; entry 100 is 1.
     */
    private static final float[] y = new float[101];
    /**
     * Start time on the AnimationUtils clock; m is the duration in ms and n its reciprocal.
     */
    private long l;
    private int m;
    private float n;
    private float o;
    private float p;
    /**
     * When true, a fling started while another runs can add the remaining velocity.
     */
    private boolean s;
    private static float B;
    private static float C;
    private float z;
    /**
     * Speed of the latest fling, read back when a new fling starts.
     */
    private float t;
    private final float A;

    public Scroller(Context context, Interpolator interpolator)
    {
        this(context, interpolator, (byte) 0);
    }

    public Scroller(Context context, Interpolator interpolator, byte paramBoolean)
    {
        q = true;
        r = interpolator;
        A = (160.0F * context.getResources().getDisplayMetrics().density);
        z = (ViewConfiguration.getScrollFriction() * (A * 386.0878F));
        s = true;
    }

    public final boolean a() {
        return q;
    }

    public final void b() {
        q = true;
    }

    public final int c() {
        return k;
    }

    public final int d() {
        return c;
    }

    /**
     * Easing used when no interpolator is given; C is 1/a(1), so a(1) returns 1.
     */
    private static float a(float x) {
        float f = B * x;
        if (f < 1.0F) {
            f -= 1.0F - (float) Math.exp(-f);
        } else {
            f = (1.0F - (float) Math.exp(1.0F - f)) * 0.63212055F + 0.36787945F;
        }
        return f * C;
    }

    /**
     * Returns false once finished, otherwise advances and returns true, including on the call that
     * reaches the end.
     */
    public final boolean e() {
        boolean flag;
        if (q) {
            flag = false;
        } else {
            int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - l);
            if (elapsed < m) {
                switch (a) {
                    case 0:
                        // Fraction of duration, e.g. 150 ms of 300 gives 0.5 before easing.
                        float f1 = elapsed * n;
                        if (r == null) {
                            f1 = a(f1);
                        } else {
                            f1 = r.getInterpolation(f1);
                        }
                        j = (b + Math.round(o * f1));
                        k = (c + Math.round(f1 * p));
                        break;
                    case 1:
                        // Linear blend of neighboring entries, e.g. 0.374 uses entries 37 and 38;
                        // elapsed < m keeps index at most 99, so index + 1 stays in range.
                        float f2 = (float) elapsed / m;
                        int index = (int) (100F * f2);
                        float f5 = index / 100F;
                        float f6 = (index + 1) / 100F;
                        float f4 = y[index];
                        float f3 = (f2 - f5) / (f6 - f5) * (y[index + 1] - f4) + f4;
                        j = (b + Math.round(f3 * (d - b)));
                        j = Math.min(j, g);
                        j = Math.max(j, f);
                        k = (c + Math.round(f3 * (e - c)));
                        k = Math.min(k, i);
                        k = Math.max(k, h);
                        // A fling also finishes early once the clamped final point is reached.
                        if (j != d || k != e) {
                            break;
                        }
                        q = true;
                        break;
                    default:
                        break;
                }
            } else {
                j = d;
                k = e;
                q = true;
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Timed scroll from Y 0 by dy over duration ms; X stays 0.
     */
    public final void a(int dy, int duration)
    {
        a = 0;
        q = false;
        m = duration;
        l = AnimationUtils.currentAnimationTimeMillis();
        b = 0;
        c = 0;
        d = 0;
        e = (dy + 0);
        o = 0.0F;
        p = dy;
        n = (1.0F / m);
    }

    /**
     * Example: speed 2000 gives w*speed/v = 1, log 0, so duration 1000 ms and distance 800 px.
     */
    public final void a(int startY, int velocityX, int velocityY)
    {
        if ((s) && (!q)) {
            float f1 = t;
            float f2 = z * (int) (AnimationUtils.currentAnimationTimeMillis() - l) / 2000.0F;
            float f3 = d - b;
            float f4 = e - c;
            float f5 = FloatMath.sqrt(f3 * f3 + f4 * f4);
            float f6 = f3 / f5 * (f1 - f2);
            float f7 = f4 / f5 * (f1 - f2);
            // The remaining Y velocity, initial speed less friction times elapsed time, is added
            // when its sign matches the new one.
            if ((Math.signum(0.0F) == Math.signum(f6)) && (Math.signum(velocityY) == Math.signum(f7))) {
                velocityX = ((int) (f6 + 0.0F));
                velocityY = (int) (f7 + velocityY);
            }
        }
        a = 1;
        q = false;
        float f8 = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
        t = f8;
        double d1 = Math.log(w * f8 / v);
        m = ((int) (1000.0D * Math.exp(d1 / (u - 1.0D))));
        l = AnimationUtils.currentAnimationTimeMillis();
        b = 0;
        c = startY;
        float f9;
        // Zero speed uses direction 1 to avoid dividing by zero.
        if (f8 == 0.0F) {
            f9 = 1.0F;
        } else {
            f9 = velocityX / f8;
        }
        float f10;
        if (f8 == 0.0F) {
            f10 = 1.0F;
        } else {
            f10 = velocityY / f8;
        }
        double d2 = v;
        double d3 = d1 * (u / (u - 1.0D));
        int totalDistance = (int) (d2 * Math.exp(d3));
        f = 0;
        g = 0;
        h = 0;
        // A fling up from Y 300 over 800 px would end at -500 and is clamped to 0.
        i = Integer.MAX_VALUE;
        d = (0 + Math.round(f9 * totalDistance));
        d = Math.min(d, g);
        d = Math.max(d, f);
        e = (startY + Math.round(f10 * totalDistance));
        e = Math.min(e, i);
        e = Math.max(e, h);
    }

    /**
     * Snaps to the final point, unlike b(), which only marks it finished.
     */
    public final void f()
    {
        j = d;
        k = e;
        q = true;
    }

    /**
     * Bisects for each percent where the curve's first coordinate meets it and stores the second;
     * the lower bound carries over because targets rise.
     */
    static
    {
        float f1 = 0.0F;
        for (int i = 0; i <= 100; ++i) {
            float f2 = i / 100F;
            float f3 = 1.0F;
            for(;;) {
                float f4 = f1 + (f3 - f1) / 2.0F;
                float f5 = 3.0F * f4 * (1.0F - f4);
                float f6 = ((1.0F - f4) * w + x * f4) * f5 + f4 * f4 * f4;
                if (Math.abs(f6 - f2) < 1.0E-005D) {
                    y[i] = f4 * f4 * f4 + f5;
                    break;
                }
                if (f6 > f2) {
                    f3 = f4;
                } else {
                    f1 = f4;
                }
            }
        }
        y[100] = 1.0F;
        B = 8.0F;
        C = 1.0F;
        // a(1) is computed while C is 1, so the new C scales a(1) to 1.
        C = (1.0F / a(1.0F));
    }
}
