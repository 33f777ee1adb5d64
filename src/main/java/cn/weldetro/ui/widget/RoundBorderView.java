/*
 * Draws only a stroked rounded-rectangle outline that fills the view. Color, stroke width, corner
 * radius and line style are set together through configure. The style string picks a dash length
 * relative to the stroke width, setPaint rebuilds the paint from it, and onLayout sizes the
 * rectangle that onDraw strokes.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 自定义的圆角矩形边框
 */
public class RoundBorderView extends View {
    private int strokeWidth;
    private int color;
    private Paint paint = new Paint();
    private RectF rectf = new RectF();
    private float r;
    private float dashWidth;

    public RoundBorderView(Context context) {
        super(context);
        setPaint();
    }

    private void setPaint() {
        if (dashWidth != 0){
            // On and off intervals both equal dashWidth, with phase 1. With stroke 2 and "dashed",
            // dashWidth is 6, which gives 6-pixel dashes and 6-pixel gaps.
            DashPathEffect dotStyle = new DashPathEffect(new float[]{dashWidth, dashWidth, dashWidth, dashWidth}, 1);
            paint.setPathEffect(dotStyle);
        }else {
            // reset drops any dash effect left from an earlier dashed or dotted style, so the
            // lines below must set color, antialiasing, style and width again.
            paint.reset();
        }
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Surrounding whitespace is ignored. A string that matches none of the three styles leaves the
     * previous dash width unchanged.
     */
    private void setCircleRoundType(String type){
        if ("solid".equals(type.trim())){ //实线
            dashWidth = 0;
        }else if ("dashed".equals(type.trim())){
            dashWidth = strokeWidth*3;
        }else if ("dotted".equals(type.trim())){
            dashWidth = strokeWidth;
        }
    }

    public void configure(int strokeWidth, int color, float r, String type) {
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.r = r;
        // This runs after strokeWidth is assigned because the dash length is derived from it.
        setCircleRoundType(type);
        setPaint();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative stroke width draws nothing at all.
        if (strokeWidth > 0) {
            canvas.drawRoundRect(rectf, r, r, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        rectf.set(0, 0, w, h);
    }
}
