/*
 * Keeps one app-open ad in the shared AdState singleton and shows it when the app returns to the
 * foreground or when a caller asks. The constructor registers for activity callbacks, which keep
 * currentActivity pointing at the last activity to change state. It also registers for process
 * lifecycle events, whose onStart makes a show attempt. Dismissing a shown ad clears it and starts
 * the next load.
 */
package com.tj.dslrprofessional.hdcamera.helpers.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tj.dslrprofessional.hdcamera.R;

import java.util.Date;
import java.util.Objects;

import ads.AdSettings;
import ads.AdState;

public final class AdmobOpenApp implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public interface DismissListener {
        void onDismissed();
    }

    private DismissListener dismissListener;
    private Activity currentActivity;
    private final String logTag;
    private final Application application;
    private long loadTime;
    /**
     * Static, so every instance shares it. It is set when the ad appears full screen and cleared
     * on dismissal, and it keeps showAdWithListener from showing over an ad already on screen.
     */
    private static boolean isShowing;

    public AdmobOpenApp(Application myApplication) {
        this.logTag = "AdsInformation";
        application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Both show paths start from this check. It is true only when an ad is stored and was loaded
     * under four hours ago.
     */
    private boolean isAdAvailable() {
        return AdState.INSTANCE.getAppOpenAd() != null && isLoadTimeValid();
    }

    // A loaded ad is only used for four hours
    private boolean isLoadTimeValid() {
        // 14400000 is 4 × 3600 × 1000 milliseconds. An ad loaded at time T fails this check from T
        // + 14400000 on. Before any load, loadTime is 0, so the check fails too.
        return new Date().getTime() - loadTime < 14400000;
    }

    /**
     * Request an ad
     */
    public final void loadAd() {
        if (isAdAvailable()) return;
        // An ad past its four hours is dropped, so the check below lets a new request through.
        AdState.INSTANCE.setAppOpenAd(null);

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(logTag, "open Ad is FailedToLoad");
                AdState.INSTANCE.setAppOpenAdLoading(false);
                AdState.INSTANCE.setAppOpenAdLoadStatus(0);
                AdState.INSTANCE.setAppOpenAd(null);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                AdState.INSTANCE.setAppOpenAdLoading(false);
                AdState.INSTANCE.setAppOpenAd(appOpenAd);
                Log.d(logTag, "open is loaded");
                AdState.INSTANCE.setAppOpenAdLoadStatus(1);
                AppOpenAd ad = AdState.INSTANCE.getAppOpenAd();
                if (ad != null) {
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the stored ad first lets the following loadAd pass its null
                            // check and request a fresh ad before the listener runs.
                            AdState.INSTANCE.setAppOpenAd(null);
                            isShowing = false;
                            loadAd();
                            if (dismissListener != null) {
                                dismissListener.onDismissed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Unlike dismissal, this path leaves the stored ad and isShowing
                            // unchanged and starts no reload.
                            if (dismissListener != null) {
                                dismissListener.onDismissed();
                                Log.d(logTag, "open is FailedToShow");
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowing = true;
                            Log.d(logTag, "open is showing");
                        }
                    });
                }
                // The timestamp is taken when the ad arrives, not when it was requested, so the
                // four-hour window starts at load completion.
                loadTime = new Date().getTime();
            }
        };
        // The loading flag is set before the request and reset in both load callbacks. It keeps
        // repeated calls, such as the reload after a dismissal plus a foreground start, from
        // sending overlapping requests.
        if (AdState.INSTANCE.getAppOpenAd() == null && !AdState.INSTANCE.isAppOpenAdLoading()
                && !AdState.INSTANCE.isAdsPaused() && !AdState.INSTANCE.isAdsBlocked()) {
            AdState.INSTANCE.setAppOpenAdLoading(true);
            try {
                AppOpenAd.load(application, application.getString(R.string.app_open_ad), new AdRequest.Builder().build(), 1, loadCallback);
            } catch (Exception ignored) {
            }
        }
    }

    public final DismissListener getDismissListener() {
        return dismissListener;
    }

    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void showAdIfAvailable() {
        try {
            // If any condition fails, the call becomes a load request instead, so a foreground
            // start with no usable ad prepares one for a later start.
            if (!isAdAvailable() || AdState.INSTANCE.getAppOpenAd() == null
                    || AdState.INSTANCE.isAdsPaused() || AdState.INSTANCE.isAdsBlocked()) {
                loadAd();

            } else if (currentActivity instanceof AdActivity) {
                // another ad is already in front
            } else {
                AppOpenAd ad = AdState.INSTANCE.getAppOpenAd();
                if (ad != null) {
                    // If currentActivity was cleared by a destroy, requireNonNull throws, and the
                    // catch below logs the exception instead of passing it to the caller.
                    ad.show(Objects.requireNonNull(currentActivity));
                }
            }
        } catch (Exception exception) {
            Log.d("AdmobRewardedAdsNew", "showAdIfAvailable: " + exception.getMessage());
        }

    }

    public final void showAdWithListener(Activity activity, DismissListener listener) {
        try {
            dismissListener = listener;
            // The listener is stored before these checks, so it stays registered even when nothing
            // is shown. This path also holds the ad back while one is showing, when the skip flag
            // is set or when AdSettings disallows app-open ads, and it starts no load.
            if (isShowing || !isAdAvailable() || AdState.INSTANCE.isAppOpenAdSkipped()
                    || AdState.INSTANCE.isAdsPaused() || AdState.INSTANCE.isAdsBlocked()
                    || !AdSettings.INSTANCE.isAppOpenAdAllowed()) {

            } else {
                AppOpenAd ad = AdState.INSTANCE.getAppOpenAd();
                if (ad != null) {
                    ad.show(activity);
                }
            }
        } catch (Exception exception) {
            Log.d("AdmobRewardedAdsNew", "showAdIfAvailable: " + exception.getMessage());
        }

    }

    // Life cycle methods
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference. Until another activity starts or resumes,
        // showAdIfAvailable has no activity to show on.
        this.currentActivity = null;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Paused and stopped activities are recorded too, so the field holds whichever activity
        // changed state last, not only the visible one.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.currentActivity = activity;

    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts after all were stopped.
     * So this runs once per return to the foreground, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // show the on-app open ad whenever the app brings to the foreground
        try {
            showAdIfAvailable();
        } catch (Exception ex) {
        }
    }
}
