/*
 * Reads the launcher icon out of an APK file on disk, which need not be installed: PackageManager
 * parses the archive's manifest, and the resulting ApplicationInfo is pointed back at the file so
 * its icon can be loaded. Any failure yields null.
 */
package com.sytatec.zipking.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.sytatec.zipking.BaseApplication;

public class ApkIconLoader {
    public static Drawable loadApkIcon(String apkFilePath) {
        Context context = BaseApplication.getContext();
        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // 得到APK文件的PackageInfo对象，其中封装了APK文件中的AndroidManifest.xml信息
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            // 获取ApplicationInfo对象
            ApplicationInfo appInfo = info.applicationInfo;
            // Both source paths must name the archive, since loadIcon reads resources from them
            // rather than from an installed package.
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            try {
                // 得到APK文件的图标
                return appInfo.loadIcon(pm);
            } catch (Exception e) {
                // 加载失败时返回 null
            }
        }
        return null;
    }
}
