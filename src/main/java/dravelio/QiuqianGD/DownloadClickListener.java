package dravelio.QiuqianGD;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	final Qiuqian activity;
	
	DownloadClickListener(Qiuqian activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Uri u = Uri.parse("http://www.appmaker.example/apk/downloadapk.php?dravelio_apk_path=./style/"
				+ "QiuqianGD" + "/" + "QiuqianGD" + ".apk"
				+ "&download=" + "QiuqianGD" + "_download");
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		activity.startActivity(i);
	}
}
