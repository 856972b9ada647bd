package dravelio.QiuqianGD;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

final class ShowResultRunnable implements Runnable {
	final TagShakeClickListener shakeClick;
	
	ShowResultRunnable(TagShakeClickListener shakeClick) {
		this.shakeClick = shakeClick;
	}
	
	@Override
	public final void run() {
		shakeClick.tag.leftButton.setEnabled(true);
		shakeClick.tag.tagImage.setClickable(false);
		shakeClick.tag.tagImage.setEnabled(false);
		
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1500);
		as.addAnimation(alphaAnimation);
		
		shakeClick.tag.findViewById(R.id.toptxt).startAnimation(as);
		shakeClick.tag.topText.setText("恭喜您！求得"
				+ shakeClick.tag.getString(R.string.app_name) + TagData.tagTexts[shakeClick.tag.pickedIndex][0]);
	}
}
