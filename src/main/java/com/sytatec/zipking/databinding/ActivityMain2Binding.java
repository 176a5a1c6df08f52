/*
 * Gives callers typed references to the views of the activity_main2 layout: the rl_user row, the
 * five ll_yasuo rows, two RecyclerViews, the ll_empty panel and the labels. bind checks the root's
 * tag. The constructor then has mapBindings gather the views into a 16-slot array through the
 * id-to-slot table, casts each slot into a field and marks a pass pending. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock: the first sets
 * it, the second tests it and the third clears it. No view takes a value from data.
 */
package com.sytatec.zipking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.zipking.R;

public class ActivityMain2Binding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_user, 1);
        sViewsWithIds.put(R.id.iv_user, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_vip, 4);
        sViewsWithIds.put(R.id.ll_yasuo_pic, 5);
        sViewsWithIds.put(R.id.ll_yasuo_video, 6);
        sViewsWithIds.put(R.id.ll_yasuo_audio, 7);
        sViewsWithIds.put(R.id.ll_yasuo_file, 8);
        sViewsWithIds.put(R.id.ll_yasuo_apk, 9);
        sViewsWithIds.put(R.id.tv_jieya, 10);
        sViewsWithIds.put(R.id.ll_more, 11);
        sViewsWithIds.put(R.id.rlv_jieya, 12);
        sViewsWithIds.put(R.id.rlv_yasuo, 13);
        sViewsWithIds.put(R.id.ll_empty, 14);
        sViewsWithIds.put(R.id.tv_jieya2, 15);
    }
    // views
    @NonNull
    public final ImageView ivUser;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final LinearLayout llYasuoApk;
    @NonNull
    public final LinearLayout llYasuoAudio;
    @NonNull
    public final LinearLayout llYasuoFile;
    @NonNull
    public final LinearLayout llYasuoPic;
    @NonNull
    public final LinearLayout llYasuoVideo;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlUser;
    @NonNull
    public final RecyclerView rlvJieya;
    @NonNull
    public final RecyclerView rlvYasuo;
    @NonNull
    public final TextView tvJieya2;
    @NonNull
    public final RelativeLayout tvJieya;
    @NonNull
    public final TextView tvName;
    // variables
    private String mText;

    // Number of observable fields tracked
    private static final int OBSERVED_FIELD_COUNT = 0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityMain2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, OBSERVED_FIELD_COUNT
        );
        // mapBindings walks the tree under root, puts root in slot 0 and puts each view whose id
        // is in sViewsWithIds in that id's slot. Adding a view needs a new table entry and a size
        // that still covers the top slot.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16,
            sIncludes, sViewsWithIds);
        this.ivUser = (ImageView) bindings[2];
        this.ivVip = (ImageView) bindings[4];
        this.llEmpty = (LinearLayout) bindings[14];
        this.llMore = (LinearLayout) bindings[11];
        this.llYasuoApk = (LinearLayout) bindings[9];
        this.llYasuoAudio = (LinearLayout) bindings[7];
        this.llYasuoFile = (LinearLayout) bindings[8];
        this.llYasuoPic = (LinearLayout) bindings[5];
        this.llYasuoVideo = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlUser = (RelativeLayout) bindings[1];
        this.rlvJieya = (RecyclerView) bindings[12];
        this.rlvYasuo = (RecyclerView) bindings[13];
        // Each cast must match the view class in the layout. Slot 10 holds R.id.tv_jieya, which
        // this field takes as a RelativeLayout, so any other class there throws ClassCastException
        // while the binding is built.
        this.tvJieya = (RelativeLayout) bindings[10];
        this.tvJieya2 = (TextView) bindings[15];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because one bit is enough to mark the binding stale;
                // this also replaces the -1L start value when the constructor calls it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 4 is accepted, and its value is cast to String, so a non-String value throws
        // ClassCastException. Any other id returns false, which tells the caller this layout has
        // no such variable.
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means an invalidateAll made during the
            // pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMain2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. A view from another layout, or one with a null
        // tag, which equals rejects, fails here with a RuntimeException that shows the tag found.
        if (!"layout/activity_main2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMain2Binding(bindingComponent, view);
    }
}
