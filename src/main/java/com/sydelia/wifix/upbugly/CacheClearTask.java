package com.sydelia.wifix.upbugly;

import android.os.AsyncTask;
import android.util.Log;

import com.sydelia.wifix.util.FileUtils;

/**
 * 清除缓存使用
 */

 class CacheClearTask extends AsyncTask<Void, Void, Void> {
    /**
     * Overwrites the log with a fixed string off the main thread.
     */
    final BuglyReporter reporter;
    private String content;
    private String path;

    public CacheClearTask(BuglyReporter uploader, String path ,String content) {
        super();
        reporter = uploader;
        this.content = content;
        this.path = path;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void clearFiles(Void avoid[]) {
        try{
            // BuglyReporter passes "", which truncates the log.
            FileUtils.writeFile(path, content);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logged even when the write failed.
        Log.e("clear"," cleared");
        return null;
    }

    protected Void doInBackground(Void avoid[]) {
        return clearFiles(avoid);
    }

    protected void finish(Void avoid) {
        super.onPostExecute(avoid);
    }

    protected void onPostExecute(Void avoid) {
        finish(avoid);
    }
}
