/*
 * Checks the six launcher buttons' labels by id, and that the clock button only shows a toast.
 */
package com.welvolix;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {

	@Test
	public void launcherOpensHomeWithSixButtons() throws Exception {
		FrontPage home = TestHost.launch();
		// ids and labels are paired by index, so a change to the order of one array must be made
		// in the other too.
		int[] ids = {R.id.btn1, R.id.btnsms, R.id.btninfo, R.id.btnmp3, R.id.btnrangoli, R.id.btnclock};
		String[] labels = {"Wallpapers", "SMS Wishes", "Diwali Poojan", "Aarti", "Rangoli", "Clock"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], ((Button) home.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void clockIsComingSoon() throws Exception {
		TestHost.launch().findViewById(R.id.btnclock).performClick();
		// ShadowToast records the latest toast's text, so nothing has to be drawn for the check.
		assertEquals("Coming Soon..", ShadowToast.getTextOfLatestToast());
	}
}
