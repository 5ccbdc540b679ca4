/*
 * Keeps one static ad controller for AdMob, Facebook Audience Network and Unity Ads interstitials,
 * and picks the network by comparing the string passed to setNetwork with three network names read
 * from the "serpent" preferences in init. loadAd fetches an ad and shows it once it arrives, while
 * preloadAd fetches into separate instances that isAdReady checks and showAd later presents. When
 * a nonzero extra code is given, showAd and onAdReady first start the wars activity for a result,
 * and onActivityResult calls displayAd on RESULT_OK. Per-day show ("padman") and click ("garlic")
 * counters in the same preferences feed getShowCount and getClickCount. init must run first, and
 * setNetwork must be called before any load.
 */
package com.CalraNex.Volcanobackgroundimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static and shared by every activity, so at any time there is at most one
 * load-and-show ad and one preloaded ad per network, and each new load or preload replaces the
 * previous one.
 */
public class AdHelper {

    /**
     * Holds the lowercased value from setNetwork; every dispatch compares it with equals against
     * admobNetwork, facebookNetwork and unityNetwork in that order, so the first match wins.
     */
    private static String network;
    /**
     * Read from the "bounty" preference in init, or empty when it is missing.
     */
    private static String admobNetwork;
    /**
     * Created by loadAd, and shown by displayAd only while showImmediately is true.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Created by loadAd for the Facebook path and released by destroyAd through destroy().
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static String facebookNetwork;

    /**
     * Lowercases the argument, so the stored network names must be lowercase to match; a null
     * argument throws NullPointerException here.
     */
    public static void setNetwork(String netWork)
    {
        AdHelper.network = netWork.toLowerCase();
    }

    /**
     * The activity last passed to loadAd or preloadAd; showAd and isAdReady compare its local
     * class name with the caller's, and the Unity and result-activity paths launch from it.
     */
    private static Activity currentActivity;
    /**
     * The activity passed to showAd; it starts the wars activity when showAd takes the extra-code
     * path.
     */
    private static Activity resultActivity;

    /**
     * Counts every loadAd and preloadAd call since init reset it to zero; isAdReady reports false
     * while it is still zero.
     */
    private static int requestCount;

    /**
     * Parsed from the "ipsec" preference in init; it is the request code for
     * startActivityForResult and the one onActivityResult must match.
     */
    private static int requestCode;
    /**
     * Set to true by onAdReady and to false by showAd; displayAd reads it to choose the
     * load-and-show instance or the preloaded one.
     */
    private static boolean showImmediately;
    /**
     * Assigned only in init, which is why the date keys and preference defaults depend on init
     * having run.
     */
    private static String empty;
    /**
     * Assigned "-" in init; removing it from java.sql.Date's yyyy-mm-dd text gives the yyyymmdd
     * part of every daily counter key.
     */
    private static String dateSeparator;
    private static String errorSuffix;
    /**
     * The activity last given to loadAd or preloadAd, used for toasts from listeners and for the
     * Intent in onAdReady.
     */
    private static Context toastContext;
    /**
     * The application context of the activity passed to showAd, used for toasts in isAdReady and
     * displayAd.
     */
    private static Context appContext;

    private static String unityNetwork;
    /**
     * Read by the loadAd listeners when a callback fires, not when the listener is made, so a
     * later loadAd changes which placement an earlier ad's clicks are counted under.
     */
    public static String loadPlacement;
    /**
     * Set from the part of the Unity unit id before '#' in loadAd, and cleared by isAdReady on the
     * Unity path.
     */
    public static String loadUnityGameId= "";
    /**
     * Placement that the loadAd Unity listener waits for and that displayAd shows while
     * showImmediately is true.
     */
    public static String loadUnityPlacementId = "";
    public static String adPlacement;
    public static String showPlacement;
    /**
     * Loads the network names and settings from the "serpent" preferences once and sets the
     * constants used by every key builder, so it must be called before getShowCount,
     * getClickCount, loadAd or preloadAd.
     */
    static public void init(Activity activity)
    {
        // facebookNetwork stays null until the first run and then holds a non-null string, because
        // getString falls back to empty, so later calls skip the block and keep the state.
        if(facebookNetwork == null)
        {
            AdHelper.prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
            AdHelper.requestCount= 0;
            empty = "";
            // The suffix appended to AdMob error codes in logs and toasts.
            AdHelper.errorSuffix = prefs.getString("vilas",empty);
            // This value is the fallback for the "ipsec" number below, so "contents" must also
            // hold an integer string when "ipsec" is absent.
            AdHelper.contentsValue = prefs.getString("contents", empty);
            AdHelper.facebookNetwork = prefs.getString("resist",empty);
            admobNetwork = prefs.getString("bounty",empty);
            unityNetwork = prefs.getString("realizing",empty);
            // A missing or non-numeric value makes parseInt throw NumberFormatException, which
            // init does not catch.
            AdHelper.requestCode = Integer.parseInt(prefs.getString("ipsec",AdHelper.contentsValue));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for a placement, or 0 when no show was recorded today. The key
     * "padman" + yyyymmdd + placement changes at local midnight, so counts restart each day and
     * earlier keys stay in the preferences.
     */
    public static long getShowCount(Activity activity, String placement)
    {
        // java.sql.Date.toString formats as yyyy-mm-dd; removing dateSeparator leaves eight
        // digits, so a placement "home" gives "padman" followed by those digits and "home". A null
        // dateSeparator, as before init, makes replace throw NullPointerException.
        String key = "padman" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }
    /**
     * Today's click or finished-view count for a placement, under the same key scheme as
     * getShowCount.
     */
    public static long getClickCount(Activity activity, String placement)
    {
        String key = "garlic" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }
    /**
     * Increments a lifetime call counter for the placement on every call, then returns true only
     * on the calls selected by the start offset, the interval and the show cap. Null Long
     * arguments throw NullPointerException on unboxing, and a showAfterCount of zero makes the
     * long modulo throw ArithmeticException.
     */
    public static Boolean shouldShowAd(Activity activity, String placement, Long startAfterCount, Long showAfterCount, Long maxShows)
    {
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        SharedPreferences.Editor editToAddScore = prefs.edit();
        String keyToAddAllScore = "anunay" + placement;
        // The new count is saved before the decision is made, so calls that return false still
        // advance the sequence.
        Long allShuffle = prefs.getLong(keyToAddAllScore, 0) + 1;
        editToAddScore.putLong(keyToAddAllScore, allShuffle);
        editToAddScore.apply();
        prefs = activity.getSharedPreferences("serpent", Context.MODE_PRIVATE);
        // The show cap is compared with the "lindsey" + placement value, which this method only
        // reads.
        Long shuffles = prefs.getLong("lindsey" + placement, 0);
        // Worked example: startAfterCount 2 and showAfterCount 3 give shuffleCount 0 on the third
        // call, then 3 on the sixth and 6 on the ninth, so calls 3, 6, 9 return true while the cap
        // allows it.
        Long shuffleCount = allShuffle - startAfterCount -1;

        // Show once past the start count, then every showAfterCount calls, while under the limit
        if(allShuffle > startAfterCount &&
                shuffleCount % showAfterCount == 0
                &&
                shuffles < maxShows)
        {
            return true;
        }

        return false;
    }

    /**
     * Loads one interstitial on the selected network and shows it as soon as it is ready. AdMob
     * goes through onAdReady with the extra code, Facebook shows directly from its listener and
     * Unity shows once its placement is ready. Any exception in the setup is caught, printed and,
     * when "mariners" is true, toasted.
     */
    public static void loadAd(final String unitId, final Activity activity, final Long extra, final String placement){
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        try
        {
            currentActivity = activity;
            toastContext = activity;
            // Stored statically because the listeners read loadPlacement at callback time to build
            // click-counter keys.
            AdHelper.loadPlacement = placement;
            AdHelper.adPlacement = placement;

            // Counted before the network check, so a call with an unmatched network still makes
            // isAdReady pass its zero-request check.
            requestCount++;
            // A null network, meaning setNetwork was never called, throws NullPointerException
            // here and ends in the catch block.
            if(network.equals(admobNetwork))
            {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(unitId);
                // The request is kept in the shared adRequest field, which preloadAd also
                // overwrites.
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if(adMobInterstitial != null)
                        {
                            // Uses currentActivity at callback time rather than the activity
                            // passed in, so a later loadAd or preloadAd changes the activity that
                            // shows the ad or starts the wars activity.
                            onAdReady(currentActivity, extra, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The numeric code is joined directly to errorSuffix with no separator.
                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the "mariners" preference is true, and the
                        // message is printed either way.
                        if(prefs.getBoolean("mariners",false))
                        {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the application counts as a click, under the same per-day
                        // "garlic" keys that getClickCount reads.
                        String today = new Date(System.currentTimeMillis()).toString();
                        Long showCount;
                        SharedPreferences.Editor editToAddScore = prefs.edit();

                        // The first counter is for the current loadPlacement, for example "garlic"
                        // + yyyymmdd + "home".
                        String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + loadPlacement;
                        showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                        editToAddScore.putLong(keyToAddScore1, showCount );


                        // The second counter uses a name stored under "alexandria", so every
                        // placement's clicks also add to that shared daily total.
                        String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                        showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                        editToAddScore.putLong(keyToAddScore2, showCount );

                        // Both increments go into one editor and are written together by a single
                        // apply.
                        editToAddScore.apply();
                        prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitial.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork)){
                // The Facebook interstitial is built with the unit id in its constructor, not
                // through a setter as AdMob does.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("mariners",false))
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly without calling onAdReady, so this path records no
                        // "padman" show and never starts the wars activity.
                        if(facebookInterstitial != null)
                            facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click counts under the same two daily "garlic" keys as the AdMob
                        // leave-application path.
                        String today = new Date(System.currentTimeMillis()).toString();
                        Long showCount;
                        SharedPreferences.Editor editToAddScore = prefs.edit();

                        String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + loadPlacement;
                        showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                        editToAddScore.putLong(keyToAddScore1, showCount );


                        String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                        showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                        editToAddScore.putLong(keyToAddScore2, showCount );

                        editToAddScore.apply();
                        prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            }
            else if(network.equals(unityNetwork))
            {
                // Unit id has the form "gameId#placementId"
                String[] unityData = unitId.split("#");
                loadUnityGameId = "";
                loadUnityPlacementId = "";
                // Only an id with exactly one '#' proceeds: "g#p" gives game "g" and placement
                // "p", while "g#p#x" splits into three parts and "g#" into one, because split
                // drops trailing empty strings, and both end in the toast below.
                if(unityData.length ==2) {
                    loadUnityGameId = unityData[0];
                    loadUnityPlacementId = unityData[1];
                    // When the placement is already ready, it is shown at once without initializing.
                    if(!UnityAds.isReady(loadUnityPlacementId))
                    {
                        // Initializes with a listener that shows the requested placement when it
                        // becomes ready; the last argument turns on test mode when "mariners" is
                        // true.
                        UnityAds.initialize(currentActivity, loadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness callbacks for other placements are ignored, so only
                                // the placement from this unit id is shown.
                                if(s.equals(loadUnityPlacementId))
                                {
                                    UnityAds.show(currentActivity, loadUnityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed view is counted as a click under both daily "garlic"
                                // keys.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    Long showCount;
                                    SharedPreferences.Editor editToAddScore = prefs.edit();

                                    String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + loadPlacement;
                                    showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                                    editToAddScore.putLong(keyToAddScore1, showCount );


                                    String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                                    showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                                    editToAddScore.putLong(keyToAddScore2, showCount );

                                    editToAddScore.apply();
                                    prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // An ERROR finish adds to the same two counters as COMPLETED,
                                    // while SKIPPED records nothing.
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    Long showCount;
                                    SharedPreferences.Editor editToAddScore = prefs.edit();

                                    String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + loadPlacement;
                                    showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                                    editToAddScore.putLong(keyToAddScore1, showCount );


                                    String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                                    showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                                    editToAddScore.putLong(keyToAddScore2, showCount );

                                    editToAddScore.apply();
                                    prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("mariners", false)){
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("mariners", false));
                    }
                    else {
                        // Shows at once without initializing and without adding to any counter in
                        // this method.
                        UnityAds.show(currentActivity, loadUnityPlacementId);
                    }
                }else{
                    if(prefs.getBoolean("mariners", false)){
                        // The message comes from the "enjoying" preference.
                        Toast.makeText(toastContext, prefs.getString("enjoying", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e) {
            // The message is printed, and toasted only when "mariners" is true.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("mariners", false)){
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Instance created by preloadAd and used by isAdReady and displayAd; destroyAd clears it.
     */
    public static InterstitialAd preloadAdMobInterstitial;
    /**
     * Set from the part of the unit id after '#' in preloadAd; isAdReady and displayAd use it for
     * the Unity path.
     */
    public static String preloadUnityPlacementId = "";
    public static String preloadPlacement;
    public static String preloadUnityGameId = "";

    /**
     * The Facebook preload instance, checked by isAdReady, shown by displayAd and destroyed by
     * destroyAd.
     */
    private static com.facebook.ads.InterstitialAd preloadFacebookInterstitial;
    private static AdRequest adRequest;
    /**
     * Shared preferences handle that most methods reassign from their own activity before use, and
     * that the listeners read when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * The "contents" value loaded in init, used only as the fallback for the "ipsec" request code.
     */
    private static String contentsValue;

    /**
     * Loads an interstitial into the preload instances without showing it; the app later checks
     * isAdReady and calls showAd. Clicks are counted under preloadPlacement, and errors are logged
     * under the "fractional" tag and toasted when "mariners" is true.
     */
    public static void preloadAd(final String unitId, final Activity activity, String placement){
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        try
        {
            currentActivity = activity;
            toastContext = activity;
            AdHelper.preloadPlacement = placement;
            AdHelper.adPlacement = placement;

            requestCount++;

            // Network dispatch follows the same order as loadAd, but any unmatched network also
            // ends in the "enjoying" toast below.
            if(network.equals(admobNetwork))
            {
                preloadAdMobInterstitial = new InterstitialAd(activity);
                preloadAdMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                    preloadAdMobInterstitial.setAdListener(new AdListener() {
                        // Nothing happens on load; isAdReady later reads isLoaded on this
                        // instance.
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("fractional", errorCode + errorSuffix);
                            if(prefs.getBoolean("mariners",false))
                            {
                                Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {
                            String today = new Date(System.currentTimeMillis()).toString();
                            Long showCount;
                            SharedPreferences.Editor editToAddScore = prefs.edit();

                            // Uses preloadPlacement at callback time, so a later preloadAd changes
                            // where this ad's clicks are counted.
                            String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + preloadPlacement;
                            showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                            editToAddScore.putLong(keyToAddScore1, showCount );


                            String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                            showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                            editToAddScore.putLong(keyToAddScore2, showCount );

                            editToAddScore.apply();
                            prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });
                preloadAdMobInterstitial.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork)){
                // Replaces any earlier Facebook preload instance without destroying it.
                preloadFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                preloadFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fractional", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("mariners",false))
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Left empty so the ad waits for displayAd, and isAdReady reads isAdLoaded
                    // meanwhile.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        String today = new Date(System.currentTimeMillis()).toString();
                        Long showCount;
                        SharedPreferences.Editor editToAddScore = prefs.edit();

                        String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + preloadPlacement;
                        showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                        editToAddScore.putLong(keyToAddScore1, showCount );


                        String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                        showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                        editToAddScore.putLong(keyToAddScore2, showCount );

                        editToAddScore.apply();
                        prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                preloadFacebookInterstitial.loadAd();
            }
            else if(network.equals(unityNetwork))
            {
                // Unit id has the form "gameId#placementId"
                String[] unityData = unitId.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacementId = "";
                // Same "game#placement" rule as in loadAd; any other shape leaves both Unity ids
                // empty and does nothing more here.
                if(unityData.length ==2) {
                    preloadUnityGameId = unityData[0];
                    preloadUnityPlacementId = unityData[1];
                    // When the placement is already ready, only the ids are recorded; otherwise
                    // initialization starts and the ad becomes ready later.
                    if(!UnityAds.isReady(preloadUnityPlacementId))
                    {
                        UnityAds.initialize(currentActivity, preloadUnityGameId , new IUnityAdsListener() {
                            // Readiness is not acted on; isAdReady queries UnityAds.isReady on the
                            // preloaded placement instead.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and ERROR finishes both add to the two daily "garlic"
                                // counters under preloadPlacement; skipped views do not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    Long showCount;
                                    SharedPreferences.Editor editToAddScore = prefs.edit();

                                    String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + preloadPlacement;
                                    showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                                    editToAddScore.putLong(keyToAddScore1, showCount );


                                    String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                                    showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                                    editToAddScore.putLong(keyToAddScore2, showCount );

                                    editToAddScore.apply();
                                    prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    Long showCount;
                                    SharedPreferences.Editor editToAddScore = prefs.edit();

                                    String keyToAddScore1 = "garlic" + today.replace(dateSeparator, empty) + preloadPlacement;
                                    showCount = 1 + (prefs.getLong(keyToAddScore1,0));
                                    editToAddScore.putLong(keyToAddScore1, showCount );


                                    String keyToAddScore2 = "garlic" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
                                    showCount = 1 + (prefs.getLong(keyToAddScore2,0));
                                    editToAddScore.putLong(keyToAddScore2, showCount );

                                    editToAddScore.apply();
                                    prefs = currentActivity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("mariners", false)){
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("mariners", false));
                    }
                }
            }
            else{
                if(prefs.getBoolean("mariners",false))
                {
                    // Reads "enjoying" from a fresh preferences lookup on toastContext, the same
                    // "serpent" file.
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("serpent",Context.MODE_PRIVATE).getString("enjoying",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            // The failure goes both to standard output and to the error log with errorSuffix
            // appended.
            Log.e("fractional", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns true only when a preloaded ad on the current network is loaded and the caller is the
     * same activity class that made the last load or preload. Every failed check and every
     * exception yields false.
     */
    public static boolean isAdReady(Activity activity){

        // A null currentActivity means no load or preload has happened since the process started.
        if(currentActivity == null)
        {
            return false;
        }

        if(activity == null)
        {
            return false;
        }

        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

        // The match is on local class name, so a new instance of the same activity class still
        // counts as the same screen.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;

        try{
            // requestCount also counts loadAd calls, so a loadAd alone lets this check pass.
            if(requestCount == 0)
            {
                return false;
            }

            if(network.equals(admobNetwork))
            {
                if(preloadAdMobInterstitial != null) {
                    // Reports on the preload instance only, never on an ad made by loadAd.
                    return preloadAdMobInterstitial.isLoaded();
                }else{
                    return false;
                }
            }
            else if (network.equals(facebookNetwork)){
                if(preloadFacebookInterstitial != null){
                    return preloadFacebookInterstitial.isAdLoaded();
                }else{
                    return false;
                }
            }
            else if(network.equals(unityNetwork))
            {
                // Clearing the load-path Unity ids here means a later displayAd with
                // showImmediately true shows an empty placement id.
                loadUnityGameId = "";
                loadUnityPlacementId = "";
                // Asks the Unity SDK about the preloaded placement id, which is empty when
                // preloadAd got a malformed unit id.
                return UnityAds.isReady(preloadUnityPlacementId);
            }
            else{
                if(prefs.getBoolean("mariners",false))
                {
                    // Toasts through appContext, which is set only by showAd.
                    Toast.makeText(appContext, prefs.getString("enjoying",empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        }
        catch (Exception e){
            Log.e("fractional", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

    }

    /**
     * Shows the preloaded ad for the caller, either directly or after the wars activity returns
     * RESULT_OK when extraRequestCode is nonzero. It records one "padman" show under the placement
     * and one under the shared "alexandria" name before presenting anything.
     */
    public static void showAd(Activity activity, long extraRequestCode, String placement) {
        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        // Cleared so displayAd, whether called now or from onActivityResult, picks the preload
        // instances.
        showImmediately = false;
        try {
            resultActivity = activity;
            appContext = activity.getApplicationContext();

            // Only an activity of the same class as the last loader may show; a null
            // currentActivity throws NullPointerException, which the catch logs.
            if(!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("mariners",false))
                {
                    Toast.makeText(appContext, prefs.getString("teaching",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            showPlacement = placement;
            String today = new Date(System.currentTimeMillis()).toString();
            Long showCount;
            SharedPreferences.Editor editToAddScore = prefs.edit();

            // The show is counted even when the preloaded ad is not loaded yet.
            String keyToAddScore1 = "padman" + today.replace(dateSeparator, empty) + placement;
            showCount = 1 + (prefs.getLong(keyToAddScore1,0));
            editToAddScore.putLong(keyToAddScore1, showCount );


            String keyToAddScore2 = "padman" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
            showCount = 1 + (prefs.getLong(keyToAddScore2,0));
            editToAddScore.putLong(keyToAddScore2, showCount );

            editToAddScore.apply();
            prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
            // A nonzero extra code defers the ad: wars receives it as "acintya" along with the
            // stored "filme" string.
            if (extraRequestCode != 0) {
                Intent intent = new Intent(appContext, wars.class);
                intent.putExtra("acintya",extraRequestCode);
                intent.putExtra("filme", prefs.getString("filme", empty));
                // The result comes back with the init requestCode, which onActivityResult must see
                // for displayAd to run.
                resultActivity.startActivityForResult(intent, requestCode);
            } else {
                displayAd();
            }

        } catch (Exception e) {
            Log.e("fractional", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called by the AdMob load listener when a load-and-show ad arrives. It counts the show like
     * showAd, then either displays the ad at once or starts the wars activity first when
     * extraRequestCode is nonzero; unlike showAd it skips the activity-class check.
     */
    public static void onAdReady(Activity activity, long extraRequestCode, String placement) {

        prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);
        // Set so displayAd, now or after the result, uses adMobInterstitial and the other
        // load-path instances.
        showImmediately = true;
        try
        {
            showPlacement = placement;
            String today = new Date(System.currentTimeMillis()).toString();
            Long showCount;
            SharedPreferences.Editor editToAddScore = prefs.edit();

            String keyToAddScore1 = "padman" + today.replace(dateSeparator, empty) + placement;
            showCount = 1 + (prefs.getLong(keyToAddScore1,0));
            editToAddScore.putLong(keyToAddScore1, showCount );

            String keyToAddScore2 = "padman" + today.replace(dateSeparator, empty) + prefs.getString("alexandria", empty) ;
            showCount = 1 + (prefs.getLong(keyToAddScore2,0));
            editToAddScore.putLong(keyToAddScore2, showCount );

            editToAddScore.apply();
            prefs = activity.getSharedPreferences("serpent",Context.MODE_PRIVATE);

            if (extraRequestCode != 0) {
                // Only on this path is "veil" first set from the "peck" preference; displayAd
                // later overwrites it with the "natural" value.
                prefs.edit().putString("veil", prefs.getString("peck",empty)).apply();
                // The Intent uses toastContext, but the launch goes through currentActivity; both
                // are the loader activity unless another load has run since.
                Intent intent = new Intent(toastContext, wars.class);
                intent.putExtra("acintya",extraRequestCode);
                intent.putExtra("filme", prefs.getString("filme", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                displayAd();
            }
        }
        catch (Exception e)
        {
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Releases the interstitials of the current network: AdMob references are dropped, Facebook
     * instances are destroyed but stay referenced, and Unity has nothing to release. With a null
     * network nothing happens.
     */
    public static void destroyAd(Activity activity)
    {
        try{
           if(network != null)
            {
                if(network.equals(admobNetwork))
                {
                    if(preloadAdMobInterstitial != null)
                    {
                        // Setting the field to null lets isAdReady and displayAd treat the preload
                        // as absent.
                        preloadAdMobInterstitial = null;
                    }
                    if(adMobInterstitial != null)
                    {
                        adMobInterstitial = null;
                    }
                }
                else if (network.equals(facebookNetwork)){
                    if(preloadFacebookInterstitial != null){
                        // The field keeps the destroyed instance, so a later isAdReady or
                        // displayAd still reaches this object.
                        preloadFacebookInterstitial.destroy();
                    }
                    if(facebookInterstitial != null)
                        facebookInterstitial.destroy();
                }
                else if(network.equals(unityNetwork))
                {
                    // Unity ads need no cleanup
                }
                else{
                    if(prefs.getBoolean("mariners",false))
                    {
                        Toast.makeText(activity, prefs.getString("enjoying",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e){
            Log.e("fractional", e.getMessage());
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Calls displayAd only for the requestCode from init and RESULT_OK; any other code or result
     * leaves the ad unshown. It acts only when an activity passes its result here.
     */
    static void onActivityResult(int requestCodeNative, int resultCode, Intent data) {
        if (requestCodeNative == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                displayAd();
            }
        }
    }

    /**
     * Presents the ad chosen by showImmediately on the current network: true picks the load-path
     * instance or loadUnityPlacementId, and false picks the preload instance or
     * preloadUnityPlacementId. A missing AdMob or Facebook instance means nothing is shown.
     */
    static void displayAd() {
        try{
            // Before each show, the "natural" preference value is copied into "veil".
            String veil = prefs.getString("natural",empty);
            if(network.equals(admobNetwork))
            {
                if(showImmediately)
                {
                    if(adMobInterstitial != null) {
                        prefs.edit().putString("veil", veil).apply();
                        adMobInterstitial.show();
                    }
                }
                else{
                    if(preloadAdMobInterstitial != null) {
                        prefs.edit().putString("veil", veil).apply();
                        preloadAdMobInterstitial.show();
                    }
                }
            }
            else if (network.equals(facebookNetwork)){
                if(showImmediately)
                {
                    if(facebookInterstitial != null){
                        prefs.edit().putString("veil", veil).apply();
                        facebookInterstitial.show();
                    }
                }
                else{
                    if(preloadFacebookInterstitial != null){
                        prefs.edit().putString("veil", veil).apply();
                        preloadFacebookInterstitial.show();
                    }
                }
            }
            else if(network.equals(unityNetwork))
            {
                if(showImmediately)
                {
                    prefs.edit().putString("veil", veil).apply();
                    // Unity shows run without a readiness check; the SDK handles an unready or
                    // empty placement.
                    UnityAds.show(currentActivity, loadUnityPlacementId);
                }
                else {
                    prefs.edit().putString("veil", veil).apply();
                    UnityAds.show(currentActivity, preloadUnityPlacementId);
                }
            }
            else{
                // Any network not matched above only produces the "enjoying" toast when "mariners"
                // is true.
                if(prefs.getBoolean("mariners",false))
                {
                    Toast.makeText(appContext, prefs.getString("enjoying",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e){
            Log.e("fractional", e.getMessage());
            if(prefs.getBoolean("mariners",false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
