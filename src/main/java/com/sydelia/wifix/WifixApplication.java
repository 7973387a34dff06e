/*
 * Sets the logger context, starts the analytics fan-out and stats managers, records an app-start
 * event, starts Bugly crash reporting and then turns logging off.
 */
package com.sydelia.wifix;

import android.app.Application;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.stats.StatsManager;
import com.sydelia.wifix.util.AppLogger;
import com.tencent.bugly.crashreport.CrashReport;

public class WifixApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.setContext(this);

        //初始化分析stats
        AnalyticsManager.getInstance().init(this);
        // logAppStart must follow AnalyticsManager.init, which fills in the tracker fields it
        // uses.
        StatsManager.getInstance().init(this);

        //日志分析
        AnalyticsManager.getInstance().logAppStart();

        //调用bugly.初始化崩溃日志报告
        CrashReport.initCrashReport(getApplicationContext());

        AppLogger.setEnabled(false);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLogger.debug("onTerminate");
    }
}
