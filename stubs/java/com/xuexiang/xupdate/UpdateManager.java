/*
 * Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate, not served): an update check reaches
 * nothing and logs that no update is available.
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.util.Log;

public class UpdateManager {
    private static final String TAG = "XUpdate";

    public static class Builder {
        private String updateUrl;

        Builder(Context context) {
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** Reaches no server: there is never an update. */
        public void update() {
            Log.i(TAG, "No update available (" + updateUrl + " is not reached)");
        }
    }
}
