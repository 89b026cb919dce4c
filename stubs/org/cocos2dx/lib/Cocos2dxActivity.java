// Stand-in for the cocos2d-x engine's activity: no GL thread or renderer, only the root layout and the hooks the game's Java layer uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
	private FrameLayout _rootFrameLayout;
	private final Handler _glHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root layout exists before onCreateView, which may add views to it.
		_rootFrameLayout = new FrameLayout(this);
		_rootFrameLayout.addView(onCreateView());
		setContentView(_rootFrameLayout);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public FrameLayout getRootFrameLayout() {
		return _rootFrameLayout;
	}

	// No GL thread here: the task is posted to the main looper.
	public void runOnGLThread(Runnable task) {
		_glHandler.post(task);
	}
}
