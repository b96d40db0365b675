package com.ixnolio.oxymoney;

import android.app.Application;
import android.content.Context;

import unnamed.AppSetup;
import unnamed.AppInitializer;
import unnamed.ApiClient;
import unnamed.ApiClientFactory;
import unnamed.ConfigManager;
import unnamed.ConfigOptions;
import unnamed.ContextHelper;
import unnamed.ErrorLogger;
import unnamed.FontLoader;

public class OxyApplication extends Application {
    static {
        AppInitializer.setEnabled(true);
    }

    private static Context appContext;
    private static ApiClient gateway;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextHelper.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FontLoader.replaceFont(getApplicationContext(), "SERIF", "fonts/OpenSansRegular.ttf");
        AppSetup.init(this);
        appContext = getApplicationContext();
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


    public static ApiClient getGateway() {
        if (gateway == null) {
            gateway = ApiClientFactory.create(appContext);
        }
        return gateway;
    }


}
