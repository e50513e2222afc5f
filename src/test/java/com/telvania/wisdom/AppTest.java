/*
 * Starts MainActivity from the manifest against a local sequence server and plays the Dart side of
 * both plugin channels. Calls go in on FlutterPluginReceive.CHANNEL through the engine's
 * messenger, and events the app sends on FlutterPluginSend.CHANNEL are collected in events. Each
 * call's answer lands in results as one line. The slot ids actually loaded are read back from the
 * reward video's debug log. After each test the cache singleton is left idle and dropped. The
 * await and answers helpers are also used by the other test classes.
 */
package com.telvania.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.b.AppConfig;
import com.kc.openset.server.SequenceServer;
import com.mob.MobSDK;
import com.mob.adpush.AdPush;
import com.telvania.wisdom.plugins.FlutterPluginReceive;
import com.telvania.wisdom.plugins.FlutterPluginSend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** The app's jobs as Robolectric starts it from the manifest and the Dart side calls its channels. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static SequenceServer server;

    private MainActivity activity;
    private BinaryMessenger dart;
    private final List<Object> events = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // No sequence JSON is passed, so these tests rely on the lists the server answers for the
        // app's own slot ids.
        server = SequenceServer.start();
        System.setProperty("oset.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startMainActivity() {
        // setup runs the whole start, so the SDKs are initialised and a cache fill has begun
        // before each test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getBinaryMessenger();
        // Each event object the app sends is stored as it arrives, in order.
        dart.listen(FlutterPluginSend.CHANNEL, events::add);
    }

    @After
    public void settleCache() {
        OSETRewardVideoCache cache = OSETRewardVideoCache.instance;
        // The fill runs on OkHttp threads. Waiting for it before dropping the singleton keeps one
        // test's load from finishing inside the next test.
        await(() -> !cache.loading);
        OSETRewardVideoCache.instance = null;
    }

    /** Lets OkHttp's threads answer and runs what they post to the main looper. */
    public static void await(BooleanSupplier done) {
        // A ten-second limit, checked on every pass, turns a load that never finishes into a
        // failure rather than a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric's paused main looper runs posted work only when idled, so each pass
            // drains it and then sleeps 5 ms to give the network threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait, so it is reported as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    private void call(String method, String message) {
        // A null message sends null arguments; otherwise the map holds the single key message.
        dart.invokeMethod(FlutterPluginReceive.CHANNEL, method,
                message == null ? null : Collections.singletonMap("message", message),
                answers(answer -> results.add(method + ": " + answer)));
        // Idling runs the call's handler and anything it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays Dart's side of a method call's answer: each answer goes to out as one line. */
    public static MethodChannel.Result answers(Consumer<String> out) {
        return new MethodChannel.Result() {
            // These give lines such as 'success null' or 'error EMPTY_MESSAGE ...', matching the
            // results strings in the assertions.
            public void success(Object result) { out.accept("success " + result); }
            public void error(String code, String message, Object details) { out.accept("error " + code + " " + message); }
            public void notImplemented() { out.accept("notImplemented"); }
        };
    }

    /**
     * The reward video logs 'load posId=<id> userId=...' on each load. The regex keeps only the
     * id, which gives the slots loaded, in order.
     */
    private static List<String> loadedSlots() {
        return ShadowLog.getLogsForTag("OSETRewardVideo").stream()
                .map(log -> log.msg.replaceAll("load posId=(\\S+).*", "$1")).collect(Collectors.toList());
    }

    @Test
    public void appStartInitialisesTheSdksAndFillsTheCacheFromSlotThree() {
        assertTrue(MobSDK.isPolicyGranted());
        assertTrue(AdPush.getMobAdListener() != null);
        // After start the privacy grant, the ad-push listener and the SDK key are all in place.
        assertEquals(Common.AppKey, AppConfig.appKey);

        OSETRewardVideoCache cache = OSETRewardVideoCache.instance;
        assertEquals(Common.POS_ID_RewardVideo3, cache.posId);
        // The start fills slot three, not slot one, and must reach three ads.
        await(() -> cache.adCache.size() == 3 && !cache.loading);
        assertEquals("baidu", cache.adCache.get(0).type);
    }

    @Test
    public void mainActivityRegistersBothChannels() {
        call("adSplash", null);
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        FlutterPluginSend.getInstance().sendEventData("hello");
        assertEquals(List.of("hello"), events);
    }

    @Test
    public void adVideoShowsTheVideoAndSendsTheCallbackOnCloseAndOnError() {
        // The message '42&0' comes back as the event 'adVideoCallback_42&0' once the ad closes.
        // Slot one is loaded, and the call answers success with null.
        call("adVideo", "42&0");
        assertEquals(List.of("adVideoCallback_42&0"), events);
        assertEquals(List.of(Common.POS_ID_RewardVideo1), loadedSlots());
        assertEquals(List.of("adVideo: success null"), results);

        // Without a key the load fails, but the callback event is still sent, and an 'onError'
        // toast appears.
        AppConfig.appKey = null;
        call("adVideo", "42&1");
        assertEquals(List.of("adVideoCallback_42&0", "adVideoCallback_42&1"), events);
        assertEquals("onError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adVideoPicksSlotOneUntilAnAdWasShownThenBySlotType() {
        // Without a key, 0, 2 and 9 all fail and all pick slot one. With the key back, 1 shows an
        // ad, and after that 0 maps to slot one, 2 to slot two and 9 to slot three. That gives
        // slot one five times, then two, then three.
        AppConfig.appKey = null;
        call("adVideo", "7&0");
        call("adVideo", "7&2");
        call("adVideo", "7&9");
        AppConfig.appKey = Common.AppKey;
        call("adVideo", "7&1");
        call("adVideo", "7&0");
        call("adVideo", "7&2");
        call("adVideo", "7&9");
        String one = Common.POS_ID_RewardVideo1;
        assertEquals(List.of(one, one, one, one, one, Common.POS_ID_RewardVideo2, Common.POS_ID_RewardVideo3),
                loadedSlots());
    }

    @Test
    public void adVideoWithAnEmptyMessageToastsCallsBackAndAnswersAnError() {
        // An empty message is refused three ways: a toast, the callback event with an empty
        // suffix, and an EMPTY_MESSAGE error answer.
        call("adVideo", "");
        assertEquals("广告参数不允许为空", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("adVideoCallback_"), events);
        assertEquals(List.of("adVideo: error EMPTY_MESSAGE 广告参数不允许为空"), results);
    }

    @Test
    public void adSplashOpensTheSplashPageWhichShowsItsAdAndFinishesOnClose() {
        call("adSplash", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // The splash intent is started by hand, because Robolectric only records it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(!splash.isFinishing());
        // Idling three seconds, the splash show length, runs the delayed close, and the close
        // finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adInitRepeatsTheStartAndPreloadsSlotOne() {
        // Dropping the cache and the key first shows that adInit itself sets the key again and
        // makes a new cache, this time for slot one.
        OSETRewardVideoCache.instance = null;
        AppConfig.appKey = null;
        call("adInit", null);
        assertEquals(Common.AppKey, AppConfig.appKey);
        OSETRewardVideoCache cache = OSETRewardVideoCache.instance;
        assertEquals(Common.POS_ID_RewardVideo1, cache.posId);
        await(() -> cache.adCache.size() == 3 && !cache.loading);
        assertEquals("chuanshanjia", cache.adCache.get(0).type);
        assertEquals(List.of("adInit: success null"), results);
    }

    @Test
    public void anyOtherMethodIsNotImplemented() {
        // Any method name the receiver does not handle gets notImplemented.
        call("adBanner", null);
        assertEquals(List.of("adBanner: notImplemented"), results);
    }

    @Test
    public void eventsReachTheDartListenerAndAreDroppedWithoutOne() {
        FlutterPluginSend.getInstance().sendEventData("hello");
        assertEquals(List.of("hello"), events);

        // The test expects that after a second MainActivity starts, events go to that activity's
        // engine, where no Dart listener is set, so 'nobody' is never received.
        Robolectric.buildActivity(MainActivity.class).setup();
        FlutterPluginSend.getInstance().sendEventData("nobody");
        assertEquals(List.of("hello"), events);
    }
}
