/*
 * Tests DetailsScreen opened from the second wallpaper cell: the pager's starting page, and the
 * download, set-wallpaper and share buttons. Each button disables itself while its background task
 * runs, then leaves a toast together with a file under Diwali_2014 on external storage, a
 * MediaStore row, a wallpaper or a started intent. Offline, a button only shows a toast. Work is
 * driven through TestHost.finishTasks, which drains the AsyncTask queue and idles the main looper.
 */
package com.welvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {

	private DetailsScreen details;
	private ViewPager pager;

	/** Launcher, Wallpapers, then a tap on the second grid cell. */
	@Before
	public void openSecondWallpaper() throws Exception {
		FrontPage home = TestHost.launch();
		GridView grid = GalleryTest.openGallery(home, R.id.btn1);
		// Position 1 is the second cell, so DetailsScreen should open at index 1, which
		// pagerStandsAtTheTappedImage checks.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The tap starts DetailsScreen from the gallery activity, so the started intent is read
		// off the grid's context.
		details = TestHost.follow((WallpaperApp) grid.getContext(), DetailsScreen.class);
		// Lets the screen's queued background work, and the tasks its results start, finish before
		// any test reads the pager.
		TestHost.finishTasks();
		pager = (ViewPager) details.findViewById(R.id.pager);
	}

	private static File stored(String path) {
		// path is relative to the Diwali_2014 folder, for example Download_Images/Image_0.jpg.
		return new File(Environment.getExternalStorageDirectory(), "Diwali_2014/" + path);
	}

	@Test
	public void pagerStandsAtTheTappedImage() {
		assertEquals(1, pager.getCurrentItem());
		// Three pages, one for each wallpaper the gallery listed.
		assertEquals(3, pager.getAdapter().getCount());
	}

	@Test
	public void downloadSavesNumberedImagesAndMediaStoreRows() throws Exception {
		details.findViewById(R.id.downwall).performClick();
		// Disabled at once on the tap, and enabled again only when the save task's result reaches
		// the main thread.
		assertFalse(details.findViewById(R.id.downwall).isEnabled());
		TestHost.finishTasks();
		assertTrue(details.findViewById(R.id.downwall).isEnabled());
		assertTrue(stored("Download_Images/Image_0.jpg").length() > 0);
		// Saves are numbered from 0. The second tap below writes Image_1.jpg, so each save takes
		// the next number.
		assertEquals("Photo Saved Image_0.jpg", ShadowToast.getTextOfLatestToast());
		List<ShadowContentResolver.InsertStatement> rows = shadowOf(details.getContentResolver()).getInsertStatements();
		// The saved file is also inserted into MediaStore's external images table, with _data set
		// to its absolute path.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
		assertEquals(stored("Download_Images/Image_0.jpg").getAbsolutePath(), rows.get(0).getContentValues().get("_data"));

		details.findViewById(R.id.downwall).performClick();
		TestHost.finishTasks();
		assertTrue(stored("Download_Images/Image_1.jpg").exists());
		assertEquals("Photo Saved Image_1.jpg", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesTheImageInView() throws Exception {
		details.findViewById(R.id.setwall).performClick();
		// The image is fetched off the main thread; the button waits for it.
		assertFalse(details.findViewById(R.id.setwall).isEnabled());
		TestHost.finishTasks();
		assertEquals("New Wallpaper Set", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The top-left pixel tells which served image became the wallpaper. After the swipe it
		// differs, which shows the image on the current page is used at tap time.
		assertEquals(Color.rgb(255, 215, 0), wallpaper.getPixel(0, 0));

		// Moves the pager from page 1 to page 2 with a simulated drag.
		swipeLeft();
		assertEquals(2, pager.getCurrentItem());
		details.findViewById(R.id.setwall).performClick();
		TestHost.finishTasks();
		wallpaper = shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.rgb(200, 60, 20), wallpaper.getPixel(0, 0));
	}

	private void swipeLeft() {
		long start = SystemClock.uptimeMillis();
		// A horizontal drag across the middle of the pager, from 90% to 10% of its width, in four
		// events 20 ms apart.
		float y = pager.getHeight() / 2f;
		float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.7f, pager.getWidth() * 0.4f, pager.getWidth() * 0.1f};
		for (int i = 0; i < xs.length; i++) {
			// The first event is DOWN, the last is UP and the ones between are MOVE.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action, xs[i], y, 0));
		}
		// Robolectric draws no frames; each frame's draw would call computeScroll.
		for (int frame = 0; frame < 60; frame++) {
			// Sixty 16 ms steps advance the clock by about a second, with one scroll step after
			// each.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	@Test
	public void shareWritesThePngAndOffersAChooser() throws Exception {
		details.findViewById(R.id.sharewall).performClick();
		assertFalse(details.findViewById(R.id.sharewall).isEnabled());
		TestHost.finishTasks();
		// Shared images are written as PNGs in Share_Images, named by a count that starts at 0.
		File shared = stored("Share_Images/0.png");
		assertTrue(shared.length() > 0);
		// The chooser wraps the ACTION_SEND intent, whose stream extra is a file: Uri for the
		// written PNG.
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void offlineButtonsOnlyShowToast() {
		// With no active network the screen's connectivity check fails before any work starts.
		shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		details.findViewById(R.id.sharewall).performClick();
		assertEquals("Internet Not Available..!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getNextStartedActivity());
		// The missing Share_Images folder shows that nothing was written.
		assertFalse(stored("Share_Images").exists());
	}
}
