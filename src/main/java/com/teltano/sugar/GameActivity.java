/*
 * Hosts the game as a Cocos2d-x activity: when created as the task's root it initialises Stats and
 * registers itself with Sugar, and it relays activity results and dispatch requests to an optional
 * ActivityCallback. The ad, string lookup, feedback and game message hooks here either do nothing,
 * return fixed values or throw, so a subclass has to override them.
 */
package com.teltano.sugar;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	
	/**
	 * Null until something assigns it; both dispatchCallback and onActivityResult check for null
	 * and do nothing without it.
	 */
	protected ActivityCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance that is not the root of its task returns here, so neither Stats.init nor
		// Sugar.setActivity runs for it.
		if (!isTaskRoot()) return;
		
		Stats.init(this);
		Sugar.setActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public String lookupString(String key) {
		return null;
	}
	
	protected boolean shouldShowAds() {
		return false;
	}
	
	protected void showRewardAd()
	{
		throw null;
	}
	
	protected void showAd()
	{
		throw null;
	}
	
	public void onGameMessage(String message) {
	}
	
	public void onGameReady() {
	}
	
	void showFeedback(){
	}
	
	protected boolean hasRewardAd() {
		throw null;
	}
	
	protected void dispatchCallback() {
		if (callback != null) {
			callback.dispatch();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass handles the result first; the callback then gets the same request code,
		// result code and data.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
