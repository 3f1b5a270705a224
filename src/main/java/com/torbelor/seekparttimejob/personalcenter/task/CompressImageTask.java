/*
 * Background task that shrinks an image file to given dimensions, writes the bytes to a new random
 * picture file and reports back through a Handler. doInBackground hands its String arguments to
 * compressImage. That method's map, or null on any exception, reaches notifyResult on the main
 * thread, which sends it as a Message whose what is the status code.
 */
package com.torbelor.seekparttimejob.personalcenter.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.BitmapUtils;
import com.torbelor.seekparttimejob.tool.FileUtil;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 压缩图片任务
 * 
 */
public class CompressImageTask extends AsyncTask {
	private Context context;
	private Handler handler;

	public CompressImageTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Returns stats 0, a success message and the written File, or null if parsing the sizes,
	 * compressing or writing throws.
	 */
	protected HashMap<String, Object> compressImage(String... params) {
		HashMap<String, Object> result = null;
		try {
			/* params[0]=文件路径, params[1]=压缩的宽, params[2]=压缩的高 */
			String path = params[0];
			int width = Integer.parseInt(params[1]);
			int height = Integer.parseInt(params[2]);

			LogUtils.v("YXD10", "=======开始压缩图片=======");
			/* 使用 BitmapUtils 工具类压缩，压缩后返回一个字节数组 */
			byte[] compressedBytes = BitmapUtils.compress(path, width, height);
			LogUtils.v("YXD10", "=======压缩图片结束=======");

			LogUtils.v("YXD10", "=======开始写入文件=======");
			/* 随机生成一个图片文件 */
			File file = FileUtil.randomPicFile();
			/* 把字节数组转化成本地文件 */
			file = FileUtil.fileFromBytes(compressedBytes, file
					.getAbsolutePath().toString());
			LogUtils.v("YXD10", "=======写入文件结束=======");

			result = new HashMap<String, Object>();

			result.put("stats", 0);
			result.put("message", context.getString(R.string.operation_success));
			result.put("file", file);
		} catch (Exception e) {
			/* 出现异常时不返回不完整的结果 */
			result = null;
			e.printStackTrace();
			/* 获取异常信息，供 LogCat 查阅 */
			String exceptionInfo = e.getMessage();
			/* 若异常信息为空，赋值为“请求异常”，作为标识 */
			exceptionInfo = exceptionInfo == null ? "请求异常" : exceptionInfo;
			/* 异常信息打印到 LogCat */
			LogUtils.e("YXD", exceptionInfo, null);
		} finally {
			String unknown = "响应为:null";
			// Runs on both paths and logs the status, or a placeholder when the result is null.
			Object stats = result != null ? result.get("stats") : unknown;
			LogUtils.e("YXD", "服务器返回状态码 = " + stats);
		}
		return result;
	}

	protected void notifyResult(HashMap<String, Object> result) {
		int statsCode = 1;

		// A null result is reported as what 1 with the failure text. Otherwise the message entry
		// is moved to resultDec and the file entry stays in the map.
		if (result == null) {
			result = new HashMap<String, Object>();
			statsCode = 1;
			result.put("resultDec", context.getString(R.string.operation_failed));
		} else {
			statsCode = (Integer) result.get("stats");
			result.put("resultDec", result.remove("message"));
		}

		Message message = handler.obtainMessage();
		message.what = statsCode;
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Every execute argument must be a String: copying into String[] throws
		// ArrayStoreException otherwise, outside compressImage's catch.
		return compressImage(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((HashMap<String, Object>) result);
	}
}
