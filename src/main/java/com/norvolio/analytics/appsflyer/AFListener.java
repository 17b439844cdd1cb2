/*
 * Writes each app-open attribution map to the debug log, tagged with the class's simple name, as
 * "onAppOpenAttribution " followed by the map's toString.
 */
package com.norvolio.analytics.appsflyer;

import com.appsflyer.AppsFlyerConversionListener;
import com.norvolio.utils.LogUtil;

import java.util.Map;

/**
 * Receives AppsFlyer's attribution callbacks and logs the data they carry.
 */
public class AFListener implements AppsFlyerConversionListener {

    private static final String TAG = AFListener.class.getSimpleName();

    @Override
    public void onAppOpenAttribution(Map<String, String> mapData) {
        LogUtil.d(TAG, "onAppOpenAttribution " + mapData);
    }
}
