// Stand-in for the Telead ad SDK's listener interface: only the callbacks the app implements.
package com.telead.adlib_android;

public interface AdListener {
	void onReceiveAd(Object ad);

	void onFailedToReceiveAd(Object ad);

	void onPlayFinish();
}
