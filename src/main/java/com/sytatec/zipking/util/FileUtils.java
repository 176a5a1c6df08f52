/*
 * Path and File helpers for checking, renaming, deleting and listing files. Every String overload
 * goes through toFile, so a null or blank path becomes null and the File overload's null rule
 * decides the result. Deletion recurses depth-first and stops at the first entry that cannot be
 * removed, leaving whatever was already deleted gone. Listing returns entries in listFiles order,
 * which the platform does not sort.
 */
package com.sytatec.zipking.util;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {
    /**
     * These paths are built once when the class loads, from the external storage root; nothing
     * here creates the folders.
     */
    public static String videoDir = Environment.getExternalStorageDirectory() + "/AudioClip/Video/";

    public static String audioDir = Environment.getExternalStorageDirectory() + "/AudioClip/Audio/";

    public static String picDir = Environment.getExternalStorageDirectory() + "/AudioClip/Pic/";

    public static String convertDir = Environment.getExternalStorageDirectory() + "/VideoConversion/video/";


    /**
     * Blank means empty after trim, so a path of only spaces also gives null rather than a File.
     */
    public static File toFile(final String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean exists(final String filePath) {
        return exists(toFile(filePath));
    }

    public static boolean exists(final File file) {
        return file != null && file.exists();
    }

    public static boolean rename(final File file, final String newName) {
        // file is null then return false
        if (file == null) return false;
        // file doesn't exist then return false
        if (!file.exists()) return false;
        // invalid new name then return false
        if (newName == null || newName.trim().isEmpty()) return false;
        // the new name equals old name then return true
        if (newName.equals(file.getName())) return true;
        // The target stays in the same parent folder; an existing target makes the method return
        // false without calling renameTo, so nothing is overwritten.
        File newFile = new File(file.getParent() + File.separator + newName);
        // the new name of file exists then return false
        return !newFile.exists()
                && file.renameTo(newFile);
    }

    public static boolean isDir(final String dirPath) {
        return isDir(toFile(dirPath));
    }

    public static boolean isDir(final File file) {
        return exists(file) && file.isDirectory();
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
            // Entries that are neither a plain file nor a directory are skipped, so if one remains
            // the final dir.delete() fails and false is returned.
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
        // deleteFile returns true for a path that does not exist and false for a directory,
        // because only isFile entries are deleted.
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

    public static boolean delete(final String filePath) {
        return delete(toFile(filePath));
    }

    /**
     * Directories go to recursive deletion; anything else, including a missing file, goes to
     * deleteFile, which reports true when nothing exists.
     */
    public static boolean delete(final File file) {
        if (file == null) return false;
        return file.isDirectory() ? deleteDir(file) : deleteFile(file);
    }

    public static boolean deleteAllInDir(final String dirPath) {
        return deleteAllInDir(toFile(dirPath));
    }

    /** Deletes everything inside dir and keeps dir itself. */
    public static boolean deleteAllInDir(final File dir) {
        // Unlike deleteDir, the folder itself stays; a folder whose listFiles returns null counts
        // as already empty and gives true.
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) return false;
            }
        }
        return true;
    }

    public static List<File> listFilesInDir(final String dirPath) {
        return listFilesInDir(dirPath, false);
    }

    public static List<File> listFilesInDir(final String dirPath, final boolean isRecursive) {
        return listFilesInDir(toFile(dirPath), isRecursive);
    }

    public static List<File> listFilesInDir(final File dir, final boolean isRecursive) {
        // The recursive branch does its own null and directory checks inside listAllFiles.
        if (isRecursive) return listAllFiles(dir);
        if (dir == null || !isDir(dir)) return new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) Collections.addAll(fileList, files);
        return fileList;
    }

    public static List<File> listAllFiles(final File dir) {
        if (dir == null || !isDir(dir)) return new ArrayList<>();
        List<File> list = new ArrayList<>();

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return list;
        // Pre-order walk: each directory is added before its contents. For a/ holding b/c.txt and
        // d.txt, listed in that order, the result is [b, c.txt, d.txt].
        for (File file : files) {
            list.add(file);
            if (file.isDirectory()) {
                list.addAll(listAllFiles(file));
            }
        }
        return list;
    }

    /** Files under dir that the filter accepts; with isRecursive, every folder is searched. */
    public static List<File> listFilesInDirWithFilter(final File dir, final FileFilter filter, final boolean isRecursive) {
        List<File> list = new ArrayList<>();
        if (!isDir(dir)) return list;
        File[] files = dir.listFiles();
        if (files == null) return list;
        for (File file : files) {
            // filter must be non-null; accepted directories are listed too, not only files.
            if (filter.accept(file)) list.add(file);
            // Recursion into a subdirectory happens even when the filter rejects that directory,
            // so matches deeper inside are still found.
            if (isRecursive && file.isDirectory()) {
                list.addAll(listFilesInDirWithFilter(file, filter, true));
            }
        }
        return list;
    }

}
