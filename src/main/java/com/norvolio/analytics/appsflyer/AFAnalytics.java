/*
 * Reports install tracking and purchase events to AppsFlyer for a Cocos2d-x activity. onCreate
 * must run first: it keeps the activity in a static field, starts the SDK and sends deep-link
 * data. onPurchaseSuccess later passes that stored activity to each purchase event. The revenue it
 * sends comes from a fixed price table in getPriceWithProductID.
 */
package com.norvolio.analytics.appsflyer;

import com.norvolio.utils.LogUtil;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AFAnalytics {

    private static final String TAG = AFAnalytics.class.getSimpleName();
    /**
     * Set only by onCreate; until then it is null and is what trackEvent receives.
     */
    private static Cocos2dxActivity mContext = null;

    // ================================================================================
    // Life cycle
    // ================================================================================

    static public void onCreate(Cocos2dxActivity ctx) {
        mContext = ctx;

        // init the appsflyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AFListener());
        AppsFlyerLib.getInstance().startTracking(mContext.getApplication());
        AppsFlyerLib.getInstance().sendDeepLinkData(mContext);
    }

    // ================================================================================
    // Event report
    // ================================================================================

    // Purchse Success
    static public void onPurchaseSuccess(String strProductID, String strOrderID, String strCurrency) {
        // Revenue is looked up from the product ID, not passed in by the caller, so an unknown
        // product reports the "0.01" fallback.
        String strRevenue = getPriceWithProductID(strProductID, strCurrency);
        LogUtil.e(TAG, String.format("Purchse %s %s %s %s", strProductID, strOrderID, strRevenue, strCurrency));

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", strProductID);
        eventValue.put("af_content_id", strOrderID);
        eventValue.put("af_revenue", strRevenue);
        // The currency field is the literal "USD" for every purchase, while strCurrency only
        // chooses which price table supplied af_revenue.
        eventValue.put("af_currency", "USD");
        AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", eventValue);
    }

    /**
     * Picks one of two price tables and returns the entry for the product ID, or "0.01" if the ID
     * is absent. For example, the ID ending in ".5000000" gives "0.77" with "INR" and "0.99" with
     * any other currency.
     */
    static public String getPriceWithProductID(String strProductID, String strCurrency) {
        String toReturn = "0.01";

        Map<String, String> mapPrice = new HashMap<>();
        // The comparison is exact and case-sensitive, so "inr" or a null currency selects the
        // second table.
        if ("INR".equals(strCurrency)) {
            mapPrice.put("com.teenpatti.chips.800000", "0.15");
            mapPrice.put("com.teenpatti.chips.5000000", "0.77");
            mapPrice.put("com.teenpatti.chips.35000000", "3.86");
            mapPrice.put("com.teenpatti.chips.80000000", "7.71");
            mapPrice.put("com.teenpatti.chips.180000000", "15.43");
            mapPrice.put("com.teenpatti.chips.470000000", "49.99");
            mapPrice.put("com.teenpatti.chips.1000000000", "77.15");
        } else {
            mapPrice.put("com.teenpatti.chips.800000", "0.15");
            mapPrice.put("com.teenpatti.chips.5000000", "0.99");
            mapPrice.put("com.teenpatti.chips.35000000", "4.99");
            mapPrice.put("com.teenpatti.chips.80000000", "9.99");
            mapPrice.put("com.teenpatti.chips.180000000", "19.99");
            mapPrice.put("com.teenpatti.chips.470000000", "49.99");
            mapPrice.put("com.teenpatti.chips.1000000000", "99.99");
        }

        // No table value is null, so this check behaves like a lookup with a default.
        if (mapPrice.containsKey(strProductID))
            toReturn = mapPrice.get(strProductID);
        return toReturn;
    }

}
