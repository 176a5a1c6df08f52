package android.databinding;

import android.view.View;

/**
 * What the data binding compiler generates for DataBindingUtil: the binding class of each layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case com.zalrotia.adcommon.R.layout.activity_feedback:
                return com.zalrotia.adcommon.databinding.ActivityFeedbackBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_feedback_0":
                return com.zalrotia.adcommon.R.layout.activity_feedback;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case com.zalrotia.adcommon.BR._all:
                return "_all";
            case com.zalrotia.adcommon.BR.viewModel:
                return "viewModel";
        }
        return null;
    }
}
