/*
 * Draws its image clipped to a circle, with an optional ring border. onDraw paints the drawable
 * into an offscreen layer, then draws a cached oval mask with DST_IN so that only pixels under the
 * oval survive. It then restores the layer and strokes the border on top. setUseDefaultStyle(true)
 * skips all of this and draws as a plain ImageView.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.LogUtils;

public class CircleImageView extends ImageView {

	private int borderWidth = 10;
	private int borderColor = Color.parseColor("#FFFFFF");
	private boolean square;

	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	private Bitmap maskBitmap;

	private Paint maskPaint;

	private boolean useDefaultStyle = false;

	/**
	 * Without attributes the border keeps its field defaults: a width of 10 and white.
	 */
	public CircleImageView(Context context) {
		super(context);

	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircularImage);
		borderColor = typedArray.getColor(1, borderColor);
		square = typedArray.getBoolean(2, false);
		// Indices 0, 1 and 2 of the styleable are read as width, color and square. An absent width
		// gives 1 pixel, not the field default of 10.
		borderWidth = typedArray.getDimensionPixelOffset(0, 1);

		LogUtils.v("YXD10", "mBorderWidth = " + borderWidth);

		typedArray.recycle();

	}

	private void drawBorder(Canvas canvas, int w, int h) {

		if (borderWidth == 0) {

			return;
		}

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);

		// The radius subtracts the stroke width so that the stroke, centered on the circle, ends
		// at the view's edge. For example, w 100 and border 10 give radius 45, a stroke spanning
		// 40 to 50 from the center.
		canvas.drawCircle(w >> 1, h >> 1, (w - borderWidth) >> 1, paint);

	}

	public Bitmap createMaskBitmap(int w, int h) {

		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(mask);
		Paint paint = new Paint();

		// 1            不然没有边缘
		int circleOffset = (borderWidth - 3) > 0 ? (borderWidth - 3) : 1;
		maskCanvas.drawOval(new RectF(circleOffset, circleOffset, w - circleOffset,
				h - circleOffset), paint);

		return mask;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (useDefaultStyle) {

			super.onDraw(canvas);
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		if (drawable instanceof NinePatchDrawable) {
			return;
		}

		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setFilterBitmap(false);
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(xfermode);
		}

		int w = getWidth();
		int h = getHeight();
		// In square mode the width is taken from the height, so the layer, drawable bounds and
		// mask are all h by h.
		if (square) {

			w = h;
		}

		int sc = canvas.saveLayer(0, 0, w, h, null, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		// The mask is built once, for the size seen on the first draw, and reused on later draws
		// until it is recycled.
		if (maskBitmap == null || maskBitmap.isRecycled()) {

			maskBitmap = createMaskBitmap(w, h);
		}
		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		canvas.restoreToCount(sc);
		drawBorder(canvas, w, h);

	}

	public void setUseDefaultStyle(boolean useDefaultStyle) {

		this.useDefaultStyle = useDefaultStyle;
	}

}
