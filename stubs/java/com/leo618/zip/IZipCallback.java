/*
 * Stand-in for leo618 AndroidZip's IZipCallback (not served): what ZipManager reports, on the main
 * looper.
 */
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
