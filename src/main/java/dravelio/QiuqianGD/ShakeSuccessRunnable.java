package dravelio.QiuqianGD;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShakeSuccessRunnable implements Runnable {
	final TagShakeClickListener shakeClick;
	
	ShakeSuccessRunnable(TagShakeClickListener shakeClick) {
		this.shakeClick = shakeClick;
	}
	
	@Override
	public final void run() {
		shakeClick.tag.shakeAnimation.stop();
		shakeClick.tag.player.stop();
		shakeClick.tag.player.release();
		
		shakeClick.tag.player = MediaPlayer.create(shakeClick.tag, R.raw.tag_sound_get);
		shakeClick.tag.player.setLooping(false);
		shakeClick.tag.player.start();
		
		shakeClick.tag.tagImage.setImageBitmap(shakeClick.tag.tagBitmap);
		Animation scaleRotate = AnimationUtils.loadAnimation(shakeClick.tag, R.anim.dravelio_scale_rotate);
		shakeClick.tag.findViewById(R.id.icelamptag).startAnimation(scaleRotate);
	}
}
