/*
 * Runs the app as AppTest does but prints instead of asserting. It starts MainActivity, then sends
 * each item of the calls property, or CALLS, over the receive channel. For each call it prints the
 * events, the answer, any new toast and any started activity, and a started splash page is run
 * through its whole show. Last, it prints the cache contents and slot.
 */
package com.telvania.wisdom;

import static com.telvania.wisdom.AppTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kc.openset.OSETSplash;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.server.SequenceServer;
import com.telvania.wisdom.plugins.FlutterPluginReceive;
import com.telvania.wisdom.plugins.FlutterPluginSend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.stream.Collectors;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The start: plays the Dart side of the app as Robolectric starts it, and prints what comes back.
 * Run it with {@code mvn -q test -Dtest=Start}, and give other calls with
 * {@code -Dcalls='adVideo:1001&0,adSplash,...'} (method, then ':' and the message when there is one).
 * Surefire's default names leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Comma-separated items in the form method:message. 'adVideo:' sends an empty message, and an
     * item without ':' sends no arguments.
     */
    private static final String CALLS = "adVideo:1001&0,adVideo:1001&2,adVideo:,adSplash,adInit,adBanner";
    private static SequenceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SequenceServer.start();
        System.setProperty("oset.server", server.address());
        System.out.println("sequence server stand-in on " + server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String cached() {
        OSETRewardVideoCache cache = OSETRewardVideoCache.instance;
        // Waiting first means the printed list is the finished fill, not a partial one.
        await(() -> !cache.loading);
        return cache.adCache.stream().map(ad -> ad.type).collect(Collectors.toList()) + " for slot '" + cache.posId + "'";
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("app started; the reward-video cache holds " + cached());
        BinaryMessenger dart = activity.getFlutterEngine().getBinaryMessenger();
        dart.listen(FlutterPluginSend.CHANNEL, event -> System.out.println("  event: " + event));

        for (String call : System.getProperty("calls", CALLS).split(",")) {
            // The limit of 2 keeps any further colons inside the message.
            String[] methodAndMessage = call.split(":", 2);
            System.out.println("Dart calls " + methodAndMessage[0]
                    + (methodAndMessage.length > 1 ? " with message '" + methodAndMessage[1] + "'" : ""));
            // Counting toasts before the call shows whether this call raised a new one, since the
            // latest toast may be left from an earlier call.
            int toasts = ShadowToast.shownToastCount();
            dart.invokeMethod(FlutterPluginReceive.CHANNEL, methodAndMessage[0],
                    methodAndMessage.length > 1 ? Collections.singletonMap("message", methodAndMessage[1]) : null,
                    AppTest.answers(answer -> System.out.println("  result: " + answer)));
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity consumes the intent, so each started activity is reported
            // once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  activity started: " + started.getComponent().getClassName());
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
                FrameLayout container = splash.findViewById(R.id.splash_container);
                // The container stays empty when the splash ad fails, for example without an app
                // key.
                if (container.getChildCount() > 0) {
                    System.out.println("  it shows: " + ((TextView) container.getChildAt(0)).getText());
                }
                // Idling for the show length runs the delayed close, so a shown splash page
                // reports that it finished.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OSETSplash.SHOW_MILLIS));
                System.out.println("  it finished: " + splash.isFinishing());
            }
            System.out.println("  the cache holds " + cached());
        }
    }
}
