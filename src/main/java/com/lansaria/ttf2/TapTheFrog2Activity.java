/*
 * Runs the game's single Android activity: it loads the native library, starts the native game,
 * and stacks an intro VideoView under a GL view that it swaps between. Lifecycle callbacks, window
 * focus and the exit flag decide together when native pause and resume are sent and when GL
 * rendering is allowed through the shared static flags. Static helpers reach the live instance
 * through a weak reference set in onCreate, so they only work after onCreate has run. It also
 * reads the publish channel from a raw config, drives optional analytics by reflection, and starts
 * game-service sign-in when leaderboards or achievements are asked for.
 */
package com.lansaria.ttf2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.lansaria.ttf2.font.Cocos2dxBitmap;
import com.talaya.share.android.utils.RR;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import net.iharder.Base64;

public class TapTheFrog2Activity extends BaseGameActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener
{
	private static final String TAG_GC = "TTF_GC";
	
	/**
	 * Set to Non in onCreate and to Exit in exitGame; onPause and onWindowFocusChanged only pause
	 * the native side while it is still Non.
	 */
	public static ExitFlag exitFlag;

    public static boolean needRecreateGl = false;

	private boolean paused = false;
	private boolean hasFocus = false;

	/**
	 * A weak reference, so the static helpers do not keep a finished activity alive.
	 */
	public static WeakReference<TapTheFrog2Activity> instance;
	private GlTTF2View glView;
	
	public static boolean TRACE = true;
	public static Class cFlurry = null;

	private AddHelper addHelper;
	private VideoView videoView;

	public static boolean useLowResolutionVideo = false; 

	private SharedPreferences mPrefs;
	
	public static boolean activityActive = false;
	/**
	 * Static render gate: cleared in onPause, onStop, exitGame and at the start of playVideo, and
	 * set again in onStart, doResume and after the video view is shown.
	 */
	public static boolean enableGLRender = true;

	public enum ExitFlag
	{
		Non,
		ExitSignal,
		Exit
	};
	
	/**
	 * Called only when the activity is both resumed and focused, whichever of the two comes last.
	 * If the intro video still holds focus it is stopped and the GL view is shown again before
	 * native code resumes.
	 */
	private void doResume()
	{
		if (videoView.isFocused()) 
		{
			videoView.stopPlayback();
			videoView.setVisibility(View.GONE);
			glView.setVisibility(View.VISIBLE);
		}
		
		GameSdkBridge.native_resume();

		enableGLRender = true;
	}
	
	public static void initFlurry() 
	{
		try 
		{
			// Loaded by name and called by reflection. If the class is absent, the exception is
			// logged and the game goes on without analytics.
			cFlurry = Class.forName("com.flurry.android.FlurryAgent");
			Method handle = cFlurry.getMethod("onStartSession", new Class[]{Context.class, String.class});
			handle.invoke(null, new Object[]{getActivity(), GameSdkBridge.flurryKey});
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i("initFlurry", "error");
		}	
	}
	
	/**
	 * Ends the analytics session when it is on, marks the exit so later pause callbacks skip
	 * native_pause, and then kills the process with System.exit.
	 */
	public static void exitGame()
	{
		if (TRACE) Log.i("TTF", "-- exitGame()");
		if (GameSdkBridge.useFlurry)
		{
			try
			{
				Log.i("exitGame", "FLURRY_END");
				Method handle = cFlurry.getMethod("onEndSession", new Class[]{Context.class});
				handle.invoke(null, new Object[]{getActivity()});
			}
			catch (Exception e)
			{
				Log.i("FlurryExit", "error");
			}
			
		}		
		
		exitFlag = ExitFlag.Exit;
		activityActive = false;
		getActivity().finish();
		
		enableGLRender = false;
		System.exit(0);
	}
	
	/**
	 * Reports paused when there is no live activity, when it is between onPause and onResume, or
	 * when its window lacks focus.
	 */
	public static boolean isPaused()
	{
		TapTheFrog2Activity activity = getActivity();
		return activity == null ||
				activity.paused || 
				!activity.hasFocus;
	}

	public static TapTheFrog2Activity getActivity() 
	{
		if( instance == null)
			Log.e("TTF", "tapTheFrog2Activity is null");

		TapTheFrog2Activity activity = instance.get();
		if( activity == null)
			Log.e("TTF", "activity is null");

		return activity;
	}

	/**
	 * A trailing '*' on the URL is dropped, and then the encoded text is added to the end. For
	 * example, "abc*" with "a b" opens "abca%20b".
	 */
	public static void openShareUrl(final String url, final String str) 
	{
		String fstr;
		if(url.endsWith("*"))
			fstr = url.substring(0,url.length()-1);
		else
			fstr = url;

		fstr += Uri.encode(str);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fstr));
		getActivity().startActivity(intent);
	}

	public static void recreateGl()
	{
		if (TRACE) Log.i("TTF_gl", "---recreateGl");
	}

	/**
	 * May be called from any thread: rendering is turned off here, and the view swap runs on the
	 * UI thread, which turns rendering back on once the video is visible.
	 */
	public static void playVideo()
	{
		enableGLRender = false;

		final TapTheFrog2Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				activity.videoView.setOnCompletionListener(activity); 
				activity.videoView.setOnErrorListener(activity);

				
				activity.videoView.setKeepScreenOn(true);
				
				if(useLowResolutionVideo)
				{
					activity.videoView.setVideoPath("android.resource://" + activity.getPackageName() + "/raw/intro_low");  		
				}
				else
				{
					activity.videoView.setVideoPath("android.resource://" + activity.getPackageName() + "/raw/intro");  			
				}
				activity.videoView.start();
				// Giving the video focus is how doResume later knows that a video was showing when
				// the window regains focus.
				activity.videoView.requestFocus(); 
				activity.videoView.setVisibility(View.VISIBLE);
				activity.glView.setVisibility(View.GONE);
	
				enableGLRender = true;
			}
		});
	}

	/**
	 * Touches the views directly, so it must run on the UI thread, as the MediaPlayer callbacks
	 * and onBackPressed do.
	 */
	public static void stopVideo()
	{
		TapTheFrog2Activity activity = getActivity();
		activity.videoView.setVisibility(View.GONE);
		activity.glView.setVisibility(View.VISIBLE);
		activity.glView.requestFocus();
	}


	protected void onStop()
	{
		enableGLRender = false;
		
		super.onStop();

		addHelper.onStop();
	}	

	public void resumeAlarm()
	{
		if (!activityActive)
		{
			activityActive = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		if (TRACE) Log.i("onActivityResult", "Callback received : " + data);
	}

	/**
	 * Native resume needs focus and a resumed state, so gaining focus resumes only if onPause has
	 * not been called since. Losing focus while still resumed pauses native code, unless an exit
	 * is under way.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (TRACE) Log.i("TTF", "onWindowFocusChanged: " +  hasFocus);

		super.onWindowFocusChanged(hasFocus);
		this.hasFocus = hasFocus;
		if (hasFocus && !paused)
		{
			doResume();
		}
		
		if(exitFlag==ExitFlag.Non && !hasFocus && !paused )
		{
			if (TRACE) Log.i("TTF", "native_pause");
			GameSdkBridge.native_pause(); 
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();

		activityActive = false;
		addHelper.onDestroy();
	}
	
	protected void onStart() 
	{
		super.onStart();

		addHelper.onStart();
		
		enableGLRender = true;

	}
	
	/**
	 * Back first closes a visible video, then lets the ad helper take it, and only when neither
	 * applies is it passed to native code.
	 */
	public void onBackPressed()
	{
		if(videoView.getVisibility() == View.VISIBLE)
			stopVideo();
		else 
		{		
			if(!addHelper.onBackPressed())
			{
				GameSdkBridge.native_back_pressed();
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		if (TRACE) Log.i("TTF", "App.onPause()");
		
		super.onPause();
		
		if(GameSdkBridge.bDrateno)
		{
			Drateno4GameBasic.getInstance().onPause(this);
		}
		
		addHelper.onPause();
		
		enableGLRender = false;

		glView.onPause();
		
		// Once exitGame has set the flag, the native pause, the video stop and the state updates
		// are all skipped.
		if (exitFlag == ExitFlag.Non)
		{
			paused = true;
			
			if (videoView.isPlaying())
			{
				videoView.stopPlayback();
				videoView.setVisibility(View.GONE);
				glView.setVisibility(View.VISIBLE);
			}
			GameSdkBridge.native_pause();
			
			if (TRACE) Log.i("TTF", "onPause()");

			activityActive = false;
		}
	}
	
	@Override
	protected void onResume() 
	{	
		if (TRACE) Log.i("TTF", "App.onResume()");
		
		super.onResume();
		
		if(GameSdkBridge.bDrateno)
		{
			Drateno4GameBasic.getInstance().onResume(this);
		}
		// The flag is handed to GlTTF2View before glView.onResume and cleared, so it applies to
		// one resume only.
		if (needRecreateGl)
		{
            Log.i("TTF_gl", "needRecreateGl");
            GlTTF2View.recreateGl = true;
            needRecreateGl = false;
		}

        glView.onResume();

		addHelper.onResume();
		
		paused = false;	
		
		// Without focus, the resume is put off until onWindowFocusChanged reports focus.
		if (hasFocus)
		{
			doResume();

			if (TRACE) Log.i("TTF", "onResume()");
		}
	}

	private final String APP_ID = "YOUR_APP_ID";
	private final String APP_KEY = "YOUR_APP_KEY";
	private final String APP_SECRET = "YOUR_APP_SECRET";
	private GooglePlayState googlePlayState = GooglePlayState.None;
	private boolean signInSucceeded = false;
	private static final int REQUEST_LEADERBOARD = 452;
    private static final int REQUEST_ACHIVMENT = 453;
	enum GooglePlayState
	{
		None,
		SignIn,
		OpenLeaderboard,
		OpenAchivments
	}
	
	public void onSignInFailed()
	{
	}

	public void onSignInSucceeded()
	{
		if (TRACE) Log.e(TAG_GC, "Sign-in succeeded.");
		signInSucceeded = true;
		
		GameSdkBridge.onGameCenterSignIn(true);
	}


	/**
	 * Needs both the base class's isSignedIn and the flag set by the onSignInSucceeded callback.
	 */
	public boolean isGameCenterSignIn()
	{
		if (TRACE) Log.e(TAG_GC, "isGameCenterSignIn, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + isSignedIn());
		return isSignedIn() && signInSucceeded;
	}	

	public void unlockAchievement(String name) 
	{
		if(!isSignedIn())
		{
			if (TRACE) Log.e(TAG_GC, "unlockAchivment, !isSignedIn");
		}
	}

	public void updateScore(String leaderBoard, int score) 
	{
		if(!isSignedIn())
		{
			if (TRACE) Log.e(TAG_GC, "updateScore, !isSignedIn");
		}
	}

	/**
	 * While signed in this only logs an event. Otherwise it records OpenLeaderboard as the pending
	 * goal and starts user-initiated sign-in on the UI thread. Nothing happens while the state is
	 * SignIn.
	 */
	public void showLeaderboards() 
	{
		if (TRACE) Log.i(TAG_GC, "showLeaderboard: " + googlePlayState);
		if (googlePlayState != GooglePlayState.SignIn)
		{
			if (TRACE) Log.e(TAG_GC, "showLeaderboards, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + isSignedIn());
			if(isSignedIn() && signInSucceeded)
			{
				GameSdkBridge.logFlurryEvent("Google Play Leaderboards");			
			}
			else
			{
				googlePlayState = GooglePlayState.OpenLeaderboard;
				
				GameSdkBridge.logFlurryEvent("Google Play SignIn");
				
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						beginUserInitiatedSignIn();
					}				
				});		
			}
		}
	}

	/**
	 * Follows the same path as showLeaderboards, but records OpenAchivments as the pending goal.
	 */
	public void showAchievements() 
	{
		if (googlePlayState != GooglePlayState.SignIn)
		{
			if (TRACE) Log.e(TAG_GC, "showAchievements, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + isSignedIn());
			if(isSignedIn() && signInSucceeded)
			{
				GameSdkBridge.logFlurryEvent("Google Play Achievements");			
			}
			else
			{
				googlePlayState = GooglePlayState.OpenAchivments;
				
				GameSdkBridge.logFlurryEvent("Google Play SignIn");			
				
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						beginUserInitiatedSignIn();
					}				
				});		
			}
		}
	}
	
	/**
	 * Scans the raw config line by line, with spaces removed, until a line contains the channel
	 * key, and takes the text after its first '='. If no line matches, reading past the end throws
	 * and the empty catch leaves the channel fields as they were.
	 */
	public void initChannelInfo()
	{
		try
		{			
			InputStream is = this.getResources().openRawResource(RR.raw(this,"drateno_4_game_common_config"));
			BufferedReader reader = new BufferedReader (new InputStreamReader(is));
			
			boolean find = false;
			String line = "";
			while(!find)
			{
				line = reader.readLine();
				line = line.replaceAll(" ", "");
				if(line.indexOf("publishChannelName=") != -1)
				{
					find = true;
				}
			}
			
			int pos = line.indexOf("=");
			String channel = line.substring(pos+1);
			
			Log.i(TAG_GC, line);
			Log.i("initChannelInfo", line.substring(pos+1));

			// Analytics is off by default. Most channels turn it on, and a free build turns it off
			// again below whatever the channel says.
			GameSdkBridge.useFlurry = false;
			GameSdkBridge.currentChannelStr = channel;
			if(channel.equals("cmcc"))
			{
				//移动渠道
				GameSdkBridge.currentChannel = GameSdkBridge.CMCC;
				GameSdkBridge.useFlurry = true;
			}
			else if(channel.equals("telecom"))
			{
				//电信渠道
				GameSdkBridge.currentChannel = GameSdkBridge.TELECOM;
			}
			else if(channel.equals("tencent"))
			{
				//应用宝
				GameSdkBridge.currentChannel = GameSdkBridge.TENCENT;
				GameSdkBridge.useFlurry = true;
			}
			else if(channel.equals("unicom"))
			{
				//联通渠道
				GameSdkBridge.currentChannel = GameSdkBridge.UNICOM;
				GameSdkBridge.useFlurry = true;
			}
			else if(channel.equals("cmmm"))
			{
				//咪咕渠道
				GameSdkBridge.currentChannel = GameSdkBridge.CMMM;
				GameSdkBridge.useFlurry = true;
			}
			else
			{
				//独代渠道
				GameSdkBridge.currentChannel = 100;
				GameSdkBridge.useFlurry = true;
			}
			
			if(GameSdkBridge.bFreeGame)
			{
				GameSdkBridge.useFlurry = false;
			}
			
			reader.close();
			is.close();
		}
		catch (Exception e)
		{
			
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// Window features are set before super.onCreate and before any content view is added,
    	// which requestWindowFeature requires.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
        super.onCreate(savedInstanceState);

        // This must be set before initFlurry, which gets the activity through getActivity.
        TapTheFrog2Activity.instance = new WeakReference<TapTheFrog2Activity>(this);

        initChannelInfo();
        
        if(GameSdkBridge.useFlurry)
        {
        	initFlurry();
        }

        exitFlag = ExitFlag.Non;
        needRecreateGl = false;
        
        AddHelper.adsActive = false;
        
        // Logs the exception and collects the top of its stack trace, then hands it to the handler
        // that was there before, which ends the process
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
			@Override
			public void uncaughtException(Thread thread, Throwable ex)
			{
				if (TRACE) Log.e("TTF", "uncaughtException", ex);

                StringBuilder build = new StringBuilder();
            	
                StackTraceElement[] stackTraces = ex.getStackTrace();
                int i = 0;
                for (StackTraceElement stackTrace : stackTraces) 
                {	                	   
                	build.append(stackTrace.toString());
                	build.append("\n");
                	
                	// This breaks after the third frame is appended: i is 0, 1, 2 as frames one to
                	// three are added, and i > 1 holds only on the third. The text is then cut to
                	// its first 149 characters.
                	if(i > 1)
                		break;   
                	i++;
                }
                String str = build.toString();
                if( str.length() > 150)
                	str = str.substring(0,149);
                if (previousHandler != null) previousHandler.uncaughtException(thread, ex);
			}
		});

        // A fixed landscape or portrait request becomes its sensor variant, so the screen can turn
        // 180 degrees within the same orientation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			//set portrait or landscape
			if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
        
        mPrefs = getPreferences(MODE_PRIVATE);

       	PackageManager pm = getPackageManager();
    	// The package name comes from the first activity that resolves this launch intent.
    	ResolveInfo  rInfo = pm.queryIntentActivities(getIntent(), PackageManager.MATCH_DEFAULT_ONLY).get(0);
    	String packName = rInfo.activityInfo.packageName;
    	Log.i("activity::packName=", packName);
      	
        try 
        {
			PackageInfo info = getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
			// Logs a Base64 SHA digest of each signing certificate.
			for (Signature signature : info.signatures) 
			{
			    MessageDigest md;
			    md = MessageDigest.getInstance("SHA");
			    md.update(signature.toByteArray());
			    if(TRACE)Log.i("PXR", Base64.encodeBytes(md.digest()));
			}
		} 
        catch (NameNotFoundException e) 
        {
			if (TRACE) Log.e("TTF", "getPackageInfo", e);
		} 
        catch (NoSuchAlgorithmException e) 
        {
			if (TRACE) Log.e("TTF", "getPackageInfo", e);
		}    
        
        // Request for sound support
        TapTheFrog2Sound.init();
        
        if (TRACE) Log.i("TTF", "1111");

        // The native library has to be loaded before native_start or any other GameSdkBridge
        // native call.
        System.loadLibrary("ttf2");
        
        ApplicationInfo appInfo = null;  
        try 
        {  
            appInfo = pm.getApplicationInfo(packName, 0);  
        } 
        catch (NameNotFoundException e) 
        {  
            e.printStackTrace();  
            throw new RuntimeException("Unable to locate assets, aborting...");  
        }  
        // Native code gets the APK path, the asset manager, the private files directory and the
        // current locale.
        GameSdkBridge.native_start(appInfo.sourceDir, getAssets(), getFilesDir().toString(), Locale.getDefault().toString(), "0");


        videoView = new TTF2VideoView(this);
        FrameLayout.LayoutParams videoViewLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        videoViewLayoutParams.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
        // The video view goes in first, so the full-screen GL view is stacked above it. Only one
        // of the two is visible at a time.
        this.addContentView( videoView, videoViewLayoutParams );
        
        
        glView = new GlTTF2View(this);
        this.addContentView(glView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        videoView.setVisibility(View.GONE);
        glView.setVisibility(View.VISIBLE);
             
        addHelper = new AddHelper(this);
        
        Cocos2dxBitmap.setContext(this);
        
        enableDebugLog(TRACE, TAG_GC);

        if (TRACE) Log.i("activity", "onCreate()__END");
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		stopVideo();
		
		// Returning false lets MediaPlayer go on to call onCompletion as well, which calls
		// stopVideo again.
		return false;
	}
    
	@Override
	public void onCompletion(MediaPlayer mp)
	{   
		if (TRACE) Log.d("TTF2", "onCompletion");
		
		stopVideo();
	}
}
