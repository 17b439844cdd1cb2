package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's attribution listener: only what the AppsFlyerLib stand-in calls.
 */
public interface AppsFlyerConversionListener {

    /**
     * Only this callback is declared; the SDK's listener also has conversion-data and
     * attribution-failure callbacks.
     */
    void onAppOpenAttribution(Map<String, String> mapData);
}
