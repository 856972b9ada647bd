/*
 * Shows one of two HTML info pages, an app introduction or an author page, with a matching title,
 * chosen by the intent's MenuId extra. The page text is assembled with HTML tags, parsed with
 * Html.fromHtml and made link-clickable. The back button is handled by a finishing listener. The
 * visibility of the "more" button depends on a stored version name and a stored soft-key setting.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import dravelio.brandoc.cn.DravelioUtils;

public class DravelioInfo extends Activity{
	/**
	 * Indexed in step with contents: index 0 is the introduction and index 1 is the author page.
	 */
	private String[] titles = new String[] {"应用介绍","关于作者"};
	private StringBuffer[] contents;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dravelio_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dravelio_title);
		String verStr = DravelioUtils.getVersionName(this);	
		// Built as HTML: <br> breaks lines, and the font and anchor tags colour and link the
		// website entry.
		StringBuffer sbauthor = new StringBuffer();
		sbauthor.append("作品：").append(getString(R.string.app_name));
		sbauthor.append("<br>版本：V").append(verStr);
		sbauthor.append("<br>作者：张三");
		sbauthor.append("<br>团队：xinghe(星河工作室)");
		sbauthor.append("<br>  Q Q ：").append("123456789");
		sbauthor.append("<br>官网：<font color=#0088ff><a href=\"http://www.xinghe.example/apk.php\">www.xinghe.example/apk.php</a></font> ");
		sbauthor.append("<br>邮箱：").append("contact@xinghe.example");
		sbauthor.append("<br>新浪微博：http://weibo.com/xinghe");
		sbauthor.append("<br>腾讯微博：http://t.qq.com/xinghe");
		sbauthor.append("<br>网易微博：http://t.163.com/xinghe");
		contents = new StringBuffer[] {
				new StringBuffer()
				.append("【应用名称】").append(getString(R.string.app_name))
				.append("<br>【应用版本】 V").append(verStr)
				.append("<br>【应用简介】 <br>")
				.append("关公成为世人崇拜的英雄，为保护人民的神祇，也是做生意之人必须信奉的武财神，保证商品童叟无欺，跟土地公同样保佑生意兴隆，招财进宝，香火兴盛，历久不衰。")
				.append("<BR>关帝灵签抽签的签词取自古本《关圣帝君感应灵签》，每签体例由干支、签名、吉格、签诗、圣意、东坡解、碧仙注、解曰、释义、占验、典故等组成，对于预测吉凶祸福有着独特的准确性。")
				.append(" <BR>【注】<br>★需怀着虔诚的心情求签，每件事每天只能求签一次！")
				.append("<BR>★求签乃为释怀心情，给人以希望，别太在意结果，凡事终需自己努力！"),
				sbauthor,
				};
		// Defaults to 1, the author page. Both arrays are indexed by menuId modulo 2, so 2 shows
		// the introduction and 3 the author page; a negative value gives a negative remainder and
		// throws.
		int menuId = getIntent().getIntExtra("MenuId", 1);
		TextView infoText = (TextView) findViewById(R.id.DravelioInfo);
		infoText.setText(Html.fromHtml(contents[menuId % contents.length].
			toString()));
		// Without LinkMovementMethod the anchor is drawn, but taps on it do nothing.
		infoText.setMovementMethod(LinkMovementMethod.getInstance());
		this.setTitle(titles[menuId % titles.length]);
		((TextView) findViewById(R.id.dravelio_title)).setText(titles[menuId
				% titles.length]);
		Button leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setText("返 回");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new FinishClickListener(this));
		Button rightButton = (Button) findViewById(R.id.button_right);//更多
		rightButton.setText("更 多");
		rightButton.setOnClickListener(new OpenApkListener(this));
		//version
    	SharedPreferences settings = getSharedPreferences(
				"DravelioSetting", Activity.MODE_PRIVATE);
		String strCheckNewsVer = settings.getString("NewsVerName",
				"1.0");
	    int softKey=settings.getInt(DravelioUtils.softKey, 0);
		// When the stored name equals the installed version name or the 1.0 default, the button
		// shows only if the soft-key setting is nonzero; any other stored name always shows it.
		// Example: a stored 1.0 with softKey 0 hides it.
		if (strCheckNewsVer.equals(DravelioUtils.getVersionName(this))||strCheckNewsVer.equals("1.0")) {
			if(softKey==0){
				rightButton.setVisibility(View.INVISIBLE); // 如果不需要升级隐藏升级按钮
			}else {
				rightButton.setVisibility(View.VISIBLE);
			}
		}
		else {
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Created during construction with this activity, before onCreate runs.
	 */
	public View.OnClickListener clickListener = new OpenApkFinishListener(this);
}
