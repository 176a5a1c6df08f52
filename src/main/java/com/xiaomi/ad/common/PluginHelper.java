/*
 * Loads one plugin through PluginFactory's plugin manager, keeps it in a process-wide singleton,
 * and builds proxy objects from the plugin's class loader. loadPluginAsync records a listener and
 * a handler for the calling thread, then runs loadPlugin from a wrapped task, and success or
 * failure is posted back through that handler to the listener. loadPlugin holds the lock on the
 * singleton, so only one load runs at a time, and a failed load leaves loaded false so later calls
 * try again. Each public factory goes through getPlugin, which may load the plugin on the caller's
 * thread, and returns null if loading or creation fails.
 */
package com.xiaomi.ad.common;

import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.b.e_2;
import com.miui.zeus.pm.manager.IPlugin;
import com.miui.zeus.pm.manager.PluginFactory;
import com.miui.zeus.utils.f_2;
import com.miui.zeus.utils.s;
import com.xiaomi.ad.b.d_2;
import com.xiaomi.ad.b.g_2;

public final class PluginHelper {
    /**
     * Double-checked locking needs volatile here so another thread never sees a partly constructed
     * instance.
     */
    private static volatile PluginHelper instance;

    /**
     * Written under the lock in loadPlugin but read without it by isLoaded and getPlugin, which is
     * why both fields are volatile.
     */
    private volatile IPlugin plugin;
    private volatile boolean loaded;
    /**
     * Starts on the main looper, but loadPluginAsync replaces it with a handler for its caller's
     * looper, so notifications go to whichever thread last called loadPluginAsync.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private d_2 listener;
    private g_2 config;

    private PluginHelper() {}

    public static PluginHelper getInstance() {
        if (instance == null) {
            synchronized (PluginHelper.class) {
                if (instance == null) {
                    instance = new PluginHelper();
                }
            }
        }
        return instance;
    }

    public void loadPluginAsync(d_2 listener) {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so loadPluginAsync must be called from a looper thread such as the main thread.
        handler = new Handler();
        this.listener = listener;

        s.a.execute(new com.miui.zeus.utils.d.a_2("PluginHelper", "asyncLoadPlugin exception") {
            @Override
            protected void execute() throws Exception {
                loadPlugin();
            }
        });
    }

    private void loadPlugin() {
        com.miui.zeus.utils.b.a_2.b();
        // The check of loaded sits inside the lock, so two concurrent callers load only once; the
        // lock is reentrant, which matters because setupPluginConfig calls back into loadPlugin
        // through getPluginClassLoader.
        synchronized (instance) {
            if (!loaded) {
                IPlugin plugin = null;
                try {
                    plugin = PluginFactory.getPluginManager().loadPluginBlocked(b_2.a());
                } catch (Exception e) {
                    e_2.b("PluginHelper", "loadPluginBlocked exception", e);
                }

                if (plugin == null) {
                    e_2.b("PluginHelper", "Load plugin failed!");
                    notifyLoadFailed();
                } else {
                    e_2.d("PluginHelper", "Load plugin succeeded");
                    // loaded and plugin must be set before setupPluginConfig: its nested
                    // loadPlugin call then skips loading, and getPlugin returns this plugin
                    // instead of null.
                    loaded = true;
                    this.plugin = plugin;
                    setupPluginConfig();
                    notifyLoadSuccess();
                }
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Posts rather than calls directly, so the listener runs on the handler's thread, not the
     * loading thread; if loadPluginAsync was never called the listener is null and no callback
     * happens.
     */
    private void notifyLoadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPluginLoadSuccess();
                }
            }
        });
    }

    private void notifyLoadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPluginLoadFailed();
                }
            }
        });
    }

    // Loads the plugin on the calling thread if it is not loaded yet
    private IPlugin getPlugin() {
        loadPlugin();
        return plugin;
    }

    /**
     * Returns null when the plugin cannot be loaded or a_2.a_3.a throws; the first call may block
     * while the plugin loads.
     */
    public com.xiaomi.ad.b.a_2 createMediaManager() {
        com.xiaomi.ad.b.a_2 proxy = null;
        ClassLoader cl = getPluginClassLoader();
        if (cl != null) {
            try {
                proxy = com.xiaomi.ad.b.a_2.a_3.a(cl);
            } catch (Exception e) {
                e_2.b("PluginHelper", "createMediaManager exception", e);
            }
        }
        return proxy;
    }

    public com.xiaomi.ad.b.e_2 createNativeAdProxy() {
        com.xiaomi.ad.b.e_2 proxy = null;
        ClassLoader cl = getPluginClassLoader();
        if (cl != null) {
            try {
                proxy = com.xiaomi.ad.b.e_2.a_2.a(cl);
            } catch (Exception e) {
                e_2.b("PluginHelper", "createPluginMimoNativeAdProxyBlocked exception", e);
            }
        }
        return proxy;
    }

    /**
     * Does nothing while config is null, so a call before loading is lost; setupPluginConfig
     * applies f_2.f() itself once the plugin is loaded.
     */
    public void setDebugOn(boolean debugOn) {
        if (config != null) {
            try {
                e_2.d("PluginHelper", "Debug " + debugOn);
                config.a(debugOn);
            } catch (Exception e) {
                e_2.b("PluginHelper", "setPluginDebugOn exception", e);
            }
        }
    }

    public void setStagingOn(boolean stagingOn) {
        if (config != null) {
            try {
                e_2.d("PluginHelper", "Staging " + stagingOn);
                config.b(stagingOn);
            } catch (Exception e) {
                e_2.b("PluginHelper", "setPluginStagingOn exception", e);
            }
        }
    }

    public ClassLoader getPluginClassLoader() {
        IPlugin plugin = getPlugin();
        ClassLoader cl = null;
        if (plugin != null) {
            try {
                cl = plugin.getClassLoader();
            } catch (Exception e) {
                e_2.b("PluginHelper", "getPluginClassLoaderBlocked exception", e);
            }
        }
        return cl;
    }

    /**
     * Only reached from setupPluginConfig while loadPlugin holds the lock; a null result turns
     * every config setter into a no-op.
     */
    private g_2 createPluginConfigProxy() {
        g_2 pluginConfig = null;
        ClassLoader cl = getPluginClassLoader();
        if (cl != null) {
            try {
                pluginConfig = g_2.a_2.a(cl);
            } catch (Exception e) {
                e_2.b("PluginHelper", "createPluginMimoPluginConfigProxy exception", e);
            }
        }
        return pluginConfig;
    }

    /**
     * config must be assigned before the setters run, since each checks it for null; plugin is
     * non-null here because loadPlugin assigned it just before.
     */
    private void setupPluginConfig() {
        config = createPluginConfigProxy();
        setDebugOn(f_2.f());
        setStagingOn(f_2.g());
        setValidatePair();
        setPluginVersion(plugin.getVersion().toString());
        setSdkVersion(b_2.b());
    }

    private void setValidatePair() {
        if (config != null) {
            try {
                e_2.d("PluginHelper", "VP: " + b_2.c() + "：" + b_2.d());
                config.a(b_2.c(), b_2.d());
            } catch (Exception e) {
                e_2.b("PluginHelper", "setValidatePair exception", e);
            }
        }
    }

    private void setPluginVersion(String version) {
        if (config != null) {
            try {
                e_2.d("PluginHelper", "setVersion:" + version);
                config.a(version);
            } catch (Exception e) {
                e_2.b("PluginHelper", "setVersionCode exception", e);
            }
        }
    }

    private void setSdkVersion(String sdkVersion) {
        if (config != null) {
            try {
                e_2.d("PluginHelper", "setSdkVersion:" + sdkVersion);
                config.b(sdkVersion);
            } catch (Exception e) {
                e_2.b("PluginHelper", "setSdkVersion exception", e);
            }
        }
    }
}
