/*
 * Shows a full-screen interstitial ad over a "loading" text, then returns to GameActivity. The ad
 * starts loading in onCreate, and the listener shows it once it has loaded. Whether the ad is
 * closed or fails to load, GameActivity is started with the AD_SHOWED extra set to true.
 * Assets.generateAd reads that flag and skips starting this activity again.
 */
package com.meltador.supermanflying;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdActivity extends Activity {
	private InterstitialAd interstitial;
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(Settings.INTERSTITIAL_UNIT_ID);		    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	    	private void resumeGame() {
			    Intent intent =new Intent(AdActivity.this, GameActivity.class);
			    // The key is the GameActivity package name plus ".AD_SHOWED", the same key
			    // Assets.generateAd checks.
			    intent.putExtra(GameActivity.class.getPackage().getName() + ".AD_SHOWED", true);
		        startActivity(intent);
	    	}
	    	
	    	@Override
	        public void onAdClosed() {
	    		super.onAdClosed();
	    		resumeGame();
	        }
	    	@Override
	        public void onAdFailedToLoad(int errorCode) {
	    		super.onAdFailedToLoad(errorCode);
	    		// A failed load still goes back to the game, so the player is not left on the
	    		// loading text.
	    		resumeGame();
	        }
	    	
	    	@Override
	        public void onAdLoaded() {
	    		super.onAdLoaded();
	            interstitial.show();
	        }
	    });
        
	    TextView text = new TextView(this);
        text.setTextSize(40);
	    text.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        text.setText(getString(R.string.ad_loading));
        setContentView(text);
    }  
}
