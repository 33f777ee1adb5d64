/*
 * Captures drawing instead of rendering it: each path drawn on this canvas is moved through the
 * canvas's current transform, given a stroke style of the fixed width, and added to the owner's
 * paths list.
 */
package cn.weldetro.ui.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class PathRecordingCanvas extends Canvas {
    private final int width;
    private final int height;
    private final float strokeWidth;
    final private SvgRenderer owner;
    private final Matrix matrix = new Matrix();

    PathRecordingCanvas(SvgRenderer owner, int width, int height, float strokeWidth) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        Path transformed = new Path();
        // getMatrix copies the translate and scale in force at this call, so the stored path keeps
        // its fitted position, while the source path is left unchanged.
        getMatrix(matrix);
        path.transform(matrix, transformed);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        owner.paths.add(new StrokedPath(transformed, paint));
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
