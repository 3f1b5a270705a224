/*
 * Downloads an update APK to external storage in the background, reports progress to a
 * NotificationHandler and opens InstallApkActivity when done. download checks network and storage,
 * empties the download folder, streams the file and returns a code: 31 no network, 32 no storage,
 * 33 done, 34 failed. Progress and failure reach the handler as messages 34 to 36 with the percent
 * in arg1, and success sends 37 before the installer starts. The static running flag is set when
 * download begins and cleared in handleResult.
 */
package com.torbelor.seekparttimejob.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.InstallApkActivity;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.NotificationHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk任务类
 *
 */
public class DownloadApkTask extends AsyncTask {
    /**
     * Shared by all instances: true from the start of download until handleResult runs.
     */
    public static boolean running = false;
    private Context context;
    private NotificationHandler notificationHandler;
    private File apkFile;

    public DownloadApkTask(Context context, NotificationHandler notificationHandler) {
        this.context = context;
        this.notificationHandler = notificationHandler;
    }

    private File createApkFile() {
        //在sd卡中创建一个更新包存放的文件夹 如果此文件夹存在 则将文件夹中的文件都删除
        String dir = Environment.getExternalStorageDirectory() + "/sxit_sptj_apk";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Every file already in the folder is deleted, so earlier packages do not pile up.
        File[] files = new File(dir).listFiles();
        int fileCount = files.length;
        if (fileCount > 0) {
            for (int i = 0; i < fileCount; i++) {
                File deleteFile = files[i];
                deleteFile.delete();
            }
        }
        //在新建一个新的更新包
        File file = new File(dir, "sptj_" + System.currentTimeMillis() + ".apk");
        return file;
    }

    private File downloadFile(String urlStr, File file, int start) throws IOException {
        byte[] buf = new byte[1024];
        int numRead = 0;
        int unit = 1;
        // readSize starts at start so that percent counts bytes already present; download always
        // passes 0.
        long readSize = start;//下载百分比进度值基数
        URL url = new URL(urlStr);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
        httpUrlConnection.setAllowUserInteraction(true);
        int connectTimeout = 60000;
        httpUrlConnection.setConnectTimeout(connectTimeout);
        int readTmeout = 20000;
        httpUrlConnection.setReadTimeout(readTmeout);
        httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
        httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        //获取下载文件的状态
        long fileLength = httpUrlConnection.getContentLength();
        LogUtils.v("YXD3", "文件总长度 = " + fileLength);
        //下载文件
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            bis = new BufferedInputStream(httpUrlConnection.getInputStream());
            fos = new FileOutputStream(file);
            int percent = 0;
            while (fileLength < 0 || readSize < fileLength) {
                if ((numRead = bis.read(buf, 0, buf.length)) == -1) {
                    break;
                }
                fos.write(buf, 0, numRead);
                readSize = readSize + numRead;
                percent = fileLength > 0 ? (int) ((readSize * 100) / fileLength) : 0;
                // With start 0, readSize equals numRead only after the first chunk, so the first
                // read always sends message 35.
                if (readSize == numRead) {//第一次更新进度,无条件的就更新进度
                    handleProgress(35, percent);
                } else if ((readSize / 1024) == ((fileLength / 1024) / 50) * unit) {
                    //更新进度 当前已读大小 达到文件1/50 的总大小的百分比时 （如500K大小的文件 每10K更新一次进度）
                    unit++;
                    // Whole kilobytes read are compared with unit times fileLength/1024/50, all in
                    // integer division: a 2,048,000-byte file is 2000 KB, a step of 40, so
                    // messages go out at 40, 80, 120 KB read, and each hit advances unit.
                    handleProgress(36, percent);
                } else if (readSize == fileLength) {//结束时更新进度
                    // Sends 100 percent when the final chunk completes the known length and
                    // neither earlier branch matched it.
                    handleProgress(36, 100);
                }
            }
        } finally {
            //关闭流
            try {
                // The nested finally blocks still close fos and disconnect even if closing bis
                // throws.
                if (bis != null) {
                    bis.close();
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    httpUrlConnection.disconnect();
                }
            }
        }
        return file;
    }

    protected Integer download(String... params) {
        running = true;
        int what = 31;
        if (!Tools.isNetworkConnected(context)) {
            what = 31;
        } else if (!Tools.isExistSDcard()) {
            what = 32;
        } else {
            try {
                File file = createApkFile();
                // The path reaches the handler before the transfer starts, so it is set even when
                // the download fails.
                notificationHandler.apkPath = file.getAbsolutePath();
                LogUtils.v("YXD3", "下载地址 = " + params[0]);
                apkFile = downloadFile(params[0], file, 0);
                what = 33;
            } catch (Exception e) {
                LogUtils.e("DownLoadApkTask", "", e);
                //只是通知栏更新了
                handleProgress(34, -1);
                what = 34;
            }
        }
        return what;
    }

    protected void handleResult(Integer result) {
        // Runs from onPostExecute on the main thread, so the Toasts and startActivity below run
        // there.
        super.onPostExecute(result);
        running = false;
        //根据下载结果判断下载状态.更新界面的控件 安装apk
        switch (result) {
            case 31:
                Toast.makeText(context, R.string.toast_net_is_not_active, Toast.LENGTH_SHORT).show();
                break;
            case 32:
                Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_SHORT).show();
                break;
            case 33: {
                // Case 33 is returned only after downloadFile returned, so apkFile is set here;
                // message 37 goes to the handler before the installer opens.
                Message msg = notificationHandler.obtainMessage();
                msg.what = 37;
                notificationHandler.sendMessage(msg);
                Intent intent = new Intent(context, InstallApkActivity.class);
                intent.putExtra("apkPath", apkFile.getAbsolutePath());
                context.startActivity(intent);
                break;
            }
            case 34:
                Toast.makeText(context, R.string.toast_donwload_failed_please_try_again, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 第一个参数 消息类型 34：下载失败  35：首次更新进度  36：下载进度更新
     * 第二个参数 用来更新进度
     */
    protected void handleProgress(Integer... values) {
        // Called directly from the worker thread rather than through publishProgress; the
        // handler's queue carries the messages to its own thread.
        super.onProgressUpdate(values);
        if (notificationHandler != null) {
            Message msg = notificationHandler.obtainMessage();
            msg.what = values[0]; //设置消息类型
            msg.arg1 = values[1];
            notificationHandler.sendMessage(msg); //将msg 发送过去
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf turns the Object[] into a String[]; any argument that is not a String
        // throws ArrayStoreException.
        return download(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Integer) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        handleProgress((Integer[]) values);
    }
}
