/*
 * Samples a path once into parallel x and y arrays at evenly spaced distances, then maps an input
 * x to a y by binary-searching the x samples for the surrounding pair and blending their y values;
 * x must not decrease along the path.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.media.c_2;
import android.view.animation.Interpolator;

/**
 * Interpolator that samples the given path and maps x to y along it.
 */
public final class PathInterpolator implements Interpolator {

    public final float[] xs;

    public final float[] ys;

    public PathInterpolator(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();

        // About one sample per 0.002 of path length, plus one so both ends of the path are kept.
        int numPoints = (int) (length / 0.002f) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];

        float[] pos = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            float distance = (i * length) / (numPoints - 1);
            measure.getPosTan(distance, pos, null);
            xs[i] = pos[0];
            ys[i] = pos[1];
        }
    }

    @Override
    public final float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }

        // Do a binary search to find the nearest point.
        int min = 0;
        int max = xs.length - 1;
        while (max - min > 1) {
            int guess = (min + max) / 2;
            if (input < xs[guess]) {
                max = guess;
            } else {
                min = guess;
            }
        }

        float xRange = xs[max] - xs[min];
        // Two samples with equal x would divide by zero here, so the lower sample's y is returned
        // instead.
        if (xRange == 0) {
            return ys[min];
        }

        // For xs[min]=0.4, xs[max]=0.5 and input 0.42, the fraction is 0.2.
        float tInRange = input - xs[min];
        float fraction = tInRange / xRange;

        float startY = ys[min];
        float endY = ys[max];
        return c_2.b(endY, startY, fraction, startY);
    }
}
