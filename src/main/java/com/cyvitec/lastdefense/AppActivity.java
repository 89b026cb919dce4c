/*
 * Hosts the Cocos2d-x game. It builds the GL surface view and hands this activity to the Helper
 * and Ads singletons. It then forwards each lifecycle event and back presses to Ads. In onResume,
 * Ads is notified before the superclass call; in every other lifecycle method it is notified
 * after.
 */
package com.cyvitec.lastdefense;

import android.util.Log;

import com.zennebex.skads.Ads;
import com.zennebex.skhelper.Helper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity { 
	private static final String TAG = "AppActivity";
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.i(TAG, "onCreateView");

		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// request a stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		// Must run before native code calls any Helper static method, because those methods
		// dereference the stored activity, which stays null until this call.
		Helper.shared().initWithActivity(this);
		
		Ads.shared().initWithActivity(this);
		
		return glSurfaceView;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    
	    Log.i(TAG, "onStart");
	    
	    Ads.shared().onStart();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.i(TAG, "onPause");
	    
	    Ads.shared().onPause();
	  }
	
	@Override
	protected void onResume() {
	    Log.i(TAG, "onResume");
	    
	    Ads.shared().onResume();
	    
	    super.onResume();
	  }
	
	@Override
	public void onStop() {
		super.onStop();
		 Log.i(TAG, "onStop");
		 
		 Ads.shared().onStop(); 	 
	 }

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		
	    Ads.shared().onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Ads gets the first chance to consume the back press; the default handling, such as
		// finishing the activity, runs only when it returns false.
		if(!Ads.shared().onBackPressed())
			super.onBackPressed();
	}
}
