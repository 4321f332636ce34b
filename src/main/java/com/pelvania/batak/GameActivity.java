/*
 * Opens a full-screen game screen that places a GameView sized to the display under a banner ad
 * pinned to the bottom. onCreate reads the display size once and builds the layout. onNewIntent
 * swaps in the new intent and builds the layout again, so each delivery starts a fresh GameView.
 */
package com.pelvania.batak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameActivity extends Activity implements AdListener {
	private GameView gameView; 
	private float screenHeight;
	private int screenWidth;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, or Android throws, so both
		// window calls come before StartVersusPanel.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The width and height measured here are reused by every later GameView, including those
		// built from onNewIntent.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	
		Bundle levelBundle = getIntent().getExtras();  
		

		StartVersusPanel(levelBundle);

	}
	
	//This method is called when there is a new intent
	@Override
	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// setIntent makes getIntent return the new intent, so its extras are read instead of the
		// launch extras.
		setIntent(newIntent);
		Bundle levelBundle = getIntent().getExtras();
		
		StartVersusPanel(levelBundle);
	}
	

	private void StartVersusPanel(Bundle levelBundle) {
		// Each call creates a new AdView and GameView that replace any earlier ones.
		_ad=new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");  
		gameView = new GameView (this,screenWidth,screenHeight);
		RelativeLayout rl = new RelativeLayout (this); 
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_ad.setLayoutParams(params);
		rl.addView(gameView);
		// The banner is added after the game view, so it is drawn on top of it at the bottom edge.
		rl.addView(_ad);
		setContentView(rl); 
		ShowAd();
	}  

	private void startGame() {
		gameView = new GameView (this,screenWidth,screenHeight);
		setContentView(gameView);
		gameView.requestFocus();
	} 

	
	AdView _ad;
	private void ShowAd()
	{
		_ad.loadAd(new AdRequest());
		_ad.setVisibility(View.VISIBLE);

		// Fades the banner in from fully transparent over 400 ms; setFillAfter keeps it opaque
		// once the animation ends.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		_ad.startAnimation(animation);
	}
	/**
	 * Ad events are received but take no action; the banner stays visible whatever they report.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
		
	}

}
