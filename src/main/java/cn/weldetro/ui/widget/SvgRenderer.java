package cn.weldetro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.Log;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an SVG resource and draws it, or records its paths, scaled to fit a given size.
 */
public class SvgRenderer {

    private final Paint strokePaint;
    private SVG svg;
    /**
     * PathRecordingCanvas fills this list. buildPaths clears it first, so it holds the paths of
     * the latest size only.
     */
    final List<StrokedPath> paths = new ArrayList<StrokedPath>();

    public SvgRenderer(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    private void drawFitted(int w, int h, float strokeWidth, Canvas canvas) {

        RectF bounds = svg.getDocumentViewBox();
        // The stroke width is added to each side so edge strokes stay inside the fitted area. For
        // example, with w=200, h=100, bounds of 100x100 and stroke 0, scale = min(2, 1) = 1 and
        // the offset (50, 0) centres the image.
        float scale = Math.min(w / (bounds.width() + strokeWidth), h / (bounds.height() + strokeWidth));
        canvas.translate((w - scale * bounds.width()) / 2, (h - scale * bounds.height()) / 2);
        canvas.scale(scale, scale);
        svg.renderToCanvas(canvas);
    }

    /**
     * Records the SVG's paths as stroked paths, scaled to fit the given size.
     * The shared list is cleared first, so paths of an earlier size are dropped.
     *
     * @param w width of stroked list desired
     * @param h height of stroked list desired
     * @return The list of strokes calculated.
     */
    public List<StrokedPath> buildPaths(int w, int h) {
        float strokeWidth = strokePaint.getStrokeWidth();
        paths.clear();
        PathRecordingCanvas canvas = new PathRecordingCanvas(this, w, h, strokeWidth);
        drawFitted(w, h, strokeWidth, canvas);
        return paths;
    }

    /**
     * Loads the SVG image to be drawn, unless one is already loaded.
     *
     * @param context  The context of the application
     * @param resource Resource file to be used for drawing
     */
    public void load(Context context, int resource) {
        // The image loads only once, and later calls with another resource keep the first image.
        if (svg == null) {
            try {
                svg = SVG.getFromResource(context, resource);
                svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.UNSCALED);
            } catch (SVGParseException e) {
                Log.e("SVGUtils", "Could not load specified SVG resource", e);
            }
        }
    }

    /**
     * Draws the svg image on the canvas, scaled to fit the given size and filled with color.
     */
    public void drawPaths(Canvas canvas, int w, int h, int color) {
        float strokeWidth = strokePaint.getStrokeWidth();
        Paint tint = new Paint();
        tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.saveLayer(null, tint, Canvas.ALL_SAVE_FLAG);
        drawFitted(w, h, strokeWidth, canvas);
        canvas.restore();
    }
}
