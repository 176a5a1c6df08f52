/*
 * Routes DataBindingUtil's two lookups for this app: from a layout id to its generated binding
 * class, and from a root view's tag back to a layout id. The tag strings in getLayoutId must match
 * the strings that each binding's bind method checks. Every layout needs a case in both switches,
 * and a layout missing from either gets no binding. Neither method keeps any state between calls.
 */
package android.databinding;

import android.view.View;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityMain2Binding;
import com.sytatec.zipking.databinding.ActivityMyBinding;
import com.sytatec.zipking.databinding.ActivityRegisterBinding;
import com.sytatec.zipking.databinding.ActivityUnzipBinding;
import com.sytatec.zipking.databinding.ActivityWebViewBinding;
import com.sytatec.zipking.databinding.ActivityZipFileBinding;
import com.sytatec.zipking.databinding.AllFileBinding;
import com.sytatec.zipking.databinding.FileDetailBinding;
import com.sytatec.zipking.databinding.FragmentFunctionBinding;
import com.sytatec.zipking.databinding.FragmentMyBinding;
import com.sytatec.zipking.databinding.FragmentTransmissionBinding;
import com.sytatec.zipking.databinding.FragmentUnZipBinding;
import com.sytatec.zipking.databinding.FragmentViBinding;
import com.sytatec.zipking.databinding.FragmentZipBinding;
import com.sytatec.zipking.databinding.LayoutItemFileBinding;
import com.sytatec.zipking.databinding.LayoutItemFileDetailBinding;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;

/**
 * Maps layout ids to binding classes for DataBindingUtil, which creates one instance of this
 * class. A layout not listed here gets no binding: getDataBinder returns null for it.
 */
class DataBinderMapper {
    // The manifest's minSdkVersion.
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Dispatches on the layout id and leaves the work to the chosen binding's bind method, so the
     * mapper never inspects the view itself. Each bind throws a RuntimeException when the view's
     * tag names another layout, so a matching id paired with the wrong view fails loudly instead
     * of returning null. For example, activity_unzip with a view tagged "layout/activity_unzip_0"
     * yields an ActivityUnzipBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_all_file:
                return AllFileBinding.bind(view, bindingComponent);
            case R.layout.activity_file_detail:
                return FileDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_main2:
                return ActivityMain2Binding.bind(view, bindingComponent);
            case R.layout.activity_my:
                return ActivityMyBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_unzip:
                return ActivityUnzipBinding.bind(view, bindingComponent);
            case R.layout.activity_web_view:
                return ActivityWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_zip_file:
                return ActivityZipFileBinding.bind(view, bindingComponent);
            case R.layout.fragment_function:
                return FragmentFunctionBinding.bind(view, bindingComponent);
            case R.layout.fragment_my:
                return FragmentMyBinding.bind(view, bindingComponent);
            case R.layout.fragment_transmission:
                return FragmentTransmissionBinding.bind(view, bindingComponent);
            case R.layout.fragment_un_zip:
                return FragmentUnZipBinding.bind(view, bindingComponent);
            case R.layout.fragment_vi:
                return FragmentViBinding.bind(view, bindingComponent);
            case R.layout.fragment_zip:
                return FragmentZipBinding.bind(view, bindingComponent);
            case R.layout.layout_item_file:
                return LayoutItemFileBinding.bind(view, bindingComponent);
            case R.layout.layout_item_file_detail:
                return LayoutItemFileDetailBinding.bind(view, bindingComponent);
            // The feedback binding class comes from the adcommon package, yet its layout id is
            // read through this app's R like the others.
            case R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for unknown
        // tags.
        return null;
    }

    /**
     * Only layouts with a merge root bind several views, and there are none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every caller gets null here, whatever the views or the id.
        return null;
    }

    /**
     * Turns a root tag such as "layout/activity_unzip_0" back into its layout id, or 0.
     */
    int getLayoutId(String tag) {
        // A view that no data-binding layout tagged has a null tag. It maps to 0 here, because a
        // switch on a null String would throw NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Matching is exact: "layout/activity_unzip_0" gives activity_unzip, while
        // "layout/activity_unzip_1" or "layout-land/activity_unzip_0" fall through to 0.
        switch (tag) {
            case "layout/activity_all_file_0":
                return R.layout.activity_all_file;
            case "layout/activity_file_detail_0":
                return R.layout.activity_file_detail;
            case "layout/activity_main2_0":
                return R.layout.activity_main2;
            case "layout/activity_my_0":
                return R.layout.activity_my;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_unzip_0":
                return R.layout.activity_unzip;
            case "layout/activity_web_view_0":
                return R.layout.activity_web_view;
            case "layout/activity_zip_file_0":
                return R.layout.activity_zip_file;
            case "layout/fragment_function_0":
                return R.layout.fragment_function;
            case "layout/fragment_my_0":
                return R.layout.fragment_my;
            case "layout/fragment_transmission_0":
                return R.layout.fragment_transmission;
            case "layout/fragment_un_zip_0":
                return R.layout.fragment_un_zip;
            case "layout/fragment_vi_0":
                return R.layout.fragment_vi;
            case "layout/fragment_zip_0":
                return R.layout.fragment_zip;
            case "layout/layout_item_file_0":
                return R.layout.layout_item_file;
            case "layout/layout_item_file_detail_0":
                return R.layout.layout_item_file_detail;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
        }
        return 0;
    }

    /**
     * The bindings of this tree number their variables each on its own (viewModel is 1 in
     * FragmentTransmissionBinding and 5 in ActivityRegisterBinding), so no id has one name.
     */
    String convertBrIdToString(int id) {
        // No BR id is converted, so callers always receive null.
        return null;
    }
}
