/*
 * Appends one log entry to the file at path on a worker thread, on behalf of
 * BuglyReporter.appendLog.
 */
package com.sydelia.wifix.upbugly;

import android.os.AsyncTask;

import com.sydelia.wifix.util.FileUtils;

/**
 * 追加写线程
 */

 class LogWriteTask extends AsyncTask<Void, Void, Void> {
    /**
     * The reporter that started this task.
     */
    final BuglyReporter reporter;
    private String content;
    private String path;

    public LogWriteTask(BuglyReporter reporter, String path ,String content) {
        super();
        this.reporter = reporter;
        this.content = content;
        this.path = path;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void writeLog(Void... params) {
        try{
           // The " \n " prefix starts each entry on a new line; failures are printed and
           // swallowed.
           FileUtils.appendFile(path, " \n " + content);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    protected Void doInBackground(Void... params) {
        return writeLog(params);
    }

    protected void finish(Void result) {
        super.onPostExecute(result);
    }

    /**
     * Forwards to the base hook through finish; no result is used.
     */
    protected void onPostExecute(Void result) {
        finish(result);
    }
}
