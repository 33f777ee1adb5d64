/*
 * Builds paths from an SVG resource through SvgRenderer and draws them inside a rounded-rectangle
 * clip. Construction loads the shape at the given width and height. onSizeChanged reloads it and
 * rebuilds the paths through SvgSizeTask, sizing them to the view minus padding. draw clips the
 * way a rounded image view does, fills each path with paint, then has the renderer draw the
 * outline in fillColor.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShapeMaskView extends View {
    private static final float defaultRadius = 0;

    private Paint paint;

    private int fillColor;

    /**
     * Stays empty until initialize replaces it with the paths built from the resource.
     */
    List<StrokedPath> paths = new ArrayList<StrokedPath>(0);

    final SvgRenderer pathBuilder = new SvgRenderer(new Paint());
    private final RectF bounds = new RectF();

    /**
     * The corner radius used to clip the border mask
     */
    private float radius = defaultRadius;

    private final Paint maskPaint = new Paint();

    private final Paint clipPaint = new Paint();

    int svgWidth, svgHeight;

    int svgResourceId;

    /**
     * SvgSizeTask holds this lock while it replaces svgWidth, svgHeight and paths.
     */
    final Object pathLock = new Object();

    public ShapeMaskView(Context context, int shapeRes, int width, int height) {
        super(context);
        this.svgWidth = width;
        this.svgHeight = height;
        initialize(shapeRes);
    }

    private void initialize(int shapeRes) {
        paint = new Paint();
        // paint takes fillColor's value at construction, before any setter has run. setFillColor
        // does not update it later.
        paint.setColor(fillColor);

        svgResourceId = shapeRes;
        pathBuilder.load(getContext(), shapeRes);

        // At construction the given size is used as is; padding is subtracted only when
        // onSizeChanged rebuilds the paths.
        paths = pathBuilder.buildPaths(this.svgWidth, this.svgHeight);
        refreshPaths();

        setupPaints();
    }

    private void drawOutline(Canvas canvas) {
        pathBuilder.drawPaths(canvas, svgWidth, svgHeight, fillColor);
    }

    private void setupPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipPaint.setAntiAlias(true);
        clipPaint.setColor(Color.WHITE);

        radius *= getResources().getDisplayMetrics().density;
    }

    /**
     * Each path is reset and refilled with its full measured segment, from 0 to its length,
     * starting with a moveTo. A zero-length rLineTo is then appended so the extracted segment
     * still renders under hardware acceleration on older platform releases.
     */
    public void refreshPaths() {
        final int paths = this.paths.size();
        for (int i = 0; i < paths; i++) {
            StrokedPath path = this.paths.get(i);
            path.path.reset();
            path.measure.getSegment(0, path.length, path.path, true);
            path.path.rLineTo(0, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Clip the image to the corners
        int saveCount = canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, clipPaint);

        // Draw the image
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // This extra save is popped, together with both layers, by restoreToCount below.
        canvas.save();
        final int paths = this.paths.size();
        for (int i = 0; i < paths; i++)
            canvas.drawPath(this.paths.get(i).path, paint);

        // draw the line
        drawOutline(canvas);
        canvas.restoreToCount(saveCount);
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        bounds.set(0.0f, 0.0f, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // run is called directly, so the reload and rebuild happen synchronously on this thread
        // before invalidate.
        new SvgSizeTask(this, w, h).run();
        invalidate();
    }

    public void setFillColor(int fillColor) {
        // This sets only the outline color handed to drawPaths. It does not invalidate, so the
        // change appears on the next draw.
        this.fillColor = fillColor;
    }

    /**
     * 设置切掉弧形的大小
     */
    public void setRectAdius(float raius) {
        this.radius = raius;
        invalidate();
    }
}
