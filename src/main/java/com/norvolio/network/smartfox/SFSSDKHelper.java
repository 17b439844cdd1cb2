package com.norvolio.network.smartfox;

/**
 * The game's native side. SFSListener hands it each event on the GL thread.
 */
public class SFSSDKHelper {

    /**
     * Implemented by the game's native library, which is not in this repo.
     */
    public static native void onMsgReceived(String strCmd, String strJson);
}
