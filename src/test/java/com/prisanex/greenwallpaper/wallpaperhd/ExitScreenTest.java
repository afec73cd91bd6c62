/*
 * Robolectric tests of the color exit screen, the janice waiting screen and the sorted rule
 * parser. Each test stores preferences via AdTest.superstore, adds the keys it needs, opens a
 * screen, then checks its texts, click targets, share intent, or timed result. The waiting-screen
 * test steps the main looper's clock to find the exact moment janice finishes.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
	private final SharedPreferences prefs = AdTest.superstore();

	private color open() {
		return Robolectric.buildActivity(color.class).setup().get();
	}

	@Test
	public void freshStartOpensTheLauncherOnTheDefaults() {
		Application app = RuntimeEnvironment.getApplication();
		// The package's launch intent resolves to color, so color is the launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(color.class.getName(), launch.getComponent().getClassName());
		color screen = Robolectric.buildActivity(color.class, launch).setup().get();
		assertFalse(screen.isFinishing());
		// On a fresh start the screen stores "{}" as the rule holder and "1001" as the request
		// code.
		assertEquals("{}", prefs.getString("welsh", null));
		assertEquals("1001", prefs.getString("traced", null));
		// Removing "welsh" again and reopening shows a missing value still leaves the screen open.
		prefs.edit().remove("welsh").commit();
		assertFalse(open().isFinishing());
	}

	@Test
	public void storedTextsShowOnBlack() {
		// The three arrays match by index: each label shows its own stored text, and every title
		// shows the shared "chefs" text.
		String[] keys = {"christmas", "remove", "powerpoint", "tactic", "elilarasu", "dave", "indumat", "passive"};
		int[] labels = {R.id.philly, R.id.sitting, R.id.preparing, R.id.maverick, R.id.carb, R.id.vaccines, R.id.authorizes, R.id.possesses};
		int[] titles = {R.id.fantasies, R.id.mccormick, R.id.guidelines, R.id.viewsonic, R.id.remarkably, R.id.amusing, R.id.syrup, R.id.isolation};
		SharedPreferences.Editor edit = prefs.edit().putString("udar", "Before you go").putString("chefs", "Free");
		for (String key : keys) edit.putString(key, "label " + key);
		edit.commit();
		color screen = open();
		assertEquals("Before you go", ((TextView) screen.findViewById(R.id.assistants)).getText().toString());
		for (int i = 0; i < 8; i++) {
			assertEquals("label " + keys[i], ((TextView) screen.findViewById(labels[i])).getText().toString());
			assertEquals("Free", ((TextView) screen.findViewById(titles[i])).getText().toString());
		}
		assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.mainLL).getBackground()).getColor());
	}

	@Test
	public void iconsOpenTheirAppInTheStoredStoreElseInAnyViewer() {
		String[] ids = {"mallorca", "signifies", "overdrive", "toby", "pistol", "upstream", "laalamani", "garner"};
		int[] icons = {R.id.constant, R.id.tomatoes, R.id.incubus, R.id.proceed, R.id.cash, R.id.popped, R.id.composer, R.id.involves};
		SharedPreferences.Editor edit = prefs.edit().putString("matte", "market://details?id=")
				.putString("purely", "https://apps.example/").putString("actress", "com.example.store");
		for (String id : ids) edit.putString(id, "app." + id);
		edit.commit();
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.example.store.Details";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.example.store";
		Application app = RuntimeEnvironment.getApplication();
		// Only the first icon's store link gets a resolving activity, so only it opens in the
		// store.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.mallorca")), store);
		color screen = open();

		screen.findViewById(R.id.constant).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=app.mallorca", opened.getDataString());
		assertEquals("com.example.store.Details", opened.getComponent().getClassName());
		for (int i = 1; i < 8; i++) {
			screen.findViewById(icons[i]).performClick();
			opened = shadowOf(app).getNextStartedActivity();
			assertEquals("https://apps.example/app." + ids[i], opened.getDataString());
			// A null component means an implicit view intent, which any viewer may handle.
			assertNull(opened.getComponent());
		}
	}

	@Test
	public void exitButtonAndExitsCloseTheScreen() {
		color screen = open();
		screen.findViewById(R.id.immediate).performClick();
		assertTrue(screen.isFinishing());
		screen = open();
		// exits is called directly with a null view; it must not read its argument.
		screen.exits(null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareSendsTheLinkToThisApp() {
		prefs.edit().putString("purely", "https://apps.example/").putString("agreement", "text/plain").commit();
		color screen = open();
		assertTrue(screen.onOptionsItemSelected(shadowOf(screen).getOptionsMenu().findItem(R.id.action_share)));
		Intent shared = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("text/plain", shared.getType());
		// The shared text is the "purely" prefix followed by this app's package name.
		assertEquals("https://apps.example/" + screen.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void waitingScreenReturnsOkAfterItsDelayAndStaysWithoutExtras() {
		prefs.edit().putString("middle", "done").commit();
		Intent start = new Intent().putExtra("molecular", 3000L).putExtra("dealt", "Ad in a moment");
		janice waiting = Robolectric.buildActivity(janice.class, start).setup().get();
		ViewGroup content = waiting.findViewById(android.R.id.content);
		// The waiting screen's root view is a group whose first child is the message line.
		TextView line = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Ad in a moment", line.getText().toString());
		// After 2900 of the 3000 ms the screen is still open; the last 100 ms make it finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(waiting.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(waiting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
		// The result extra's key is the stored "middle" value, "done", and it holds an empty
		// string.
		assertEquals("", shadowOf(waiting).getResultIntent().getStringExtra("done"));

		janice bare = Robolectric.buildActivity(janice.class).setup().get();
		// With no delay extra, the screen stays open even after a full minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(bare.isFinishing());
	}

	@Test
	public void adRuleReadsEightPartsInOrderAndEmptyMeansNoAd() {
		sorted rule = new sorted("5,3,0,1,10,admob,ca-app-pub-1/2,3000");
		assertEquals(5, rule.dayShowLimit);
		assertEquals(3, rule.dayClickLimit);
		assertEquals(0, rule.after);
		assertEquals(1, rule.every);
		assertEquals(10, rule.stopAt);
		assertEquals("admob", rule.adType);
		assertEquals("ca-app-pub-1/2", rule.placementId);
		assertEquals(3000, rule.itemId);
		// "".split(",") gives one empty part, so the length check returns early and every field
		// keeps its default.
		rule = new sorted("");
		assertEquals(0, rule.dayShowLimit + rule.dayClickLimit + rule.after + rule.every + rule.stopAt + rule.itemId);
		assertEquals("", rule.adType + rule.placementId);
	}
}
