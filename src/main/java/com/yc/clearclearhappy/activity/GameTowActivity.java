/*
 * Wraps the game screen with ad-driven rewards. A callback from the game view opens an image
 * dialog, and that dialog or any of the three hongbao images can start a 60-second cooldown and
 * request a rewarded video; the hongbao images also request an interstitial. The reward callback
 * stores the eCPM, a timestamp and the network firm id in fields. The close callback reports those
 * values to the server and shows the money dialog, and a successful report clears them. A native
 * ad is requested on create and again after each interstitial closes; on launches with no stored
 * user id, the device is registered with the server.
 */
package com.yc.clearclearhappy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.clearclearhappy.R;
import com.yc.clearclearhappy.bean.DateBean;
import com.yc.clearclearhappy.bean.UserId;
import com.yc.clearclearhappy.interfaces.YouLiangHuiAdvertisingInterface;
import com.yc.clearclearhappy.model.PreferencesUtil;
import com.yc.clearclearhappy.model.TimeModle;
import com.yc.clearclearhappy.model.URLUtil;
import com.yc.clearclearhappy.net.OkHttpException;
import com.yc.clearclearhappy.net.RequestMode;
import com.yc.clearclearhappy.net.RequestParams;
import com.yc.clearclearhappy.net.ResponseCallback;
import com.yc.clearclearhappy.utils.GetDeviceId;
import com.yc.clearclearhappy.utils.SDKUtil;
import com.yc.clearclearhappy.utils.ShowImageDialog;
import com.yc.clearclearhappy.utils.ShowMoenyDialog;
import com.yc.clearclearhappy.utils.TimerUtil;
import com.yc.clearclearhappy.view.GameView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the click listener for the data text and the three hongbao images, and as the game
 * view's advertising callback, so every ad request shares this activity's fields.
 */
public class GameTowActivity extends Activity implements YouLiangHuiAdvertisingInterface, View.OnClickListener {
    private GameView gameView;
    private TextView dataTextView;
    private DateBean dateBean;
    private ArrayList<DateBean> dateBeans;
    private ShowImageDialog showImageDialog;
    private ShowMoenyDialog showMoenyDialog;
    private TimerUtil timerUtil;
    /**
     * Reward state: onReward fills these fields and onRewardedVideoAdClosed reads them. A zero
     * textECPM means there is nothing to report, and a server code of "1" resets all three.
     */
    private String strDate = "";
    private Double textECPM = 0.00;
    private int networkFirmId = 0;
    //全屏对象
    private ATInterstitial mInterstitialAd;

    //信息流对象
    ATNative atNative;
    ATNativeAdView mATNativeAdView;
    NativeAd mNativeAd;
    /**
     * Replaced on each rewarded request. The delayed show runnable reads this field when it runs,
     * so it acts on whichever ad was created last.
     */
    ATRewardVideoAd mRewardVideoAd;
    private ImageView ivHongbao, ivHongbao2, ivHongbao3;
    /**
     * Posts to the main looper, so dialogs are shown on the UI thread whatever thread the ad or
     * game callback comes from.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the thread that constructs the activity. It carries the delayed ready-checks and is
     * cleared in onDestroy.
     */
    Handler handler = new Handler();
    /**
     * Remaining cooldown seconds, as last posted to timerHandler. Any value other than 0 blocks a
     * new reward request from both the dialog and the hongbao images.
     */
    private int time = 0;
    private int num = 1;
    /**
     * Receives TimerUtil messages. A what of 0 carries the remaining seconds in obj, which must be
     * an Integer or the cast throws; a what of 2 shows a toast. Other codes are ignored.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 更新剩余秒数
                    GameTowActivity.this.time = (int) msg.obj;
                    break;
                case 2: // 可以点击了
                    Toast.makeText(GameTowActivity.this, "可以点击了", Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Dark status bar icons.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_game_time);
        gameView = findViewById(R.id.myGameView);
        ivHongbao = findViewById(R.id.iv_hongbao);
        ivHongbao2 = findViewById(R.id.iv_hongbao2);
        ivHongbao3 = findViewById(R.id.iv_hongbao3);
        dataTextView = findViewById(R.id.tv_shu_ju);
        // The data text and all three hongbao images go through this activity's onClick.
        dataTextView.setOnClickListener(this);
        ivHongbao.setOnClickListener(this);
        ivHongbao2.setOnClickListener(this);
        ivHongbao3.setOnClickListener(this);

        // Registers this activity so the game view can call onYouLiangHuiAdvertisingClick.
        gameView.setYouLiangHuiAdvertisingInterface(this);


        // 信息流广告
        refreshAd();
        // Built once and kept for the activity's lifetime. Its button runs the same cooldown check
        // as the hongbao images, but it picks a random reward id and requests no interstitial.
        if (showImageDialog == null) {
            showImageDialog = new ShowImageDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (time != 0) {
                        Toast.makeText(GameTowActivity.this, time + "秒后可点击", Toast.LENGTH_LONG).show();
                    } else {
                        // The cooldown starts before the ad loads, so it runs whether or not the
                        // ad loads.
                        setTime(60);
                        // 解析JSON数组
                        String[] rewardMediaIds = parseRewardMediaIds(getResources().getString(R.string.reward_media_id));
                        // 随机选择一个
                        String mediaId = getRandomMediaId(rewardMediaIds);
                        requestRewardVideoAd(mediaId);
                    }
                }
            }, false);
        }
        if (showMoenyDialog == null) {
            showMoenyDialog = new ShowMoenyDialog(this, false);
        }
        // Runs on each launch until the server has issued a USER_ID.
        if ("".equals(PreferencesUtil.getString(this, PreferencesUtil.USER_ID))) {
            // The device id is saved as APP_ID first, because the request parameter is read back
            // from preferences.
            PreferencesUtil.putString(this, PreferencesUtil.APP_ID, GetDeviceId.getDeviceId(this));
            RequestParams requestParams = new RequestParams();
            requestParams.put("id", PreferencesUtil.getString(this, PreferencesUtil.APP_ID));
            RequestMode.getRequest(URLUtil.URL_LOOK, requestParams, new ResponseCallback() {
                @Override
                public void onSuccess(Object responseObj) {
                    // The cast relies on UserId.class being passed as the response type. getData
                    // becomes USER_ID, which later reports send as appId.
                    UserId userId = (UserId) responseObj;
                    PreferencesUtil.putString(GameTowActivity.this, PreferencesUtil.USER_ID, userId.getData());
                }

                @Override
                public void onFailure(OkHttpException failuer) {

                }
            }, UserId.class);

            // Runs only in the same no-USER_ID branch as the registration. Its response is
            // ignored.
            RequestParams companyParams = new RequestParams();
            companyParams.put("companyName", getResources().getString(R.string.android_company_name));
            RequestMode.getRequest(URLUtil.URL_COMPANY, companyParams, new ResponseCallback() {
                @Override
                public void onSuccess(Object responseObj) {
                }

                @Override
                public void onFailure(OkHttpException failuer) {

                }
            }, UserId.class);
        }
    }


    /**
     * Each call makes a new TimerUtil, and the previous one is not stopped, so overlapping calls
     * could both post to timerHandler.
     */
    private void setTime(int times) {
        // Both callers in this activity pass 60 as the starting seconds.
        timerUtil = new TimerUtil(timerHandler, times);
        timerUtil.startTimer();
    }

    /**
     * 解析JSON字符串为广告ID数组
     */
    private String[] parseRewardMediaIds(String json) {
        Gson gson = new Gson();
        // Expects a JSON array of strings, e.g. ["a","b"] yields a two-element array. JSON that is
        // not an array makes Gson throw.
        return gson.fromJson(json, new TypeToken<String[]>(){}.getType());
    }

    /**
     * 从数组中随机选择一个广告ID
     */
    private String getRandomMediaId(String[] mediaIds) {
        Random random = new Random();
        // nextInt(length) returns 0 to length-1, e.g. 0, 1 or 2 for three ids. An empty array
        // makes nextInt throw IllegalArgumentException.
        int index = random.nextInt(mediaIds.length);
        return mediaIds[index];
    }


    /**
     * 加载并展示激励视频
     */
    private void requestRewardVideoAd(String id) {
        Log.d("requestRewardVideoAd", "==========posId==========="+id);
        // Each call makes a new ad object with the chosen placement id.
        mRewardVideoAd = new ATRewardVideoAd(this, id);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 激励视频加载完成，此回调表示广告素材已经缓存完成，可以进行show
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e("onRewardedVideoAdFailed", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                // Only the toast length depends on the API level; the message is the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(GameTowActivity.this, "激励视频" + adError.getPlatformMSG(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GameTowActivity.this, "激励视频" + adError.getPlatformMSG(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                // 激励视频开始播放
                if(mRewardVideoAd!=null) {
                    // Loads again on the same object once playback starts, so the next ad can be
                    // cached while this one plays.
                    mRewardVideoAd.load();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                // 激励视频播放完毕
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                // 激励视频播放失败
                Log.e("onRewardedVideoAdPlayFailed", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                // 激励视频关闭
                if (textECPM != 0) {
                    // The caller passes the network firm id in the appName field.
                    PostKeyValueRequet(strDate, String.valueOf(textECPM), "" + networkFirmId);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showMoenyDialog != null) {
                                // The amount shown is ten times the eCPM, truncated. For example,
                                // an eCPM of 12.34 gives 123.4, shown as "123".
                                showMoenyDialog.setTvMoney("" + (int) (textECPM * 10));
                                showMoenyDialog.show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                // 激励视频播放完成,给予奖励
                Log.d("onReward", "" + adInfo.getEcpm());
                // The stamp is the date, a literal "T", then the time from TimeModle.
                strDate = TimeModle.getYearMonthDay() + "T" + TimeModle.getHMs();
                textECPM = adInfo.getEcpm();
                networkFirmId = adInfo.getNetworkFirmId();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

            }
        });
        mRewardVideoAd.load();


        // A fixed one-second wait. If the ad is not ready by then it is never shown from here, and
        // there is no retry.
        handler.postDelayed(new Runnable() { // 当使用预加载功能时，一般需要一个时间差调用ready方法获取到true之后才调用show
            @Override
            public void run() {
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(GameTowActivity.this);
                }
            }
        }, 1000);


    }

    public void PostKeyValueRequet(String time, String ecpm, String appName) {
        Log.d("PostKeyValueRequet", ecpm);
        RequestParams requestParams = new RequestParams();
        requestParams.put("time", time);
        requestParams.put("ecpm", ecpm);
        requestParams.put("appName", appName);
        requestParams.put("company", getResources().getString(R.string.android_company_name));
        requestParams.put("appId", PreferencesUtil.getString(this, PreferencesUtil.USER_ID));
        // Sends the fields as a JSON body. company and appId come from resources and preferences,
        // not from the caller.
        RequestMode.postRequestJson(URLUtil.URL_BAOBIAO, requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                UserId userId = (UserId) responseObj;
                // Only a code of "1" clears the reward fields. On any other code or a failure they
                // stay set, so the next close reports them again unless a new onReward overwrites
                // them.
                if ("1".equals(userId.getCode())) {
                    strDate = "";
                    textECPM = 0.00;
                    networkFirmId = 0;
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        }, UserId.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shu_ju:
                // The data text only navigates to ViewDataActivity; it does not go through the
                // cooldown.
                startActivity(new Intent(this, ViewDataActivity.class));
                break;
            case R.id.iv_hongbao:
            case R.id.iv_hongbao2:
            case R.id.iv_hongbao3:
                if (time != 0) {
                    Toast.makeText(GameTowActivity.this, time + "秒后可点击", Toast.LENGTH_LONG).show();
                } else {
                    setTime(60);
                    // The resource must hold at least three ids, because each image picks a fixed
                    // index (0, 1 or 2); fewer ids would throw ArrayIndexOutOfBoundsException.
                    String[] rewardMediaIds = parseRewardMediaIds(getResources().getString(R.string.reward_media_id));
                    // 按点击的红包选择广告ID
                    String mediaId = "";
                    if (v.getId() == R.id.iv_hongbao) {
                        mediaId = rewardMediaIds[0];
                    } else if (v.getId() == R.id.iv_hongbao2) {
                        mediaId = rewardMediaIds[1];
                    } else if (v.getId() == R.id.iv_hongbao3) {
                        mediaId = rewardMediaIds[2];
                    }
                    // The interstitial and the rewarded video are requested together, and each has
                    // its own one-second delayed show check.
                    requestInterstitialAd();

                    requestRewardVideoAd(mediaId);
                }
                break;
        }
    }

    @Override
    public void onYouLiangHuiAdvertisingClick() {

        // The dialog is shown through the main looper, but the interstitial request that follows
        // runs right away on the calling thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showImageDialog != null) {
                    showImageDialog.show();
                }
            }
        });
        requestInterstitialAd();

    }

    protected String getInterstitialPosId() {

        return getResources().getString(R.string.full_media_id);
    }

    protected String getNativePosId() {
        return getResources().getString(R.string.feed_native_media_id);
    }

    /**
     * 请求全屏
     */
    public void requestInterstitialAd() {
        // Each call replaces the previous interstitial object, which keeps its listener until it
        // is garbage collected.
        mInterstitialAd = new ATInterstitial(this, getInterstitialPosId());
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i("onDeeplinkCallback", "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i("onDeeplinkCallback", "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i("onDeeplinkCallback", "onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i("onDeeplinkCallback", "onInterstitialAdShow:\n" + entity.toString());
                // Loads again after showing, so this object caches another ad.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i("onDeeplinkCallback", "onInterstitialAdClose:\n" + entity.toString());
                // Closing an interstitial triggers a new native ad request.
                refreshAd();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i("onDeeplinkCallback", "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i("onDeeplinkCallback", "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i("onDeeplinkCallback", "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean status) {
                Log.i("onDeeplinkCallback", "onDeeplinkCallback:" + adInfo.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i("onDeeplinkCallback", "onDownloadConfirm: adInfo=" + adInfo.toString());
            }
        });
        mInterstitialAd.load();
        handler.postDelayed(new Runnable() { // 当使用预加载功能时，一般需要一个时间差调用ready方法获取到true之后才调用show
            @Override
            public void run() {
                // Reads the field when the runnable runs, so it checks the most recently created
                // interstitial.
                if (mInterstitialAd.checkAdStatus().isReady()) {
                    mInterstitialAd.show(GameTowActivity.this);
                }
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        // Listeners, delayed posts and the cooldown timer are cleared so nothing touches this
        // activity after destruction.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        if (mNativeAd != null) {
            mNativeAd.destory();
        }

        if (mInterstitialAd != null) {
            // Detaches the listeners so SDK callbacks no longer reach this activity.
            // mRewardVideoAd gets the same treatment below.
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdSourceStatusListener(null);
            mRewardVideoAd.setAdDownloadListener(null);
            mRewardVideoAd.setAdListener(null);
        }
    }

    private void refreshAd() {

        // Initialises the SDK on every refresh, before any native request.
        SDKUtil.initSDK(getApplicationContext());
        // The native loader is created once; later calls only issue a new request on it.
        if (atNative == null) {
            atNative = new ATNative(this, getNativePosId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i("onNativeAdLoaded", "native ad onNativeAdLoaded------------- ");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.i("onNativeAdLoaded", "native ad onNativeAdLoaded------------- " + adError);
                }
            });
        }
        atNative.makeAdRequest();


        // Waits two seconds, then renders only if an ad is ready; otherwise this request is never
        // shown.
        handler.postDelayed(new Runnable() { // 当使用预加载功能时，一般需要一个时间差调用ready方法获取到true之后才调用show
            @Override
            public void run() {
                if (atNative.checkAdStatus().isReady()) {
                    showNativeAd();
                }
            }
        }, 2000);


    }

    /**
     * 渲染信息流广告
     */
    public void showNativeAd() {
        if (atNative == null) {
            return;
        }
        // A second readiness check, so calls made outside refreshAd's delayed runnable are also
        // safe when nothing is loaded.
        boolean isReady = atNative.checkAdStatus().isReady();
        if (!isReady) {
            return;
        }

        if (mATNativeAdView == null) {
            // The container is looked up once and cached.
            mATNativeAdView = findViewById(R.id.container);
        }
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            // The previous native ad is destroyed before the new one takes its place, so only one
            // ad is bound to the container.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("onAdImpressed", "native ad onAdImpressed:\n" + entity.toString());

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("onAdImpressed", "native ad onAdClicked:\n" + entity.toString());

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i("onAdImpressed", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i("onAdImpressed", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i("onAdImpressed", "native ad onAdVideoProgress:" + progress);
                }
            });
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    // Pressing the ad's close button destroys the current native ad through
                    // destroyAd.
                    destroyAd();
                }
            });
            // Clears the container of the old ad's views before the new ad is rendered.
            mATNativeAdView.removeAllViews();
            // Express ads render themselves into the container; both express and non-express ads
            // then go through prepare.
            if (mNativeAd.isNativeExpress()) {
                //模板渲染：直接传入容器即可，其余模块自动完成
                mNativeAd.renderAdContainer(mATNativeAdView, null);
            }
            // 准备广告资源（必调）：开发者需要注册广告View对象、渲染视图和广告资源对象NativeAd以及其他必备参数
            mNativeAd.prepare(mATNativeAdView, null);
        }
    }


    /**
     * Destroys the current native ad but leaves mNativeAd pointing at it.
     */
    private void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }
}
