/*
 * Hands files to other apps: getMimeType picks the content type from the file name, openFile and
 * shareFile wrap the file in a view or send Intent with read permission, and start launches it,
 * adding a new-task flag outside an Activity and showing a toast when no app accepts it.
 */
package com.sytatec.zipking.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.util.ToastUtils;
import com.zalrotia.adcommon.util.WebOpener;

import java.io.File;
import java.util.Locale;

public class FileOpenUtils {

    /**
     * 按扩展名得到 MIME 类型，未知的扩展名为通配类型
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Lowercased with Locale.ROOT, so "Report.PDF" gives "pdf" in every locale; only the text
        // after the last dot counts, so "a.tar.gz" gives "gz".
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    /**
     * 用能打开该类型的应用打开文件
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /**
     * 按路径打开文件
     */
    public static void openFile(Context context, String path) {
        openFile(context, new File(path));
    }

    /**
     * 通过系统分享发送文件
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app each time; its title is null.
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * 联系我们：打开客服页面
     */
    public static void open(Context context) {
        new WebOpener(context).open(AppConfig.CUSTOMER_SERVICE);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开此文件的应用");
        }
    }
}
