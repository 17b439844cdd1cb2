package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK, whose servers can't be reached here: it logs what it would
 * report, under the tag "AppsFlyer", and hands the launch link to the listener.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The dev key is ignored here; the SDK needs it to report to its servers.
     */
    public void init(String strDevKey, AppsFlyerConversionListener listener) {
        this.listener = listener;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "Tracking started for " + application.getPackageName());
    }

    public void sendDeepLinkData(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if (uri != null) {
            Map<String, String> mapData = new LinkedHashMap<>();
            mapData.put("link", uri.toString());
            for (String strName : uri.getQueryParameterNames()) {
                mapData.put(strName, uri.getQueryParameter(strName));
            }
            listener.onAppOpenAttribution(mapData);
        }
    }

    /**
     * Only logs; the SDK sends the event to its servers.
     */
    public void trackEvent(Context context, String strEventName, Map<String, Object> mapValues) {
        Log.i(TAG, "trackEvent " + strEventName + " " + mapValues);
    }
}
