/*
 * Formats sizes and durations for display, and reads a media file's duration with
 * MediaMetadataRetriever.
 */
package com.sytatec.zipking.util;

import android.media.MediaMetadataRetriever;

public class MediaUtils {
    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long fileSize) {
        String formattedString = "";
        // Units step by powers of 1024 with one decimal place, e.g. 1536 gives 1.5KB and 1048576
        // gives 1.0MB; String.format uses the default locale, so the separator may be a comma.
        if (fileSize < 1024) {
            formattedString = fileSize + "B";
        } else if (fileSize < 1048576) {
            formattedString = String.format("%.1f", fileSize / 1024.0) + "KB";
        } else if (fileSize < 1073741824) {
            formattedString = String.format("%.1f", fileSize / 1048576.0) + "MB";
        } else {
            formattedString = String.format("%.1f", fileSize / 1073741824.0) + "GB";
        }
        return formattedString;
    }
    /**
     * 获取媒体文件时长
     */
    public static String getMediaDuration(String mediaPath) {
        String duration = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure, such as an unreadable file or missing duration metadata, leaves the result
        // empty; release runs in all cases.
        try {
            retriever.setDataSource(mediaPath);
            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            duration = formatDuration(time);
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return duration;
    }
    /**
     * 格式化时长
     */
    public static String formatDuration(long duration) {
        // Rounds to whole seconds before splitting, so 125600 ms becomes 126 s and "02:06";
        // minutes are not wrapped into hours, so one hour prints as "60:00".
        long minutes = Math.round(duration / 1000.0) / 60;
        long seconds = Math.round(duration / 1000.0) % 60;
        String formattedDuration = "";
        if (minutes < 10) {
            formattedDuration += "0";
        }
        formattedDuration += minutes + ":";
        if (seconds < 10) {
            formattedDuration += "0";
        }
        formattedDuration += seconds;
        return formattedDuration;
    }
}
