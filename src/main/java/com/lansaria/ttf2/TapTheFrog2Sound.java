/*
 * Plays game audio assets under integer ids chosen by the caller: assets over 100000 bytes get
 * their own MediaPlayer, and smaller ones are loaded as samples into one shared SoundPool of 32
 * streams. Playing a MediaPlayer asset works through seekTo(0), whose seek-complete callback
 * starts playback. A sample asked for before it has loaded is queued and played from the
 * load-complete listener. The sfx and music methods share the same logic, and volumes run from 0
 * to 100.
 */
package com.lansaria.ttf2;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance wraps one asset, played either by its own MediaPlayer or as a sample in the shared
 * SoundPool. Instances are kept in soundTable under the caller's id.
 */
public class TapTheFrog2Sound implements OnPreparedListener, OnErrorListener, OnSeekCompleteListener, OnCompletionListener
{
	private static SoundPool sp;
	private String file;
	private MediaPlayer mp = null;
	/**
	 * Set by playMusic and not read in this class.
	 */
	boolean music = false;
	boolean looped = false;
	int soundID = -1;
	/**
	 * The SoundPool stream last started for this sample, or -1 while none is held.
	 */
	int streamID = -1;

	private static SparseArray<TapTheFrog2Sound> soundTable = new SparseArray<TapTheFrog2Sound>();

	/**
	 * Maps a SoundPool sample id to the caller's id for samples that should play as soon as
	 * loading ends.
	 */
	private static Map<Integer,Integer> playAfterLoads = new HashMap<Integer,Integer>();

	static
	{
		sp = new SoundPool(32, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Clears the table and installs the load listener. Once a queued sample reports load complete,
	 * its entry is removed and it is played through playSfx.
	 */
	public static void init()
	{
		soundTable.clear();

		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				Integer id = playAfterLoads.get(sampleId);
				if(id != null)
				{
					playAfterLoads.remove(sampleId);
					playSfx(id);
				}
			}
		});
	}

	/**
	 * Does nothing if the id is already present. A non-zero type makes the sound loop. On any
	 * failure the message is printed and the id stays absent, so a later call can try again.
	 */
	public static void loadSound(final String file, int id, int type, boolean forcePlay)
	{
		if(soundTable.get(id) == null)
		{
			try 
			{
				TapTheFrog2Sound result = new TapTheFrog2Sound();
				result.file = file;
				result.looped = type != 0;

				AssetFileDescriptor afd = TapTheFrog2Activity.getActivity().getAssets().openFd(result.file);

				// Large files are streamed through MediaPlayer, small ones go to the SoundPool
				if(afd.getLength() > 100000)
				{
					result.mp = new MediaPlayer();
					
					result.mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

					result.mp.setOnPreparedListener(result);
					result.mp.setOnErrorListener(result);
					result.mp.setOnSeekCompleteListener(result);
					result.mp.setOnCompletionListener(result);


					
					// This prepares synchronously, so the player is ready before it is stored.
					// Playback still waits for a seekTo call.
					result.mp.prepare();

					result.mp.setLooping(result.looped);
				}
				else 
				{
					result.soundID = sp.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);
					if(forcePlay)
					{
						// The sample may still be loading here, so its play is queued under the
						// sample id rather than started at once.
						playAfterLoads.put(result.soundID, id);
					}
				}
				afd.close();

				soundTable.append(id, result);
			}
			catch (Exception e) 
			{
				System.out.println("Fail to open " + file);
			}
		}
	}

	/**
	 * Any stream already started for this sample is stopped first, so repeated calls restart the
	 * sound instead of stacking copies. For a MediaPlayer, seeking to 0 leads to onSeekComplete,
	 * which starts playback.
	 */
	public static void playSfx(int id)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);


			if(sound.soundID >= 0)
			{
				if(sound.streamID >= 0)
				{
					sp.stop(sound.streamID);
				}
				sound.streamID = sp.play(sound.soundID, 1.0f, 1.0f, 1, sound.looped ? -1 : 0, 1.0f);
			}

			if(sound.mp != null)
			{				
				sound.mp.seekTo(0);
			}
		}
	}

	public static void playMusic(int id)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			sound.music = true;

			if(sound.soundID >= 0)
			{
				if(sound.streamID >= 0)
				{
					sp.stop(sound.streamID);
				}
				sound.streamID = sp.play(sound.soundID, 1.0f, 1.0f, 1, sound.looped ? -1 : 0, 1.0f);
			}

			if(sound.mp != null)
			{				
				sound.mp.seekTo(0);
			}
		}
	}

	public static void setMusicVolume(int id, float volume)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			if(sound.streamID >= 0)
			{
				// The 0 to 100 volume is scaled to the 0 to 1 gain, so 50 becomes 0.5. For a
				// sample, only a stream that is currently held is changed.
				sp.setVolume(sound.streamID, volume * 0.01f, volume * 0.01f);
			}

			if(sound.mp != null)
			{				
				sound.mp.setVolume(volume * 0.01f, volume * 0.01f);
			}
		}
	}

	public static void setSfxVolume(int id, float volume)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			if(sound.streamID >= 0)
			{
				sp.setVolume(sound.streamID, volume * 0.01f, volume * 0.01f);
			}

			if(sound.mp != null)
			{				
				sound.mp.setVolume(volume * 0.01f, volume * 0.01f);
			}
		}
	}

	public static void stopMusic(int id)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			if(sound.streamID >= 0)
			{
				sp.stop(sound.streamID);
				sound.streamID = -1;
			}

			if(sound.mp != null)
			{
				if(sound.mp.isPlaying())
				{
					// The player is paused but not reset, so the next play seeks back to 0 and
					// starts again.
					sound.mp.pause();
				}
			}
		}
	}

	public static void stopSfx(int id)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			if(sound.streamID >= 0)
			{
				sp.stop(sound.streamID);
				sound.streamID = -1;
			}

			if(sound.mp != null)
			{	
				if(sound.mp.isPlaying())
				{
					sound.mp.pause();
				}
			}
		}
	}

	/**
	 * Frees the MediaPlayer or unloads the sample and removes the id, so the same id can be loaded
	 * again.
	 */
	public static void releaseSound(int id)
	{
		if(soundTable.get(id) != null)
		{
			TapTheFrog2Sound sound = soundTable.get(id);
			if(sound.mp != null)
			{
				sound.mp.release();
				sound.mp = null;

				soundTable.remove(id);
			}

			if(sound.soundID >= 0)
			{
				sp.unload(sound.soundID);
				soundTable.remove(id);
			}
		}
	}


	@Override
	public void onCompletion(MediaPlayer player) 
	{
	}

	/**
	 * Rebuilds the player from the same asset and prepares it asynchronously. Returning true marks
	 * the error as handled, so onCompletion is not called. If rebuilding throws, false is
	 * returned.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)	
	{		
		boolean result = false;

		try 
		{
			mp.reset();
			AssetFileDescriptor afd = TapTheFrog2Activity.getActivity().getAssets().openFd(file);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	
			afd.close();

			mp.prepareAsync();
			mp.setLooping(looped);
			result = true;
		}
		catch (Exception e) 
		{
		}
		return result;
	}

	@Override
	public void onPrepared(MediaPlayer mp) 
	{
	}
	/**
	 * Every seekTo issued by playSfx or playMusic ends here, which is what actually starts a
	 * MediaPlayer sound, with looping applied again.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp)
	{
		mp.setLooping(looped);
		mp.start();
	}
}
