/*
 * Stand-in for Share2's FileUtil (gdut.bsx.share2, not served): the Uri a file is shared under.
 */
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    /**
     * A file:// Uri. With the app's targetSdkVersion 28, a device whose StrictMode VM policy
     * forbids exposing file:// Uris to other apps (the default from Android 7) needs a
     * FileProvider content:// Uri instead.
     */
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        return Uri.fromFile(file);
    }
}
