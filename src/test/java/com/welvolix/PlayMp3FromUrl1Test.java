package com.welvolix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayMp3FromUrl1Test {

	private PlayMp3FromUrl1 aarti;

	@Before
	public void openAartiScreen() throws Exception {
		FrontPage home = TestHost.launch();
		home.findViewById(R.id.btnmp3).performClick();
		aarti = TestHost.follow(home, PlayMp3FromUrl1.class);
	}

	@Test
	public void playOneAartiAtATimeWithSeekBarThenStop() {
		aarti.findViewById(R.id.btnplayganeshaarti).performClick();
		MediaPlayer player = aarti.player;
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource("http://media.example/diwali2014/mp3/aarti_jaiganesh.mp3"),
				shadowOf(player).getDataSource());
		assertEquals(R.drawable.stop, shadowOf(aarti.findViewById(R.id.btnplayganeshaarti).getBackground()).getCreatedFromResId());

		aarti.findViewById(R.id.btnplaylakshmiaarti).performClick();
		assertEquals("Firstly stop Previous Aarti", ShadowToast.getTextOfLatestToast());
		assertTrue(aarti.player == player);

		SeekBar seekBar = (SeekBar) aarti.findViewById(R.id.seekBar);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestHost.AARTI_LENGTH / 4));
		assertEquals(25, seekBar.getProgress());
		// Robolectric's player reports no buffering; the update goes to the listener the player holds.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player, 60);
		assertEquals(60, seekBar.getSecondaryProgress());

		seekBar.setProgress(50);
		long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TestHost.AARTI_LENGTH / 2, player.getCurrentPosition());

		aarti.findViewById(R.id.btnplayganeshaarti).performClick();
		assertNull(aarti.player);
		assertTrue(aarti.isFinishing());
		assertEquals(PlayMp3FromUrl1.class.getName(), shadowOf(aarti).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadSavesTheServedAarti() throws Exception {
		aarti.findViewById(R.id.btnganeshaartidownload).performClick();
		assertEquals("Downloading Started", ShadowToast.getTextOfLatestToast());
		TestHost.finishTasks();
		assertEquals("Downloading Completed. Aarti Saved in Diwali_2014/Aarti", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "Diwali_2014/Aarti/Ganesh_JI_Aarti.mp3");
		File served = new File(ContentServer.DATA, "diwali2014/mp3/aarti_jaiganesh.mp3");
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
	}
}
