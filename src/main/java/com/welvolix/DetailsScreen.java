package com.welvolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

// This activity is called when user clicks on any image to view it in fullscreen mode and to change it into wallpaper.
@SuppressLint("NewApi")
public class DetailsScreen extends Activity implements View.OnClickListener
{

	// intializing all the variable which are required in program.
	Bitmap bmp;
	private ViewPager pager;
	private Button download,setwall,sharewall;
	SharedPreferences shpref;
	SharedPreferences.Editor editor;
	int counter;

	private String url = "";
	
	static Context detailsContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_screen);
		
		// for storing the counters
		try
		{	
			// Kept in a static field until onDestroy; each new instance replaces it.
			detailsContext = this;
			
			// This file holds the "count" and "sharee" counters that number the saved files.
			shpref = getSharedPreferences("Images", MODE_PRIVATE);
			editor = shpref.edit();

			// permitAll lets the download listeners write their files on the main thread.
			StrictMode.ThreadPolicy policy = 
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			// The position must index into WallpaperApp._imagesList. Anything out of range throws
			// into the catch below, and the buttons are then left without listeners.
			final int position=DataHolderClass.getInstance().get_imgPos();
			url = WallpaperApp._imagesList.get(position);

			pager = (ViewPager)findViewById(R.id.pager);
			
			sharewall = (Button)findViewById(R.id.sharewall);
			
			download = (Button)findViewById(R.id.downwall);

			download.setOnClickListener(this);
			
			setwall = (Button)findViewById(R.id.setwall);
			
			setwall.setOnClickListener(this);
			sharewall.setOnClickListener(this);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					pager.setAdapter(new Myadapter(DetailsScreen.this, WallpaperApp._imagesList));
					// Must follow setAdapter; before that there are no pages to select.
					pager.setCurrentItem(position);

					pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

							// url follows the page being scrolled, so all three buttons act on the
							// image in view. onPageSelected leaves it unchanged.
							url = WallpaperApp._imagesList.get(position);

							System.out.println("current view image url is"+url);
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
				}
			});
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// user can directly download the wallpaper, set wallpaper, or share any image to the friends.
	@Override
	public void onClick(View view)
	{
		// This is null until FrontPage.onCreate has run.
		ConnectivityManager connectivityManager = Configuration.connectivityManager;
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null || activeNetworkInfo.isConnected() == false) 
		{
    		Toast.makeText(getApplicationContext(),"Internet Not Available..!", Toast.LENGTH_LONG).show();
    	}
        else
		switch (view.getId()) 
		{

		//downlaod the wallpaper
		case R.id.downwall:

			ImageDownloader task = new ImageDownloader(url,
					download, this, bmp, new ImageDownloader.ImageLoaderListener() {

				@Override
				public void onImageDownloaded(Bitmap bmp) {

					// Read when the download finishes, so files are named Image_0.jpg, Image_1.jpg
					// and so on, in completion order.
					counter = shpref.getInt("count", 0);


					String root = Environment.getExternalStorageDirectory().toString();

					File newDir = new File(root + "/Diwali_2014/Download_Images/");
					newDir.mkdirs();


					String fotoname = "Image_"+counter+".jpg";

					File file = new File(newDir, fotoname);

					Log.i("Path of saved image.", file.getAbsolutePath());
					try (OutputStream fOut = new FileOutputStream(file)) {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
						Toast.makeText(getApplicationContext(),
								"Photo Saved " + fotoname, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.e("Exception", e.toString());
						// Nothing was saved, so no media store row is added and the counter stays.
						Toast.makeText(getApplicationContext(),
								"Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
						return;
					}

					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, getApplicationContext().getString(R.string.picture_title));
					values.put(MediaStore.Images.Media.DESCRIPTION, getApplicationContext().getString(R.string.picture_description));
					values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

					// The bucket id is the hash of the lower-cased full path, and the bucket name
					// is the lower-cased file name.
					values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString().toLowerCase(Locale.US).hashCode());
					values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getName().toLowerCase(Locale.US));
					// The _data column points the media store at the file just written, so the
					// image shows up in gallery apps.
					values.put("_data", file.getAbsolutePath());

					ContentResolver cr = getContentResolver();
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					// Advanced after every saved download.
					counter++;
					editor.putInt("count", counter);
					editor.commit();

				}
			}); // downloads the current image and saves it when done

			task.execute();
			break;
		
			//user can set the wallpaper using setwall button.
		case R.id.setwall:
			// The image is fetched off the main thread, and set once it is here.
			new ImageDownloader(url, setwall, this, bmp, new ImageDownloader.ImageLoaderListener() {

				@Override
				public void onImageDownloaded(Bitmap bmp) {
					final WallpaperManager wallManager = WallpaperManager.getInstance(getApplicationContext());
					try {

						wallManager.setBitmap(bmp);
						Toast.makeText(getApplicationContext(),
								"New Wallpaper Set", Toast.LENGTH_SHORT)
								.show();
					} catch (IOException e) {
						Toast.makeText(getApplicationContext(),
								"Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}).execute();
			break;
			
			//user can share the images with the social sites and other apps by using sharewall button.
		case R.id.sharewall:
			Log.i("url", url);
			// The image is fetched off the main thread, and shared once it is here.
			new ImageDownloader(url, sharewall, this, bmp, new ImageDownloader.ImageLoaderListener() {

				@Override
				public void onImageDownloaded(Bitmap bmp) {
					try{
						String root1 = Environment.getExternalStorageDirectory().toString();

						File newDir1 = new File(root1 + "/Diwali_2014/Share_Images/");
						newDir1.mkdirs();
						counter = shpref.getInt("sharee", 0);

						// Share files are numbered by the "sharee" counter (0.png, 1.png, ...). A leftover
						// file with the same name is deleted first.
						File img = new File(newDir1, counter + ".png");


						if (img.exists ()) img.delete (); 

						try (OutputStream str = new FileOutputStream(img)) {
							bmp.compress(Bitmap.CompressFormat.PNG, 100, str);
							str.flush();
						}

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/*");
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
						startActivity(Intent.createChooser(share, "Share via"));
					}
					catch(Exception e)
					{
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT)
								.show();
					}
					// This sits outside the try, so the counter advances even when sharing threw.
					counter++;
					editor.putInt("sharee", counter);
					editor.commit();
				}
			}).execute();
			break;
		}
		

	}

	@Override
	protected void onDestroy() {
		// The static field lets go of this screen once it is gone.
		detailsContext = null;
		super.onDestroy();
	}
}
