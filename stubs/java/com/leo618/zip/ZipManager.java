/*
 * Stand-in for leo618 AndroidZip's ZipManager (not served): zips files and folders into an archive
 * and extracts an archive into a folder by handing the work to zip4j 1.3.3, off the main thread,
 * reporting through IZipCallback on the main looper.
 */
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ZipManager {
    private static final String TAG = "ZipManager";

    private ZipManager() {
    }

    public static void zip(ArrayList<File> list, String destinationFilePath, IZipCallback callback) {
        zip(list, destinationFilePath, null, callback);
    }

    /** A non-empty password encrypts every entry with AES 256. */
    public static void zip(final ArrayList<File> list, final String destinationFilePath,
                           final String password, IZipCallback callback) {
        run(callback, new Job() {
            @Override
            public void run(Reporter reporter) throws Exception {
                if (list == null || list.isEmpty() || TextUtils.isEmpty(destinationFilePath)) {
                    throw new ZipException("nothing to zip or no destination");
                }
                ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                if (!TextUtils.isEmpty(password)) {
                    parameters.setEncryptFiles(true);
                    parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                    parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                    parameters.setPassword(password);
                }
                File parent = new File(destinationFilePath).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                ZipFile zipFile = new ZipFile(destinationFilePath);
                zipFile.setRunInThread(true);
                for (int i = 0; i < list.size(); i++) {
                    File file = list.get(i);
                    if (file.isDirectory()) {
                        zipFile.addFolder(file, parameters);
                    } else {
                        zipFile.addFile(file, parameters);
                    }
                    reporter.follow(zipFile.getProgressMonitor(), i, list.size());
                }
            }
        });
    }

    public static void unzip(String targetZipFilePath, String destinationFolderPath, IZipCallback callback) {
        unzip(targetZipFilePath, destinationFolderPath, null, callback);
    }

    /**
     * The password is used only when the archive is encrypted. Each entry is first read through
     * zip4j's stream, whose close checks its CRC (AES: MAC), so a damaged archive fails; zip4j's
     * extractor then writes it, refusing names that leave the destination folder.
     */
    public static void unzip(final String targetZipFilePath, final String destinationFolderPath,
                             final String password, IZipCallback callback) {
        run(callback, new Job() {
            @Override
            public void run(Reporter reporter) throws Exception {
                if (TextUtils.isEmpty(targetZipFilePath) || !new File(targetZipFilePath).isFile()
                        || TextUtils.isEmpty(destinationFolderPath)) {
                    throw new ZipException("no archive at " + targetZipFilePath + " or no destination");
                }
                ZipFile zipFile = new ZipFile(targetZipFilePath);
                if (zipFile.isEncrypted() && !TextUtils.isEmpty(password)) {
                    zipFile.setPassword(password);
                }
                @SuppressWarnings("unchecked")
                List<FileHeader> headers = zipFile.getFileHeaders();
                long total = 0;
                for (FileHeader header : headers) {
                    total += header.getUncompressedSize();
                }
                long done = 0;
                byte[] buffer = new byte[8192];
                // The library hands the whole archive to zip4j's extractAll in one call. This stub
                // instead extracts entry by entry, after reading each entry through the checking
                // stream.
                for (FileHeader header : headers) {
                    if (!header.isDirectory()) {
                        ZipInputStream in = zipFile.getInputStream(header);
                        try {
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                done += read;
                                reporter.progress(total == 0 ? 100 : (int) (done * 100 / total));
                            }
                        } catch (IOException e) {
                            in.close(true);
                            throw e;
                        }
                        in.close();
                    }
                    zipFile.extractFile(header, destinationFolderPath);
                }
                reporter.progress(100);
            }
        });
    }

    /** One zip or unzip, run on a worker thread; any exception is a failure. */
    private interface Job {
        void run(Reporter reporter) throws Exception;
    }

    /** Posts the callbacks to the main looper. */
    private static final class Reporter {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final IZipCallback callback;
        private int lastPercent = -1;

        Reporter(IZipCallback callback) {
            this.callback = callback;
        }

        /**
         * Waits for the zip4j operation that the monitor follows, reporting the overall percent
         * as step of steps, and throws when it failed.
         */
        void follow(ProgressMonitor monitor, int step, int steps) throws Exception {
            while (monitor.getState() == ProgressMonitor.STATE_BUSY) {
                progress((step * 100 + monitor.getPercentDone()) / steps);
                Thread.sleep(100);
            }
            if (monitor.getResult() == ProgressMonitor.RESULT_ERROR) {
                throw new ZipException(monitor.getException());
            }
            progress((step + 1) * 100 / steps);
        }

        void start() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }

        /** Posts a percent only when it changed. */
        void progress(final int percentDone) {
            if (percentDone == lastPercent) {
                return;
            }
            lastPercent = percentDone;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(percentDone);
                }
            });
        }

        void finish(final boolean success) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(success);
                }
            });
        }
    }

    private static void run(IZipCallback callback, final Job job) {
        final Reporter reporter = new Reporter(callback);
        reporter.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    job.run(reporter);
                    success = true;
                } catch (Exception e) {
                    Log.e(TAG, "zip job failed", e);
                }
                reporter.finish(success);
            }
        }).start();
    }
}
