/*
 * Shows the detail page for one app named by the Intent extras ApkNameEn, ApkTitle and ApkOneword.
 * onCreate fills the title fields and the download and share buttons, then checks the network
 * once: without it a dialog offers network settings or cancel; with it a cancelable progress
 * dialog is shown, ApkDetailFetchThread is started and the icon and picture are loaded through
 * ImageLoader. fetchApkDetail posts the server request for the detail data, and handler,
 * progressDialog and the info strings are package-visible for the helper classes.
 */
package dravelio.brandoc.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dravelio.QiuqianGD.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 应用详情Activity类
 */
public class DravelioApkView extends Activity
{

	private boolean                     networkAvailable;

	Handler                             handler;
	ProgressDialog                      progressDialog;
	String                              apkNameEn;
	String                              apkTitle;
	String                              shortInfo, longInfo, extraInfo;

	private ImageLoader                 imageLoader = new ImageLoader();
	private Button                      downloadButton, shareButton;

	public DravelioApkView()
	{
		// Created in the constructor, so it exists before onCreate hands this Activity to any
		// listener or thread.
		this.handler = new ApkViewHandler(this);
	}

	// 向服务器请求指定应用的详情数据
	static String fetchApkDetail(String nameEn)
	{
		// The form carries two fields: dravelio_key, the DravelioUtils.md5 result for a fixed
		// string, and ApkNameEn; the postForm response is returned as is.
		ArrayList list = new ArrayList();
		list.add(new BasicNameValuePair("dravelio_key", DravelioUtils.md5("EXAMPLESTUDIO示例工作室")));
		list.add(new BasicNameValuePair("ApkNameEn", nameEn));
		return HttpUtils.postForm("http://www.studio.example/apk/apkjsonview.php", list);
	}

	/**
	 * 异步加载图片并显示到指定的ImageView
	 * @param url
	 * @param id
	 */
	private void loadImage(String url, int id)
	{
		ApkImageCallback imageCallback = new ApkImageCallback(this, id);
		Drawable drawable = imageLoader.loadDrawable(url, imageCallback);
		// A non-null result is shown at once; on null nothing is set here and the image is left to
		// imageCallback, built with the same view id.
		if (drawable != null)
		{
			ImageView iv = (ImageView) findViewById(id);
			iv.setImageDrawable(drawable);
		}
	}

	/**
	 * 用参数设置Activity的View对象
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, which Android enforces at runtime.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dravelio_apk_view);

		Intent intent = getIntent();
		apkNameEn = intent.getStringExtra("ApkNameEn");
		apkTitle = intent.getStringExtra("ApkTitle");
		String oneword = intent.getStringExtra("ApkOneword");
		// A missing ApkTitle extra gives null, which string concatenation turns into the text
		// null.
		setTitle("示例工作室" + " - " + apkTitle);

		TextView tTitle = (TextView) findViewById(R.id.TitleText);
		tTitle.setText(apkTitle);
		TextView oTitle = (TextView) findViewById(R.id.TitleInfo);
		oTitle.setText(oneword);
		
		downloadButton = (Button) findViewById(R.id.downloadbutton);
		downloadButton.setText("免费下载");
        downloadButton.setOnClickListener(new ApkViewDownloadListener(this));

        shareButton = (Button) findViewById(R.id.sharebutton);
        shareButton.setText("应用分享");
        shareButton.setOnClickListener(new ApkViewShareListener(this));
	
		networkAvailable = DravelioUtils.isNetworkAvailable(this);
		if (!networkAvailable)
		{
			AlertDialog.Builder ad = new AlertDialog.Builder(DravelioApkView.this);
			ad.setMessage("网络不可用，是否现在设置网络？");
			ad.setIcon(R.drawable.icon);
			ad.setPositiveButton("设置网络", new SettingsClickListener(DravelioApkView.this));
			ad.setNegativeButton("取消", new CancelClickListener(DravelioApkView.this));
			AlertDialog aDialog = ad.create();
			aDialog.show();
		}
		if (networkAvailable)
        {
            progressDialog = ProgressDialog.show(DravelioApkView.this, "",
                    "正在加载数据…\n请耐心稍等片刻", true, true);

            new ApkDetailFetchThread(DravelioApkView.this, apkNameEn).start();
            loadImage(DravelioUtils.getIconUrl(apkNameEn), R.id.apk_logo);
            loadImage(DravelioUtils.getPicUrl(apkNameEn), R.id.apk_pic);
        }
	}

}
