/*
 * Lists the device's video, image and audio files as File objects by querying MediaStore through
 * the context's ContentResolver. The three methods share one pattern: query with a fixed
 * projection and sort order from the constants, walk the cursor, build one File per row, and let
 * try-with-resources close the cursor. No selection is passed, so every row of the media table is
 * listed.
 */
package com.sytatec.zipking.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each query reads only the DATA path column of external storage media, sorted newest first by
 * DATE_ADDED.
 */
public class LocalFileUtil {
    /**
     * Each sort string is a SQL ORDER BY fragment: the column name followed by " desc".
     */
    private static final String SORTED_ORDER_DEFAULT_VIDEO = MediaStore.Video.VideoColumns.DATE_ADDED
            + " desc";
    private static final String SORTED_ORDER_DEFAULT_PIC = MediaStore.Images.ImageColumns.DATE_ADDED
            + " desc";
    private static final String SORTED_ORDER_DEFAULT_AUDIO = MediaStore.Audio.AudioColumns.DATE_ADDED
            + " desc";
    /**
     * PlaylistsColumns.DATA names the same path column as the AudioColumns.DATA read in
     * getLocalAudioFileSync.
     */
    private static final String[] PROJECTION_AUDIO_DEFAULT = new String[]{
            MediaStore.Audio.PlaylistsColumns.DATA};
    private static final String[] PROJECTION_VIDEO_DEFAULT = new String[]{
            MediaStore.Video.VideoColumns.DATA};
    private static final String[] PROJECTION_PIC_DEFAULT = new String[]{
            MediaStore.Images.ImageColumns.DATA};
    /**
     * Runs the query on the calling thread. A null cursor gives an empty list. Any exception is
     * swallowed, and the files collected up to that point are returned.
     */
    public static List<File> getLocalVideoFileSync(final Context context) {
        final List<File> files = new ArrayList<File>();
        // try-with-resources closes the cursor on every exit, including an exception thrown
        // mid-loop; a null resource is allowed by Java and is simply not closed.
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_VIDEO_DEFAULT, null,
                    null, SORTED_ORDER_DEFAULT_VIDEO)) {
            if (cursor != null) {
                // The list keeps the cursor's order, so files.get(0) is the most recently added
                // item and an empty table gives an empty list.
                while (cursor.moveToNext()) {
                    // The File is built from the stored path alone. It is not checked to exist.
                    File file = new File(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    files.add(file);
                }
            }
        } catch (Exception e) {

        }
        return files;
    }

        /**
         * Same steps as the video query, for images.
         */
        public static List<File> getLocalPicFileSync(final Context context) {
        // A new list is made on every call, so a caller may change it without affecting later
        // queries.
        final List<File> files = new ArrayList<File>();
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_PIC_DEFAULT, null,
                    null, SORTED_ORDER_DEFAULT_PIC)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    files.add(file);
                }
            }
        } catch (Exception e) {
        }

        return files;

    }

    /**
     * Same steps as the video query, for audio.
     */
    public static List<File> getLocalAudioFileSync(final Context context) {
        final List<File> files = new ArrayList<File>();
        // The audio query covers every row of Audio.Media on external storage, so all audio files
        // are listed, newest first.
        try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_AUDIO_DEFAULT, null,
                    null, SORTED_ORDER_DEFAULT_AUDIO)) {


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
                    files.add(file);

                }
            }
        } catch (Exception e) {
        }
        return files;

    }
}
