/*
 * Shows a grid of images listed by a JSON feed whose address comes from the launching intent's
 * "url" extra. onCreate starts Abhi, which shows a progress dialog, fetches and parses the feed
 * off the main thread into the public static _imagesList, then binds that list to the grid through
 * MyGridAdapter. The list is shared by every instance and reachable from other classes. Tapping a
 * cell stores its position in DataHolderClass and opens DetailsScreen.
 */
package com.welvolix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperApp extends Activity implements AdapterView.OnItemClickListener {

	private GridView image_grid;
	String _url;
	/**
	 * Cleared at the start of each load and refilled in feed order, so a grid position is an index
	 * into it.
	 */
	public static ArrayList<String> _imagesList = new ArrayList<String>();
	private Abhi _task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_app);
		_url = getIntent().getStringExtra("url");
		Log.i("url", _url);
		try {
			image_grid = (GridView) findViewById(R.id.image_grid);
			image_grid.setOnItemClickListener(this);

			_task = new Abhi();
			_task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class Abhi extends AsyncTask<String, String, String> {

		String _alldata;
		ProgressDialog _dialog;
		boolean _failed;

		@Override
		protected void onPreExecute() {
			_dialog = new ProgressDialog(WallpaperApp.this);
			_dialog.setTitle("please wait...");
			_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try { 

				_imagesList.clear();
				// The listed characters are left as they are and others are percent-encoded, so
				// separators survive while a space becomes %20.
				String s = Uri.encode(_url,
						ALLOWED_URI_CHARS);

				_alldata = HttpHitter.ExecuteData(s);

				JSONObject _jobject = new JSONObject(_alldata);
				// If "images" is missing, _jarray is null and length() throws. The catch then
				// leaves the list empty or partly filled, and a toast tells of it.
				JSONArray _jarray = _jobject.optJSONArray("images");

				// Each entry's "image" value is added. An entry that is not an object gives null
				// and throws, ending the loop with the entries read so far.
				for (int i = 0; i < _jarray.length(); i++) {
					JSONObject _innerObjects = _jarray.optJSONObject(i);
					String _image = _innerObjects.optString("image");
					_imagesList.add(_image);
				}
			} catch (Exception e) {
				e.printStackTrace();
				_failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The adapter is built even after a failure, with whatever the list holds.
			MyGridAdapter _adapter = new MyGridAdapter(WallpaperApp.this,
					_imagesList);
			image_grid.setAdapter(_adapter);
			_dialog.dismiss();
			if (_failed) {
				Toast.makeText(WallpaperApp.this, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	}

	@Override
	protected void onDestroy() {
		// A load still running is cancelled, so its result never reaches this gone screen, and its
		// dialog is closed.
		if (_task != null) {
			_task.cancel(true);
			_task._dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> _adapter, View _view, int _pos,
			long id) {
		try {
			// The tapped position is the index into _imagesList.
			DataHolderClass.getInstance().set_imgPos(_pos);
			Intent _intent = new Intent(WallpaperApp.this, DetailsScreen.class);
			startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
