package dravelio.QiuqianGD;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class StartMainDownloadListener implements DialogInterface.OnClickListener {
	final DravelioStart start;
	
	StartMainDownloadListener(DravelioStart start) {
		this.start = start;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent i1 = new Intent(start, Qiuqian.class);
		i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		start.startActivity(i1);
		start.finish();
		
		Uri u1 = Uri.parse("http://www.appmaker.example/apk/downloadapk.php?dravelio_apk_path=./style/"
				+ "QiuqianGD" + "/" + "QiuqianGD" + ".apk" + "&download="
				+ "QiuqianGD" + "_download");
		Intent i2 = new Intent(Intent.ACTION_VIEW, u1);
		start.startActivity(i2);
	}
}
