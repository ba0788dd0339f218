/*
 * Tests the gallery (WallpaperApp) that the Wallpapers and Rangoli buttons open. Its grid lists
 * the addresses from the server's JSON in order, and its loading dialog closes if the screen is
 * destroyed mid-load. A tap while offline only shows a toast. DetailsScreenTest also uses
 * openGallery to reach the grid.
 */
package com.welvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * ContentServer builds each image address from the request's Host header, so listed addresses
	 * begin with the host the app asked for.
	 */
	private static final String SERVER = "http://demo.festival-app.example/diwali2014/";

	/** Taps button on the launcher screen and returns the addresses the gallery's grid shows. */
	static GridView openGallery(FrontPage home, int button) throws Exception {
		home.findViewById(button).performClick();
		WallpaperApp gallery = TestHost.follow(home, WallpaperApp.class);
		// Runs the JSON fetch, then the cell downloads that its result starts.
		TestHost.finishTasks();
		return (GridView) gallery.findViewById(R.id.image_grid);
	}

	/**
	 * getItem returns each cell's address string, so the whole list can be compared in one
	 * assertion.
	 */
	private static List<Object> items(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void wallpapersShowTheServersWallpapers() throws Exception {
		GridView grid = openGallery(TestHost.launch(), R.id.btn1);
		// The order follows ContentServer's sorted file names in the served folder.
		assertEquals(Arrays.asList(SERVER + "wallpapers/wallpaper1.png", SERVER + "wallpapers/wallpaper2.png",
				SERVER + "wallpapers/wallpaper3.png"), items(grid));
		// A drawable on the first cell shows that its download finished and was applied.
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
	}

	@Test
	public void rangoliShowsTheServersRangoli() throws Exception {
		GridView grid = openGallery(TestHost.launch(), R.id.btnrangoli);
		assertEquals(Arrays.asList(SERVER + "rangoli/rangoli1.png", SERVER + "rangoli/rangoli2.png",
				SERVER + "rangoli/rangoli3.png"), items(grid));
	}

	@Test
	public void leavingDuringTheLoadClosesItsDialog() throws Exception {
		FrontPage home = TestHost.launch();
		// The held executor keeps the gallery's list fetch from starting when the screen opens.
		CountDownLatch slowNetwork = TestHost.holdTasks();
		home.findViewById(R.id.btn1).performClick();
		ActivityController<WallpaperApp> gallery = TestHost.open(home, WallpaperApp.class);
		// The loading dialog stays up while the list fetch is held.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Destroying the screen while the fetch is pending must dismiss the dialog.
		gallery.destroy();
		assertFalse(loading.isShowing());
		// Releases the held fetch, so its result arrives after the activity is gone.
		slowNetwork.countDown();
		TestHost.finishTasks();
		// The late result must not set an adapter on the destroyed screen's grid.
		assertNull(((GridView) gallery.get().findViewById(R.id.image_grid)).getAdapter());
	}

	@Test
	public void offlineWallpapersShowToastAndOpenNothing() throws Exception {
		FrontPage home = TestHost.launch();
		// With no active network, the button must not start the gallery.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.btn1).performClick();
		assertEquals("Internet Not Available..!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
