/*
 * Adds nothing to BaseViewModel; the constructor only hands the Application on to it.
 */
package com.zalrotia.adcommon.ui.activity;

import android.app.Application;
import android.support.annotation.NonNull;

import com.zalrotia.adcommon.base.BaseViewModel;

public class FeedBackViewModel extends BaseViewModel {

    public FeedBackViewModel(@NonNull Application application) {
        super(application);
    }
}
