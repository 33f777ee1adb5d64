/*
 * Clips the image view's normal drawing to a rounded rectangle the size of the view. draw opens a
 * layer and paints a white rounded rect as the mask. It then draws the image in a second layer
 * whose SRC_IN paint keeps only the pixels over the mask. onLayout keeps the bounds current.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundRectImageView extends ImageView {

    private static final float defaultRadius = 0;
    /**
     * The bounding box of this View
     */
    private final RectF bounds = new RectF();

    /**
     * The corner radius used to clip the border mask
     */
    private float radius = defaultRadius;

    private final Paint maskPaint = new Paint();

    private final Paint srcPaint = new Paint();

    public RoundRectImageView(Context context) {
        super(context);
        setupPaints();
    }

    private void setupPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        srcPaint.setAntiAlias(true);
        srcPaint.setColor(Color.WHITE);

        // Density scaling is applied once, at construction, to the default of 0. Values passed to
        // setRectAdius later are used as given, without scaling.
        radius *= getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {

        // Clip the image to the corners
        int saveCount = canvas.saveLayer(bounds, srcPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, srcPaint);

        // Draw the image
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // Restoring to the first save count pops both layers: the image layer is merged onto the
        // mask with SRC_IN, and the mask layer onto the canvas.
        canvas.restoreToCount(saveCount);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // Until the first layout the bounds are empty, so draw would clip everything away.
        bounds.set(0.0f, 0.0f, width, height);
    }

        /**
     * 设置弧形的大小
     */
    public void setRectAdius(float raius)
    {
        // Invalidates so the next draw applies the new corner radius.
        this.radius = raius;
        invalidate();
    }
}
