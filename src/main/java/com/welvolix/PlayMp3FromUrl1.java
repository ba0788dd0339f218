/*
 * Streams one of five fixed aarti tracks over HTTP, or saves a copy to external storage, from one
 * screen of paired play and download buttons. onClick sends each play tap down one of three paths:
 * another aarti's flag is set (toast), this aarti is playing (stop, release, relaunch), or no flag
 * is set (build a MediaPlayer and prepare it asynchronously). The single player field and the five
 * flags are the shared state, and at most one flag is ever true, because a play branch sets its
 * own flag only when all five are false. Flags go back to false only by relaunching the activity,
 * which gives a fresh instance with default buttons, and the stop, completion and error paths all
 * end that way. Downloads run in DownloadFile, which takes the address and file name from the
 * fields as it is created.
 */
package com.welvolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * One instance is the click, touch, buffering, prepared and error listener for every button, the
 * seek bar and each player it creates.
 */
public class PlayMp3FromUrl1 extends Activity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, View.OnTouchListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{
	Button btnPlayLakshmiaarti;
	Button btnPlayOmJaiaarti;
	Button btnPlayGaneshaarti;
	Button btnPlayHanumanaarti;
	Button btnPlayBiharijiaarti;
	
	Button btndownloadLakshmiaarti;
	Button btndownloadOmJaiaarti;
	Button btndownloadGaneshaarti;
	Button btndownloadHanumanaarti;
	Button btndownloadBiharijiaarti;
	
	/**
	 * Address of the track being streamed, set just before setDataSource in each play branch.
	 */
	private String urlpath = "";
	/**
	 * urlpath1 and fileName only feed DownloadFile, and each download case sets both right before
	 * making the task.
	 */
	private String urlpath1 = "";
	private SeekBar seekBar;
	/**
	 * Track length in milliseconds from getDuration in onPrepared; both the progress and the seek
	 * calculations scale by it.
	 */
	private int lengthOfAudio;
	/**
	 * Holds the one player in use, or null; every stop path stops or releases it and sets the
	 * field back to null.
	 */
	MediaPlayer player = null;
	String fileName="";
	
	/**
	 * Each flag turns true when its aarti starts preparing and is not set back to false in this
	 * instance.
	 */
	boolean hanumanAartiActive=false;
	boolean ganeshAartiActive=false;
	boolean lakshmiAartiActive=false;
	boolean omJaiAartiActive=false;
	boolean krishnaAartiActive=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.playthemp3);
		
		// If a view id is missing from the layout, findViewById returns null, the next call
		// throws, and the empty catch drops the remaining wiring.
		try
		{		
			btnPlayHanumanaarti = (Button) findViewById(R.id.btnplayhanumanaarti);
			btnPlayGaneshaarti = (Button) findViewById(R.id.btnplayganeshaarti);
			btnPlayLakshmiaarti = (Button) findViewById(R.id.btnplaylakshmiaarti);
			btnPlayOmJaiaarti = (Button) findViewById(R.id.btnplayomjaiaarti);
			btnPlayBiharijiaarti = (Button) findViewById(R.id.btnplaykrishnaaarti);
			
			btndownloadHanumanaarti = (Button) findViewById(R.id.btnhanumanaartidownload);
			btndownloadGaneshaarti = (Button) findViewById(R.id.btnganeshaartidownload);
			btndownloadLakshmiaarti = (Button) findViewById(R.id.btnlakshmiaartidownload);
			btndownloadOmJaiaarti = (Button) findViewById(R.id.btnomjaiaartidownload);
			btndownloadBiharijiaarti = (Button) findViewById(R.id.btnkrishnaaartidownload);
			
			btndownloadHanumanaarti.setOnClickListener(this); 
			btnPlayHanumanaarti.setOnClickListener(this); 
			
			btndownloadGaneshaarti.setOnClickListener(this); 
			btnPlayGaneshaarti.setOnClickListener(this); 
			
			btndownloadLakshmiaarti.setOnClickListener(this); 
			btnPlayLakshmiaarti.setOnClickListener(this);
			
			btndownloadOmJaiaarti.setOnClickListener(this); 
			btnPlayOmJaiaarti.setOnClickListener(this); 
			
			btnPlayBiharijiaarti.setOnClickListener(this); 
			btndownloadBiharijiaarti.setOnClickListener(this); 

			// Its progress is written as a percent of the track, and its secondary progress as the
			// buffered percent.
			seekBar = (SeekBar) findViewById(R.id.seekBar);
			seekBar.setOnTouchListener(this);
		}
		catch(NullPointerException npe)
		{
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Made with the activity on the main thread, so the posted seekUpdater runs there and may
	 * touch the seek bar.
	 */
	private final Handler handler = new Handler();
	
	/**
	 * Example: position 61,250 ms of a 245,000 ms track gives 0.25, so progress 25. It posts
	 * itself again after 1000 ms only while playing, so a paused or stopped player ends the chain,
	 * and a null player throws into the empty catch.
	 */
	private void updateSeekProgress() 
	{
		try{
			if (player.isPlaying()) 
			{
				seekBar.setProgress((int) (((float) player.getCurrentPosition() / lengthOfAudio) * 100));
				handler.postDelayed(seekUpdater, 1000);
			}
		}
		catch(NullPointerException npe)
		{
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Posted by updateSeekProgress to call it again; the two together form the once-a-second loop.
	 */
	private final Runnable seekUpdater = new Runnable() {
		public void run() {
			updateSeekProgress();
		}
	};
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			switch(v.getId())
			{
				case R.id.btnplayganeshaarti:
					
				// The branches are tried in order. If this flag is already set but the player is
				// still preparing, isPlaying() is false, so none matches and the tap does nothing.
				if(hanumanAartiActive==true || lakshmiAartiActive==true || omJaiAartiActive==true || krishnaAartiActive==true)
				{
					Toast.makeText(getApplicationContext(), "Firstly stop Previous Aarti", Toast.LENGTH_SHORT).show();
				}
				else if((player != null) && (player.isPlaying()) && (ganeshAartiActive==true))
				{
					player.stop();
					player.release();
					player = null;
					// Starting a new copy of this screen and finishing this one is how a stop
					// resets the flags and the button image.
					Intent i = new Intent(this,PlayMp3FromUrl1.class);
					startActivity(i);
					finish();
				}
				else if((hanumanAartiActive==false) && (ganeshAartiActive==false) &&  (lakshmiAartiActive==false) && (omJaiAartiActive==false) && (krishnaAartiActive==false))
				{
					// The same button now shows the stop image, so a second tap reaches the stop
					// branch; only a relaunch restores it.
					btnPlayGaneshaarti.setBackgroundResource(R.drawable.stop);
					
					urlpath = "http://media.example/diwali2014/mp3/aarti_jaiganesh.mp3";
			
					player = new MediaPlayer();
			
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setOnBufferingUpdateListener(this);
			
					player.setDataSource(urlpath);
			
					// prepareAsync() returns at once; onPrepared starts the track once the stream
					// is ready, and onError ends a failed one. If setDataSource throws, the catch
					// at the end of onClick prints it and the flag below stays false.
					player.setOnPreparedListener(this);
					player.setOnErrorListener(this);
					player.prepareAsync();
					
					// The flag is set once preparing has begun, so the other buttons wait for
					// this aarti, and a failed setDataSource leaves every play button able to try
					// again.
					ganeshAartiActive=true;
					
					// Set after prepareAsync and still in time, since completion can only follow
					// playback, which onPrepared starts later.
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{
						@Override
						public void onCompletion(MediaPlayer mp) {
							// A finished track is torn down and the screen relaunched, exactly as
							// a Stop tap does.
							player.stop();
							player.release();
							player = null;
							Intent i = new Intent(PlayMp3FromUrl1.this,PlayMp3FromUrl1.class);
							startActivity(i);
							finish();
						}
					});
					
				}
					
				break;
				
				// Downloads check no flag, so one can run while a track plays.
				case R.id.btnganeshaartidownload:
					
					urlpath1= "http://media.example/diwali2014/mp3/aarti_jaiganesh.mp3";
					
					fileName= "Ganesh_JI_Aarti.mp3";
					
					// The task ignores its argument. It copies urlpath1 and fileName from the
					// fields when it is made, here.
					new DownloadFile().execute("");
					
				break;
				
				// Same three-way logic as the Ganesh branch, keyed on the Lakshmi flag.
				case R.id.btnplaylakshmiaarti:
					
				if(hanumanAartiActive==true || ganeshAartiActive==true || omJaiAartiActive==true || krishnaAartiActive==true)
				{
					Toast.makeText(getApplicationContext(), "Firstly stop Previous Aarti", Toast.LENGTH_SHORT).show();
				}
				else if((player != null) && (player.isPlaying()) && (lakshmiAartiActive==true))
				{
					player.stop();
					player.release();
					player = null;
					Intent i = new Intent(this,PlayMp3FromUrl1.class);
					startActivity(i);
					finish();
				}
				else if((hanumanAartiActive==false) && (ganeshAartiActive==false) &&  (lakshmiAartiActive==false) && (omJaiAartiActive==false) && (krishnaAartiActive==false))
				{
					btnPlayLakshmiaarti.setBackgroundResource(R.drawable.stop);
					
					urlpath = "http://media.example/diwali2014/mp3/aarti_lakshimata.mp3";
			
					player = new MediaPlayer();
			
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setOnBufferingUpdateListener(this);
			
					player.setDataSource(urlpath);
			
					player.setOnPreparedListener(this);
					player.setOnErrorListener(this);
					player.prepareAsync();
					
					lakshmiAartiActive=true;
					
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{
						@Override
						public void onCompletion(MediaPlayer mp) {
							player.stop();
							player.release();
							player = null;
							Intent i = new Intent(PlayMp3FromUrl1.this,PlayMp3FromUrl1.class);
							startActivity(i);
							finish();
						}
					});
				}	
				break;
				
				case R.id.btnlakshmiaartidownload:
					
					urlpath1= "http://media.example/diwali2014/mp3/aarti_lakshimata.mp3";
					
					fileName= "Lakshmi_JI_Aarti.mp3";
					
					new DownloadFile().execute("");
					
				break;
				
				// Same three-way logic, keyed on the Hanuman flag.
				case R.id.btnplayhanumanaarti:
				
				if(ganeshAartiActive==true || lakshmiAartiActive==true || omJaiAartiActive==true || krishnaAartiActive==true)
				{
					Toast.makeText(getApplicationContext(), "Firstly stop Previous Aarti", Toast.LENGTH_SHORT).show();
				}
				else if((player != null) && (player.isPlaying()) && (hanumanAartiActive==true))
				{
					player.stop();
					player.release();
					player = null;
					Intent i = new Intent(this,PlayMp3FromUrl1.class);
					startActivity(i);
					finish();
				}
				else if((hanumanAartiActive==false) && (ganeshAartiActive==false) &&  (lakshmiAartiActive==false) && (omJaiAartiActive==false) && (krishnaAartiActive==false))
				{	
					btnPlayHanumanaarti.setBackgroundResource(R.drawable.stop);
					
					urlpath = "http://media.example/diwali2014/mp3/aarti_hanumanji.mp3";
			
					player = new MediaPlayer();
			
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setOnBufferingUpdateListener(this);
			
					player.setDataSource(urlpath);
			
					player.setOnPreparedListener(this);
					player.setOnErrorListener(this);
					player.prepareAsync();
					
					hanumanAartiActive=true;
					
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{
						@Override
						public void onCompletion(MediaPlayer mp) {
							player.stop();
							player.release();
							player = null;
							Intent i = new Intent(PlayMp3FromUrl1.this,PlayMp3FromUrl1.class);
							startActivity(i);
							finish();
						}
					});
				}
					break;
					
					
					case R.id.btnhanumanaartidownload:
						
						urlpath1= "http://media.example/diwali2014/mp3/aarti_hanumanji.mp3";
						
						fileName= "Hanuman_JI_Aarti.mp3";
						
						new DownloadFile().execute("");
						
					break;
					
					// Same three-way logic, keyed on the Om Jai flag.
					case R.id.btnplayomjaiaarti:
				
				if(hanumanAartiActive==true || ganeshAartiActive==true || lakshmiAartiActive==true || krishnaAartiActive==true)
				{
					Toast.makeText(getApplicationContext(), "Firstly stop Previous Aarti", Toast.LENGTH_SHORT).show();
				}
				else if((player != null) && (player.isPlaying()) && (omJaiAartiActive==true))
				{
					player.stop();
					player.release();
					player = null;
					Intent i = new Intent(this,PlayMp3FromUrl1.class);
					startActivity(i);
					finish();
				}
				else if((hanumanAartiActive==false) && (ganeshAartiActive==false) &&  (lakshmiAartiActive==false) && (omJaiAartiActive==false) && (krishnaAartiActive==false))
				{
					btnPlayOmJaiaarti.setBackgroundResource(R.drawable.stop);
					
					urlpath= "http://media.example/diwali2014/mp3/aarti_omjai.mp3";
			
					player = new MediaPlayer();
			
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setOnBufferingUpdateListener(this);
			
					player.setDataSource(urlpath);
			
					player.setOnPreparedListener(this);
					player.setOnErrorListener(this);
					player.prepareAsync();
					
					omJaiAartiActive=true;
					
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{
						@Override
						public void onCompletion(MediaPlayer mp) {
							player.stop();
							player.release();
							player = null;
							Intent i = new Intent(PlayMp3FromUrl1.this,PlayMp3FromUrl1.class);
							startActivity(i);
							finish();
						}
					});
				}	
					break;
					
					case R.id.btnomjaiaartidownload:
					
						urlpath1= "http://media.example/diwali2014/mp3/aarti_omjai.mp3";
						
						fileName= "OM_Jai_Aarti.mp3";
						
						new DownloadFile().execute("");
						
					break;
				    
				    
				// Same three-way logic, keyed on the flag for this button.
				case R.id.btnplaykrishnaaarti:
					if(hanumanAartiActive==true || ganeshAartiActive==true || lakshmiAartiActive==true || omJaiAartiActive==true)
					{
						Toast.makeText(getApplicationContext(), "Firstly stop Previous Aarti", Toast.LENGTH_SHORT).show();
					}
					
					else if((player != null) && (player.isPlaying()) && (krishnaAartiActive==true))
					{
						player.stop();
						player.release();
						player = null;
						Intent i = new Intent(this,PlayMp3FromUrl1.class);
						startActivity(i);
						finish();
					}
					else if((hanumanAartiActive==false) && (ganeshAartiActive==false) &&  (lakshmiAartiActive==false) && (omJaiAartiActive==false) && (krishnaAartiActive==false))
					{
						btnPlayBiharijiaarti.setBackgroundResource(R.drawable.stop);
						urlpath= "http://media.example/diwali2014/mp3/aarti_bihari_ji.mp3";
				
						player = new MediaPlayer();
				
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						player.setOnBufferingUpdateListener(this);
				
						player.setDataSource(urlpath);
				
						player.setOnPreparedListener(this);
						player.setOnErrorListener(this);
						player.prepareAsync();
						
						krishnaAartiActive=true;
						
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
						{
							@Override
							public void onCompletion(MediaPlayer mp) 
							{
								player.stop();
								player.release();
								player = null;
								Intent i = new Intent(PlayMp3FromUrl1.this,PlayMp3FromUrl1.class);
								startActivity(i);
								finish();
							}
						});
					}
					break;
					
					case R.id.btnkrishnaaartidownload:
						
						urlpath1= "http://media.example/diwali2014/mp3/aarti_bihari_ji.mp3";
						fileName= "Kunj_Bihari_Aarti.mp3";
						
						new DownloadFile().execute("");
						
					break;
				    
				    default:
				    	
				    	break;
				
			}
		}
		catch (NullPointerException npe) 
		{
			npe.printStackTrace();
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * super first finishes the activity, then the player is stopped and released. With a null
	 * player the isPlaying() operand throws, and the empty catch swallows it, so back just leaves.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		try
		{
			if((player != null) || (player.isPlaying()))
			{
				player.stop();
				player.release();
				player = null;
			}
		}
		catch(NullPointerException npe)
		{
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * A screen destroyed without the back button, as on rotation, releases its player here.
	 */
	@Override
	protected void onDestroy()
	{
		// After onBackPressed has released the player the field is null, so release is not called
		// twice.
		if (player != null)
		{
			player.release();
			player = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Starts the prepared track and the once-a-second progress loop. The loop ends by itself once
	 * isPlaying() returns false.
	 */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Read before updateSeekProgress, which divides by it on its first pass.
		lengthOfAudio = mp.getDuration();
		mp.start();
		updateSeekProgress();
	}
	
	/**
	 * A track that fails to prepare or play is released, and the screen relaunched as after a Stop
	 * tap, which resets the flags and the button.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// mp is the object the field refers to. Returning true marks the error as handled, so
		// MediaPlayer does not go on to call the completion listener.
		mp.release();
		player = null;
		Intent i = new Intent(this,PlayMp3FromUrl1.class);
		startActivity(i);
		finish();
		return true;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) 
	{
		try
		{
			// Buffering percent from 0 to 100, on the same percent scale as the main progress.
			seekBar.setSecondaryProgress(percent);
		}
		catch(NullPointerException npe)
		{
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		try
		{
			// The listener runs before the SeekBar handles the event, so it reads the progress
			// left by the previous event. Example: 245,000 ms / 100 gives 2,450 in integer
			// division; progress 40 seeks to 98,000 ms.
			if(player.isPlaying()) 
			{
				SeekBar sb = (SeekBar) v;
				player.seekTo(lengthOfAudio / 100 * sb.getProgress());
			}
		}
		catch(NullPointerException npe)
		{
			
		}
		catch(Exception e)
		{
			
		}
		// Returning false lets the SeekBar still handle the touch and move its thumb.
		return false;
	}
	
	/**
	 * The String argument is unused; the String result is an error text or null, read in
	 * onPostExecute.
	 */
	private class DownloadFile extends AsyncTask<String, Void, String> 
	{
		// Copied as the task is made, so a later tap on another button can't change this one.
		private final String urlpath1 = PlayMp3FromUrl1.this.urlpath1;
		private final String fileName = PlayMp3FromUrl1.this.fileName;

		@Override
		protected void onPreExecute()
		{   
			Toast.makeText(getApplicationContext(),"Downloading Started", Toast.LENGTH_SHORT).show();  
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				URL url = new URL(urlpath1);
	        
				// The bytes are read through url.openStream(), a second connection, not through
				// this one.
				URLConnection conexion = url.openConnection();
				conexion.connect();
				
				InputStream input = new BufferedInputStream(url.openStream());
				String PATH = Environment.getExternalStorageDirectory() +"/Diwali_2014/Aarti/";
				Log.v("", "PATH: " + PATH);
				
				File file = new File(PATH);
				// Creates the folder and any missing parents; it is a no-op when they already
				// exist.
				file.mkdirs();
				
				File outputFile = new File(file, fileName);
				
				// An existing file with the same name is overwritten. Both streams are closed
				// whether or not the copy gets through.
				try (InputStream in = input; OutputStream output = new FileOutputStream(outputFile))
				{
					// read() returns -1 at the end and may fill fewer than 1024 bytes, so only
					// count bytes are written each time.
					byte data[] = new byte[1024];
		
					int count;
					while ((count = input.read(data)) != -1)
					{
						output.write(data, 0, count);
					}
		
					output.flush();
				}
			}
			catch(NullPointerException npe)
			{
				// Turning each exception into a string signals failure, since success returns
				// null.
				return npe.toString();
			}
			catch(Exception e)
			{
				return e.toString();
			}
			// Null is returned when the copy succeeded, and the error when it failed.
			return null;

		}

		protected void onProgressUpdate(Void... progress)
		{
			
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the main thread and shows only whether the copy failed, not the error text.
			if (result != null)
			{
				Toast.makeText(getApplicationContext(),"Something Went Wrong, Please Try Again!",Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(getApplicationContext(),"Downloading Completed. Aarti Saved in Diwali_2014/Aarti",Toast.LENGTH_SHORT).show();         
		}
	}
}
