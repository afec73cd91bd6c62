/*
 * Shows a screen of eight entries whose texts and link ids all come from the private preferences
 * file "superstore", so what the screen shows depends on whatever wrote those keys earlier.
 * Tapping an entry's image calls paulo, which joins the stored "matte" prefix with that entry's
 * id. It opens the result in the app whose package is stored under "actress", and otherwise opens
 * the "purely" prefix plus the id with any handler. onCreate also parses a brook from the JSON
 * under "welsh" and passes values from a sorted built on it to AdManager, but only when several
 * checks pass. The share menu item sends the "purely" text followed by this package name.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;

public class color extends Activity {
	SharedPreferences preferences;
	/**
	 * Default for every preference read below, so a missing key yields empty text rather than
	 * null.
	 */
	String emptyValue;
	String appId;
	String shareMimeType;

	/**
	 * Passed to every AdManager check and call in onCreate.
	 */
	String clawValue;
	/**
	 * Prefix that paulo puts before an id to build the link for the configured app.
	 */
	String matteUrl;
	/**
	 * Used both as the start of the shared text and as the prefix of paulo's fallback link.
	 */
	String purelyText;
	String bishrValue;

	String applicableValue;
	String wrightValue;
	String leadersValue;
	
	SharedPreferences.Editor editor;
	
	/**
	 * A public method taking one View, the form a layout onClick attribute can bind to; it closes
	 * the screen just as the immediate button does.
	 */
	public void exits (View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh install has no "superstore" yet: give its settings their plainest defaults.
		PreferenceManager.setDefaultValues(this, "superstore", MODE_PRIVATE, R.xml.superstore_defaults, false);
		setContentView(R.layout.nishita);
		((Button) findViewById(R.id.immediate)).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		// janice reads and writes this same file.
		preferences = getSharedPreferences("superstore", MODE_PRIVATE);
	    emptyValue = "";
		applicableValue = preferences.getString("applicable", emptyValue);
		clawValue = preferences.getString("claw", emptyValue);
		matteUrl = preferences.getString("matte", emptyValue);
		purelyText = preferences.getString("purely", emptyValue);
		leadersValue = preferences.getString("leaders", emptyValue);
		

		bishrValue = preferences.getString("bishr", emptyValue);
		appId = preferences.getString("actress", emptyValue);
		shareMimeType = preferences.getString("agreement", emptyValue);
		wrightValue = preferences.getString("wright", emptyValue);
		
		// apply writes asynchronously; janice writes "jaishankar" too, from "whatever", so the key
		// holds the value from whichever screen was created last.
		getSharedPreferences("superstore", MODE_PRIVATE).edit().putString("jaishankar", applicableValue).apply();
		
		((TextView) findViewById(R.id.assistants)).setText(preferences.getString("udar", 			emptyValue));
		((TextView) findViewById(R.id.philly)).setText(preferences.getString("christmas", 		emptyValue));
		ImageView icon1 = (ImageView) findViewById(R.id.constant);
		TextView title1 = (TextView) findViewById(R.id.fantasies);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		// Each of the eight blocks sets a label, then a title that always shows the same "chefs"
		// text, then an image tap that passes its own stored id to paulo; the id is read at tap
		// time, so later changes to the preference are picked up.
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("mallorca", 	emptyValue));}});
				
		((TextView) findViewById(R.id.sitting)).setText(preferences.getString("remove", 			emptyValue));
		icon1 = (ImageView) findViewById(R.id.tomatoes);
		title1 = (TextView) findViewById(R.id.mccormick);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("signifies", 	emptyValue));}});
		
		((TextView) findViewById(R.id.preparing)).setText(preferences.getString("powerpoint", 	emptyValue));
		icon1 = (ImageView) findViewById(R.id.incubus);
		title1 = (TextView) findViewById(R.id.guidelines);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("overdrive", 	emptyValue));}});
		
		((TextView) findViewById(R.id.maverick)).setText(preferences.getString("tactic", 			emptyValue));
		icon1 = (ImageView) findViewById(R.id.proceed);
		title1 = (TextView) findViewById(R.id.viewsonic);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("toby", 	emptyValue));}});
		
		((TextView) findViewById(R.id.carb)).setText(preferences.getString("elilarasu", 	emptyValue));
		icon1 = (ImageView) findViewById(R.id.cash);
		title1 = (TextView) findViewById(R.id.remarkably);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("pistol", 	emptyValue));}});
		
		((TextView) findViewById(R.id.vaccines)).setText(preferences.getString("dave", 	emptyValue));
		icon1 = (ImageView) findViewById(R.id.popped);
		title1 = (TextView) findViewById(R.id.amusing);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("upstream", 	emptyValue));}});
		
		((TextView) findViewById(R.id.authorizes)).setText(preferences.getString("indumat", 	emptyValue));
		icon1 = (ImageView) findViewById(R.id.composer);
		title1 = (TextView) findViewById(R.id.syrup);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("laalamani", 	emptyValue));}});
		
		((TextView) findViewById(R.id.possesses)).setText(preferences.getString("passive", 	emptyValue));
		icon1 = (ImageView) findViewById(R.id.involves);
		title1 = (TextView) findViewById(R.id.isolation);
		title1.setText(preferences.getString("chefs", 			emptyValue));
		icon1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			paulo(color.this, preferences.getString("garner", 	emptyValue));}});
	
	
		((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);
		Gson gson = new Gson();
		// The stored JSON is expected to describe a brook; only its alike41 field is used below.
		brook record = gson.fromJson(preferences.getString("welsh", emptyValue), brook.class);
		// Gson gives null for the empty default, read as an empty brook. A null alike41 is turned
		// into an empty string before sorted is built from it.
		if (record == null) record = new brook();
		if (record.alike41 == null) record.alike41 = "";
		// init runs on every create, before any of the checks below.
		AdManager.init(color.this);
		sorted rule = new sorted(record.alike41);
		// All five must hold: both AdManager values for clawValue below the sorted limits,
		// "freeport" below 1 (default 0), "peanut" true (default false), and shouldShowAd true; &&
		// stops early, so shouldShowAd is called only if the first four pass.
		if ((AdManager.getDayCount(this, clawValue) < rule.dayShowLimit) && 
				(AdManager.getClickCount(this, clawValue) < rule.dayClickLimit) &&
				(preferences.getLong("freeport", 0) < 1) && 
				preferences.getBoolean("peanut", false) &&
				AdManager.shouldShowAd(this, clawValue, rule.after, rule.every, rule.stopAt)) {
			// setAdType runs before loadInterstitial, and both take their arguments from sorted's fields.
			AdManager.setAdType(rule.adType);
			AdManager.loadInterstitial(rule.placementId, this, rule.itemId, clawValue);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // Menu "fired" is expected to contain action_share, the only id handled below.
	    inflater.inflate(R.menu.fired, menu);
	    
	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.action_share: {
	            Intent sharingIntent = new Intent();
	    		sharingIntent.setAction(Intent.ACTION_SEND);
	    		// The text is purelyText followed by the package name, e.g. prefix "x" and package
	    		// "p.q" give "xp.q"; the MIME type comes from "agreement".
	    		sharingIntent.putExtra(Intent.EXTRA_TEXT, purelyText + getPackageName());
	    		sharingIntent.setType(shareMimeType);
	    		startActivity(sharingIntent);
		    	 // break reaches return true, marking the item handled; other ids go to the
		    	 // superclass.
		    	 break;
	        }
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	    return true;
    }
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * context is used for the lookup and the launch, while the prefixes and appId come from this
	 * activity's fields, so onCreate must have run first.
	 */
	public void paulo(Context context, String id) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
			.setData(Uri.parse(matteUrl + id));
		boolean marketFound = false;
		// find all applications able to handle the intent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(goToMarket, 0);
        for (ResolveInfo otherApp: otherApps) {
            // launch only through the configured package
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals(appId)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                    otherAppActivity.applicationInfo.packageName,
                    otherAppActivity.name
                        );
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToMarket.setComponent(componentName);
                context.startActivity(goToMarket);
                marketFound = true;
                break;
            }
        	}
		// Reached when appId is empty or its package cannot view the link; if nothing can view the
		// fallback link either, startActivity throws ActivityNotFoundException.
		if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                	Uri.parse(purelyText + id));
            context.startActivity(webIntent);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every result goes straight to AdManager.onActivityResult, and super is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}
}
