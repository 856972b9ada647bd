package dravelio.QiuqianGD;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PlayGetSoundRunnable implements Runnable {
	final DravelioGetTag tag;
	
	PlayGetSoundRunnable(DravelioGetTag tag) {
		this.tag = tag;
	}
	
	@Override
	public final void run() {
		tag.shakeAnimation.stop();
		tag.player.stop();
		tag.player.release();
		
		tag.player = MediaPlayer.create(tag, R.raw.tag_sound_get);
		tag.player.setLooping(false);
		tag.player.start();
		
		tag.tagImage.setImageBitmap(tag.tagBitmap);
		Animation scaleRotate = AnimationUtils.loadAnimation(tag, R.anim.dravelio_scale_rotate);
		tag.findViewById(R.id.icelamptag).startAnimation(scaleRotate);
	}
}
