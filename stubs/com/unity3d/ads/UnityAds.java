// Stand-in for the Unity Ads SDK, which is not rebuilt here. After initialize with a non-empty
// game id, each placement the app has asked about is ready; show logs the show and reports it
// completed, and reports an error for a placement that is not ready. Events come on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        if (gameId.isEmpty()) {
            return;
        }
        listener = adsListener;
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : asked) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || !asked.contains(placementId)) {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                    }
                    return;
                }
                Log.i("UnityAds", "show " + placementId);
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
