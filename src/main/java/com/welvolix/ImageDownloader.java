package com.welvolix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the bitmap at url off the UI thread and hands it to the listener on the UI thread. The
 * view that started it stays disabled while the download runs.
 */
public class ImageDownloader extends AsyncTask<Void, Void, Bitmap> {

	public interface ImageLoaderListener {
		void onImageDownloaded(Bitmap bmp);
	}

	private final String url;
	private final View view;
	private final ImageLoaderListener listener;
	private final Context context;

	/**
	 * bmp is taken as DetailsScreen passes it; the bitmap goes to the listener. A failed download is
	 * told in a toast on context, when there is one.
	 */
	public ImageDownloader(String url, View view, Context context, Bitmap bmp, ImageLoaderListener listener) {
		this.url = url;
		this.view = view;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Shows the image at url in image once it is loaded; the grid and the pager cells use it.
	 */
	static void loadInto(final ImageView image, String url) {
		new ImageDownloader(url, image, null, null, new ImageLoaderListener() {

			@Override
			public void onImageDownloaded(Bitmap bmp) {
				image.setImageBitmap(bmp);
			}
		}).execute();
	}

	@Override
	protected void onPreExecute() {
		view.setEnabled(false);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return getBitmapFromURL(url);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		view.setEnabled(true);
		// A failed download gives null, and the listener is not called.
		if (result != null) {
			listener.onImageDownloaded(result);
		} else if (context != null) {
			Toast.makeText(context, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches and decodes the image at src; null when it can't be had.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			try {
				InputStream input = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
