package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import dravelio.brandoc.cn.DravelioUtils;

final class NetworkCheckRunnable implements Runnable {
	private final ProgressDialog progressDialog;
	final DravelioGetTag tag;
	
	NetworkCheckRunnable(DravelioGetTag tag, ProgressDialog progressDialog) {
		this.tag = tag;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		if (progressDialog != null)
			progressDialog.dismiss();
		
		if (!DravelioUtils.isNetworkAvailable(tag)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(tag);
			alertDialog.setMessage("数据加载失败，请设置网络链接？");
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.setPositiveButton("设置网络",
					new OpenSettingsListener(this));
			alertDialog.setNegativeButton("取消",
					new RetryCancelListener(this));
			alertDialog.create().show();
		} else {
			if (tag.shakeAnimation.isRunning()) tag.shakeAnimation = null;
			if (tag.player != null) tag.player.release();
			
			final Intent intent = new Intent(tag, DravelioTagTxt.class);
			intent.putExtra("TagIndex", tag.pickedIndex);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tag.startActivity(intent);
			tag.finish();
		}
	}
}
