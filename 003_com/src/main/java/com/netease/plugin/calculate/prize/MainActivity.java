package com.netease.plugin.calculate.prize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry screen that opens the picker with fixed extras, then finishes so it does not stay on the
 * back stack.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this, ChooseNumbersActivity.class);
		intent.putExtra("gameEn", "dlt");
		intent.putExtra("period", "15057");
		startActivity(intent);
		finish();
	}
	
}
