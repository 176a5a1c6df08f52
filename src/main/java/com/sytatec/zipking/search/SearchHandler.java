/*
 * A Handler on the given looper that passes each message to a callback held only weakly, so the
 * handler does not keep the callback alive. Once the callback is collected, messages are dropped
 * silently.
 */
package com.sytatec.zipking.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SearchHandler extends Handler {

    private WeakReference<MessageCallback> callback;

    public SearchHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback=new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {

        MessageCallback messageCallback= callback.get();
        if (messageCallback!=null){
            messageCallback.handleMessage(msg);
        }
    }
    interface MessageCallback{
        void handleMessage(Message message);
    }
}
