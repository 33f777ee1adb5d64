/*
 * layoutFrame fits the drawable into the view at one scale, centres it in imageRect and places the
 * crop frame, all in view coordinates. It runs on setDrawable and on every size change, which also
 * undoes the user's moves. Touches either move the whole frame, kept inside imageRect, or drag one
 * corner through resizeFrame. onDraw dims everything outside the frame, outlines it and marks the
 * corners, except in the move-only style. getCropImage maps the frame back to the drawable's own
 * pixels.
 */
package cn.weldetro.ui.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪视图：图片按比例居中显示，上面一个可拖动的裁剪框，框的初始大小为 宽×高（放不下时按比例缩小）。
 * 四种框由 style 区分：1 保持宽高比、拖角缩放；2 大小固定、只能移动；3 拖角自由缩放；
 * 4 椭圆框、保持宽高比，裁出的图片椭圆外透明。
 */
public class CropImageView extends View {

	/**
	 * Fixed at construction: the public two-argument constructor uses 1, and the subclasses pass
	 * 2, 3 or 4.
	 */
	private final int style;
	private Drawable drawable;
	/**
	 * The requested crop size sets the frame's first size and, for every style except 3, the
	 * aspect ratio kept while resizing.
	 */
	private int cropWidth, cropHeight;
	// 图片与裁剪框在视图中的位置
	private final RectF imageRect = new RectF();
	private final RectF frame = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	// 正在拖动的角：0 左上，1 右上，2 左下，3 右下；-1 为移动整个框
	private int corner;
	/**
	 * The previous touch position; moves are measured from it.
	 */
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 1);
	}

	CropImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		this.style = style;
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		layoutFrame();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutFrame();
	}

	private void layoutFrame() {
		int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
		int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
		// With no drawable, no intrinsic size, or no layout yet, both rectangles are emptied so
		// onDraw draws nothing.
		if (dw <= 0 || dh <= 0 || getWidth() == 0) {
			imageRect.setEmpty();
			frame.setEmpty();
			return;
		}
		// Example: a 2000×1000 image in a 1000×1000 view gets scale 0.5, a 1000×500 imageRect, and
		// an offset of 250 down.
		float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		imageRect.set(0, 0, dw * scale, dh * scale);
		imageRect.offset((getWidth() - imageRect.width()) / 2, (getHeight() - imageRect.height()) / 2);
		drawable.setBounds(Math.round(imageRect.left), Math.round(imageRect.top),
				Math.round(imageRect.right), Math.round(imageRect.bottom));
		// fit never exceeds 1, so the frame can only shrink. In that 1000×500 image, a 600×600
		// request gives fit 500/600 and a 500×500 frame, while a 300×300 request stays 300×300.
		float fit = Math.min(1f, Math.min(imageRect.width() / cropWidth, imageRect.height() / cropHeight));
		frame.set(0, 0, cropWidth * fit, cropHeight * fit);
		frame.offset(imageRect.centerX() - frame.centerX(), imageRect.centerY() - frame.centerY());
	}

	private Path framePath(RectF rect) {
		Path path = new Path();
		if (style == 4) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRect(rect, Path.Direction.CW);
		}
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (imageRect.isEmpty()) {
			return;
		}
		drawable.draw(canvas);
		// 框外压暗
		Path shade = framePath(frame);
		// Under the even-odd rule, the area inside both the frame shape and the full rectangle is
		// left unfilled, so only the outside is dimmed.
		shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		shade.setFillType(Path.FillType.EVEN_ODD);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawPath(shade, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2 * density);
		canvas.drawPath(framePath(frame), paint);
		// Style 2 gets no corner dots because its frame cannot be resized.
		if (style != 2) {
			paint.setStyle(Paint.Style.FILL);
			float r = 5 * density;
			canvas.drawCircle(frame.left, frame.top, r, paint);
			canvas.drawCircle(frame.right, frame.top, r, paint);
			canvas.drawCircle(frame.left, frame.bottom, r, paint);
			canvas.drawCircle(frame.right, frame.bottom, r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Style 2 always moves the frame; the other styles resize when the press is near a
			// corner and move it otherwise.
			corner = style == 2 ? -1 : findCorner(x, y);
			// Returning false for a press outside the frame means the rest of that gesture is not
			// delivered to this view.
			if (corner < 0 && !frame.contains(x, y)) {
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (corner < 0) {
				// The offset is clamped so no edge leaves imageRect. For example, with 20 px
				// between the frame's left edge and the image's, a 50 px drag to the left moves
				// only 20.
				float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
				float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
				frame.offset(dx, dy);
			} else {
				resizeFrame(x, y);
			}
			invalidate();
		}
		// Stored for every event, including down, so the first move is measured from the press
		// point.
		lastX = x;
		lastY = y;
		return true;
	}

	private int findCorner(float x, float y) {
		// Anything within 24dp of a corner counts as a hit. Corners are tested in order 0 to 3, so
		// when they overlap on a small frame the lower index wins.
		float slop = 24 * density;
		for (int i = 0; i < 4; i++) {
			float cx = i % 2 == 0 ? frame.left : frame.right;
			float cy = i < 2 ? frame.top : frame.bottom;
			if (Math.abs(x - cx) < slop && Math.abs(y - cy) < slop) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 拖动的角跟着手指，对角不动；框不小于 30dp，也不超出图片
	 */
	private void resizeFrame(float x, float y) {
		// (ax, ay) is the opposite corner, which stays fixed; maxW and maxH are the room between
		// it and the image edge on the side being dragged.
		boolean left = corner % 2 == 0, top = corner < 2;
		float ax = left ? frame.right : frame.left;
		float ay = top ? frame.bottom : frame.top;
		float maxW = left ? ax - imageRect.left : imageRect.right - ax;
		float maxH = top ? ay - imageRect.top : imageRect.bottom - ay;
		float min = 30 * density;
		// Width and height are the finger's distance from the anchor, at least 30dp and at most
		// the room available. Dragging past the anchor does not flip the frame, because the
		// dragged corner stays on its own side.
		float w = Math.min(maxW, Math.max(min, Math.abs(x - ax)));
		float h = Math.min(maxH, Math.max(min, Math.abs(y - ay)));
		if (style != 3) {
			float ratio = (float) cropWidth / cropHeight;
			// The ratio is kept by growing the width to match the height if needed, within both
			// limits, and then deriving the height. Example: ratio 2, w 100, h 80 gives w 160 if
			// maxW and maxH*2 allow it, so h is 80.
			w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
			h = w / ratio;
		}
		frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
	}

	/**
	 * 框内的部分，按图片自身的像素大小
	 */
	public Bitmap getCropImage() {
		// scale turns view pixels into image pixels. A 2000 px wide image shown 1000 wide gives 2,
		// so a 300×300 frame becomes a 600×600 bitmap.
		float scale = imageRect.isEmpty() ? 1 : drawable.getIntrinsicWidth() / imageRect.width();
		// At least 1 px each way, so createBitmap is never asked for a zero size.
		int w = Math.max(1, Math.round(frame.width() * scale));
		int h = Math.max(1, Math.round(frame.height() * scale));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (style == 4) {
			// The oval clip is set in bitmap coordinates before scaling, so it fills the whole
			// output and leaves the corners transparent.
			canvas.clipPath(framePath(new RectF(0, 0, w, h)));
		}
		// Scaling and then translating moves the frame's top-left corner to the bitmap's origin.
		// The drawable keeps the bounds layoutFrame gave it, so it draws in view coordinates.
		canvas.scale(scale, scale);
		canvas.translate(-frame.left, -frame.top);
		drawable.draw(canvas);
		return bitmap;
	}
}
