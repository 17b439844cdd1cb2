/*
 * Plays a text script against a running AppActivity: each line calls a public method of
 * SFSSDKManager or AFAnalytics with its words as arguments, or is "sleep MS", and the results of
 * non-void calls are printed. The shadow prints and queues each message meant for the native side,
 * and AppActivityTest reads the same queue.
 */
package com.rallenor.teenpatti;

import android.content.Intent;
import android.net.Uri;

import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.network.smartfox.SFSSDKHelper;
import com.norvolio.network.smartfox.SFSSDKManager;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as Android would, the game's part played by a script (see the README):
 * mvn -q test -Dtest=PlayGame -Dgame=FILE [-Dlink=URI]
 * robolectric.properties makes ShadowSFSSDKHelper stand in for the game's native side.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

    /** What the game received, as "cmd json". */
    public static final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    @Implements(SFSSDKHelper.class)
    public static class ShadowSFSSDKHelper {

        @Implementation
        protected static void onMsgReceived(String strCmd, String strJson) {
            System.out.println(strCmd + " " + strJson);
            messages.add(strCmd + " " + strJson);
        }
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        String strLink = System.getProperty("link");
        Intent intent = (strLink == null) ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        for (String strLine : Files.readAllLines(Paths.get(System.getProperty("game")))) {
            // A blank line gives one empty word and is skipped.
            String[] arrWords = strLine.trim().split("\\s+");
            if (arrWords[0].equals("sleep")) {
                Thread.sleep(Long.parseLong(arrWords[1]));
            }
            else if (!arrWords[0].isEmpty()) {
                call(arrWords);
            }
        }
        controller.destroy();
    }

    private static void call(String[] arrWords) throws Exception {
        // The first method with the name and one parameter per word wins, with SFSSDKManager
        // searched first; if none matches, this throws NoSuchElementException.
        Method method = Stream.of(SFSSDKManager.class.getMethods(), AFAnalytics.class.getMethods()).flatMap(Stream::of)
                .filter(m -> m.getName().equals(arrWords[0]) && m.getParameterCount() == arrWords.length - 1)
                .findFirst().orElseThrow();
        Object[] arrArgs = new Object[arrWords.length - 1];
        for (int i = 0; i < arrArgs.length; i++) {
            String strWord = arrWords[i + 1];
            arrArgs[i] = strWord.equals("null") ? null
                    : (method.getParameterTypes()[i] == int.class) ? (Object) Integer.parseInt(strWord) : strWord;
        }
        // invoke ignores the manager instance for static methods, such as the AFAnalytics calls
        // the tests make.
        Object result = method.invoke(SFSSDKManager.getInstance(), arrArgs);
        if (method.getReturnType() != void.class) {
            System.out.println(arrWords[0] + " -> " + result);
        }
    }
}
