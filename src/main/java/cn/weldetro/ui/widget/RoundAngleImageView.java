/*
 * Image view that renders itself into an offscreen bitmap and then erases the four corners with
 * DST_OUT wedge paths, leaving rounded corners of the set size. The corner size comes from the
 * float constructor or setRound. The AttributeSet constructors start at zero, which leaves the
 * corners square. draw composites the finished bitmap onto the real canvas with a plain paint.
 */
package cn.weldetro.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView{

    /**
     * These are the corner radii along x and y, not the view size; the view size is read from
     * getWidth and getHeight.
     */
    private float width = 0, height = 0;
    private Paint paint;
    private Paint paintImg;

    public RoundAngleImageView(Context context, float w, float h) {
        super(context);
        initView(context, null,w,h);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null, 0, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null, 0, 0);
    }

    private void initView(Context context, AttributeSet attrs, float w, float h) {
        width = w;
        height = h;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT with an opaque white paint removes the destination pixels wherever a corner path
        // is filled, making those areas transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paintImg  = new Paint();
        paintImg.setXfermode(null);
    }

    /**
     * Encloses the area between the top-left corner and a quarter ellipse. With round 10 it runs
     * from (0,10) to (0,0) to (10,0), then arcs counter-clockwise back to (0,10) along the oval
     * (0,0,20,20).
     */
    private void drawLiftUp(Canvas canvas){
        Path path = new Path();
        path.moveTo(0, height);
        path.lineTo(0 ,0);
        path.lineTo(width ,0);
        path.arcTo(new RectF(0,
                0,
                width*2,
                height*2),
                -90,
                -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Mirrors the top-left wedge at the bottom-left: it runs down the left edge to the corner,
     * along the bottom edge, and arcs from the bottom of the oval back to the left edge.
     */
    private void drawLiftDown(Canvas canvas){
        Path path = new Path();
        path.moveTo(0, getHeight()-height);
        path.lineTo(0 ,getHeight());
        path.lineTo(width ,getHeight());
        path.arcTo(new RectF(0,
                        getHeight()-height*2,
                        0+width*2,
                        getHeight()),
                90,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }


    /**
     * Bottom-right wedge: the arc sweeps from the oval's right point at 0 degrees through to its
     * bottom point.
     */
    private void drawRightDown(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth()-width, getHeight());
        path.lineTo(getWidth() ,getHeight());
        path.lineTo(getWidth() ,getHeight()-height);
        path.arcTo(new RectF(
                        getWidth()-width*2,
                        getHeight()-height*2,
                        getWidth(),
                        getHeight()),
                0,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Top-right wedge: the arc starts at the oval's top point and sweeps clockwise to its right
     * point.
     */
    private void drawRightUp(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth() , height);
        path.lineTo(getWidth() ,0);
        path.lineTo(getWidth()-width ,0);
        path.arcTo(new RectF(
                        getWidth()-width*2,
                        0,
                        getWidth() ,
                        0+height*2),
                -90,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void draw(Canvas canvas) {

        // A fresh bitmap the size of the view is allocated on every draw and recycled after it is
        // copied out.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bmp);
        // The image is drawn into the bitmap first so DST_OUT erases only image pixels; erasing on
        // the real canvas would also clear whatever lies beneath the view.
        super.draw(cas);
        cas.save();
        drawLiftUp(cas);
        drawRightUp(cas);
        drawLiftDown(cas);
        drawRightDown(cas);
        canvas.drawBitmap(bmp, 0, 0, paintImg);
        bmp.recycle();
        cas.restore();
    }
    /**
     * 设置圆角的大小
     */
    public void setRound(float round)
    {
        height = round;
        width  = round;
        invalidate();
    }
}
