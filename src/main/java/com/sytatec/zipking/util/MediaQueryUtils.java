/*
 * Asks the MediaStore for every indexed video, image or audio item on external storage and turns
 * each row's file-path column into a File, newest additions first. The three methods share one
 * pattern and differ only in the content URI and column constants; errors are swallowed, so
 * callers always get a list, possibly empty or partial.
 */
package com.sytatec.zipking.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaQueryUtils {
    /**
     * Each projection asks for just the DATA column, which holds the item's file path.
     */
    private static final String[] audioProjection = {
            MediaStore.Audio.Media.DATA
    };

    private static final String[] videoProjection = {
            MediaStore.Video.Media.DATA
    };

    private static final String[] imageProjection = {
            MediaStore.Images.Media.DATA
    };

    /**
     * 查询手机上的视频文件
     */
    public static List<File> getVideoFiles(Context context) {
        List<File> videoFiles = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails; the null selection returns
        // all rows, and DATE_ADDED desc puts the most recently indexed first.
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_ADDED + " desc")) {

            // query may return a null cursor; the list then stays empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    // Stored paths are not checked against the disk, so files deleted since
                    // indexing still appear; a null path makes new File throw, ending the loop
                    // with the rows already collected.
                    String path = cursor.getString(index);
                    File videoFile = new File(path);
                    videoFiles.add(videoFile);
                }
            }
        } catch (Exception e) {
        }
        return videoFiles;
    }

    /**
     * 查询手机上的图片文件
     */
    public static List<File> getImageFiles(Context context) {
        List<File> imgFiles = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " desc")) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(index);
                    File imgFile = new File(path);
                    imgFiles.add(imgFile);
                }
            }
        } catch (Exception e) {
        }
        return imgFiles;
    }

    /**
     * 查询手机上的音频文件
     */
    public static List<File> getAudioFiles(Context context) {
        List<File> audioFiles = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audioProjection,
                    null,
                    null,
                    MediaStore.Audio.Media.DATE_ADDED + " desc")) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    String path = cursor.getString(index);
                    File audioFile = new File(path);
                    audioFiles.add(audioFile);
                }
            }
        } catch (Exception e) {
        }
        return audioFiles;
    }
}
