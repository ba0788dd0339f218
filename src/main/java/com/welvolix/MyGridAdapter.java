/*
 * Supplies a GridView with one cell per image address in images, and getItem hands back the
 * address string itself. getView builds each cell and starts ImageDownloader.loadInto, which sets
 * the bitmap on that cell when its download finishes.
 */
package com.welvolix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of the images whose addresses are in images, one cell each, loaded off the UI thread.
 */
public class MyGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> images;

	public MyGridAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is made on every call, so each call starts its own download of that
		// address.
		ImageView image = new ImageView(context);
		// Cells fill the column width and are 300 pixels tall. CENTER_CROP scales the image to
		// cover that box and trims what overflows.
		image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageDownloader.loadInto(image, images.get(position));
		return image;
	}
}
