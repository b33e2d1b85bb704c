/*
 * Adds an arc through addArc with radius f2 × f, 180 and 90, then a line.
 */
package app.ads;

import shape.PathShape;

public final class ArcPathBuilder extends PathShape {

    @Override
    public final void appendArc(float f, float f2, PathBuilder pathBuilder) {
        pathBuilder.addArc(f2 * f, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so the line ends at (f2 × f, 0).
        pathBuilder.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * f2 * f), (float) (Math.sin(Math.toRadians(0.0f)) * f2 * f));
    }
}
