package dravelio.QiuqianGD;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

final class TagShakeClickListener implements View.OnClickListener {
	final DravelioGetTag tag;
	
	TagShakeClickListener(DravelioGetTag tag) {
		this.tag = tag;
	}
	
	@Override
	public final void onClick(View v) {
		tag.shakeEnabled = false;
		
		if (!tag.shakeEnabled && tag.canShake) {
			tag.canShake = false;
			tag.tagImage.setImageDrawable(tag.shakeAnimation);
			tag.shakeAnimation.start();
			
			tag.player = MediaPlayer.create(tag, R.raw.tag_sound_shake);
			tag.player.setLooping(true);
			tag.player.start();
			
			new Handler().postDelayed(new ShakeSuccessRunnable(this), 5000);
			new Handler().postDelayed(new ShowResultRunnable(this), 6500);
		}
	}
}
