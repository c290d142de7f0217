/*
 * Lifecycle callbacks that a container forwards to each component attached to it.
 */
package com.android.mglibrary.app.component;

public interface Component {
	public void onStart();

	public void onPause();

	public void onResume();

	public void onStop();

	public void onDestroy();
}
