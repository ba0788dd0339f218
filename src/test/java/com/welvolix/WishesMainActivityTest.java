/*
 * Opens the wishes list from the SMS button and checks that there is one row per wish. Rows 0 and
 * 1 must show their wish text on the customshape1 and customshape2 backgrounds. Tapping row 2 must
 * start a SENDTO intent to smsto: carrying that wish.
 */
package com.welvolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WishesMainActivityTest {

	@Test
	public void smsButtonListsWishesInColouredRowsAndTapOpensSmsComposer() throws Exception {
		FrontPage home = TestHost.launch();
		home.findViewById(R.id.btnsms).performClick();
		WishesMainActivity wishes = TestHost.follow(home, WishesMainActivity.class);

		String[] expected = wishes.getResources().getStringArray(R.array.wishes);
		ListView list = (ListView) wishes.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(expected.length, adapter.getCount());
		int[] shapes = {R.drawable.customshape1, R.drawable.customshape2};
		for (int row = 0; row < shapes.length; row++) {
			// getView is called directly with no convertView, so each row is built fresh and the
			// list never needs a layout pass.
			TextView text = (TextView) adapter.getView(row, null, list);
			assertEquals(expected[row], text.getText().toString());
			assertEquals(shapes[row], shadowOf(text.getBackground()).getCreatedFromResId());
		}

		// A null view is enough here because onItemClick reads only the position.
		list.performItemClick(null, 2, 2);
		Intent sms = shadowOf(wishes).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		// sms_body must be the text of the wish at the tapped position, here index 2.
		assertEquals(expected[2], sms.getStringExtra("sms_body"));
	}
}
