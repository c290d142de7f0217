/*
 * Application subclass that, on creation, keeps its base context in a static field for getContext
 * and initializes the network, image loading and app utility helpers. sendFinishBroadcast sends
 * the ACTION_FINISH broadcast.
 */
package com.android.mglibrary.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.network.NetworkManager;
import com.android.mglibrary.util.AppUtils;

/**
 * Application超类，完成相关组件操作<br/>
 * <br/>
 */
public class MGApplication extends Application {
	/**
	 * Every live MGBaseActivity registers for this action and finishes itself when it arrives.
	 */
	public static final String ACTION_FINISH = "com.android.mglibrary.intent.action.FINISH";
	
	private static Context context;

	public static Context getContext() {
		return context;
	}

	protected void sendFinishBroadcast() {
		sendBroadcast(new Intent(ACTION_FINISH));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
		NetworkManager.init(this);
		ImageLoader.init(this);
		AppUtils.init(this);
		ImageLoader.init(this);
	}

}
