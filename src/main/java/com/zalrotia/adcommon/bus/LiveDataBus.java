/*
 * A single process-wide map behind get; with holds a lock while it checks and creates, so
 * concurrent first requests for a key get one object. The Class argument only types the result,
 * and the stored object is the same whatever type is asked.
 */
package com.zalrotia.adcommon.bus;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages between screens: one MutableLiveData per key, made on first use and shared by every
 * caller of that key afterwards.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new MutableLiveData<Object>());
        }
        return (MutableLiveData<T>) bus.get(key);
    }
}
