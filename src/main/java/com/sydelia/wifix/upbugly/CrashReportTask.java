/*
 * Reads the log file on a worker thread and posts its text to Bugly as a caught UploadException,
 * after setting user scene tag 1.
 */
package com.sydelia.wifix.upbugly;

import android.content.Context;
import android.os.AsyncTask;

import com.sydelia.wifix.util.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 上传异常
 */

 class CrashReportTask extends AsyncTask<Void, Void, Void> {
    final BuglyReporter reporter;
    private Context context;
    private String path;

    public CrashReportTask(BuglyReporter reporter, String path, Context context) {
        super();
        this.reporter = reporter;
        this.path = path;
        this.context = context;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void reportCrash(Void... params) {

        // The whole file is read into one string, which becomes the exception's message.
        String log = FileUtils.readFile(path);
        CrashReport.setUserSceneTag(context, 1);//上报后的Crash会显示该标签
        CrashReport.postCatchedException(new UploadException(log));

        return null;
    }

    protected Void doInBackground(Void... params) {

        return reportCrash(params);
    }

    protected void finish(Void result) {
        super.onPostExecute(result);
    }

    /**
     * onPostExecute does nothing beyond the base hook, which it reaches through finish.
     */
    protected void onPostExecute(Void result) {
        finish(result);
    }
}
