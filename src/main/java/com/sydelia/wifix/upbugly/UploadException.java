/*
 * Carries the log text as its message so that Bugly records it.
 */
package com.sydelia.wifix.upbugly;

/**
 * Bugly 上传异常文件
 */

public class UploadException extends Exception {
    public UploadException(String message){
        super(message);
    }
}
