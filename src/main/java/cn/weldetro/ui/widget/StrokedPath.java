/*
 * Pairs a path with its paint and measures it once. length is computed in the constructor, so it
 * does not follow later edits to the path.
 */
package cn.weldetro.ui.widget;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * One recorded path with the paint it was drawn with, and its measured length.
 */
class StrokedPath {
    final Path path;
    final Paint paint;
    final PathMeasure measure;
    final float length;

    StrokedPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
        // false means an open path is measured as drawn, without a closing segment back to its
        // start.
        this.measure = new PathMeasure(path, false);
        this.length = measure.getLength();
    }
}
