package shape;

import android.graphics.Path;
import android.graphics.RectF;

/** A shape that appends an arc to a path. */
public abstract class PathShape {

    public abstract void appendArc(float f, float f2, PathBuilder pathBuilder);

    public static class PathBuilder {
        /**
         * Every call appends to this one path; nothing here resets it.
         */
        public final Path path = new Path();

        /** Adds the arc of the circle in the square (0, 0, 2 * radius, 2 * radius). */
        public void addArc(float radius, float startAngle, float sweepAngle) {
            // The oval is anchored at the origin, so radius 5 gives bounds (0, 0, 10, 10); angles
            // are in degrees, clockwise from the x axis.
            path.addArc(new RectF(0, 0, 2 * radius, 2 * radius), startAngle, sweepAngle);
        }

        public void lineTo(float x, float y) {
            path.lineTo(x, y);
        }
    }
}
