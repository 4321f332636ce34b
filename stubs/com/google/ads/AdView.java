// Stand-in for the old AdMob SDK's AdView, which no registry here serves: an empty view of the
// banner's size. It makes no network call and loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize adSize;

	/**
	 * adUnitId is ignored here; the SDK's AdView uses it to name the ad unit it requests.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/** There is no ad service to ask, so nothing is loaded. */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
