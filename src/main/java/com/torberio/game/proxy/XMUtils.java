package com.torberio.game.proxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class XMUtils {

    /**
     * The XinMei config in the assets, as Java properties.
     */
    private static final String XM_CONFIG_FILE = "xm_config.properties";

    /**
     * The value of the application's meta-data with that name, or null when there is none.
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value of that key in the XinMei config, or null when the key or the file is missing.
     */
    public static String getXMConfig(Context context, String key) {
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(XM_CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            return null;
        }
        return config.getProperty(key);
    }
}
