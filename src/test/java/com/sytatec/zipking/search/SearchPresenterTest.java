/*
 * Checks that SearchPresenter holds back each keyword until 300 ms pass with no newer search, and
 * that a newer search drops the pending one, so only the last keyword arrives.
 */
package com.sytatec.zipking.search;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    @Test
    public void deliversOnlyTheLastKeywordAfterTheDelay() {
        List<String> delivered = new ArrayList<>();
        SearchPresenter presenter = new SearchPresenter(Looper.getMainLooper());
        presenter.setSearchCallback(delivered::add);

        presenter.search("a");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        presenter.search("ab");
        // At this point 399 ms have passed since "a" and 299 ms since "ab", yet nothing has
        // arrived, which shows the timer for "a" was cancelled when "ab" was searched.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals(0, delivered.size());

        // This millisecond reaches exactly 300 ms after "ab", and a single delivery follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, delivered.size());
        assertEquals("ab", delivered.get(0));
    }
}
