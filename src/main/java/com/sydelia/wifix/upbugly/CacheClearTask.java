/*
 * Writes the given content to the file at path on a worker thread; BuglyReporter uses it with
 * empty content to clear its log.
 */
package com.sydelia.wifix.upbugly;

import android.os.AsyncTask;
import android.util.Log;

import com.sydelia.wifix.util.FileUtils;

/**
 * 清除缓存使用
 */

 class CacheClearTask extends AsyncTask<Void, Void, Void> {
    /**
     * The reporter that started this task.
     */
    final BuglyReporter reporter;
    private String content;
    private String path;

    public CacheClearTask(BuglyReporter reporter, String path ,String content) {
        super();
        this.reporter = reporter;
        this.content = content;
        this.path = path;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Write failures are printed and swallowed, and "cleared" is logged either way.
     */
    protected Void clearFiles(Void... params) {
        try{
            FileUtils.writeFile(path, content);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("clear"," cleared");
        return null;
    }

    protected Void doInBackground(Void... params) {
        return clearFiles(params);
    }

    protected void finish(Void result) {
        super.onPostExecute(result);
    }

    /**
     * Runs on the UI thread after doInBackground and only forwards to the base hook through
     * finish.
     */
    protected void onPostExecute(Void result) {
        finish(result);
    }
}
