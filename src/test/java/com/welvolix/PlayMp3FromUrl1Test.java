/*
 * Tests the aarti screen. One aarti streams at a time through the activity's player field, and a
 * SeekBar tracks position and buffering. Tapping the playing aarti's button again stops it and
 * restarts the screen. Recreation releases the player, and the download buttons save the served
 * MP3 under Diwali_2014/Aarti. TestHost gives every stream a duration of AARTI_LENGTH, so SeekBar
 * percentages map to known positions.
 */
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
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayMp3FromUrl1Test {

	/**
	 * The controller is kept so a test can recreate the activity.
	 */
	private ActivityController<PlayMp3FromUrl1> screen;
	private PlayMp3FromUrl1 aarti;

	@Before
	public void openAartiScreen() throws Exception {
		FrontPage home = TestHost.launch();
		home.findViewById(R.id.btnmp3).performClick();
		screen = TestHost.open(home, PlayMp3FromUrl1.class);
		aarti = screen.get();
	}

	@Test
	public void playOneAartiAtATimeWithSeekBarThenStop() {
		aarti.findViewById(R.id.btnplayganeshaarti).performClick();
		MediaPlayer player = aarti.player;
		// The tap returns while the stream is still being prepared.
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
		// Idling the main looper lets the asynchronous prepare complete, after which the player is
		// found playing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource("http://media.example/diwali2014/mp3/aarti_jaiganesh.mp3"),
				shadowOf(player).getDataSource());
		// While the aarti plays, its play button's background is the stop drawable.
		assertEquals(R.drawable.stop, shadowOf(aarti.findViewById(R.id.btnplayganeshaarti).getBackground()).getCreatedFromResId());

		aarti.findViewById(R.id.btnplaylakshmiaarti).performClick();
		// A second aarti is refused while one plays, and the same player object stays in place.
		assertEquals("Firstly stop Previous Aarti", ShadowToast.getTextOfLatestToast());
		assertTrue(aarti.player == player);

		SeekBar seekBar = (SeekBar) aarti.findViewById(R.id.seekBar);
		// A quarter of 120000 ms is 30000 ms, and progress reads 25, so progress is the played
		// percentage of the duration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestHost.AARTI_LENGTH / 4));
		assertEquals(25, seekBar.getProgress());
		// Robolectric's player reports no buffering; the update goes to the listener the player holds.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
		// The buffered percentage goes straight to the bar's secondary progress.
		buffering.onBufferingUpdate(player, 60);
		assertEquals(60, seekBar.getSecondaryProgress());

		// Progress 50 followed by a touch on the bar seeks to half the duration: 50% of 120000 is
		// 60000 ms.
		seekBar.setProgress(50);
		long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TestHost.AARTI_LENGTH / 2, player.getCurrentPosition());

		// Tapping the playing aarti again clears the player field, finishes the activity and
		// starts the same screen anew.
		aarti.findViewById(R.id.btnplayganeshaarti).performClick();
		assertNull(aarti.player);
		assertTrue(aarti.isFinishing());
		assertEquals(PlayMp3FromUrl1.class.getName(), shadowOf(aarti).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rotationReleasesThePlayer() {
		aarti.findViewById(R.id.btnplaylakshmiaarti).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer player = aarti.player;
		assertTrue(player.isPlaying());
		// Recreation destroys the old instance. State END means its player was released.
		screen.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/**
	 * Compares byte for byte: name is the file saved under Diwali_2014/Aarti, and served is the
	 * file in the server's mp3 folder.
	 */
	private static void assertSaved(String name, String served) throws Exception {
		File saved = new File(Environment.getExternalStorageDirectory(), "Diwali_2014/Aarti/" + name);
		assertArrayEquals(Files.readAllBytes(new File(ContentServer.DATA, "diwali2014/mp3/" + served).toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void downloadSavesTheServedAarti() throws Exception {
		aarti.findViewById(R.id.btnganeshaartidownload).performClick();
		// This toast appears at tap time, before the download task runs.
		assertEquals("Downloading Started", ShadowToast.getTextOfLatestToast());
		TestHost.finishTasks();
		assertEquals("Downloading Completed. Aarti Saved in Diwali_2014/Aarti", ShadowToast.getTextOfLatestToast());
		assertSaved("Ganesh_JI_Aarti.mp3", "aarti_jaiganesh.mp3");

		// Two taps before the first download begins each save their own aarti.
		CountDownLatch slowNetwork = TestHost.holdTasks();
		// Both taps queue while the executor is held. Each download must still save its own aarti
		// under its own name.
		aarti.findViewById(R.id.btnhanumanaartidownload).performClick();
		aarti.findViewById(R.id.btnomjaiaartidownload).performClick();
		slowNetwork.countDown();
		TestHost.finishTasks();
		assertSaved("Hanuman_JI_Aarti.mp3", "aarti_hanumanji.mp3");
		assertSaved("OM_Jai_Aarti.mp3", "aarti_omjai.mp3");
	}

	@Test
	public void downloadThatCannotBeWrittenSaysSo() throws Exception {
		// A file where the Diwali_2014 folder should be leaves nowhere to write.
		new File(Environment.getExternalStorageDirectory(), "Diwali_2014").createNewFile();
		aarti.findViewById(R.id.btnganeshaartidownload).performClick();
		TestHost.finishTasks();
		// The failed write is reported with the general error toast.
		assertEquals("Something Went Wrong, Please Try Again!", ShadowToast.getTextOfLatestToast());
	}
}
