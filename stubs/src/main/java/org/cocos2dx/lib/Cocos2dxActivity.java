package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not served by any registry):
 * runOnGLThread runs the runnables in order on one thread of its own, as the GL thread would.
 */
public class Cocos2dxActivity extends Activity {

    /**
     * Nothing here builds a GL view or loads native code, unlike the engine's activity.
     */
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
