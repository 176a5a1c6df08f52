/*
 * Gives every page the same setup and a single visibility signal. Setup is split across the
 * fragment lifecycle: initParam in onCreate, the binding in onCreateView, and the view model,
 * hooks and bus subscriptions in onViewCreated, so the last part is redone each time the view is
 * recreated. onResume, onPause, setUserVisibleHint and onHiddenChanged all lead to changeVisible,
 * which calls onVisibleChanged only when the combined state actually flips.
 */
package com.zalrotia.adcommon.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrotia.adcommon.login.UserModel;

/**
 * Base of every page. onCreate runs initParam; the view is the layout of initContentView, in
 * binding; then the view model is bound under initVariableId (not when 0), and initData,
 * initViewObservable and initListener run. onVisibleChanged follows the page being shown (resumed,
 * current in its pager, not hidden). Login changes reach onUserStateChanged, user info
 * onUserInfoLoaded, and a payment's result onPayResult.
 *
 * Ads are not rebuilt: showRewardAd finds none and reports onRewardUnavailable.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    /**
     * Set by a page once its data is shown.
     */
    protected boolean dataLoaded;
    /**
     * The last state reported to onVisibleChanged; starts false.
     */
    private boolean visible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, not its activity, so pages do not share a view model;
        // viewModelClass reads the page's own type arguments.
        viewModel = (VM) ViewModelProviders.of(this).get(BaseActivity.viewModelClass(getClass()));
        int variableId = initVariableId();
        if (variableId != 0) {
            binding.setVariable(variableId, viewModel);
        }
        // initData runs after viewModel and its binding variable are set, so it may use both.
        initData();
        initViewObservable();
        initListener();
        // Observed with the view's lifecycle owner, so subscriptions end when the view is
        // destroyed and a recreated view does not receive each change twice.
        BaseActivity.observeChanges(getViewLifecycleOwner(), "login", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLogin) {
                onUserStateChanged(isLogin);
            }
        });
        BaseActivity.observeChanges(getViewLifecycleOwner(), "userInfo", UserModel.DataBean.class, new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(@Nullable UserModel.DataBean userData) {
                onUserInfoLoaded(userData);
            }
        });
        BaseActivity.observeChanges(getViewLifecycleOwner(), "payResult", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean paid) {
                onPayResult(paid);
            }
        });
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The binding variable the view model goes in, or 0 for none.
     */
    public int initVariableId() {
        return 0;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed page in a pager that is not the current one stays reported as hidden until
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint() && !isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving always reports hidden; changeVisible drops it when the page was not shown.
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before the fragment is resumed; it is then only stored, and onResume
        // reads it.
        if (isResumed()) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    private void changeVisible(boolean isVisible) {
        // Reports only flips: a page resumed as current reports true once, and a later
        // setUserVisibleHint(true) while it is still resumed reports nothing.
        if (visible != isVisible) {
            visible = isVisible;
            onVisibleChanged(isVisible);
        }
    }

    protected void onVisibleChanged(boolean isVisible) {
    }

    public void onUserStateChanged(boolean isLogin) {
    }

    public void onUserInfoLoaded(UserModel.DataBean userData) {
    }

    public void onPayResult(boolean paid) {
    }

    public void showRewardAd() {
        // Calls back before showRewardAd returns.
        onRewardUnavailable();
    }

    /**
     * A rewarded ad was watched to its end.
     */
    public void onRewardClaimed() {
    }

    /**
     * A watched rewarded ad was closed.
     */
    public void onRewardVerified() {
    }

    /**
     * No rewarded ad could be shown.
     */
    public void onRewardUnavailable() {
    }

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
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
     * These switches and getPageType return false or 0 here; a page overrides the ones it needs.
     */
    public boolean isTitleEnabled() {
        return false;
    }

    public boolean isLoadingEnabled() {
        return false;
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean enableLazyLoad() {
        return false;
    }

    public boolean enableStatusBar() {
        return false;
    }

    public int getPageType() {
        return 0;
    }
}
