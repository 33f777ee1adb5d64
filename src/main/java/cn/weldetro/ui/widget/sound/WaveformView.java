/*
 * Draws an AudioLoader's gain curve as one vertical line per pixel column, with columns in
 * [selectionStart, selectionEnd) colored differently. It reports gestures to a WaveformListener
 * instead of acting on them. setSoundFile builds a pre-scaled value array for every zoom level
 * once. heightsAtThisZoomLevel is a lazy pixel cache that zoom, size or density changes clear and
 * onDraw rebuilds. Selection, offset and playback are column indexes at the current level: zoomIn
 * and zoomOut rescale selection and offset but leave playbackPos to the caller. The conversion
 * methods need a sound file set first.
 */
package cn.weldetro.ui.widget.sound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.weldetro.audio.AudioLoader;

/**
 * 音频波形。每个缩放级别下一个像素对应固定数量的帧：级别 0 每帧两像素，级别 1 每帧一像素，
 * 之后每级减半。开始、结束位置和滚动偏移都以当前级别的像素计，由编辑页通过 setParameters 设置。
 * 触摸、滑动和双指缩放交给 WaveformListener 处理。
 */
public class WaveformView extends View implements
		GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Upper bound only; fewer levels are built when a level's array gets short.
	 */
	private static final int MAX_ZOOM_LEVELS = 5;
	// 双指间距变化超过该值（像素）时缩放一级
	private static final int ZOOM_SPAN_STEP = 40;

	private final Paint gridPaint;
	private final Paint selectedLinePaint;
	private final Paint unselectedLinePaint;
	private final Paint unselectedBkgndLinePaint;
	private final Paint borderLinePaint;
	private final Paint playbackLinePaint;
	private final Paint timecodePaint;

	private AudioLoader soundFile;
	private int sampleRate;
	private int samplesPerFrame;
	private int numZoomLevels;
	/**
	 * Pixels per frame at each built level: 2, 1, 0.5, 0.25, 0.125.
	 */
	private double[] zoomFactorByZoomLevel;
	/**
	 * Normalized values in 0..1 per level; the index is a pixel column counted from the start of
	 * the audio.
	 */
	private double[][] valuesByZoomLevel;
	/**
	 * Half-heights in pixels for the current level only; null means stale, and onDraw recomputes
	 * it.
	 */
	private int[] heightsAtThisZoomLevel;
	/**
	 * Level 0 is the most zoomed in; each new sound file starts at level 1, one pixel per frame.
	 */
	private int zoomLevel;
	/**
	 * Column shown at the left edge of the view.
	 */
	private int offset;
	private int selectionStart;
	private int selectionEnd;
	private int playbackPos;
	private boolean initialized;
	/**
	 * Horizontal span at the last zoom step; the next ZOOM_SPAN_STEP comparison is made against
	 * it.
	 */
	private float initialScaleSpan;

	private WaveformListener listener;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleGestureDetector;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);

		gridPaint = linePaint(Color.parseColor("#33000000"));
		selectedLinePaint = linePaint(Color.parseColor("#FF3BA8E3"));
		unselectedLinePaint = linePaint(Color.parseColor("#FF8C8C8C"));
		unselectedBkgndLinePaint = linePaint(Color.parseColor("#FFEEEEEE"));
		borderLinePaint = linePaint(Color.parseColor("#FFE74C3C"));
		borderLinePaint.setStrokeWidth(1.5f);
		playbackLinePaint = linePaint(Color.parseColor("#FFF39C12"));
		timecodePaint = new Paint();
		// Twelve raw pixels until setDensity scales it.
		timecodePaint.setTextSize(12);
		timecodePaint.setAntiAlias(true);
		timecodePaint.setColor(Color.parseColor("#FF666666"));

		gestureDetector = new GestureDetector(context, this);
		scaleGestureDetector = new ScaleGestureDetector(context, this);

		// No column index is ever -1, so onDraw draws no playback line until setPlayback gives a
		// real column.
		playbackPos = -1;
	}

	private static Paint linePaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		paint.setColor(color);
		return paint;
	}

	public void setListener(WaveformListener listener) {
		this.listener = listener;
	}

	public boolean hasSoundFile() {
		return soundFile != null;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Needs a non-null loader. It resets the zoom to level 1 but keeps selectionStart,
	 * selectionEnd and offset as they were, so setParameters should follow.
	 */
	public void setSoundFile(AudioLoader soundFile) {
		this.soundFile = soundFile;
		sampleRate = soundFile.getSampleRate();
		samplesPerFrame = soundFile.getSamplesPerFrame();
		computeDoublesForAllZoomLevels();
		heightsAtThisZoomLevel = null;
	}

	/**
	 * 各帧音量先做三帧平滑，再按最大值归一到 0 到 1。
	 */
	private void computeDoublesForAllZoomLevels() {
		// Three-frame moving average, clipped at the ends. For example, gains 0, 6, 3 give 3, 3,
		// 4.5: the first frame averages two values, the middle frame three, and the last frame
		// two.
		int numFrames = soundFile.getNumFrames();
		int[] gains = soundFile.getFrameGains();
		double[] values = new double[numFrames];
		double max = 0;
		for (int i = 0; i < numFrames; i++) {
			int from = Math.max(0, i - 1);
			int to = Math.min(numFrames - 1, i + 1);
			double sum = 0;
			for (int j = from; j <= to; j++) {
				sum += gains[j];
			}
			values[i] = sum / (to - from + 1);
			max = Math.max(max, values[i]);
		}
		// The max > 0 guard skips normalization when every average is zero, including when there
		// are no frames, so there is no division by zero.
		for (int i = 0; i < numFrames && max > 0; i++) {
			values[i] /= max;
		}

		zoomFactorByZoomLevel = new double[MAX_ZOOM_LEVELS];
		valuesByZoomLevel = new double[MAX_ZOOM_LEVELS][];

		// 级别 0：相邻两帧之间插入中间值
		double[] doubled = new double[numFrames * 2];
		for (int i = 0; i < numFrames; i++) {
			doubled[2 * i] = values[i];
			// The last frame has no successor, so its pair repeats it; 3 frames give 6 values.
			doubled[2 * i + 1] = i + 1 < numFrames ? (values[i] + values[i + 1]) / 2 : values[i];
		}
		zoomFactorByZoomLevel[0] = 2.0;
		valuesByZoomLevel[0] = doubled;
		zoomFactorByZoomLevel[1] = 1.0;
		valuesByZoomLevel[1] = values;
		numZoomLevels = 2;
		// 之后每级长度减半，太短时不再缩小
		while (numZoomLevels < MAX_ZOOM_LEVELS && valuesByZoomLevel[numZoomLevels - 1].length >= 4) {
			double[] previous = valuesByZoomLevel[numZoomLevels - 1];
			double[] halved = new double[previous.length / 2];
			for (int i = 0; i < halved.length; i++) {
				// Each value averages a pair from the finer level; an odd last value is dropped,
				// so 5 values halve to 2.
				halved[i] = (previous[2 * i] + previous[2 * i + 1]) / 2;
			}
			zoomFactorByZoomLevel[numZoomLevels] = zoomFactorByZoomLevel[numZoomLevels - 1] / 2;
			valuesByZoomLevel[numZoomLevels] = halved;
			numZoomLevels++;
		}
		// Every new sound file starts at level 1 and marks the view initialized.
		zoomLevel = 1;
		initialized = true;
	}

	private void computeIntsForThisZoomLevel() {
		// The minus one keeps the whole line, from ctr-h to ctr+1+h, inside the measured height.
		int halfHeight = getMeasuredHeight() / 2 - 1;
		double[] values = valuesByZoomLevel[zoomLevel];
		heightsAtThisZoomLevel = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			heightsAtThisZoomLevel[i] = (int) (values[i] * halfHeight);
		}
	}

	/**
	 * 屏幕密度改变后重新计算高度和文字大小。
	 */
	public void recomputeHeights(float density) {
		// Only clears the cache; onDraw rebuilds it from the current measured height on the next
		// draw.
		heightsAtThisZoomLevel = null;
		setDensity(density);
		invalidate();
	}

	public void setDensity(float density) {
		// Twelve scaled by density and truncated, so density 1.5 gives 18.
		timecodePaint.setTextSize((int) (12 * density));
	}

	/**
	 * Number of columns at the current level, one past the last valid column.
	 */
	public int maxPos() {
		return valuesByZoomLevel[zoomLevel].length;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Steps one level at a time through zoomIn and zoomOut, so selection and offset are rescaled
	 * at each step. A level outside 0..numZoomLevels-1 stops at the nearest end.
	 */
	public void setZoomLevel(int level) {
		while (zoomLevel > level && zoomLevel > 0) {
			zoomIn();
		}
		while (zoomLevel < level && zoomLevel < numZoomLevels - 1) {
			zoomOut();
		}
	}

	/**
	 * 放大一级，位置翻倍，保持视图中心不变。
	 */
	public void zoomIn() {
		if (zoomLevel > 0) {
			zoomLevel--;
			selectionStart *= 2;
			selectionEnd *= 2;
			heightsAtThisZoomLevel = null;
			// The center column doubles at the finer level. With width 400 and offset 100, center
			// 300 becomes 600, so the new offset is 400. Only the left end is clamped; onDraw
			// draws just background if the offset runs past the data.
			int offsetCenter = (offset + getMeasuredWidth() / 2) * 2;
			offset = Math.max(0, offsetCenter - getMeasuredWidth() / 2);
			invalidate();
		}
	}

	/**
	 * 缩小一级，位置减半，保持视图中心不变。
	 */
	public void zoomOut() {
		if (zoomLevel < numZoomLevels - 1) {
			zoomLevel++;
			// Integer division rounds odd columns down, so zooming out and back in can move them
			// by one: 7 becomes 3, then 6.
			selectionStart /= 2;
			selectionEnd /= 2;
			heightsAtThisZoomLevel = null;
			// The inverse of zoomIn's example: with width 400 and offset 400, center 600 halves to
			// 300, giving offset 100.
			int offsetCenter = (offset + getMeasuredWidth() / 2) / 2;
			offset = Math.max(0, offsetCenter - getMeasuredWidth() / 2);
			invalidate();
		}
	}

	public int secondsToFrames(double seconds) {
		// Rounds half up. Two seconds at 44100 Hz with 1152 samples per frame is 76.56 frames,
		// stored as 77.
		return (int) (1.0 * seconds * sampleRate / samplesPerFrame + 0.5);
	}

	public int secondsToPixels(double seconds) {
		double z = zoomFactorByZoomLevel[zoomLevel];
		// Same as secondsToFrames, scaled by the level's pixels per frame. At level 0 the
		// two-second example gives 153.125 + 0.5, so 153.
		return (int) (z * seconds * sampleRate / samplesPerFrame + 0.5);
	}

	public double pixelsToSeconds(int pixels) {
		double z = zoomFactorByZoomLevel[zoomLevel];
		// Inverse of secondsToPixels, not rounded; onDraw calls it with one pixel to size the
		// grid.
		return pixels * (double) samplesPerFrame / (sampleRate * z);
	}

	public int millisecsToPixels(int msecs) {
		double z = zoomFactorByZoomLevel[zoomLevel];
		// At level 1 with 44100 Hz and 1152 samples per frame, 1000 ms is 38.28 columns, plus 0.5,
		// truncated to 38.
		return (int) ((msecs * 1.0 * sampleRate * z) / (1000.0 * samplesPerFrame) + 0.5);
	}

	public int pixelsToMillisecs(int pixels) {
		double z = zoomFactorByZoomLevel[zoomLevel];
		return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * z) + 0.5);
	}

	/**
	 * Stores columns at the current level as given, without clamping or ordering checks, and does
	 * not redraw the view.
	 */
	public void setParameters(int start, int end, int offset) {
		selectionStart = start;
		selectionEnd = end;
		this.offset = offset;
	}

	public int getStart() {
		return selectionStart;
	}

	public int getEnd() {
		return selectionEnd;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * 播放位置（像素），-1 表示不显示。
	 */
	public void setPlayback(int pos) {
		// Stored without a redraw; the value is a column at the current zoom level.
		playbackPos = pos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first, so a pinch is tracked even when the same
		// events also reach the gesture detector and the switch below.
		scaleGestureDetector.onTouchEvent(event);
		// Only onFling returns true among this view's gesture callbacks, so only a fling's
		// ACTION_UP skips the switch and avoids reporting a tap.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// These listener calls are not null-checked, so setListener must come before touches.
			listener.onWaveformTouchStart(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.onWaveformDrag(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			// Any ACTION_UP that did not fling lands here, so a drag that ends slowly also reports
			// onWaveformTap.
			listener.onWaveformTap();
			break;
		case MotionEvent.ACTION_CANCEL:
			listener.onWaveformIdle();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		listener.onWaveformFling(velocityX);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false lets ACTION_DOWN reach the switch in onTouchEvent, which reports
		// onWaveformTouchStart.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Only the horizontal span is read, so a vertical pinch never zooms.
		initialScaleSpan = Math.abs(detector.getCurrentSpanX());
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float span = Math.abs(detector.getCurrentSpanX());
		// With a base span of 100, a span of 141 calls onZoomIn and becomes the new base, so
		// another 41 pixels of spread is needed for the next step. A bigger jump in one event
		// still gives only one step.
		if (span - initialScaleSpan > ZOOM_SPAN_STEP) {
			listener.onZoomIn();
			initialScaleSpan = span;
		} else if (span - initialScaleSpan < -ZOOM_SPAN_STEP) {
			listener.onZoomOut();
			initialScaleSpan = span;
		}
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Heights depend on the measured height, so a resize drops the cache.
		heightsAtThisZoomLevel = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until a sound file is set, nothing is drawn and onWaveformMeasured is not called.
		if (soundFile == null) {
			return;
		}
		if (heightsAtThisZoomLevel == null) {
			computeIntsForThisZoomLevel();
		}

		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		int ctr = measuredHeight / 2;
		// Columns with data: fewer than the view width near the end of the audio, and zero once
		// offset is past it.
		int width = Math.max(0, Math.min(measuredWidth, heightsAtThisZoomLevel.length - offset));

		// 每秒一条网格线，像素太密时每 5 秒一条
		double onePixelInSecs = pixelsToSeconds(1);
		// When a column covers more than 20 ms, grid lines are 5 seconds apart. At level 1 with
		// 44100 Hz and 1152 samples per frame, a column is about 26 ms, so lines fall every 5 s;
		// at level 0 it is about 13 ms, so every second.
		int secondsPerLine = onePixelInSecs > 1.0 / 50.0 ? 5 : 1;
		// Starts from the bucket at the left edge, so a line is drawn only where a new bucket
		// begins inside the view, never at column 0.
		int lastSecond = (int) (offset * onePixelInSecs) / secondsPerLine;
		for (int i = 0; i < width; i++) {
			int x = offset + i;
			// The second is truncated, then divided into buckets. With 5-second lines, bucket 3 is
			// labeled 15.
			int second = (int) (x * onePixelInSecs) / secondsPerLine;
			if (second != lastSecond) {
				lastSecond = second;
				canvas.drawLine(i, 0, i, measuredHeight, gridPaint);
				canvas.drawText(Integer.toString(second * secondsPerLine), i + 2,
						timecodePaint.getTextSize(), timecodePaint);
			}
			// The selection is half-open: the selectionEnd column itself is drawn unselected.
			Paint paint = x >= selectionStart && x < selectionEnd ? selectedLinePaint
					: unselectedLinePaint;
			int h = heightsAtThisZoomLevel[x];
			// The line spans ctr-h to ctr+1+h, so a zero height still draws a short mark at the
			// center.
			canvas.drawLine(i, ctr - h, i, ctr + 1 + h, paint);
			// Drawn after the waveform column so the playback line stays on top.
			if (x == playbackPos) {
				canvas.drawLine(i, 0, i, measuredHeight, playbackLinePaint);
			}
		}
		// 波形结尾之后的空白
		for (int i = width; i < measuredWidth; i++) {
			canvas.drawLine(i, 0, i, measuredHeight, unselectedBkgndLinePaint);
		}
		// 选区的两条边线
		canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f,
				measuredHeight, borderLinePaint);
		canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f,
				measuredHeight, borderLinePaint);

		if (listener != null) {
			// Runs after each completed draw, including the redraws that zoom changes trigger.
			listener.onWaveformMeasured();
		}
	}
}
