/*
 * Implements com.xuexiang.xupdate.c.e_2 by passing each call to request builders from com.c.a.a_2
 * and relaying what their callbacks receive to the callback object XUpdate supplies. The two
 * methods taking a parameter map convert it with convertParams before attaching it; the file
 * method builds its request from the URL alone and gives path and fileName to the com.c.a.c.c_2
 * callback. No state is shared between calls.
 */
package com.sytatec.zipking.util;

import android.support.annotation.NonNull;

import com.zalrotia.adcommon.util.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class XUpdateHttpClient implements com.xuexiang.xupdate.c.e_2 {
    private boolean debug;

    public XUpdateHttpClient() {
        this(false);
    }

    public XUpdateHttpClient(boolean debug) {
        this.debug = debug;
    }

    /**
     * Builds the request with com.c.a.a_2.a, casts it to com.c.a.j.a_2 to attach the string
     * parameters, and executes it; the c override logs and passes response.c() to callback.a, the
     * b override passes response.d().
     */
    @Override
    public void a(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final com.xuexiang.xupdate.c.e_2.a_2 callback) {
        ((com.c.a.j.a_2) com.c.a.a_2.a(url)
                .params(convertParams(params)))
                .execute(new com.c.a.c.d_2() {
                    @Override
                    public void c(com.c.a.i.e_2<String> response) {
                        String result = response.c();
                        LogUtils.log("data-->", result + "--->get");

                        callback.a(result);
                    }

                    @Override
                    public void b(com.c.a.i.e_2<String> response) {
                        super.b(response);
                        callback.a(response.d());
                    }
                });
    }

    /**
     * Same flow as the first method, except the request comes from com.c.a.a_2.b, is cast to
     * com.c.a.j.b_2, and nothing is logged.
     */
    @Override
    public void b(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final com.xuexiang.xupdate.c.e_2.a_2 callback) {
        ((com.c.a.j.b_2) com.c.a.a_2.b(url)
                .params(convertParams(params)))
                .execute(new com.c.a.c.d_2() {
                    @Override
                    public void c(com.c.a.i.e_2<String> response) {
                        String result = response.c();
                        callback.a(result);
                    }

                    @Override
                    public void b(com.c.a.i.e_2<String> response) {
                        super.b(response);
                        callback.a(response.d());
                    }
                });
    }

    /**
     * Each override calls super first, then relays: c passes response.c(), the request hook calls
     * callback.a() with no argument, b with a response passes response.d(), and b with a progress
     * passes fraction and totalSize.
     */
    @Override
    public void a(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final com.xuexiang.xupdate.c.e_2.b_2 callback) {
        com.c.a.a_2.a(url)
                .execute(new com.c.a.c.c_2(path, fileName) {
                    @Override
                    public void c(com.c.a.i.e_2<File> response) {
                        callback.a(response.c());
                    }

                    @Override
                    public void a(com.c.a.j.a.d_2<File, ? extends com.c.a.j.a.d_2> request) {
                        super.a(request);
                        callback.a();
                    }

                    @Override
                    public void b(com.c.a.i.e_2<File> response) {
                        super.b(response);
                        callback.a(response.d());
                    }

                    @Override
                    public void b(com.c.a.i.d_2 progress) {
                        super.b(progress);
                        callback.a(progress.fraction, progress.totalSize);
                    }
                });
    }

    @Override
    public void a(@NonNull String url) {
    }

    /**
     * 将参数值转为字符串，存入 TreeMap
     */
    private Map<String, String> convertParams(Map<String, Object> params) {
        // TreeMap keeps keys sorted, so {b=2, a=true} becomes {a="true", b="2"}; a null value
        // throws NullPointerException at toString, as does a null key in TreeMap.
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }
}
