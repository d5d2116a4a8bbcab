// Stand-in for com.startapp.android.publish.AdEventListener (an ad network's load callbacks).
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
