package com.sytatec.zipking.util;

import android.os.Environment;

import com.blankj.utilcode.util.k;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {
    public static String videoDir = Environment.getExternalStorageDirectory() + "/AudioClip/Video/";

    public static String audioDir = Environment.getExternalStorageDirectory() + "/AudioClip/Audio/";

    public static String picDir = Environment.getExternalStorageDirectory() + "/AudioClip/Pic/";

    public static String convertDir = Environment.getExternalStorageDirectory() + "/VideoConversion/video/";


    public static File toFile(final String filePath) {
        return k.a(filePath) ? null : new File(filePath);
    }

    public static boolean fileExists(final String filePath) {
        return fileExists(toFile(filePath));
    }

    public static boolean fileExists(final File file) {
        return file != null && file.exists();
    }

    public static boolean renameFile(final File file, final String newName) {
        // file is null then return false
        if (file == null) return false;
        // file doesn't exist then return false
        if (!file.exists()) return false;
        // invalid new name then return false
        if (k.a(newName)) return false;
        // the new name equals old name then return true
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent() + File.separator + newName);
        // the new name of file exists then return false
        return !newFile.exists()
                && file.renameTo(newFile);
    }

    public static boolean isExistingDirectory(final File file) {
        return fileExists(file) && file.isDirectory();
    }

    public static boolean deleteDir(final String dirPath) {
        return deleteDir(toFile(dirPath));
    }

    /**
     * 删除指定文件夹。
     * 不管文件夹是否为空，均会被删除。
     *
     * @param dir 待删除文件夹
     * @return 删除是否成功 ; true成功； false失败
     */
    public static boolean deleteDir(final File dir) {
        // dir is null then return false
        if (dir == null) return false;
        // dir doesn't exist then return true
        if (!dir.exists()) return true;
        // dir isn't a directory then return false
        if (!dir.isDirectory()) return false;
        // get files in the dir
        File[] files = dir.listFiles();
        // empty directory then delete
        if (files == null || files.length == 0) return dir.delete();
        // delete all the files in the dir
        for (File file : files) {
            if (file.isFile()) {
                if (!deleteFile(file))
                    return false;
            } else if (file.isDirectory()) {
                if (!deleteDir(file))
                    return false;
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件
     * @param srcFilePath 待删除文件路径name
     * @return 删除是否成功 ; true成功 ; false失败
     */
    public static boolean deleteFile(final String srcFilePath) {
        return deleteFile(toFile(srcFilePath));
    }

    /**
     * 删除文件
     * @param srcFile 待删除文件
     * @return 删除是否成功 ; true成功 ; false失败
     */
    public static boolean deleteFile(final File srcFile) {
        // srcFile is null then return false; srcFile doesn't exist then return true
        return srcFile != null && (!srcFile.exists() || srcFile.isFile() && srcFile.delete());
    }

    public static List<File> listFiles(final String dirPath, final boolean isRecursive) {
        return listFiles(toFile(dirPath), isRecursive);
    }

    public static List<File> listFiles(final File dir, final boolean isRecursive) {
        if (isRecursive) return listAllFiles(dir);
        if (dir == null || !isExistingDirectory(dir)) return null;
        List<File> fileList = new ArrayList<>();
        Collections.addAll(fileList, dir.listFiles());
        return fileList;
    }

    public static List<File> listAllFiles(final File dir) {
        if (dir == null || !isExistingDirectory(dir)) return null;
        List<File> list = new ArrayList<>();

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return list;
        for (File file : files) {
            list.add(file);
            if (file.isDirectory()) {
                list.addAll(listAllFiles(file));
            }
        }
        return list;
    }

}
