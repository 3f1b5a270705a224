package com.torbelor.seekparttimejob.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类: picture files for upload, in a folder beside the APK download folder.
 */
public class FileUtil {

	/** 随机生成一个图片文件 (not yet written) */
	public static File randomPicFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "sxit_sptj_pic");
		dir.mkdirs();
		return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
	}

	/** 把字节数组写入 path 对应的文件; null when writing fails */
	public static File fileFromBytes(byte[] bytes, String path) {
		File file = new File(path);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
		} catch (IOException e) {
			LogUtils.e("FileUtil", "fileFromBytes", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}
}
