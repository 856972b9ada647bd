// Stand-in for the Telead ad SDK's banner view: a plain banner in the given colours, no ads fetched.
package com.telead.adlib_android;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TeleadView extends TextView {
	public TeleadView(Context context, int backgroundColor, int textColor, boolean test, int height,
			String keywords) {
		super(context);
		setBackgroundColor(backgroundColor);
		setTextColor(textColor);
		setHeight(height);
		setGravity(Gravity.CENTER);
		setText("广告");
	}
}
