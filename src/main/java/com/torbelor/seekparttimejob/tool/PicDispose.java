/*
 * Starts the gallery, camera and crop screens and turns their results into uris, file paths or
 * bitmaps. Callers start choicePic or openCamera, then hand the result Intent to galleryForResult
 * or cameraForResult, and both of those feed crop. For certificate pictures,
 * galleryOrCameraForChooseCertPic skips cropping and resolves a file path, which loadBitmap can
 * decode downsized and, if asked, upright.
 */
package com.torbelor.seekparttimejob.tool;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 图片选择/拍照/裁剪. Request codes: 0 = camera, 1 = gallery, 22 = crop (the crop returns the
 * Bitmap in the extra "data").
 */
public class PicDispose {

	/** 从相册选择图片 */
	public static void choicePic(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}

	/** 拍照 */
	public static void openCamera(Activity activity) {
		// No output uri is given, so the camera returns only a small thumbnail in the extra data,
		// which imageUri later saves to a file.
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
	}

	/** 拍照返回: 裁剪所拍图片 */
	public static void cameraForResult(Activity activity, Intent data) {
		crop(activity, imageUri(data));
	}

	/** 相册返回: 裁剪所选图片 */
	public static void galleryForResult(Activity activity, Intent data) {
		crop(activity, data.getData());
	}

	/** 相册或拍照返回的图片的文件路径 (证件照) */
	public static String galleryOrCameraForChooseCertPic(Activity activity, Intent data) {
		Uri uri = imageUri(data);
		if (uri == null) {
			return null;
		}
		// A file uri, such as the one imageUri makes for a thumbnail, already holds the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Content uris are resolved through the DATA column; a null cursor or no row gives null.
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 解码图片, 缩小到约 width x height; adjustOrientation 为 true 时按 EXIF 方向旋转.
	 */
	public static Bitmap loadBitmap(String path, boolean adjustOrientation, int width, int height) {
		Bitmap bitmap = BitmapUtils.decode(path, width, height);
		if (bitmap == null || !adjustOrientation) {
			return bitmap;
		}
		int degree = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only 90, 180 and 270 are mapped; other EXIF values, mirrored ones included, keep
			// degree 0.
			degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {
			LogUtils.e("PicDispose", "loadBitmap", e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// For example, a 400x300 bitmap tagged ROTATE_90 comes back as 300x400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The picked picture's uri; a camera thumbnail (extra "data") is first written to a file. */
	private static Uri imageUri(Intent data) {
		if (data.getData() != null) {
			return data.getData();
		}
		Bundle extras = data.getExtras();
		Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
		if (photo == null) {
			return null;
		}
		// The thumbnail is saved as a JPEG at quality 100 under a time-stamped name; a failed
		// write gives null.
		File file = FileUtil.fileFromBytes(BitmapUtils.Bitmap2Bytes(photo), FileUtil.randomPicFile().getAbsolutePath());
		return file == null ? null : Uri.fromFile(file);
	}

	private static void crop(Activity activity, Uri uri) {
		// No uri, e.g. a camera result with neither a uri nor a thumbnail, means no crop starts.
		if (uri == null) {
			return;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 22);
	}
}
