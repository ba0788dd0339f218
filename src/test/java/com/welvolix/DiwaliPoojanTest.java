/*
 * Opens the poojan screen from the launcher's info button and checks that the guide text it shows
 * is the poojan_guide string.
 */
package com.welvolix;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiwaliPoojanTest {

	@Test
	public void infoButtonShowsThePoojanGuide() throws Exception {
		FrontPage home = TestHost.launch();
		home.findViewById(R.id.btninfo).performClick();
		DiwaliPoojan poojan = TestHost.follow(home, DiwaliPoojan.class);

		// The test relies on this nesting: the layout root under android.R.id.content is a
		// ViewGroup whose first child is the guide TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) poojan.findViewById(android.R.id.content)).getChildAt(0);
		TextView guide = (TextView) scroll.getChildAt(0);
		assertEquals(poojan.getString(R.string.poojan_guide), guide.getText().toString());
	}
}
