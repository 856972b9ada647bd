/*
 * Shows the splash screen: two asset logo images with alpha and scale animations, the installed
 * version name and code, and a check against a stored version. If the stored newest version code
 * is greater than the installed one, a dialog offers upgrade or cancel, each handled by a listener
 * that receives this activity. Otherwise a runnable is posted to run after 2500 ms. On the dialog
 * path no timed runnable is posted, so what happens next depends on the dialog's listeners.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import dravelio.brandoc.cn.DravelioUtils;

public class DravelioStart extends Activity {
    @Override
	public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	        // A 32-bit window format with dithering gives smoother colour gradients in the logo
	        // images.
	        getWindow().setFormat(PixelFormat.RGBA_8888);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	        setContentView(R.layout.dravelio_start);
	        ((TextView) findViewById(R.id.toptxt)).setText("破除迷信   心诚则灵");
	        Bitmap logo=DravelioUtils.loadAssetBitmap(this, "package", DravelioUtils.assetNames[2]);
	        ImageView ilogo= (ImageView)findViewById(R.id.logo);
	        ilogo.setImageBitmap(logo);    
	        Bitmap logotxt=DravelioUtils.loadAssetBitmap(this, "package", DravelioUtils.assetNames[1]);
	        ImageView ilogotxt= (ImageView)findViewById(R.id.logotxt);
	        ilogotxt.setImageBitmap(logotxt);  
	        SharedPreferences settings = getSharedPreferences("DravelioSetting", Activity.MODE_PRIVATE);
			// The defaults of 1.0 and 1 apply when no version has been stored; the name is only
			// used in the dialog text.
			String strCheckNewsVer=settings.getString("NewsVerName", "1.0");
			int iCheckNewsVerCode=settings.getInt("NewsVerCode", 1); 
			((TextView) findViewById(R.id.versionNumber)).setText("星河工作室出品 / QQ：123456789\n版本： V"+DravelioUtils.getVersionName(this)+" / 更新序号：Built "+DravelioUtils.getVersionCode(this)); 			        
		    Animation logo_animation = AnimationUtils.loadAnimation(this, R.anim.dravelio_alpha);
		    findViewById(R.id.logo).startAnimation(logo_animation);
		    Animation txt_animation = AnimationUtils.loadAnimation(this, R.anim.dravelio_scale_out);
		    findViewById(R.id.logotxt).startAnimation(txt_animation);
			// Example: a stored code of 5 against an installed code of 3 shows the dialog, while
			// the default of 1 against any installed code of 1 or more takes the timed path.
			if(iCheckNewsVerCode>DravelioUtils.getVersionCode(this)){//版本检测
				String strCurrentVer=DravelioUtils.getVersionName(this);
				AlertDialog.Builder MessageBox = new AlertDialog.Builder(this);
				MessageBox.setMessage("您好！检测到软件有新版本！" + "\n当前版本：" + "V"+strCurrentVer + "\n最新版本："+"V"+strCheckNewsVer);
				MessageBox.setPositiveButton("升级",new StartMainDownloadListener(this));
				MessageBox.setNegativeButton("取消",new DelayedRestartListener(this));
				MessageBox.create().show();
			}else{
			      Handler welcomeTimerHandler = new Handler();
			      welcomeTimerHandler.postDelayed(new StartMainRunnable(this),2500); // 2.5秒后执行
			}
	    }
}
