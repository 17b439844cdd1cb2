/*
 * Creates the Cocos2d-x activity first, then starts the SmartFox manager and then AppsFlyer with
 * this activity; on destroy it shuts the manager down only while it is connected, before the base
 * class tears down.
 */
package com.rallenor.teenpatti;

import android.os.Bundle;

import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.network.smartfox.SFSSDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: sets the SmartFox manager and AppsFlyer going.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SFSSDKManager.getInstance().onCreate(this);
        AFAnalytics.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        if (SFSSDKManager.getInstance().isConnected()) {
            SFSSDKManager.getInstance().onDestroy(this);
        }
        super.onDestroy();
    }
}
