/*
 * Hosts the game's OpenGL surface and forwards drawing, resizing and touch input to native code
 * through GameSdkBridge. The inner renderer runs on the GL thread: surface creation resumes native
 * GL, and each frame either triggers the exit, draws and runs banner work, or does nothing once
 * exiting. Touches become integer action codes sent with coordinates to native_on_touch. State is
 * shared through the activity's static flags.
 */
package com.lansaria.ttf2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlTTF2View extends GLSurfaceView {
    private MyRenderer renderer = null;
    private int debugWidth = 800;
    private int debugHeight = 480;

    private int realWidth;
    private int realHeight;

    private boolean debug = false;

    /**
     * Set in onResume when the activity asked for GL to be recreated; the activity's flag is reset
     * so each request is consumed once.
     */
    public static boolean recreateGl;

    public GlTTF2View(Context context)  {
        super(context);

        recreateGl = false;

        renderer = new MyRenderer();
        setRenderer(renderer);
        requestFocus();
        setFocusableInTouchMode(true);
    }    

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("TTF_gl", "onAttachedToWindow");
        if(TapTheFrog2Activity.needRecreateGl) {
            recreateGl = true;
            TapTheFrog2Activity.needRecreateGl = false;
        }
    }

    private float getEventY(float y) {
        // In debug mode shifts y up by the height difference, e.g. real height 720 and y 700 give
        // 700 - (720 - 480) = 460; otherwise y is unchanged.
        return debug ? y - (realHeight - debugHeight) : y;
    }
    
    class MyRenderer implements GLSurfaceView.Renderer {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GameSdkBridge.native_gl_resume();
        }

        public void onDrawFrame(GL10 gl) {
        	if (TapTheFrog2Activity.exitFlag == TapTheFrog2Activity.ExitFlag.ExitSignal) {
				TapTheFrog2Activity.exitGame();
			}
        	else if (TapTheFrog2Activity.exitFlag != TapTheFrog2Activity.ExitFlag.Exit) {
        		if (TapTheFrog2Activity.enableGLRender) {
        			GameSdkBridge.native_gl_render();
        		}
            	AddHelper.executeBanner();
        	}
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
        	if (debug) {
        		realWidth = width;
        		realHeight = height;
        		width = debugWidth;
        		height = debugHeight;
        	}
        	// A width of 480 or less turns on low-resolution video, e.g. 480x320; larger widths
        	// leave the flag as it was.
        	if (width <= 480) {
        		TapTheFrog2Activity.useLowResolutionVideo = true;
        	}
        	
            TapTheFrog2Activity.getActivity().resumeAlarm();
            GameSdkBridge.native_gl_resize(width, height);
        }
    }
    
    @Override    
    public boolean onTouchEvent(MotionEvent event) {
        int action = 0;

    	switch(event.getAction() & MotionEvent.ACTION_MASK) {
    	case  MotionEvent.ACTION_DOWN:
    		action = 4;
    		break;
        case  MotionEvent.ACTION_UP:
        	// Up of the last pointer reports 8 for id 0, otherwise 64, matching the codes used for
        	// ACTION_POINTER_UP.
        	if (event.getPointerId(0) == 0) action = 8;
        	else action = 64;
        	break;
        case  MotionEvent.ACTION_MOVE:
        	int pointerCount = event.getPointerCount();
        	if (pointerCount > 0) {
        		// Each tracked pointer is reported separately: id 0 as 16, id 1 as 128; pointers
        		// with other ids are skipped.
        		for (int i = 0; i < pointerCount; i++) {
        			int pointerId = event.getPointerId(i);
        			if (pointerId == 1) 
        				GameSdkBridge.native_on_touch(128,event.getX(i),getEventY(event.getY(i)));
        			else if (pointerId == 0) GameSdkBridge.native_on_touch(16,event.getX(i), getEventY(event.getY(i)));
        		}
        		return true;
        	}
        	else action = 16;
        	break;
        case MotionEvent.ACTION_POINTER_DOWN:
        {
        	// The pointer index sits in the action's upper byte, e.g. action 0x0105 is
        	// POINTER_DOWN for index 1.
        	int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        	GameSdkBridge.native_on_touch(32, event.getX(pointerIndex), getEventY(event.getY(pointerIndex)));
        	return true;
        }
        case MotionEvent.ACTION_CANCEL:
        	action = 1;
        	break;
        case MotionEvent.ACTION_OUTSIDE:
        	action = 2;
        	break;
        case MotionEvent.ACTION_POINTER_UP:
        	{
        	int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        	if (event.getPointerId(pointerIndex) != 0) action = 64;
        	else action = 8;
        	GameSdkBridge.native_on_touch(action, event.getX(pointerIndex), getEventY(event.getY(pointerIndex)));
        	return true;
        	}
        }
        
        // Down, cancel, outside and primary up use the first pointer's coordinates; every event
        // returns true so the view keeps receiving the gesture.
        if (action > 0) GameSdkBridge.native_on_touch(action, event.getX(), getEventY(event.getY()));
        return true;
    }    
}
