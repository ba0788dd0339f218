/*
 * Feeds a ViewPager with one ImageView per address in images. instantiateItem makes the view,
 * starts its download through ImageDownloader.loadInto, adds it to the container and returns it as
 * the page's key. destroyItem removes that same view.
 */
package com.welvolix;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the images whose addresses are in images, one page each, loaded off the UI thread.
 */
public class Myadapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<String> images;

	public Myadapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key that instantiateItem returns is the page's own ImageView, so identity is the
		// whole test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		ImageDownloader.loadInto(image, images.get(position));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
