/*
 * Supplies the shared screen setup as a template method: a subclass returns its layout and binding
 * variable, and onCreate builds the data binding, sets the status bar text shade, gets the view
 * model whose class comes from the subclass's type arguments, and calls the subclass hooks in a
 * fixed order. It also subscribes the screen to bus keys through observeChanges, which
 * BaseFragment reuses along with viewModelClass. The shade lives in isWhite and is re-applied
 * whenever setIsWhite is called once binding exists.
 */
package com.zalrotia.adcommon.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every screen. onCreate runs initParam, sets the layout of initContentView into binding,
 * binds the view model under initVariableId (not when 0), then initData and initViewObservable.
 * Login changes reach setLoginState and user info reaches setUserData.
 *
 * Ads are not rebuilt: no ad is ever available, so showStimulateAd reports onStimulateFallCall.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    /**
     * The layout's banner_view_container when isShowBannerAd is on, else null. It stays empty.
     */
    protected ViewGroup bannerLayout;
    private boolean isWhite = true;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // binding is assigned before applyStatusBar, and setIsWhite only applies the shade once
        // binding is non-null, so a call from initParam just stores the choice and the next step
        // applies it.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        applyStatusBar();
        // ViewModelProviders keeps the instance for this activity, so after a rotation the same
        // view model comes back while binding is new.
        viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass(getClass()));
        int variableId = initVariableId();
        if (variableId != 0) {
            binding.setVariable(variableId, viewModel);
        }
        // The layout must contain banner_view_container when isShowBannerAd returns true, or
        // bannerLayout stays null.
        if (isShowBannerAd()) {
            bannerLayout = findViewById(R.id.banner_view_container);
        }
        initData();
        initViewObservable();
        // Registered after initData, so a value posted during setup is already held and is skipped
        // rather than delivered as a change.
        observeChanges(this, "login", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLogin) {
                setLoginState(isLogin);
            }
        });
        observeChanges(this, "userInfo", UserModel.DataBean.class, new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(@Nullable UserModel.DataBean userData) {
                setUserData(userData);
            }
        });
    }

    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * The binding variable the view model goes in, or 0 for none.
     */
    public abstract int initVariableId();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public boolean isShowBannerAd() {
        return false;
    }

    public boolean isShowNativeAd() {
        return false;
    }

    public boolean isShowVerticalAndStimulateAd() {
        return false;
    }

    /**
     * A rewarded ad was watched to its end.
     */
    public void onStimulateSuccessCall() {
    }

    /**
     * A watched rewarded ad was closed.
     */
    public void onStimulateSuccessDismissCall() {
    }

    /**
     * No rewarded ad could be shown.
     */
    public void onStimulateFallCall() {
    }

    /**
     * With no ad source this always goes straight to onStimulateFallCall, which runs before
     * showStimulateAd returns.
     */
    public void showStimulateAd() {
        onStimulateFallCall();
    }

    public void setLoginState(boolean isLogin) {
    }

    public void setUserData(UserModel.DataBean userData) {
    }

    /**
     * true: light status bar text (the default); false: dark text, for white screens.
     */
    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
        if (binding != null) {
            applyStatusBar();
        }
    }

    private void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the light-status-bar bit is flipped; other visibility flags already set on the
            // decor view are kept.
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(isWhite ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Asks once for a rating in the app market.
     */
    public void showCommentFromFeatureDialog(String content) {
        if ((Boolean) AdUtils.getParam("commentShown", false)) {
            return;
        }
        // The flag is saved before the dialog shows, so it never appears again, whichever way this
        // one is closed.
        AdUtils.setParam("commentShown", true);
        new AlertDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("下次再说", null)
                .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showShort("未找到应用市场");
                        }
                    }
                })
                .show();
    }

    /**
     * The VM type argument of the screen's base class, or BaseViewModel.
     */
    @SuppressWarnings("unchecked")
    static Class<BaseViewModel> viewModelClass(Class<?> screen) {
        // Walks up from the concrete screen class to the first superclass declared with type
        // arguments and takes the second one, the VM; for WebViewActivity, whose superclass is
        // BaseActivity<ActivityWebViewBinding, BaseViewModel>, this gives BaseViewModel.
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type model = ((ParameterizedType) type).getActualTypeArguments()[1];
                // When that argument is a type variable rather than a class, the plain
                // BaseViewModel is used.
                return model instanceof Class ? (Class<BaseViewModel>) model : BaseViewModel.class;
            }
        }
        return BaseViewModel.class;
    }

    /**
     * Observes a bus key for values posted from now on; a value it already holds is not replayed.
     */
    static <T> void observeChanges(LifecycleOwner owner, String key, Class<T> type, final Observer<T> observer) {
        MutableLiveData<T> data = LiveDataBus.get().with(key, type);
        // LiveData hands an existing value to a new observer once its owner becomes active; the
        // flag, held in an array so the anonymous class can change it, drops exactly that first
        // delivery, and with no value yet the first posted value passes through.
        final boolean[] skip = {data.getValue() != null};
        data.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                if (skip[0]) {
                    skip[0] = false;
                } else {
                    observer.onChanged(value);
                }
            }
        });
    }
}
