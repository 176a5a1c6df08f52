package com.sytatec.zipking.search;

import android.os.Looper;
import android.os.Message;

/**
 * Debounces keyword input over the looper's thread. Each search call stores the word, cancels the
 * pending runnable and reposts it 300 ms later. When the runnable runs it sends message 1, and
 * handleMessage passes the latest keyword to the SearchCallback. For example, search("a") at 0 ms
 * and search("ab") at 100 ms deliver only "ab", at about 400 ms.
 */
public class SearchPresenter implements  SearchHandler.MessageCallback{
     private SearchHandler handler;
     private  int delayMillis=300;
    private String keyword;
    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending post.
     */
    private SearchRunnable runnable=new SearchRunnable();

    public SearchPresenter(Looper looper) {
        handler=new SearchHandler(looper,this);

    }

    // Debounces keyword input: only the last keyword within the delay is delivered
    public void search(String word){
        keyword=word;
        if (runnable!=null){
            handler.removeCallbacks(runnable);
        }
       handler.postDelayed(runnable,delayMillis);
    }
    @Override
    public void handleMessage(Message message) {
        // If no callback is set, the keyword is dropped.
        if (callback!=null){
             callback.getKeyword(keyword);
        }

    }
    private class SearchRunnable implements Runnable{
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }
    public interface SearchCallback{
         void getKeyword(String keyword);
    }
    private  SearchCallback callback;

    public void setSearchCallback(SearchCallback callback) {
        this.callback = callback;
    }
}
