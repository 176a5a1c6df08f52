package com.sytatec.zipking.util;

import android.content.Context;

import java.io.File;

public class FileOpenUtils2 {

    /**
     * 按路径打开文件
     */
    public static void openFile(Context context, String path) {
        FileOpenUtils.openFile(context, new File(path));
    }
}
