/*
 * Initialises TTAdSdk once per process with a fixed configuration and refuses to hand out its ad
 * manager before that has happened.
 */
package com.zalrotia.adcommon;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.util.AppNameUtils;

public class AdSdkInitializer {

    /**
     * Set only after TTAdSdk.init returns, so an exception during init leaves it false and a later
     * init call retries.
     */
    private static boolean initialized;

    /**
     * Fails fast with a RuntimeException rather than returning a manager before init has run.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initSdk(context);
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    /**
     * The app name is read from the given context at init time, and the app id comes from
     * AppConfig.ttAppId.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AppConfig.ttAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(AppNameUtils.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
