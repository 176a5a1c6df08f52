/*
 * Checks how AdUtils derives the login, VIP and ad-free flags, where it stores counts, and that
 * LiveDataBus holds one LiveData per key. Robolectric supplies the preferences and LiveData these
 * need.
 */
package com.zalrotia.adcommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void keepsLoginVipAndUsesInTheAppsPreferences() {
        assertFalse(AdUtils.isLogin());
        // The VIP flag alone is not enough: isVip stays false until isLogin is also set.
        AdUtils.setParam("isVip", true);
        assertFalse(AdUtils.isVip());
        assertFalse(AdUtils.isAdFree());
        // Ad-free follows SWITCH_KEY, not the VIP flag.
        AdUtils.setParam(AppConfig.SWITCH_KEY, true);
        assertTrue(AdUtils.isAdFree());
        AdUtils.setParam("isLogin", true);
        assertTrue(AdUtils.isVip());

        // A count put under USE_NUMBER_KEY is read back from the share_date preferences under
        // AppConfig.USE_NUMBER.
        AdUtils.putParam(AppConfig.USE_NUMBER_KEY, 7);
        assertEquals(7, RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_date", Context.MODE_PRIVATE).getInt(AppConfig.USE_NUMBER, 0));
    }

    @Test
    public void busHasOneValuePerKeyAndStartsWithTheUsesLeft() {
        MutableLiveData<Integer> number = LiveDataBus.get().with("number", Integer.class);
        // The number key starts out holding DEFAULT_USE_NUMBER rather than null.
        assertEquals(AppConfig.DEFAULT_USE_NUMBER, (int) number.getValue());

        number.setValue(7);
        // with returns the same LiveData for the same key, so a value set through one reference is
        // seen through later ones; another key gives a different object.
        assertSame(number, LiveDataBus.get().with("number", Integer.class));
        assertEquals(7, (int) LiveDataBus.get().with("number", Integer.class).getValue());
        assertNotSame(number, LiveDataBus.get().with("time", String.class));
    }
}
