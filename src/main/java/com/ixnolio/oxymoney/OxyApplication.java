/*
 * Sets up process-wide services when the app starts and hands out one shared Volley request queue.
 * onCreate must run before any caller of getRequestQueue, because it stores the application
 * context the queue is built from. rewriteUrl decides, from the oxy.server system property,
 * whether a request goes to a local server in place of the outside hosts; the queue and the
 * payment screen both route URLs through it.
 */
package com.ixnolio.oxymoney;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

import unnamed.ConfigManager;
import unnamed.ConfigOptions;
import unnamed.ErrorLogger;
import unnamed.FontLoader;

public class OxyApplication extends Application {
    static {
        // Runs once when the class is loaded, before any activity inflates vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Stays null until onCreate has run; getRequestQueue needs it set.
     */
    private static Context appContext;
    private static RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in the secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FontLoader.replaceFont(getApplicationContext(), "SERIF", "fonts/OpenSansRegular.ttf");
        Fresco.initialize(this);
        appContext = getApplicationContext();
        // A failure in the config setup is only logged, so the app still starts without those
        // options.
        try {
            ConfigManager.init(getApplicationContext());
            ConfigOptions mConfigManager = ConfigManager.getInstance().getOptions(ConfigManager.ConfigType.APP);
            mConfigManager.setEnabled(true);
            mConfigManager.setTrackingEnabled(true);
            mConfigManager.setLoggingEnabled(true);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }


    }


    public static RequestQueue getRequestQueue() {
        // The queue is built once and reused, so oxy.server is read only on the first call;
        // setting the property later does not change the stack.
        if (requestQueue == null) {
            // With oxy.server set, the HurlStack passes every request URL through rewriteUrl
            // before it is sent.
            requestQueue = System.getProperty("oxy.server") == null ? Volley.newRequestQueue(appContext) : Volley.newRequestQueue(appContext, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    return OxyApplication.rewriteUrl(url);
                }
            }));
        }
        return requestQueue;
    }

    /**
     * The one place that points the app at this machine: with the system property oxy.server (e.g.
     * http://127.0.0.1:8123) set, a URL on one of the outside hosts the code names, or on the public-IP URL's
     * origin, goes to the same path on that server. Without it every URL stays as it is.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("oxy.server");
        if (server == null || url == null) {
            return url;
        }
        String origin = url.replaceFirst("^(\\w+://[^/?#]+).*$", "$1");
        boolean outside = origin.matches("https://(b2b\\.(wallet|payments|travel-service)|portal)\\.example")
                || (!SplashActivity.publicIpUrl.isEmpty() && origin.equals(SplashActivity.publicIpUrl.replaceFirst("^(\\w+://[^/?#]+).*$", "$1")));
        return outside ? server + url.substring(origin.length()) : url;
    }


}
