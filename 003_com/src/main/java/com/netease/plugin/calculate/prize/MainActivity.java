package com.netease.plugin.calculate.prize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.plugin.calculate.prize.bundle.PluginInitializer;

/**
 * Entry screen that opens the picker with fixed extras, then finishes so it does not stay on the
 * back stack.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Run alone, the plug-in starts its framework and its own versions of the host services.
		PluginInitializer.init(this);
		
		Intent intent = new Intent(this, ChooseNumbersActivity.class);
		intent.putExtra("gameEn", "dlt");
		intent.putExtra("period", "15057");
		startActivity(intent);
		finish();
	}
	
}
