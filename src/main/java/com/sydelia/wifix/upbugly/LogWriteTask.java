package com.sydelia.wifix.upbugly;

import android.os.AsyncTask;

import com.sydelia.wifix.util.FileUtils;

/**
 * 追加写线程
 */

 class LogWriteTask extends AsyncTask<Void, Void, Void> {
    /**
     * Appends one log entry off the main thread.
     */
    final BuglyReporter reporter;
    private String content;
    private String path;

    public LogWriteTask(BuglyReporter uploader, String path ,String content) {
        super();
        reporter = uploader;
        this.content = content;
        this.path = path;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void writeLog(Void avoid[]) {
        try{
           // Each entry is prefixed with " \n " so entries sit on separate lines. A failed write
           // is printed and the entry dropped.
           FileUtils.appendFile(path, " \n " + content);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    protected Void doInBackground(Void avoid[]) {
        return writeLog(avoid);
    }

    protected void finish(Void avoid) {
        super.onPostExecute(avoid);
    }

    protected void onPostExecute(Void avoid) {
        finish(avoid);
    }
}
