/*
 * Static helpers that display images through the shared ImageLoader singleton and build an image
 * carousel inside a ScrollLayout. The three carousel builders each clear the layout and add one
 * full-size ImageView per page, holding placeholders, remote pictures or local drawables. Each
 * then registers a page-change listener that rebuilds the dot indicator in pointLayout, and builds
 * the dots once right away. Remote loads all pass through the five-argument loadImage, where one
 * drawable serves as the loading, empty-address and failure image. Dot count and highlight are
 * read back from the ScrollLayout's children and current screen, so the dots must be rebuilt
 * whenever the page set changes.
 */
package com.torbelor.seekparttimejob.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ScrollLayout;
import com.torbelor.seekparttimejob.customview.ViewChangeListener;
import com.torbelor.seekparttimejob.main.model.Notice;

import java.util.List;

/**
 * 描述:图片加载帮助类
 */
public class ImageUtils
{
	/**
	 * Stops a pending load bound to this view so it is not filled later; a null view is skipped
	 * rather than handed to the loader.
	 */
	public static void cancelDisplayTask(ImageView mImageView)
	{
		if (mImageView != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(mImageView);
		}
	}

	public static void clearAllPicCache()
	{
		// Both the memory and disk caches are emptied, so the next display of any address loads it
		// again from its source.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	public static void initSrollLayoutImages(final Context context, final ScrollLayout layout, final LinearLayout pointLayout)
	{
		// Fixed at three placeholder pages, all showing the same rectangle loading drawable and so
		// giving three dots.
		final int size = 3;
		ImageView[] imageViews = new ImageView[size];

		layout.removeAllViews();
		ImageView imageView;
		for (int i = 0; i < size; i++)
		{
			imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ScaleType.FIT_XY);// 设置填充整个ImageView
			imageView.setImageResource(R.drawable.ic_default_main_loading_rectangle_pic);
			imageViews[i] = imageView;
			layout.addView(imageViews[i]);
		}

		// Each page change rebuilds the whole dot row so the highlighted dot follows the current
		// screen.
		layout.setOnViewChangeListener(new ViewChangeListener()
		{
			@Override
			public void OnViewChange(int view)
			{
				setPointLayout(context, layout, pointLayout);
			}
		});
		// Draw the dots once now; otherwise the row stays empty until the first page change.
		setPointLayout(context, layout, pointLayout);
	}

	public static void loadHeadPortraitImage(Context context, String picUrl, ImageView imageView)
	{
		loadImage(context, picUrl, imageView, null, R.drawable.ic_app_icon);
	}

	public static void loadImage(Context context, String picUrl, ImageView imageView)
	{
		loadImage(context, picUrl, imageView, null);
	}

	public static void loadImage(Context context, String picUrl, ImageView imageView, int imageId)
	{
		loadImage(context, picUrl, imageView, null, imageId);
	}

	public static void loadImage(Context context, String picUrl, ImageView imageView, ImageLoadingListener listener)
	{
		loadImage(context, picUrl, imageView, listener, -1);
	}

	public static void loadImage(Context context, String picUrl, ImageView imageView, ImageLoadingListener listener, int imageId)
	{
		// -1 is the value the overloads without a drawable pass in, so it falls back to the app
		// icon; any other id is used unchanged.
		if (imageId == -1)
		{
			imageId = R.drawable.ic_app_icon;
		}
		// The same drawable covers loading, an empty address and failure. RGB_565 stores two bytes
		// per pixel and no alpha, half of ARGB_8888. Results are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(imageId).showImageForEmptyUri(imageId).showImageOnFail(imageId).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		if (listener == null)
		{
			ImageLoader.getInstance().displayImage(picUrl, imageView, options);
		} else
		{
			ImageLoader.getInstance().displayImage(picUrl, imageView, options, listener);
		}
	}

	/**
	 * 加载剪影图片
	 */
	public static void loadSrollLayoutImages(final Context context, final ScrollLayout layout, final LinearLayout pointLayout, List<Notice> list)
	{
		// One page per Notice; an empty list leaves both the layout and the dot row empty.
		int size = list.size();
		ImageView[] imageViews = new ImageView[size];

		ImageView imageView;
		for (int i = 0; i < size; i++)
		{
			imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ScaleType.FIT_XY);// 设置填充整个ImageView
			imageViews[i] = imageView;
		}

		// Old pages are removed only after all new views have been created.
		layout.removeAllViews();
		// 分别加载图片
		Notice pic;
		for (int i = 0; i < size; i++)
		{
			pic = list.get(i);
			layout.addView(imageViews[i]);
			// Each page shows the rectangle placeholder while loading and keeps it when the Notice
			// has no address or the load fails.
			loadImage(context, pic.getPicUrl(), imageViews[i], R.drawable.ic_default_main_loading_rectangle_pic);
		}

		// 加载点图片
		layout.setOnViewChangeListener(new ViewChangeListener()
		{
			@Override
			public void OnViewChange(int view)
			{
				setPointLayout(context, layout, pointLayout);
			}
		});
		setPointLayout(context, layout, pointLayout);
	}

	/**
	 * 加载本地图片
	 */
	public static void loadSrollLayoutImagesInLocal(final Context context, final ScrollLayout layout, final LinearLayout pointLayout, int[] picArr,
			ScaleType scaleType, final int pointSize, final int pointMargin, final int curPointResId, final int noCurPointResId)
	{
		// Pages come from picArr in order, one per drawable id, using the caller's scale type
		// instead of FIT_XY.
		final int size = picArr.length;
		ImageView[] imageViews = new ImageView[size];

		ImageView imageView;
		for (int i = 0; i < size; i++)
		{
			imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(scaleType);
			imageViews[i] = imageView;
		}

		layout.removeAllViews();
		// 分别加载图片
		for (int i = 0; i < size; i++)
		{
			ImageView iv_picView = imageViews[i];
			iv_picView.setImageResource(picArr[i]);
			layout.addView(iv_picView);
		}

		// 加载点图片
		layout.setOnViewChangeListener(new ViewChangeListener()
		{
			@Override
			public void OnViewChange(int view)
			{
				// The listener captures the caller's dot size, margin and drawables, so redraws
				// after a page change keep the style of the first draw.
				setPointLayout(context, layout, pointLayout, pointSize, pointMargin, curPointResId, noCurPointResId);
			}

		});
		setPointLayout(context, layout, pointLayout, pointSize, pointMargin, curPointResId, noCurPointResId);
	}

	/**
	 * 加载剪影点图片
	 */
	static void setPointLayout(Context context, ScrollLayout layout, LinearLayout pointLayout)
	{
		// Defaults: 3 dp dots with a 1 dp margin, white for the current page and grey for the
		// rest.
		setPointLayout(context, layout, pointLayout, 3, 1, R.drawable.ic_dot_white, R.drawable.ic_dot_grey);
	}

	/**
	 * 加载剪影点图片
	 */
	static void setPointLayout(Context context, ScrollLayout layout, LinearLayout pointLayout, int pointSize, int margin, int curPointResId, int noCurPointResId)
	{
		// The row is rebuilt from scratch on each call, so dots never pile up across page changes.
		pointLayout.removeAllViews();
		// 点图片
		ImageView point;
		// Dot count follows the pages now in the ScrollLayout, not any list passed earlier.
		final int childCount = layout.getChildCount();

		for (int i = 0; i < childCount; i++)
		{
			point = new ImageView(context);
			point.setScaleType(ScaleType.FIT_XY);
			// dp values are converted to pixels for the device. The margin is applied on all four
			// sides, so adjacent dots sit two margins apart: 2 dp with the default of 1.
			int size = DeviceUtils.dip2px(context, pointSize);
			int padding = DeviceUtils.dip2px(context, margin);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
			layoutParams.setMargins(padding, padding, padding, padding);
			// Only the dot whose index equals the current screen gets curPointResId; with three
			// pages and screen 1 the row reads grey, white, grey.
			if (i == layout.getCurScreen())
			{
				point.setImageResource(curPointResId);
			} else
			{
				point.setImageResource(noCurPointResId);
			}
			pointLayout.addView(point, layoutParams);
		}
	}
}
