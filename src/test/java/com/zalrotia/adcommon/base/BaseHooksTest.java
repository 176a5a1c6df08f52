/*
 * Checks the order in which BaseActivity and BaseFragment call their subclass hooks, and how they
 * pass on values posted to LiveDataBus. HookActivity and HookFragment override every hook so that
 * it appends its name, plus any value it received, to calls. One list comparison therefore checks
 * both which hooks ran and in what order. post sends login, userInfo and payResult on the bus,
 * then runs the main looper so the values reach observers before the assertions.
 */
package com.zalrotia.adcommon.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseHooksTest {

    public static class HookActivity extends BaseActivity<ActivityFeedbackBinding, FeedBackViewModel> {
        /**
         * Filled in call order; each test compares the whole list, so an extra, missing or
         * reordered hook fails it.
         */
        final List<String> calls = new ArrayList<>();

        public void initParam() {
            calls.add("initParam");
        }

        public int initContentView(Bundle savedInstanceState) {
            calls.add("initContentView");
            return R.layout.activity_feedback;
        }

        public int initVariableId() {
            calls.add("initVariableId");
            return BR.viewModel;
        }

        public void initData() {
            // Records whether binding was already set and the view model's class. This shows that
            // both exist before initData runs.
            calls.add("initData " + (binding != null) + " " + viewModel.getClass().getSimpleName());
        }

        public void initViewObservable() {
            calls.add("initViewObservable");
        }

        public void setLoginState(boolean isLogin) {
            calls.add("setLoginState " + isLogin);
        }

        public void setUserData(UserModel.DataBean userData) {
            calls.add("setUserData");
        }

        /**
         * The activity test expects this hook to run as a result of showStimulateAd.
         */
        public void onStimulateFallCall() {
            calls.add("onStimulateFallCall");
        }
    }

    public static class HookFragment extends BaseFragment<ActivityFeedbackBinding, FeedBackViewModel> {
        final List<String> calls = new ArrayList<>();

        public void initParam() {
            calls.add("initParam");
        }

        public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            calls.add("initContentView");
            return R.layout.activity_feedback;
        }

        public int initVariableId() {
            calls.add("initVariableId");
            return BR.viewModel;
        }

        public void initData() {
            calls.add("initData " + (binding != null) + " " + viewModel.getClass().getSimpleName());
        }

        public void initViewObservable() {
            calls.add("initViewObservable");
        }

        public void initListener() {
            calls.add("initListener");
        }

        /**
         * Records each visibility change together with its new value.
         */
        protected void onVisibleChanged(boolean isVisible) {
            calls.add("onVisibleChanged " + isVisible);
        }

        public void onUserStateChanged(boolean isLogin) {
            calls.add("onUserStateChanged " + isLogin);
        }

        public void onUserInfoLoaded(UserModel.DataBean userData) {
            calls.add("onUserInfoLoaded");
        }

        public void onPayResult(boolean paid) {
            calls.add("onPayResult " + paid);
        }

        public void onRewardUnavailable() {
            calls.add("onRewardUnavailable");
        }
    }

    private static void post(boolean login) {
        LiveDataBus.get().with("login", Boolean.class).postValue(login);
        LiveDataBus.get().with("userInfo", UserModel.DataBean.class).postValue(new UserModel.DataBean());
        LiveDataBus.get().with("payResult", Boolean.class).postValue(false);
        // postValue delivers later on the main thread. Idling the looper runs those deliveries
        // now, so observers have been called by the time post returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void activityRunsItsHooksInOrderAndHearsOnlyNewLoginStates() {
        // Posted before the activity exists. The expected list has no setLoginState false and only
        // one setUserData, so the activity does not receive values posted before it was set up.
        post(false);
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // Posted after setup, so setLoginState true and setUserData come after the five setup
        // hooks.
        post(true);
        activity.showStimulateAd();
        assertEquals(Arrays.asList("initParam", "initContentView", "initVariableId",
                "initData true FeedBackViewModel", "initViewObservable",
                "setLoginState true", "setUserData", "onStimulateFallCall"), activity.calls);
    }

    @Test
    public void fragmentRunsItsHooksInOrderAndFollowsItsVisibility() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // commitNow attaches the fragment at once. Its setup hooks, initListener and
        // onVisibleChanged true have therefore all run before post.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This time the values arrive after the fragment is attached, so they show up as
        // onUserStateChanged false, onUserInfoLoaded and onPayResult false, in that order.
        post(false);
        // Clearing the visibility hint gives onVisibleChanged false, which is recorded before the
        // reward hook runs.
        fragment.setUserVisibleHint(false);
        fragment.showRewardAd();
        assertEquals(Arrays.asList("initParam", "initContentView", "initVariableId",
                "initData true FeedBackViewModel", "initViewObservable", "initListener", "onVisibleChanged true",
                "onUserStateChanged false", "onUserInfoLoaded", "onPayResult false",
                "onVisibleChanged false", "onRewardUnavailable"), fragment.calls);
    }
}
