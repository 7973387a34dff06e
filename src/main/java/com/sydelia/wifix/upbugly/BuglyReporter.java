/*
 * Keeps a log file in the cache directory; appendLog, upload and clearCache each queue an
 * AsyncTask on it. init must run first, because it sets the path and context the tasks use.
 */
package com.sydelia.wifix.upbugly;

import android.content.Context;

import com.sydelia.wifix.util.FileUtils;

/**
 * 小bug上报
 */

public class BuglyReporter {
    /**
     * 路径
     */
    public static String filePath  = "";

    private boolean enabled = true;
    /**
     * context
     */
    public Context context;

    /**
     * 初始化
     * @param context context
     */
    public BuglyReporter init(Context context, String fileName){
        this.context = context;
        filePath = context.getCacheDir().getAbsolutePath() + "/." + fileName;
        FileUtils.createFile(filePath);
        clearCache();
        return this;
    }

    /**
     * 添加log
     * @param log
     */
    public void appendLog(String log){
        new LogWriteTask(this, filePath,log).execute();
    }


    /**
     * 上传的信息
     */
    public void upload(){
        new CrashReportTask(this,  filePath, context).execute();
        // With the serial default of execute(), the report reads the file before this clear writes
        // it.
        clearCache();
    }

    /**
     * 清空缓存
     */
    public void clearCache(){
        new CacheClearTask(this, filePath, "").execute();
    }

}
