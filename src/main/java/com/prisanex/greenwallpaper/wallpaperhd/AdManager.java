/*
 * Picks one of three ad libraries (Google Mobile Ads, Facebook Audience Network or Unity Ads) by
 * comparing adType with network names read from SharedPreferences, then loads interstitials, shows
 * them and keeps per-day counters of shows and clicks in the same "superstore" preferences file.
 * init must run first, since it loads those names, the request code and the date separator used in
 * every counter key. loadInterstitial reacts to the ad's own load callback, while loadAdNoDelay
 * only preloads an ad that launchWithAd later shows through showAd, either at once or after janice
 * returns RESULT_OK through onActivityResult. All state lives in static fields, so each load call
 * replaces the activity, placement and ad objects that later callbacks and showAd read.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Holds only static members and nothing here creates an instance, so its state is shared by every
 * caller in the process.
 */
public class AdManager {
    /**
     * Placement of the latest loadInterstitial call; its click callbacks read this field when they
     * fire, so a later call changes which placement a pending ad's click is counted under.
     */
    public static String placement;
    /**
     * Written by both load methods with their placement argument.
     */
    public static String lastPlacement;
    /**
     * Placement of the latest loadAdNoDelay call, read the same way by that method's click
     * callbacks.
     */
    public static String noDelayPlacement;
    /**
     * Filled by loadAdNoDelay from a "<gameId>#<placementId>" id and read by isAdReady and by
     * showAd when fromAdLoad is false; both are reset to empty before each split, so a malformed
     * id leaves them empty.
     */
    public static String noDelayUnityPlacementId = "";
    public static String noDelayUnityGameId = "";
    /**
     * Counterparts filled by loadInterstitial and shown by showAd when fromAdLoad is true;
     * isAdReady clears them.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Placement of the latest launchWithAd or launchFromAd call.
     */
    public static String placementKey;
    /**
     * Preloaded AdMob ad from loadAdNoDelay; isAdReady checks it and showAd shows it when
     * fromAdLoad is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Handle on the "superstore" preferences file; most methods reassign it from their own context
     * before use, while showAd and the listener callbacks use whichever value was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased network name from setAdType; every dispatch compares it with the three names
     * below, and a value matching none of them takes the toast branches.
     */
    private static String adType;
    /**
     * Network names read from preferences in init; adType is compared with them in this order, so
     * if two are equal the first branch always wins.
     */
    private static String admobType;
    private static String facebookType;
    private static String unityType;
    /**
     * Default for every string lookup and the replacement for dateSeparator when building date
     * keys; set only by init.
     */
    private static String emptyString;
    /**
     * Context of the latest load call, used for toasts raised inside load callbacks and for the
     * intent in launchFromAd.
     */
    private static Context toastContext;
    /**
     * Application context taken by launchWithAd; isAdReady, showAd and launchWithAd toast with it.
     */
    private static Context appContext;
    /**
     * Activity of the latest load call; launchWithAd and isAdReady compare its local class name
     * with the caller's, and the load-driven path starts ads and janice from it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to launchWithAd, which starts janice for result from it.
     */
    private static Activity launchActivity;
    // true when the ad is shown from the load callback of loadInterstitial
    private static boolean fromAdLoad;
    /**
     * Request code for starting janice, parsed from preferences in init; onActivityResult shows an
     * ad only for a result carrying this code.
     */
    private static int requestCode;

    /**
     * AdMob ad from loadInterstitial, shown when fromAdLoad is true; kept apart from
     * admobInterstitial so a load-and-show does not replace the preloaded ad.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Preloaded Facebook ad from loadAdNoDelay, checked by isAdReady and shown when fromAdLoad is
     * false.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Facebook ad from loadInterstitial, shown directly by its own load callback or by showAd when
     * fromAdLoad is true.
     */
    private static InterstitialAd fbAd;
    /**
     * Text appended to logged error codes and messages, read once in init.
     */
    private static String errorSuffix;
    /**
     * Fallback value for the request code lookup in init.
     */
    private static String widgetsValue;

    /**
     * Removed from the year-month-day text of java.sql.Date to form an eight-digit day key; set
     * only in init.
     */
    private static String dateSeparator;

    /**
     * Number of load calls since init; isAdReady answers false while it is zero.
     */
    private static int loadCount = 0;

    /**
     * Rebuilt for every AdMob load; both load paths overwrite it.
     */
    private static AdRequest adRequest;

    /**
     * Lowercases with the default locale, so the network names stored in preferences must be lower
     * case to ever match; a null type throws NullPointerException.
     */
    public static void setAdType(String type) {
        adType = type.toLowerCase();
    }

    /**
     * getString here has a non-null default, so after the first call facebookType is set and later
     * calls skip the body, keeping the first values and not resetting loadCount.
     */
    public static void init(Activity context) {
        if (facebookType == null) {
            prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("mauritius", emptyString);
            widgetsValue = prefs.getString("widgets", emptyString);
            facebookType = prefs.getString("poonish", emptyString);
            admobType = prefs.getString("swept", emptyString);
            unityType = prefs.getString("woodstock", emptyString);
            // The stored value, or the "widgets" value when absent, must be a decimal int string;
            // Integer.parseInt throws NumberFormatException otherwise, and init does not catch it.
            requestCode = Integer.parseInt(prefs.getString("traced", widgetsValue));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's shown counter for a placement, the key launchWithAd and launchFromAd
     * increment: prefix, date without separators, then placement. Returns 0 when nothing was
     * counted today; dateSeparator and emptyString must already be set by init.
     */
    public static long getDayCount(Activity context, String placement) {
        String today = "dick";
        // java.sql.Date prints as year-month-day with dashes in the default time zone, so removing
        // the separator yields an eight-digit number and a fresh key each calendar day.
        today += new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        placement = today + placement;
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        return prefs.getLong(placement, 0L);
    }

    /**
     * Same lookup for the daily click counter that the ad listeners' click and Unity finish
     * callbacks increment.
     */
    public static long getClickCount(Activity context, String placement) {
        String today = "selvakumaran";
        today += new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
        placement = today + placement;
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        return prefs.getLong(placement, 0L);
    }

    // Counts the calls for a placement; an ad is due once more than `after` calls were made,
    // then on every `every`-th call, while the stored counter stays below stopAt.
    public static Boolean shouldShowAd(Activity context, String placement, Long after, Long every, Long stopAt) {
        // The call counter is stored and applied before the test, so every call counts even when
        // the answer is false; the stop counter is only read here, under its own prefix.
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String originalPlacement = placement;
        placement = "udayachal" + placement;
        Long count = Long.valueOf(prefs.getLong(placement, 0));
        count += 1L;
        edit.putLong(placement, count);
        edit.apply();
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        Long stopCounter = prefs.getLong("desperate" + originalPlacement, 0L);
        // With after=2 and every=3: counts 1 and 2 fail count > after, count 3 gives sinceFirst 0
        // and returns true, counts 4 and 5 give 1 and 2, count 6 gives 3 and returns true again.
        // every must be nonzero, since a zero divisor makes the remainder throw
        // ArithmeticException, and null arguments throw on unboxing.
        Long sinceFirst = count - after - 1;
        // An absent stop counter reads as 0, so stopAt must be above 0 for any ad to be due.
        if (count > after && sinceFirst % every == 0 && stopCounter < stopAt) {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial that is acted on from its own load callback: AdMob goes through
     * launchFromAd, Facebook shows directly and Unity shows on its ready callback. The placement
     * id is an ad unit id for AdMob and Facebook and a gameId#placementId pair for Unity;
     * exceptions are caught, printed and toasted when enabled.
     */
    public static void loadInterstitial(String placementId, Activity context, final Long itemId, final String placement) {
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            toastContext = context;
            AdManager.placement = placement;
            lastPlacement = placement;
            // Counted before dispatch, so even an unknown adType or a failed load lets isAdReady
            // pass its loadCount check.
            loadCount += 1;
            // A null adType, when setAdType was never called, throws here and lands in the catch
            // block.
            if (adType.equals(admobType)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(context);
                admobAd.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(new AdListener() {
                    // Passes currentActivity as read at callback time, so the activity of a later
                    // load call is used if one happened meanwhile; launchFromAd counts the show
                    // and either starts janice or shows admobAd.
                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) launchFromAd(currentActivity, itemId, placement);

                    }

                    // Prints the error code with errorSuffix; the toast appears only when the
                    // stored "liberties" flag is true, the gate every toast in this class uses.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("liberties", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    // Leaving the app from an AdMob ad counts as a click: today's counter for the
                    // placement and a second one keyed by the stored "flag" value both rise by one
                    // in a single apply.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor clicked = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Uses the static placement, not the captured argument, so a click after
                        // another loadInterstitial call counts toward the newer placement.
                        String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + AdManager.placement;
                        Long added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                        added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        clicked.apply();
                        prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                fbAd = new InterstitialAd(context, placementId);
                fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Facebook errors go to standard output without errorSuffix, unlike the
                        // AdMob branch.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("liberties", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // The Facebook ad is shown here directly, bypassing launchFromAd, so no shown
                    // counter rises and janice is not started for this network.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAd != null) fbAd.show();
                    }

                    // Counts a click under the same two daily keys as the AdMob branch.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor clicked = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + AdManager.placement;
                        Long added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                        added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        clicked.apply();
                        prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbAd.loadAd();
            } else if (adType.equals(unityType)) {
                // expected format: "<gameId>#<placementId>"
                String[] ids = placementId.split("#");
                // Cleared before the split so a malformed id keeps no ids from an earlier call; a
                // string that does not split into exactly two parts takes the toast branch below.
                unityGameId = "";
                unityPlacementId = "";
                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];
                    // Copied to a final local because the listener runs later, when
                    // unityPlacementId may have been cleared by isAdReady or replaced by another
                    // call.
                    final String requestedPlacementId = unityPlacementId;
                    // When the placement is already ready nothing is initialized or shown here;
                    // only the not-ready case registers a listener that shows on readiness.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument turns on test mode when the "liberties" flag is set.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Readiness is reported per placement, so only the requested one
                                // is shown.
                                if (placementId.equals(requestedPlacementId))
                                    UnityAds.show(currentActivity, requestedPlacementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise the daily click counters; SKIPPED
                                // raises nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor clicked = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + AdManager.placement;
                                    Long added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                                    added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    clicked.apply();
                                    prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor clicked = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + AdManager.placement;
                                    Long added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                                    added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    clicked.apply();
                                    prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("liberties", false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("liberties", false));
                    }
                } else {
                    // Reached only for a Unity id without exactly two parts; an adType matching no
                    // network falls through this method with no action.
                    if (prefs.getBoolean("liberties", false))
                        Toast.makeText(toastContext, prefs.getString("merck", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null adType, ends here; the message goes to
            // standard output and, when enabled, a toast.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an ad without showing it: the ready and loaded callbacks are empty, and the ad
     * waits in admobInterstitial, fbInterstitial or the noDelay Unity ids until launchWithAd calls
     * showAd with fromAdLoad false. It shares currentActivity, toastContext and loadCount with
     * loadInterstitial.
     */
    public static void loadAdNoDelay(String placementId, Activity context, String placement) {
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            toastContext = context;
            noDelayPlacement = placement;
            lastPlacement = placement;
            loadCount += 1;
            if (adType.equals(admobType)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("agencies", errorCode + errorSuffix);
                        if (prefs.getBoolean("liberties", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor clicked = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Reads noDelayPlacement at click time, so clicks count toward the
                        // placement of the latest preload.
                        String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + noDelayPlacement;
                        Long added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                        added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        clicked.apply();
                        prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                fbInterstitial = new InterstitialAd(context, placementId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("agencies", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("liberties", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor clicked = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + noDelayPlacement;
                        Long added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                        added = prefs.getLong(placementToday, 0L) + 1;
                        clicked.putLong(placementToday, added);
                        clicked.apply();
                        prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // expected format: "<gameId>#<placementId>"
                String[] ids = placementId.split("#");
                noDelayUnityGameId = "";
                noDelayUnityPlacementId = "";
                if (ids.length == 2) {
                    noDelayUnityGameId = ids[0];
                    noDelayUnityPlacementId = ids[1];
                    // Initialization here only registers click counting and error reporting;
                    // showing is left to showAd.
                    if (!UnityAds.isReady(noDelayUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, noDelayUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // Same counting as the Unity listener in loadInterstitial, keyed
                                // by noDelayPlacement.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor clicked = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + noDelayPlacement;
                                    Long added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                                    added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    clicked.apply();
                                    prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor clicked = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + noDelayPlacement;
                                    Long added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    placementToday = "selvakumaran" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
                                    added = prefs.getLong(placementToday, 0L) + 1;
                                    clicked.putLong(placementToday, added);
                                    clicked.apply();
                                    prefs = currentActivity.getSharedPreferences("superstore", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("liberties", false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("liberties", false));
                    }
                }
            } else {
                // Unlike loadInterstitial, this toast is for an adType matching no network, while
                // a malformed Unity id leaves the ids empty with no toast.
                if (prefs.getBoolean("liberties", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("superstore", Context.MODE_PRIVATE).getString("merck", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("agencies", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether the preloaded ad can be shown to the given activity; it returns false when
     * nothing was loaded, when either activity is null, or when the caller's local class name
     * differs from that of the last load's activity.
     */
    public static boolean isAdReady(Activity context) {
        if (currentActivity == null) return false;
        if (context == null) return false;
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);

        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) return false;

        try {
            if (loadCount == 0) return false;
            if (adType.equals(admobType)) {
                if (admobInterstitial == null) return false;
                // Reflects only admobInterstitial, so an ad loaded by loadInterstitial is not
                // reported here.
                return admobInterstitial.isLoaded();
            } else if (adType.equals(facebookType)) {
                if (fbInterstitial == null) return false;
                return fbInterstitial.isAdLoaded();
            } else if (adType.equals(unityType)) {
                // This clears the ids set by loadInterstitial; an ad it is still loading keeps its
                // own id. Readiness is judged only on the preloaded placement.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(noDelayUnityPlacementId);
            } else {
                if (prefs.getBoolean("liberties", false))
                    Toast.makeText(appContext, prefs.getString("merck", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("agencies", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Counts the request, then either opens janice for the given item (the ad follows on its result)
    // or shows the preloaded ad right away.
    public static void launchWithAd(Activity context, long itemId, String placement) {
        // The activity check below reads currentActivity, so a load call must come first; without
        // one the dereference throws and the catch block logs it.
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        fromAdLoad = false;
        try {
            launchActivity = context;
            appContext = context.getApplicationContext();
            // Mismatched activities toast the "bids" message and return before anything is
            // counted.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("liberties", false))
                    Toast.makeText(appContext, prefs.getString("bids", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            placementKey = placement;
            SharedPreferences.Editor shown = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // The show is counted here, before the ad or janice appears, under the key getDayCount
            // reads plus an aggregate keyed by the stored "flag" value.
            String placementToday = "dick" + (today.replace(dateSeparator, emptyString)) + placement;
            Long added = prefs.getLong(placementToday, 0L) + 1;
            shown.putLong(placementToday, added);
            placementToday = "dick" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
            added = prefs.getLong(placementToday, 0L) + 1;
            shown.putLong(placementToday, added);
            shown.apply();
            prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
            // A zero itemId skips janice and shows the preloaded ad at once; any other id goes in
            // the "molecular" extra and the ad waits for onActivityResult.
            if (itemId != 0) {
                Intent intent = new Intent(appContext, janice.class);
                intent.putExtra("molecular", itemId);
                intent.putExtra("dealt", prefs.getString("dealt", emptyString));
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("agencies", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the AdMob load callback in loadInterstitial; it sets fromAdLoad so showAd picks
     * admobAd, fbAd or unityPlacementId instead of the preloaded ads. Unlike launchWithAd it does
     * no activity check and starts janice from currentActivity.
     */
    public static void launchFromAd(Activity context, long itemId, String placement) {
        prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
        fromAdLoad = true;
        try {
            placementKey = placement;
            SharedPreferences.Editor shown = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String placementToday = "dick" + (today.replace(dateSeparator, emptyString)) + placement;
            Long added = prefs.getLong(placementToday, 0L) + 1;
            shown.putLong(placementToday, added);
            placementToday = "dick" + (today.replace(dateSeparator, emptyString)) + prefs.getString("flag", emptyString);
            added = prefs.getLong(placementToday, 0L) + 1;
            shown.putLong(placementToday, added);
            shown.apply();
            prefs = context.getSharedPreferences("superstore", Context.MODE_PRIVATE);
            if (itemId != 0) {
                // Only on the janice path, the stored "whatever" value is copied into "jaishankar"
                // first; showAd later overwrites it with the "covert" value.
                prefs.edit().putString("jaishankar", prefs.getString("whatever", emptyString)).apply();
                Intent intent = new Intent(toastContext, janice.class);
                intent.putExtra("molecular", itemId);
                intent.putExtra("dealt", prefs.getString("dealt", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases only the objects of the network named by adType: AdMob fields are set to null,
     * Facebook ads are destroyed but stay in their fields, and Unity needs nothing. A null adType
     * does nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(admobType)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                    if (fbAd != null) {
                        fbAd.destroy();
                    }
                } else if (adType.equals(unityType)) {
                } else {
                    if (prefs.getBoolean("liberties", false))
                        Toast.makeText(activity, prefs.getString("merck", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("agencies", e.getMessage());
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must be forwarded by the activity that started janice; any other code or result, including a
     * cancel, shows no ad. The parameter shadows the field, hence the class-qualified name.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Picks the load-driven or preloaded ad by fromAdLoad, last set by launchWithAd or
     * launchFromAd, and writes the "covert" value to "jaishankar" just before showing. For AdMob
     * and Facebook a null ad skips both steps; for Unity the write always happens before the show.
     */
    static void showAd() {
        try {
            String covertValue = prefs.getString("covert", emptyString);

            if (adType.equals(admobType)) {
                if (fromAdLoad) {
                    if (admobAd != null) {
                        prefs.edit().putString("jaishankar", covertValue).apply();
                        admobAd.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("jaishankar", covertValue).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (fromAdLoad) {
                    if (fbAd != null) {
                        prefs.edit().putString("jaishankar", covertValue).apply();
                        fbAd.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("jaishankar", covertValue).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                if (fromAdLoad) {
                    prefs.edit().putString("jaishankar", covertValue).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("jaishankar", covertValue).apply();
                    UnityAds.show(currentActivity, noDelayUnityPlacementId);
                }
            } else {
                if (prefs.getBoolean("liberties", false))
                    Toast.makeText(appContext, prefs.getString("merck", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("agencies", e.getMessage());
            if (prefs.getBoolean("liberties", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
