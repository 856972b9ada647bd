// Stand-in for the Kuguo ad SDK's manager: shows and pushes nothing; it only counts the sprite calls.
package com.kuguo.ad;

import android.content.Context;

public class KuguoAdsManager {
	private static final KuguoAdsManager instance = new KuguoAdsManager();

	public int spritesShown;

	public static KuguoAdsManager getInstance() {
		return instance;
	}

	public void receivePushMessage(Context context, boolean show) {
	}

	public void showKuguoSprite(Context context, int type) {
		spritesShown++;
	}

	public void recycle(Context context) {
	}
}
