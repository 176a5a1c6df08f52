/*
 * The common view model type; its Application constructor lets the default factory of
 * ViewModelProviders create subclasses.
 */
package com.zalrotia.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
