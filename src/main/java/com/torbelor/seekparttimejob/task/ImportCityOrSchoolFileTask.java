/*
 * Reads a UTF-8 text file from the app's assets line by line and saves each non-blank line through
 * FinalDb, as a school when mode is 0 or as a city when mode is 1. importFile runs in the
 * background and returns 0 or 1, and onPostExecute sends that value to the handler as the
 * message's what. With any other mode the file is read but nothing is saved.
 */
package com.torbelor.seekparttimejob.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.City;
import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.tsz.afinal.FinalDb;

public class ImportCityOrSchoolFileTask extends AsyncTask {
    private Context context;
    private FinalDb db;
    /**
     * -1 matches neither case in importFile; the only constructor always overwrites it.
     */
    private int mode = -1;
    private Handler handler;

    public ImportCityOrSchoolFileTask(Context context, FinalDb db, int mode, Handler handler) {
        this.context = context;
        this.db = db;
        this.mode = mode;
        this.handler = handler;
    }

    private void saveCity(String info) {
        // City lines are name;pinyin;initial separated by semicolons; a line with fewer than three
        // fields throws here, and importFile skips it.
        String[] divieInfo = info.split(";");
        String cityName = divieInfo[0];
        String cityPinYin = divieInfo[1];
        String cityPinYinInitial = divieInfo[2];
        City city = new City();
        city.setName(cityName);
        city.setCityPinYin(cityPinYin);
        city.setCityPinYinInitial(cityPinYinInitial);
        LogUtils.v("YXD3", "schoolPinYin = " + cityPinYin + " / schoolPinYinInitial = " + cityPinYinInitial);
        db.save(city);
        LogUtils.v("YXD3", "插入一条城市记录");
    }

    private void saveSchool(String info) {
        // School lines are id,name,pinyin,initial separated by commas; fields past the fourth are
        // ignored, and fewer than four throws and the line is skipped.
        String[] divieInfo = info.split(",");
        String schoolID = divieInfo[0];
        String schoolName = divieInfo[1];
        String schoolPinYin = divieInfo[2];
        String schoolPinYinInitial = divieInfo[3];
        SchoolInfo school = new SchoolInfo();
        school.setSchoolId(schoolID);
        school.setSchoolName(schoolName);
        school.setSchoolPinYin(schoolPinYin);
        school.setSchoolPinYinInitial(schoolPinYinInitial);
        LogUtils.v("YXD3", "schoolPinYin = " + schoolPinYin + " / schoolPinYinInitial = " + schoolPinYinInitial);
        db.save(school);
        LogUtils.v("YXD3", "插入一条学校记录");
    }

    protected Integer importFile(String... params) {
        int result = 0;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getResources().getAssets().open(params[0]);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);
            String info = null;
            while ((info = reader.readLine()) != null) {
                LogUtils.v("YXD3", info);
                // The per-line try skips a malformed line without stopping the import or changing
                // the result code.
                try {
                    if (!TextUtils.isEmpty(info.trim())) {
                        switch (mode) {
                            case 0://学校
                                saveSchool(info);
                                break;
                            case 1://城市
                                saveCity(info);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 1 means the asset could not be opened or read; only this outer catch sets it.
            result = 1;
        } finally {
            try {
                // Closing the reader also closes the wrapped stream, so is is closed directly only
                // when the reader was never created.
                if (reader != null) {
                    reader.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void handleResult(Integer result) {
        Message msg = handler.obtainMessage();
        msg.what = result;
        handler.sendMessage(msg);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return importFile(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
