/*
 * Builds the home screen. On creation it calls callSmartWallAd and call360Ad on an MA instance,
 * stores the system ConnectivityManager in Configuration, and attaches click handlers to six
 * buttons. The wallpaper and rangoli buttons first check for an active connection, then open
 * WallpaperApp with a feed address in the "url" extra. The wishes, info and mp3 buttons open their
 * screens directly, and the clock button only shows a toast.
 */
package com.welvolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.wapgnql.wyvyidp206172.MA;

public class FrontPage extends Activity
{
	Button btnwallpaper,   btnsmswishes, btninfo, btnmp3, btnrangoli, clock;
	private MA ma;
	static MA air = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frontpage1);

		//this is for smartwall ad
		
		if (ma == null)
		{
			// A fresh activity instance starts with ma null, so this branch runs on each onCreate
			// and builds a new MA with this activity.
			ma = new MA(this, null, false); // instantiates the ad object
		}
		ma.callSmartWallAd(); // display smart wall

		//this is for call360Ad
		ma.call360Ad(this, 0, true, null);
		
		// Find the buttons by their ID
		btnwallpaper = (Button) findViewById(R.id.btn1);
		btnsmswishes = (Button) findViewById(R.id.btnsms);
		btninfo = (Button) findViewById(R.id.btninfo);
		btnmp3 = (Button) findViewById(R.id.btnmp3);
		
		btnrangoli = (Button) findViewById(R.id.btnrangoli);
		clock = (Button) findViewById(R.id.btnclock);
		
		// Must be set before any click, because the wallpaper and rangoli handlers below and
		// DetailsScreen.onClick read this static field instead of asking the system again.
		Configuration.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		//When click on this go to smsWishes 
		btnsmswishes.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent i=new Intent(FrontPage.this, WishesMainActivity.class);
				startActivity(i);
			}
		});
		//When click on this go to DiwaliPoojan 
		btninfo.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i=new Intent(FrontPage.this, DiwaliPoojan.class);
				startActivity(i);


			}
		});

		//When click on this go to WallpaperApp
		btnwallpaper.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				ConnectivityManager connectivityManager = Configuration.connectivityManager;
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        		// A null NetworkInfo means no active network; either that or a disconnected one
        		// shows the toast and starts nothing.
        		if (activeNetworkInfo == null || activeNetworkInfo.isConnected() == false) 
				{
            		Toast.makeText(getApplicationContext(),"Internet Not Available..!", Toast.LENGTH_LONG).show();
            	}
            	else
				{
    				Intent i=new Intent(FrontPage.this, WallpaperApp.class);
					// The two image buttons share WallpaperApp and differ only in this "url"
					// extra.
					i.putExtra("url","http://demo.festival-app.example/diwali2014/wallpapers.php");
					startActivity(i);
    			}
			}

			
		});
		
		//When click on this go to WallpaperApp
		btnrangoli.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				ConnectivityManager connectivityManager = Configuration.connectivityManager;
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        		// Same check as the wallpaper button; only the extra's address below differs.
        		if (activeNetworkInfo == null || activeNetworkInfo.isConnected() == false) 
				{
            		Toast.makeText(getApplicationContext(),"Internet Not Available..!", Toast.LENGTH_LONG).show();
            	}
            	else
				{
    				Intent i=new Intent(FrontPage.this, WallpaperApp.class);
    				i.putExtra("url","http://demo.festival-app.example/diwali2014/rangoli.php");
					startActivity(i);
    			}

			}

			
		});

	        
		//Go to PlayMp3FromUrl1 for play mp3
		btnmp3.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i=new Intent(FrontPage.this, PlayMp3FromUrl1.class);
				startActivity(i);
				// callSmartWallAd runs again on each mp3 click, after the mp3 screen's launch is
				// requested.
				ma.callSmartWallAd();	
			}			

		});

		//Clock feature is not available yet
		clock.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();

			}



		});

	}

}
