/*
 * Drives the reward-video cache against a local sequence server that serves the SEQUENCES JSON,
 * one list per slot id, and checks what gets cached, which listeners fire and which failure codes
 * arrive. Every test gets a fresh singleton: setup waits for the previous instance to stop loading
 * before dropping it. The fill helper waits out each load on the main looper. Teardown restores
 * the settings that single tests change.
 */
package com.kc.openset.ad;

import static com.telvania.wisdom.AppTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.d.AdInfo;
import com.kc.openset.q.AdSwitch;
import com.kc.openset.server.SequenceServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The reward-video cache filling from the sequence server stand-in and showing what it holds. */
@RunWith(RobolectricTestRunner.class)
public class OSETRewardVideoCacheTest {
    /**
     * Keyed by app key, then slot id. Each slot covers one path. In fill the first entry loads. In
     * skip an entry has an empty key, the next is behind a switch, and the third carries a token.
     * In failover the list starts with an unknown agency. Dead and skipped have nothing loadable
     * and full_padding 0. Padded has full_padding 1, and empty has no entries.
     */
    private static final String SEQUENCES = "{'YOUR_OSET_APP_KEY': {"
            + "'fill': {'data': [{'advertisingAgency': 'chuanshanjia', 'key': 'tt'}, {'advertisingAgency': 'baidu', 'key': 'bd'}]},"
            + "'skip': {'data': [{'advertisingAgency': 'baidu', 'key': ''}, {'advertisingAgency': 'sigmob', 'key': 'sig'},"
            + " {'advertisingAgency': 'kuaishou', 'key': 'ks', 'token': 't'}]},"
            + "'failover': {'data': [{'advertisingAgency': 'nope', 'key': 'x'}, {'advertisingAgency': 'juliym', 'key': 'ym'}]},"
            + "'dead': {'full_padding': 0, 'data': [{'advertisingAgency': 'nope', 'key': 'x'}, {'advertisingAgency': 'nada', 'key': 'y'}]},"
            + "'skipped': {'full_padding': 0, 'data': [{'advertisingAgency': 'baidu', 'key': ''}]},"
            + "'padded': {'full_padding': 1, 'data': [{'advertisingAgency': 'nope', 'key': 'x'}]},"
            + "'empty': {'data': []}}}";

    private static SequenceServer server;

    private OSETRewardVideoCache cache;
    private final List<String> failures = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SequenceServer.start(SEQUENCES);
        // HttpClient reads oset.server at each request and puts its scheme, host and port in place
        // of those of every URL, so every request reaches this server.
        System.setProperty("oset.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newCache() {
        // Captured before the reset so the wait checks the instance left by the previous test or
        // the app start. Waiting for it to finish keeps its late callbacks out of this test's
        // lists.
        OSETRewardVideoCache started = OSETRewardVideoCache.instance;
        await(() -> !started.loading);
        OSETRewardVideoCache.instance = null;
        // Clearing the logs makes the per-tag log count in the dead-list test count only this
        // test's requests.
        ShadowLog.clear();
        // Each load failure is recorded as the code, one space, then the message, which is the
        // form the assertions compare.
        cache = OSETRewardVideoCache.getInstance(RuntimeEnvironment.getApplication())
                .setOnLoadFailListener((code, message) -> failures.add(code + " " + message));
    }

    @After
    public void settle() {
        // Undoes the switch turned off by the skip test and the address redirected by the
        // network-error test, so later tests start from the defaults.
        AdSwitch.sigmobEnabled = true;
        System.setProperty("oset.server", server.address());
        await(() -> !cache.loading);
        OSETRewardVideoCache.instance = null;
    }

    private void fill(String posId) {
        cache.setPosId(posId).startLoad();
        // startLoad returns before any answer arrives; await idles the main looper until loading
        // clears.
        await(() -> !cache.loading);
    }

    private List<String> cachedTypes() {
        // Type labels in cache order, so index 0 is the oldest ad.
        return cache.adCache.stream().map(ad -> ad.type).collect(Collectors.toList());
    }

    private OSETVideoListener recorder() {
        return new OSETVideoListener() {
            public void onLoad() { }
            public void onShow() { shown.add("show"); }
            public void onVideoStart() { shown.add("start"); }
            public void onVideoEnd(String key) { shown.add("end " + key); }
            public void onReward(String key) { shown.add("reward " + key); }
            public void onClick() { }
            public void onClose(String key) { shown.add("close " + key); }
            public void onError(String code, String message) { }
        };
    }

    @Test
    public void fillsToCacheNumberFromTheFirstNetworkThatLoads() {
        List<String> successes = new ArrayList<>();
        cache.setOnLoadSuccessListener(() -> successes.add("loaded"));
        fill("fill");
        // Three copies of the first entry's type: the cache fills to three by default and never
        // reaches the second entry, because the first one loads every time. Success fires once per
        // ad.
        assertEquals(List.of("chuanshanjia", "chuanshanjia", "chuanshanjia"), cachedTypes());
        assertEquals(3, successes.size());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void showPlaysTheOldestAdToTheListenerThenRefills() {
        fill("fill");
        AdInfo oldest = cache.adCache.get(0);
        cache.setOSETVideoListener(recorder());
        cache.showAd(Robolectric.buildActivity(Activity.class).setup().get());
        // The key in end, reward and close comes from the ad itself, so 'tt' is the fill slot's
        // first key.
        assertEquals(List.of("show", "start", "end tt", "reward tt", "close tt"), shown);
        assertFalse(cache.adCache.contains(oldest));
        // Showing removes the ad and starts a refill back to three. Waiting here also keeps that
        // load from running into the next test.
        await(() -> cache.adCache.size() == 3 && !cache.loading);
    }

    @Test
    public void showWithNothingCachedShowsOnArrivalOnlyWhileTheActivityLives() {
        // A cache number of 1 makes the counts below exact.
        cache.setPosId("fill").setCacheNumber(1).setOSETVideoListener(recorder());
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        // With nothing cached, showAd asks for a load and means to show on arrival. The activity
        // is destroyed before the answer arrives, so nothing plays and the loaded ad stays cached.
        cache.showAd(gone.get());
        gone.destroy();
        await(() -> !cache.loading);
        assertTrue(shown.isEmpty());
        assertEquals(1, cache.adCache.size());

        // Emptying the cache forces a second show on arrival, this time with a live activity. The
        // five events are show, start, end, reward and close, and the refill brings the cache back
        // to one.
        cache.adCache.clear();
        cache.showAd(Robolectric.buildActivity(Activity.class).setup().get());
        await(() -> shown.size() == 5 && !cache.loading);
        assertEquals(1, cache.adCache.size());
    }

    @Test
    public void skipsEntriesWithoutKeyOrSwitchedOffAndFailsOverUnknownNetworks() {
        AdSwitch.sigmobEnabled = false;
        fill("skip");
        // The first entry has an empty key and the second is switched off, so the third loads
        // first, and its token is passed on to the loader.
        assertEquals("kuaishou", cachedTypes().get(0));
        assertEquals("t", cache.kuaishouLoader.token);

        cache.adCache.clear();
        fill("failover");
        // The unknown agency fails over to the next entry without reporting a failure.
        assertEquals(List.of("juliym", "juliym", "juliym"), cachedTypes());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void reAsksThreeTimesWhenAWholeListFailsOrIsSkippedThenReportsS70002AndPadsOnlyWhenAsked() {
        fill("dead");
        // The dead list is fetched four times, the first request and three retries, and each
        // request logs under the http tag. After that comes one S70002 and nothing is cached.
        assertEquals(4, ShadowLog.getLogsForTag("ssAd-OSETRewardVideoCache-ssAd-http").size());
        assertEquals(List.of("S70002 未能匹配到合适的广告"), failures);
        assertTrue(cache.adCache.isEmpty());
        // A list whose only entry is skipped fails the same way and adds a second S70002.
        fill("skipped");
        assertEquals(List.of("S70002 未能匹配到合适的广告", "S70002 未能匹配到合适的广告"), failures);

        failures.clear();
        fill("padded");
        await(() -> cache.adCache.size() == 3 && !cache.loading);
        // With full_padding 1 the failing list fills the cache with padding ads, and each of the
        // three loads still reports its own S70002.
        assertEquals(List.of("fp", "fp", "fp"), cachedTypes());
        assertEquals(List.of("S70002 未能匹配到合适的广告", "S70002 未能匹配到合适的广告", "S70002 未能匹配到合适的广告"), failures);
    }

    @Test
    public void reportsNetworkErrorsBadRepliesAndRefusals() throws Exception {
        // Binding and then closing a socket gives a loopback port with nothing listening, so the
        // request cannot connect and reports S70001.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("oset.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        fill("fill");

        HttpServer notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        notJson.createContext("/", exchange -> {
            // A 502 with a plain-text body reaches the reply parser and gives S71000.
            exchange.sendResponseHeaders(502, 7);
            exchange.getResponseBody().write("gateway".getBytes());
            exchange.close();
        });
        notJson.start();
        System.setProperty("oset.server", "http://127.0.0.1:" + notJson.getAddress().getPort());
        fill("fill");
        notJson.stop(0);

        System.setProperty("oset.server", server.address());
        // An unknown slot id and a list with no entries come back as 'S', the server's code and
        // the server's message, as in 'S 3 unknown advertId' and 'S 1 success'.
        fill("nowhere");
        fill("empty");
        assertEquals(List.of("S70001 网络请求失败", "S71000 解析失败", "S 3 unknown advertId", "S 1 success"), failures);
        assertTrue(cache.adCache.isEmpty());
    }
}
