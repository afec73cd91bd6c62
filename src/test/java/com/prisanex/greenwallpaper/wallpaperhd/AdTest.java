/*
 * Robolectric tests of AdManager as the color exit screen and direct calls drive it. Each test
 * stores the preferences AdManager reads, opens color with an ad rule under "welsh", then idles
 * the main looper, because the ad classes post their load, show and click callbacks there.
 * Assertions read the day (show) and click counters per placement. When an ad waits behind janice,
 * the test reads the started intent and returns RESULT_OK to it so the ad goes on.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/**
	 * What the larger app stores for AdManager. AdManager reads it once per process, so every test
	 * stores the same; the request code is the shipped default.
	 */
	static SharedPreferences superstore() {
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the values are stored
		// before any activity starts.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("superstore", 0);
		prefs.edit().putString("swept", "admob").putString("poonish", "facebook").putString("woodstock", "unity")
				.putString("mauritius", " (admob)").putString("claw", "exit").putString("dealt", "Ad in a moment")
				.putBoolean("peanut", true).commit();
		return prefs;
	}

	/**
	 * JUnit makes a new instance for each test method, so this initializer stores the same values
	 * again before every test.
	 */
	private final SharedPreferences prefs = superstore();

	/** Opens the exit screen with the given ad rule as brook.alike41. */
	private color exitScreen(String rule) {
		// The rule goes into the JSON text unescaped, so a rule must not hold a quote or
		// backslash.
		prefs.edit().putString("welsh", "{\"alike41\":\"" + rule + "\"}").commit();
		// setup() runs create, start and resume, so the screen reads the rule and may start an ad
		// before this returns.
		return Robolectric.buildActivity(color.class).setup().get();
	}

	private static void idle() {
		// Runs every task queued on the main looper, including tasks posted while it runs, so a
		// load callback and the show it triggers both finish.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitScreenShowsGoogleAdAfterTheWaitingScreen() {
		// Limits of 5 shows and 3 clicks, after 0, every 1, stopAt 10, so the first call is due;
		// the ad waits 3000 ms behind janice.
		color screen = exitScreen("5,3,0,1,10,admob,ca-app-pub-1/2,3000");
		// The show counts as soon as the waiting screen starts, before any callback runs.
		assertEquals(1, AdManager.getDayCount(screen, "exit"));
		ShadowActivity.IntentForResult waiting = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(janice.class.getName(), waiting.intent.getComponent().getClassName());
		assertEquals(1001, waiting.requestCode);
		assertEquals(3000, waiting.intent.getLongExtra("molecular", 0));
		assertEquals("Ad in a moment", waiting.intent.getStringExtra("dealt"));
		assertEquals(0, AdManager.getClickCount(screen, "exit"));
		// RESULT_OK lets the loaded ad show; its opened, left-application and closed callbacks run
		// on the next idle, and leaving the app counts the click.
		shadowOf(screen).receiveResult(waiting.intent, Activity.RESULT_OK, new Intent());
		idle();
		assertEquals(1, AdManager.getClickCount(screen, "exit"));
	}

	@Test
	public void exitScreenShowsAudienceNetworkAdOnLoad() {
		color screen = exitScreen("5,3,0,1,10,facebook,fb-exit,3000");
		idle();
		assertEquals(1, AdManager.getClickCount(screen, "exit"));
		// For this type the test expects no waiting screen and no show counted, only the click
		// from displayed, impression, clicked, dismissed.
		assertEquals(0, AdManager.getDayCount(screen, "exit"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void exitScreenShowsUnityAdWhenReady() {
		// Unity ids take the form X#Y; the last test shows an id without '#' ending in the
		// unknown-network toast.
		color screen = exitScreen("5,3,0,1,10,unity,game7#exitVideo,0");
		idle();
		assertEquals(1, AdManager.getClickCount(screen, "exit"));
		AdManager.loadAdNoDelay("game7#shopVideo", screen, "shop");
		idle();
		AdManager.loadInterstitial("game7#lastVideo", screen, 0L, "exit");
		// asked about the preloaded ad while the exit ad still initializes
		assertTrue(AdManager.isAdReady(screen));
		idle();
		// The second exit click comes from lastVideo; the shop preload is not shown here, so it
		// adds nothing under "exit".
		assertEquals(2, AdManager.getClickCount(screen, "exit"));
	}

	@Test
	public void exitScreenShowsNoAdWhenAnyCheckFails() {
		// Cases in order: zero show limit, zero click limit, after 1 so the first call is not due,
		// then a due rule with freeport 1, then a due rule with peanut false.
		String[] rules = {"0,3,0,1,10,admob,ca-app-pub-1/2,3000", "5,0,0,1,10,admob,ca-app-pub-1/2,3000",
				"5,3,1,1,10,admob,ca-app-pub-1/2,3000", "5,3,0,1,10,admob,ca-app-pub-1/2,3000", "5,3,0,1,10,admob,ca-app-pub-1/2,3000"};
		for (int i = 0; i < rules.length; i++) {
			// Preferences persist between loop passes, so each pass must set both keys again, not
			// just its own case.
			prefs.edit().putLong("freeport", i == 3 ? 1 : 0).putBoolean("peanut", i != 4).commit();
			color screen = exitScreen(rules[i]);
			idle();
			assertNull("case " + i, shadowOf(screen).getNextStartedActivityForResult());
			// The day count stays 0 across all five screens, so no case counted a show.
			assertEquals("case " + i, 0, AdManager.getDayCount(screen, "exit"));
		}
	}

	@Test
	public void countersReadTodaysShowsAndClicksAndSpaceAdsOut() {
		// With flag "all", each show and click is expected to count under its placement and also
		// under "all".
		prefs.edit().putString("flag", "all").commit();
		// An empty rule splits into one part, not eight, so every limit stays 0 and the screen
		// shows no ad of its own.
		color screen = exitScreen("");
		AdManager.setAdType("facebook");
		AdManager.loadAdNoDelay("fb-menu", screen, "menu");
		idle();
		AdManager.launchWithAd(screen, 0, "menu");
		idle();
		assertEquals(1, AdManager.getDayCount(screen, "menu"));
		assertEquals(1, AdManager.getClickCount(screen, "menu"));
		assertEquals(1, AdManager.getDayCount(screen, "all"));
		assertEquals(1, AdManager.getClickCount(screen, "all"));

		StringBuilder due = new StringBuilder();
		// Over six calls with the same arguments only the third and sixth are due.
		for (int call = 1; call <= 6; call++) due.append(AdManager.shouldShowAd(screen, "menu", 2L, 3L, 1L) ? 'Y' : '-');
		assertEquals("--Y--Y", due.toString());
		prefs.edit().putLong("desperatemenu", 1).commit();
		// With desperatemenu stored as 1, none of calls 7 to 9 is due, not even the ninth that the
		// pattern above would make due.
		for (int call = 7; call <= 9; call++) assertFalse(AdManager.shouldShowAd(screen, "menu", 2L, 3L, 1L));
	}

	@Test
	public void preloadedAdShowsAtOnceOrAfterTheWaitingScreenOnlyForItsActivity() {
		// "bids" is the toast expected when an activity other than the loading one asks for the
		// ad.
		prefs.edit().putBoolean("liberties", true).putString("bids", "Not here").commit();
		color screen = exitScreen("");
		janice other = Robolectric.buildActivity(janice.class).setup().get();
		AdManager.setAdType("admob");
		AdManager.loadAdNoDelay("ca-app-pub-1/3", screen, "menu");
		// Not ready yet: the load callback is still queued on the main looper.
		assertFalse(AdManager.isAdReady(screen));
		idle();
		assertTrue(AdManager.isAdReady(screen));
		// Readiness belongs to the activity that loaded the ad.
		assertFalse(AdManager.isAdReady(other));

		AdManager.launchWithAd(screen, 2000, "menu");
		ShadowActivity.IntentForResult waiting = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(2000, waiting.intent.getLongExtra("molecular", 0));
		shadowOf(screen).receiveResult(waiting.intent, Activity.RESULT_OK, new Intent());
		idle();
		assertEquals(1, AdManager.getClickCount(screen, "menu"));

		AdManager.loadAdNoDelay("ca-app-pub-1/3", screen, "menu");
		idle();
		// A delay of 0 shows the ad at once with no waiting screen, counting a second show and
		// click.
		AdManager.launchWithAd(screen, 0, "menu");
		idle();
		assertEquals(2, AdManager.getDayCount(screen, "menu"));
		assertEquals(2, AdManager.getClickCount(screen, "menu"));

		AdManager.launchWithAd(other, 0, "menu");
		idle();
		assertEquals("Not here", ShadowToast.getTextOfLatestToast());
		// The refused launch leaves the day count unchanged.
		assertEquals(2, AdManager.getDayCount(screen, "menu"));
	}

	@Test
	public void preloadedUnityAdCountsItsClickUnderItsOwnPlacement() {
		color screen = exitScreen("");
		AdManager.setAdType("unity");
		// Loading asks isReady for menuVideo, so the initialize that follows marks that placement
		// ready when idled.
		AdManager.loadAdNoDelay("game7#menuVideo", screen, "menu");
		idle();
		assertTrue(AdManager.isAdReady(screen));
		AdManager.launchWithAd(screen, 0, "menu");
		idle();
		assertEquals(1, AdManager.getClickCount(screen, "menu"));
	}

	@Test
	public void destroyAdsReleasesTheLoadedAd() {
		color screen = exitScreen("");
		AdManager.setAdType("facebook");
		AdManager.loadAdNoDelay("fb-menu", screen, "menu");
		idle();
		assertTrue(AdManager.isAdReady(screen));
		AdManager.destroyAds(screen);
		assertFalse(AdManager.isAdReady(screen));
	}

	@Test
	public void failedLoadsAndUnknownTypesAreToasted() {
		prefs.edit().putBoolean("liberties", true).putString("merck", "Unknown ad network").commit();
		color screen = exitScreen("");
		AdManager.setAdType("admob");
		// An empty ad unit id fails with ERROR_CODE_INVALID_REQUEST, 1, so the toast reads "1
		// (admob)".
		AdManager.loadInterstitial("", screen, 0L, "menu");
		idle();
		assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST + " (admob)", ShadowToast.getTextOfLatestToast());
		AdManager.setAdType("pigeon");
		AdManager.loadAdNoDelay("x", screen, "menu");
		idle();
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
		// Clears the earlier identical toast, so the unity check below can only pass on a new
		// toast.
		ShadowToast.reset();
		AdManager.setAdType("unity");
		AdManager.loadInterstitial("no-hash", screen, 0L, "menu");
		idle();
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
	}
}
