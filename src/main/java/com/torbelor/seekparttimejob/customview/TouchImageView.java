/*
 * Keeps one Matrix that maps the drawable into the view and applies it through the MATRIX scale
 * type. fitImageToView resets the matrix to a centred fit whenever the image or the view size
 * changes. zoomTo scales around a focus point, and fixScaleTrans and fixTrans then pull the
 * translation back so the image covers the view or stays centred. currentZoom is relative to the
 * fitted size, so the fitted size times the zoom gives the size on screen. Touches go to the
 * internal TouchHandler, and the caller's own listener is only stored.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的 ImageView: pinch or double tap to zoom, drag and fling to move. The image is
 * first fitted into the view (zoom 1); the helpers GestureListener, TouchHandler, ZoomAnimation
 * and FlingAnimation do the gestures.
 */
public class TouchImageView extends ImageView {

	Context context;
	Matrix matrix = new Matrix();
	/**
	 * Scratch array reused by every read of the matrix; it holds whatever the last getValues
	 * wrote.
	 */
	float[] matrixValues = new float[9];
	int viewWidth, viewHeight;
	/**
	 * Zoom factors are relative to the fitted image: 1 is the fit, and 3 is three times that.
	 */
	float currentZoom = 1f, minZoom = 1f, maxZoom = 3f;
	ZoomState state = ZoomState.NONE;
	FlingAnimation flingAnimation;
	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	OnTouchListener userOnTouchListener;
	MatrixChangeListener matrixChangeListener;
	/** 缩放比率为1时图片在View中的宽高 */
	private float matchViewWidth, matchViewHeight;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		super.setClickable(true);
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				setState(ZoomState.ZOOM);
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// With stretch, a pinch may reach 0.75 × minZoom or 1.25 × maxZoom, an overshoot
				// that onScaleEnd then animates back.
				zoomTo(TouchImageView.this, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
				if (matrixChangeListener != null) {
					matrixChangeListener.onMatrixChanged();
				}
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				setState(ZoomState.NONE);
				// 超出缩放范围时动画回到边界
				float target = Math.max(minZoom, Math.min(maxZoom, currentZoom));
				if (target != currentZoom) {
					postOnAnimation(TouchImageView.this, new ZoomAnimation(TouchImageView.this, target,
							viewWidth / 2, viewHeight / 2, true));
				}
			}
		});
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		// Installed through super because the override below only stores the caller's listener, so
		// the gesture handling cannot be replaced.
		super.setOnTouchListener(new TouchHandler(this));
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		userOnTouchListener = l;
	}

	void setState(ZoomState state) {
		this.state = state;
	}

	float getImageWidth() {
		// A fitted width of 300 px at zoom 2 is 600 px on screen.
		return matchViewWidth * currentZoom;
	}

	float getImageHeight() {
		return matchViewHeight * currentZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/** 图片居中显示并完整适配View, zoom 1 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		// matrix is still null if the ImageView constructor sets an image from XML attributes,
		// because this class's field initialisers have not run yet. The method also waits until
		// the view has a size; onSizeChanged calls it again then.
		if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// The smaller ratio keeps the whole image visible: 800×400 in a 400×400 view gives
		// min(0.5, 1) = 0.5, a fitted size of 400×200 and an offset of (0, 100).
		float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
		matchViewWidth = width * scale;
		matchViewHeight = height * scale;
		currentZoom = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		setImageMatrix(matrix);
	}

	/** 拖动后修正位置, 使图片不移出边界 */
	void fixTrans() {
		matrix.getValues(matrixValues);
		float fixTransX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float fixTransY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/** 缩放后修正位置: 比View小的方向居中 */
	void fixScaleTrans() {
		fixTrans();
		matrix.getValues(matrixValues);
		// Centres the image on an axis where it is smaller than the view, overriding the clamp,
		// which only kept it inside.
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		// If the image is larger than the view, the translation must stay in [view - content, 0]
		// so no gap shows. If it is smaller, the translation stays in [0, view - content] so the
		// image stays inside. With a view of 400, content of 600 and a translation of 50, the
		// shift is -50.
		float minTrans = contentSize <= viewSize ? 0 : viewSize - contentSize;
		float maxTrans = contentSize <= viewSize ? viewSize - contentSize : 0;
		if (trans < minTrans) {
			return minTrans - trans;
		}
		if (trans > maxTrans) {
			return maxTrans - trans;
		}
		return 0;
	}

	/** 图片不比View大的方向不能拖动 */
	float clampDelta(float delta, int viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/** 图片(原始像素)坐标转为View坐标 */
	PointF bitmapToTouch(float bx, float by) {
		matrix.getValues(matrixValues);
		Drawable drawable = getDrawable();
		// Works in fractions of the drawable's intrinsic size, so the result does not depend on
		// the fit scale.
		float px = bx / drawable.getIntrinsicWidth();
		float py = by / drawable.getIntrinsicHeight();
		return new PointF(matrixValues[Matrix.MTRANS_X] + getImageWidth() * px,
				matrixValues[Matrix.MTRANS_Y] + getImageHeight() * py);
	}

	/** View坐标转为图片(原始像素)坐标; clipToBitmap 时限制在图片范围内 */
	static PointF transformTouchPoint(TouchImageView view, float x, float y, boolean clipToBitmap) {
		view.matrix.getValues(view.matrixValues);
		Drawable drawable = view.getDrawable();
		float origW = drawable.getIntrinsicWidth();
		float origH = drawable.getIntrinsicHeight();
		// The inverse of bitmapToTouch. With a translation of 0, an on-screen width of 400 and an
		// intrinsic width of 800, x 100 maps to 200.
		float finalX = (x - view.matrixValues[Matrix.MTRANS_X]) * origW / view.getImageWidth();
		float finalY = (y - view.matrixValues[Matrix.MTRANS_Y]) * origH / view.getImageHeight();
		if (clipToBitmap) {
			finalX = Math.min(Math.max(finalX, 0), origW);
			finalY = Math.min(Math.max(finalY, 0), origH);
		}
		return new PointF(finalX, finalY);
	}

	/** 以 (focusX, focusY) 为中心缩放 deltaScale 倍; stretch 时允许略超出缩放范围 */
	static void zoomTo(TouchImageView view, double deltaScale, float focusX, float focusY, boolean stretch) {
		float lowerScale = stretch ? view.minZoom * 0.75f : view.minZoom;
		float upperScale = stretch ? view.maxZoom * 1.25f : view.maxZoom;
		float origScale = view.currentZoom;
		// A product that leaves the bounds is clamped, and deltaScale is recomputed so the matrix
		// scales exactly to the bound: going from 2.8 by ×1.2 with an upper bound of 3 gives a
		// factor of 3/2.8.
		view.currentZoom *= deltaScale;
		if (view.currentZoom > upperScale) {
			view.currentZoom = upperScale;
			deltaScale = upperScale / origScale;
		} else if (view.currentZoom < lowerScale) {
			view.currentZoom = lowerScale;
			deltaScale = lowerScale / origScale;
		}
		view.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		// Scaling about the focus can push the image off its bounds, so the translation is
		// corrected after every zoom.
		view.fixScaleTrans();
	}

	static void postOnAnimation(TouchImageView view, Runnable action) {
		// View.postOnAnimation runs the action on the next animation frame.
		view.postOnAnimation(action);
	}
}
