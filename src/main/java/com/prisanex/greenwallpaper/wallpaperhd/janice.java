/*
 * Full-screen view showing one centred white line passed in the start intent. After a delay also
 * passed in, it returns RESULT_OK with an empty extra under the key stored as "middle", then
 * closes.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class janice extends Activity {
	SharedPreferences preferences;
	String resultKey;
	Bundle b;
	long delay;
	String message;
	CountDownTimer timer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = getIntent().getExtras();
		// Without extras the delay is 0, so the timer below never starts and the screen does not
		// close by itself.
		if(b == null){
			delay = 0;
			message = "";
		} else {
			delay = b.getLong("molecular");
			message = b.getString("dealt");
		}
		preferences = getSharedPreferences("superstore", MODE_PRIVATE);
		resultKey = preferences.getString("middle", ""); 
		// Overwrites "jaishankar" with "whatever", the same key color fills from "applicable".
		preferences.edit().putString("jaishankar", preferences.getString("whatever", "")).apply();
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout rr = new RelativeLayout(this);
		TextView tv = new TextView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rr.setLayoutParams(layoutParams);

		tv.setText (message);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tvp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rr.addView(tv, tvp);
		setContentView(rr);
		if (delay > 0){
			// Interval equals total time, so onFinish fires once after delay milliseconds, e.g.
			// 3000 gives three seconds.
			timer = new CountDownTimer(delay, delay) {
				public void onTick(long millisUntilFinished) {}
				public void onFinish() {
					Intent returnIntent = new Intent();
					// The extra's value is always empty; the caller gets only the key read from
					// "middle".
					returnIntent.putExtra(resultKey, "");
					setResult(Activity.RESULT_OK, returnIntent);   
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
