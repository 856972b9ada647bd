package dravelio.QiuqianGD;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

final class ShowResultTextRunnable implements Runnable {
	final DravelioGetTag tag;
	
	ShowResultTextRunnable(DravelioGetTag tag) {
		this.tag = tag;
	}
	
	@Override
	public final void run() {
		tag.leftButton.setEnabled(true);
		tag.tagImage.setClickable(false);
		tag.tagImage.setEnabled(false);
		
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1500);
		as.addAnimation(alphaAnimation);
		
		tag.findViewById(R.id.toptxt).startAnimation(as);
		tag.topText.setText("恭喜您！求得"
				+ tag.getString(R.string.app_name)
				+ TagData.tagTexts[tag.pickedIndex][0]);
	}
}
