/*
 * Keeps a small queue of preloaded rewarded-video ads for one ad position and shows them on
 * demand. startLoad guards against overlapping work and calls requestSequence, which posts the app
 * key and position id to a sequence service. loadNextAd walks the returned ordered list of network
 * entries and hands the first usable entry to its lazily created loader. Every loader reports back
 * through adLoadListener: onSuccess appends to adCache and schedules refills, while onFail moves
 * to the next entry, re-requests the sequence, or gives up. showAd takes the oldest cached ad and
 * triggers a refill, or, with an empty cache, loads first and shows when the load lands.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.iBookStar.YmRewardAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.b.AppConfig;
import com.kc.openset.b.HttpClient;
import com.kc.openset.d.AdInfo;
import com.kc.openset.i.BaiduLoader;
import com.kc.openset.i.SigmobLoader;
import com.kc.openset.i.FpLoader;
import com.kc.openset.i.ChuanshanjiaLoader;
import com.kc.openset.i.KuaishouLoader;
import com.kc.openset.i.GdtLoader;
import com.kc.openset.i.YmLoader;
import com.kc.openset.i.OpenDspLoader;
import com.kc.openset.k.FpAdData;
import com.kc.openset.q.LogcatLogger;
import com.kc.openset.q.FileLogger;
import com.kc.openset.q.AdSwitch;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.od.reward.ODRewardVideo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared object per process. Configure it with the chained setters, at least setPosId, before
 * startLoad or showAd, because startLoad returns without loading while posId is empty.
 */
public class OSETRewardVideoCache {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile OSETRewardVideoCache instance;

    /**
     * The Context from the first getInstance call; it is passed to HttpClient and to every
     * loader's load call.
     */
    public Context context;

    public OnLoadFailListener failListener;
    public OnLoadSuccessListener successListener;
    /**
     * Held weakly so a pending auto-show does not keep a closed Activity alive; read only in
     * onSuccess while waitingToShow is set.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Copied into each loader when that loader is created, and pushed to existing loaders by
     * setOSETVideoListener.
     */
    public OSETVideoListener videoListener;

    public boolean verify = true;
    /**
     * serviceReward and userId are copied onto the chosen loader right before each load, so setter
     * changes apply from the next load on.
     */
    public boolean serviceReward = false;
    public String userId = "";
    public String posId = "";
    /**
     * Replaced by every sequence response and passed to each load, including the FP load.
     */
    public String requestId;
    /**
     * FIFO queue: onSuccess appends and showAd removes index 0. Each AdInfo pairs a loaded object
     * with its type string, which selects the cast in showAd.
     */
    public List<AdInfo> adCache = new ArrayList<>();
    public int cacheNumber = 3; // 缓存的广告数量
    /**
     * full_padding from the latest sequence response; only the value 1 enables the FP fallback
     * load.
     */
    public int fullPadding = 0;

    /**
     * Main-looper handler, so HTTP callbacks change state and call listeners on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts sequence passes in which every entry failed; any success resets it, and at 3 the
     * cycle stops.
     */
    public int failCount = 0;
    /**
     * Seconds between caching an ad and the next refill attempt; 0 posts the refill to the next
     * main-loop turn.
     */
    public int showDelay = 0;
    /**
     * Set by showAd when the cache is empty, so the next successful load is shown at once.
     */
    public boolean waitingToShow = false;

    /**
     * Ordered network entries from the latest response; each carries advertisingAgency, key and
     * token.
     */
    public JSONArray sequenceData;
    /**
     * Index in sequenceData of the entry being tried. It survives across async callbacks so onFail
     * and onSuccess know where to resume.
     */
    public int loadIndex = 0;
    /**
     * Length of sequenceData, cached by loadNextAd; onFail compares loadIndex against it to detect
     * the last entry.
     */
    public int sequenceSize = 0;
    /**
     * True from startLoad until a cycle ends in success or final failure; it rejects overlapping
     * cycles.
     */
    public boolean loading = false; // 是否正在加载广告

    /**
     * Loaders are created lazily in loadNextAd and then reused. showAd calls the loader that
     * produced an ad, so a loader must exist for every type found in adCache.
     */
    public KuaishouLoader kuaishouLoader;
    public SigmobLoader sigmobLoader;
    public OpenDspLoader openDspLoader;
    public GdtLoader gdtLoader;
    public ChuanshanjiaLoader chuanshanjiaLoader;
    public FpLoader fpLoader;
    public YmLoader ymLoader;
    public BaiduLoader baiduLoader;

    public OSETRewardVideoCache(Context context) {
        LogcatLogger.init(context);
        LogcatLogger.log("ssAd-OSETRewardVideoCache", "\n\n\n\n\n\n\n\n\n\n\n\n\nOSETRewardVideoCache初始化===========================================================\n");
        LogcatLogger.log("ssAd-OSETRewardVideoCache", "手机厂商 = " + getDeviceBrand() + " 手机型号 = " + getSystemModel() + " Android版本号 = " + getSystemVersion());
        this.context = context;
    }

    /**
     * The first caller's Context is kept; a later call with a different Context still gets the
     * object bound to the first one.
     */
    public static OSETRewardVideoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (OSETRewardVideoCache.class) {
                if (instance == null)
                    instance = new OSETRewardVideoCache(context);
            }
        }
        return instance;
    }

    /**
     * 获取手机厂商.
     *
     * @return 厂商
     */
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号.
     *
     * @return 手机型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本.
     *
     * @return 系统版本
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Clamps to the range 1..5: 7 becomes 5, 0 or -2 become 1, and 3 stays 3. Lowering it does not
     * drop ads already cached; it only stops further loads.
     */
    public OSETRewardVideoCache setCacheNumber(int cacheNumber) {
        if (cacheNumber > 5) {
            this.cacheNumber = 5;
        } else if (cacheNumber < 1) {
            this.cacheNumber = 1;
        } else {
            this.cacheNumber = cacheNumber;
        }
        return this;
    }

    /**
     * Stores the listener and updates loaders that already exist. Loaders created later take it at
     * creation, so this may be called before or after loading starts.
     */
    public OSETRewardVideoCache setOSETVideoListener(OSETVideoListener videoListener) {
        this.videoListener = videoListener;

        if (kuaishouLoader != null) {
            kuaishouLoader.videoListener = videoListener;
        }
        if (openDspLoader != null) {
            openDspLoader.videoListener = videoListener;
        }
        if (sigmobLoader != null) {
            sigmobLoader.videoListener = videoListener;
        }
        if (gdtLoader != null) {
            gdtLoader.videoListener = videoListener;
        }
        if (chuanshanjiaLoader != null) {
            chuanshanjiaLoader.videoListener = videoListener;
        }
        if (ymLoader != null) {
            ymLoader.videoListener = videoListener;
        }
        if (fpLoader != null) {
            fpLoader.videoListener = videoListener;
        }
        if (baiduLoader != null) {
            baiduLoader.videoListener = videoListener;
        }
        return this;
    }

    public OSETRewardVideoCache setOnLoadFailListener(OnLoadFailListener failListener) {
        this.failListener = failListener;
        return this;
    }

    public OSETRewardVideoCache setOnLoadSuccessListener(OnLoadSuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    public OSETRewardVideoCache setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public OSETRewardVideoCache setServiceReward(boolean serviceReward) {
        this.serviceReward = serviceReward;
        return this;
    }

    public OSETRewardVideoCache setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public OSETRewardVideoCache setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    public void showAd(Activity activity) {
        // With an empty cache, the Activity is remembered, waitingToShow is set and loading
        // starts; onSuccess calls showAd again with that Activity if it is still alive. If
        // startLoad returns early, for example while a cycle is already running, the flag stays
        // set for the next success.
        if (adCache.isEmpty() || adCache.get(0) == null) {
            FileLogger.log("ssAd-OSETRewardVideoCache", "没有缓存的广告，重新加载广告");
            LogcatLogger.log("ssAd-OSETRewardVideoCache", "没有缓存的广告，重新加载广告");
            waitingToShow = true;
            activityRef = new WeakReference<>(activity);
            startLoad();
            return;
        }
        // The ad leaves the queue before it is shown, so it is never shown twice. An unrecognised
        // type string is dropped without being shown.
        AdInfo adInfo = adCache.get(0);
        adCache.remove(0);

        LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd 广告数据： " + adInfo);
        String adType = adInfo.type;
        switch (adType) {
            case "opendsp":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载open_dsp广告");
                // Each cast must match the object the same loader passed to onSuccess under this
                // type string.
                openDspLoader.show(activity, (ODRewardVideo) adInfo.adObject);
                break;
            case "juliym":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加阅盟广告");
                ymLoader.show(activity, (YmRewardAd) adInfo.adObject);
                break;
            case "sigmob":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载sigmob广告");
                sigmobLoader.show((WindRewardVideoAd) adInfo.adObject);
                break;
            case "fp":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载FP广告");
                fpLoader.show(activity, (FpAdData) adInfo.adObject);
                break;
            case "baidu":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载百度广告");
                baiduLoader.show((RewardVideoAd) adInfo.adObject);
                break;
            case "kuaishou":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载快手广告");
                kuaishouLoader.show(activity, (KsRewardVideoAd) adInfo.adObject);
                break;
            case "chuanshanjia":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载穿山甲广告");
                chuanshanjiaLoader.show(activity, (TTRewardVideoAd) adInfo.adObject);
                break;
            case "guangdiantong":
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "showAd ： 加载广点通广告");
                gdtLoader.show(activity, (RewardVideoAD) adInfo.adObject);
                break;
        }
        // Refills the freed slot. startLoad returns early if a cycle is running or the cache is
        // already full.
        startLoad();
    }

    /**
     * The guards run in order: empty position id, full cache, cycle already running. Only when all
     * pass is a new sequence requested.
     */
    public void startLoad() {
        if (TextUtils.isEmpty(posId)) {
            FileLogger.log("ssAd-OSETRewardVideoCache", "广告位id为空");
            LogcatLogger.log("ssAd-OSETRewardVideoCache", "广告位id为空");
            return;
        }
        // For example, with cacheNumber 3 and three ads queued, no request is made.
        if (adCache.size() >= cacheNumber) {
            FileLogger.log("ssAd-OSETRewardVideoCache", "缓存的广告数量达到最大值");
            LogcatLogger.log("ssAd-OSETRewardVideoCache", "缓存的广告数量达到最大值");
            return;
        }
        // A second concurrent cycle would interleave loadIndex and failCount with the first.
        if (loading) {
            FileLogger.log("ssAd-OSETRewardVideoCache", "正在加载并缓存视频，请勿重复请求");
            LogcatLogger.log("ssAd-OSETRewardVideoCache", "正在加载并缓存视频，请勿重复请求");
            return;
        }
        // Set before the network call, so repeated calls during the request are rejected.
        loading = true;

        FileLogger.log("ssAd-OSETRewardVideoCache", "开始加载激励视频广告");
        LogcatLogger.log("ssAd-OSETRewardVideoCache", "开始加载激励视频广告");
        requestSequence();
    }

    /**
     * Each call fetches a fresh sequence; startLoad and onFail both call it. Every outcome is
     * handed to the main looper through handler.
     */
    public final void requestSequence() {
        // 请求广告
        Map<String, Object> param = new HashMap<>();
        param.put("appKey", AppConfig.appKey);
        param.put("advertId", posId);
        // The callback runs on an OkHttp worker thread, which is why each branch posts to handler.
        HttpClient.post(context, "https://sequence-api.example/ad/sdk/sequence", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing loading lets the next startLoad run; the listener receives code
                        // S70001.
                        loading = false;
                        FileLogger.log("ssAd-OSETRewardVideoCache-ssAd-http", "网络错误:" + e.getMessage());
                        LogcatLogger.log("ssAd-OSETRewardVideoCache-ssAd-http", "网络错误:" + e.getMessage());
                        if (failListener != null) {
                            failListener.onLoadFail("S70001", "网络请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String result = response.body().string();
                    response.close();
                    FileLogger.log("ssAd-OSETRewardVideoCache-ssAd-http", result);
                    LogcatLogger.log("ssAd-OSETRewardVideoCache-ssAd-http", result);
                    JSONObject json = new JSONObject(result);
                    final int code = json.optInt("code");
                    final String message = json.optString("message");
                    // code 1 means success. Any other code goes to failListener as "S " plus the
                    // code, so code 3 gives "S 3".
                    if (code == 1) {
                        // getJSONArray throws JSONException when data is missing, which leads to
                        // the parse-failure branch.
                        sequenceData = json.getJSONArray("data");
                        requestId = json.optString("requestId");
                        // optInt yields 0 when the field is absent, which disables the FP
                        // fallback.
                        fullPadding = json.optInt("full_padding");
                        HttpClient.trackEvent("http://tracker.example/track/event/request_all", context, requestId, posId, 4,"");

                        // The emptiness check and the first load run on the main thread. An empty
                        // list ends the cycle with the server's code and message.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sequenceData == null || sequenceData.length() == 0) {
                                    loading = false;
                                    if (failListener != null)
                                        failListener.onLoadFail("S " + code, message);
                                } else {
                                    // 加载广告
                                    loadNextAd();
                                }

                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                if (failListener != null)
                                    failListener.onLoadFail("S " + code, message);
                            }
                        });
                    }
                } catch (IOException e1) {
                    // A failure while reading the body is handled like a network failure and
                    // reported as S70001 through onFailure.
                    response.close();
                    onFailure(call, e1);
                } catch (JSONException e1) {
                    // Malformed JSON ends the cycle with S71000.
                    e1.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                            if (failListener != null)
                                failListener.onLoadFail("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Walks sequenceData from loadIndex, starts at most one load per call and returns; the loader
     * answers through adLoadListener, which advances loadIndex and calls back here. For example,
     * with entries [A with empty key, B, C] and loadIndex 0: A is skipped, loadIndex becomes 1 and
     * B loads. If B fails, onFail sees 1 < 2, sets 2, and C is tried.
     */
    public void loadNextAd() {
        if (sequenceData != null) {
            sequenceSize = sequenceData.length();

            for (int i = loadIndex; i < sequenceSize; i++) {
                // Keeps loadIndex on the entry being tried, so the listener advances from the
                // right place.
                loadIndex = i;
                JSONObject mediaBean = sequenceData.optJSONObject(i);
                String advertisingAgency = mediaBean.optString("advertisingAgency");
                String key = mediaBean.optString("key");
                String token = mediaBean.optString("token");

                FileLogger.log("ssAd-OSETRewardVideoCache", "正在加载第" + i + "条数据 = " + advertisingAgency);
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "正在加载第" + i + "条数据 = " + advertisingAgency);
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "广告位id = " + posId + " ");

                // 根据 advertisingAgency 的值执行相应的操作
                switch (advertisingAgency) {
                    case "juliym":
                        // An entry with an empty key, or whose network is switched off in
                        // AdSwitch, is skipped without a load; continue moves to the next entry.
                        if (TextUtils.isEmpty(key) || !AdSwitch.ymEnabled)
                            continue;

                        // Created once; the listener is copied only here, and later changes arrive
                        // through setOSETVideoListener.
                        if (ymLoader == null) {
                            ymLoader = new YmLoader();
                            ymLoader.videoListener = videoListener;
                        }
                        // Per-load settings are copied on every load, so setter changes made after
                        // creation still take effect.
                        ymLoader.userId = userId;
                        ymLoader.serviceReward = serviceReward;
                        ymLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "kuaishou":
                        if (TextUtils.isEmpty(key) || !AdSwitch.kuaishouEnabled)
                            continue;

                        if (kuaishouLoader == null) {
                            kuaishouLoader = new KuaishouLoader();
                            kuaishouLoader.videoListener = videoListener;
                        }
                        // This loader also receives the entry's token.
                        kuaishouLoader.token = token;
                        kuaishouLoader.serviceReward = serviceReward;
                        kuaishouLoader.userId = userId;
                        kuaishouLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "chuanshanjia":
                        if (TextUtils.isEmpty(key) || !AdSwitch.chuanshanjiaEnabled)
                            continue;

                        if (chuanshanjiaLoader == null) {
                            chuanshanjiaLoader = new ChuanshanjiaLoader();
                            chuanshanjiaLoader.videoListener = videoListener;
                        }
                        chuanshanjiaLoader.serviceReward = serviceReward;
                        chuanshanjiaLoader.userId = userId;
                        chuanshanjiaLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "sigmob":
                        if (TextUtils.isEmpty(key) || !AdSwitch.sigmobEnabled)
                            continue;

                        if (sigmobLoader == null) {
                            sigmobLoader = new SigmobLoader();
                            sigmobLoader.videoListener = videoListener;
                        }
                        sigmobLoader.serviceReward = serviceReward;
                        sigmobLoader.userId = userId;
                        sigmobLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "baidu":
                        if (TextUtils.isEmpty(key) || !AdSwitch.baiduEnabled)
                            continue;

                        if (baiduLoader == null) {
                            baiduLoader = new BaiduLoader();
                            baiduLoader.videoListener = videoListener;
                        }
                        baiduLoader.serviceReward = serviceReward;
                        baiduLoader.userId = userId;
                        baiduLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "guangdiantong":
                        if (TextUtils.isEmpty(key) || !AdSwitch.gdtEnabled)
                            continue;

                        if (gdtLoader == null) {
                            gdtLoader = new GdtLoader();
                            gdtLoader.videoListener = videoListener;
                        }
                        gdtLoader.serviceReward = serviceReward;
                        gdtLoader.userId = userId;
                        gdtLoader.load(context, verify, requestId, key, posId, adLoadListener);
                        return;

                    case "opendsp":
                        if (TextUtils.isEmpty(key) || !AdSwitch.openDspEnabled)
                            continue;

                        if (openDspLoader == null) {
                            openDspLoader = new OpenDspLoader();
                            openDspLoader.videoListener = videoListener;
                        }
                        openDspLoader.serviceReward = serviceReward;
                        openDspLoader.userId = userId;
                        // setAdType is given the same type string that showAd dispatches on.
                        openDspLoader.setAdType("opendsp").load(context, verify, requestId, key, posId, adLoadListener);
                        return;
                    default:
                        // An unknown agency name counts as a failed entry, so onFail advances to
                        // the next one.
                        adLoadListener.onFail();
                        return;
                }
            }

            // Only reached when every entry from loadIndex on was skipped. A full_padding of 1
            // from the server adds an FP load as the final attempt; otherwise the pass has failed.
            if(fullPadding == 1) {
                loadFpAd(requestId);
            } else {
                // After a full loop loadIndex is sequenceSize - 1, so onFail takes its end-of-pass
                // branch instead of advancing.
                adLoadListener.onFail();
            }
        }
    }

    // 加载FP广告
    public final void loadFpAd(String adId) {
        // No key is needed here; both callers pass requestId. The result returns through
        // adLoadListener like any other loader, so an FP ad joins the same cache, and a failure
        // re-enters onFail.
        if (fpLoader == null) {
            fpLoader = new FpLoader();
            fpLoader.videoListener = videoListener;
        }
        fpLoader.userId = userId;
        fpLoader.serviceReward = serviceReward;
        fpLoader.load(context, verify, adId, posId, adLoadListener);
    }

    /**
     * A single listener is shared by every loader. It cannot tell which load it answers, so it
     * relies on loadIndex and on the loading flag keeping one cycle active.
     */
    public AdLoadListener adLoadListener = new AdLoadListener() {

        @Override
        public void onSuccess(Object adObject, String type) {

            // The comparison is by reference. An object that is already queued is not cached
            // twice; the walk moves on to the next entry instead.
            for (AdInfo ad : adCache) {
                if (ad.adObject == adObject) {
                    FileLogger.log("ssAd-OSETRewardVideoCache", type + "广告已在缓存列表" + adObject);
                    LogcatLogger.log("ssAd-OSETRewardVideoCache", type + "广告已在缓存列表" + adObject);
                    loadIndex++;
                    loadNextAd();
                    return;
                }
            }
            // A new ad restarts the next cycle from the first sequence entry and clears the
            // failure streak.
            adCache.add(new AdInfo(adObject, type));
            loadIndex = 0;
            failCount = 0;
            // Cleared before the auto-show because showAd calls startLoad, which would otherwise
            // be rejected.
            loading = false;

            // 正在等待广告加载完成进行展示，来个自动展示
            if (waitingToShow && activityRef != null) {
                waitingToShow = false;
                Activity activity = activityRef.get();
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
                // only isFinishing. If the Activity is gone, the ad stays cached and the flag is
                // already cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        showAd(activity);
                    }
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        showAd(activity);
                    }
                }
            }

            FileLogger.log("ssAd-OSETRewardVideoCache", type + "广告缓存成功,当前缓存的广告数量为" + adCache.size());
            LogcatLogger.log("ssAd-OSETRewardVideoCache", type + "广告缓存成功,当前缓存的广告数量为" + adCache.size());

            // 缓存未满时延迟后继续加载
            if (adCache.size() < cacheNumber) {
                // Refills while the cache is below cacheNumber; with cacheNumber 3 and one ad
                // cached, another startLoad runs after showDelay seconds. If the auto-show already
                // started a cycle, this startLoad sees loading and returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoad();
                    }
                }, showDelay * 1000L);
            }
            // Fires once per newly cached ad, after any auto-show; duplicates never reach it.
            if (successListener != null) {
                successListener.onLoadSuccess();
            }
        }

        @Override
        public void onFail() {
            // With sequenceSize 4, a failure at loadIndex 0, 1 or 2 moves to the next entry; a
            // failure at 3, the last entry, ends the pass.
            if (loadIndex < sequenceSize - 1) {
                loadIndex++;
                FileLogger.log("ssAd-OSETRewardVideoCache", "加载失败，继续加载集合的下一条广告");
                LogcatLogger.log("ssAd-OSETRewardVideoCache", "加载失败，继续加载集合的下一条广告");
                loadNextAd();
            } else {
                loadIndex = 0;
                // Passes that end with failCount 0, 1 or 2 increment it and re-request, so one
                // cycle can run up to four passes. failCount is not reset here, so after giving
                // up, a later cycle whose first pass fails stops at once until a success resets
                // it.
                if (failCount >= 3) {
                    loading = false;
                    FileLogger.log("ssAd-OSETRewardVideoCache", "连续加载失败的次数已达到最大，广告加载暂时停止");
                    LogcatLogger.log("ssAd-OSETRewardVideoCache", "连续加载失败的次数已达到最大，广告加载暂时停止");

                    // With fullPadding 1, an FP load starts after loading has been cleared and
                    // beside the S70002 report; if it succeeds, onSuccess caches it as usual.
                    if(fullPadding == 1) {
                        FileLogger.log("ssAd-OSETRewardVideoCache", "加载FP广告");
                        LogcatLogger.log("ssAd-OSETRewardVideoCache", "加载FP广告");
                        loadFpAd(requestId);
                    }

                    if (failListener != null) {
                        failListener.onLoadFail("S70002", "未能匹配到合适的广告");
                    }
                } else {
                    failCount++;
                    // loadIndex is already 0 and loading stays true, so the fresh sequence is
                    // walked from its first entry within the same cycle.
                    requestSequence();
                    FileLogger.log("ssAd-OSETRewardVideoCache", "当前请求出的所有广告类型均加载失败，继续请求下一个广告集合加载广告");
                    LogcatLogger.log("ssAd-OSETRewardVideoCache", "当前请求出的所有广告类型均加载失败，继续请求下一个广告集合加载广告");
                }
            }
        }
    };


    /**
     * Codes sent from this class: S70001 for network or body-read failure, S71000 for an
     * unparsable response, S70002 after the last pass fails, and "S " plus the server code for
     * non-success or empty responses.
     */
    public interface OnLoadFailListener {
        /**
         * 广告加载失败回调
         *
         * @param msg
         */
        void onLoadFail(String code, String msg);
    }

    /**
     * Called after each newly cached ad, once any auto-show has run.
     */
    public interface OnLoadSuccessListener {
        /**
         * 广告加载成功回调
         */
        void onLoadSuccess();
    }
}
