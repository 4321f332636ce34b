// Stand-in for the old AdMob SDK's AdListener, which no registry here serves: the calls an ad makes
// to its listener. Nothing calls them here, since the stand-in AdView loads no ad.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
