package com.welvolix;

import android.app.Activity;
import android.os.Bundle;

/**
 * A scrolling page with a short guide to the Lakshmi poojan of Diwali night.
 */
public class DiwaliPoojan extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diwali_poojan);
	}
}
