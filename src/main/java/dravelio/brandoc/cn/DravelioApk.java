/*
 * Shows a list of recommended apps split into four categories, chosen with four buttons. onCreate
 * registers the Activity with DravelioApkQuit, wires the buttons to onClick, loads category 1 and
 * starts ApkListFetchThread with the "DravelioApkList" preferences. Each click restyles the
 * buttons and calls loadCategory, which empties the shared items list and hands the category
 * number to ApkListParseThread. showApkList binds listView to an ApkListAdapter over the same
 * items list and sets the item click listener; listView, items, catalogJson and handler are
 * package-visible so these helper classes can reach them through the Activity.
 */
package dravelio.brandoc.cn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import dravelio.QiuqianGD.R;

import java.util.ArrayList;
import java.util.List;

public class DravelioApk extends Activity implements View.OnClickListener
{

	ListView             listView;
	/**
	 * Raw list shared by reference with the adapter built in showApkList and with the parse
	 * thread; it is created in onCreate and must exist before the first loadCategory call, which
	 * clears it.
	 */
	List                 items;
	/**
	 * Built-in catalogue as a JSON string: top-level keys dev, QQ and state, then arrays cat1 to
	 * cat4, each entry holding soft_name, en_name and oneword_info.
	 */
	String               catalogJson = "{\"dev\":\"examplestudio\",\"QQ\":\"10000\",\"state\":\"1\",\"cat1\":[{\"soft_name\":\"示例个税计算器\",\"en_name\":\"PersonalTax\",\"oneword_info\":\"最新个税，税前计算税后反推四金明细发票截图微博分享\"},{\"soft_name\":\"移动10086掌上营业厅\",\"en_name\":\"mini10086\",\"oneword_info\":\"移动用户查询话费积分、上网流量、剩余短信、梦网业务必备软件\"},{\"soft_name\":\"联通10010掌上营业厅\",\"en_name\":\"CUCC10010\",\"oneword_info\":\"联通用户查询话费积分、上网流量、剩余短信、梦网业务必备软件\"},{\"soft_name\":\"全国快递追踪\",\"en_name\":\"KuaidiCheck\",\"oneword_info\":\"快递条形码扫描，70多家快递公司，快速省流量、运单记忆管理\"},{\"soft_name\":\"新浪新闻榜\",\"en_name\":\"SinaTopNews\",\"oneword_info\":\"新浪网每日热点热评新闻排行榜，省流量看最有价值新闻，图文新闻\"},{\"soft_name\":\"任务管理器\",\"en_name\":\"TaskManager\",\"oneword_info\":\"监控系统应用程序，优化系统，释放内存，提升系统性能，节省电量\"},{\"soft_name\":\"便民客服呼叫\",\"en_name\":\"easyCall\",\"oneword_info\":\"一款整合日常咨询、投诉、举报客服电话，快捷拨打便民软件\"}],\"cat2\":[{\"soft_name\":\"九型人格测试\",\"en_name\":\"EnneagramTest\",\"oneword_info\":\"九种性格型态学，备受MBA推崇，500强企业管理层研习培训课\"},{\"soft_name\":\"心灵炫彩瓶\",\"en_name\":\"ColorfulKidney\",\"oneword_info\":\"49种炫彩瓶测算分析您潜在的心理性格，让您更多的认识自己\"}],\"cat3\":[{\"soft_name\":\"2012生肖运势\",\"en_name\":\"Fortune2012SX\",\"oneword_info\":\"2012年十二生肖运势大预测\"},{\"soft_name\":\"2012星座运势\",\"en_name\":\"Fortune2012Star\",\"oneword_info\":\"2012年十二星座运程运势全解析\"},{\"soft_name\":\"黄大仙灵签\",\"en_name\":\"QiuqianHDX\",\"oneword_info\":\"命运。黄大仙师普济救善，有求必应，签文尤其灵验，乃祖宫一绝\"},{\"soft_name\":\"关帝灵签\",\"en_name\":\"QiuqianGD\",\"oneword_info\":\"财运。文武庙关帝，生意人信奉的武财神，保佑生意兴隆招财进宝\"},{\"soft_name\":\"吕祖灵签\",\"en_name\":\"QiuqianLZ\",\"oneword_info\":\"智慧。粤港版吕祖灵签，靠个人慧根去参透领悟的玄机\"},{\"soft_name\":\"妈祖灵签\",\"en_name\":\"QiuqianMZ\",\"oneword_info\":\"平安。天后娘娘，保护海上安全的神灵。妈祖六十甲子灵签签文\"},{\"soft_name\":\"月老灵签\",\"en_name\":\"QiuqianYL\",\"oneword_info\":\"姻缘。向月下老人求签占卜姻缘感情，祈求月老为您牵红线\"},{\"soft_name\":\"观音灵签\",\"en_name\":\"QiuqianGY\",\"oneword_info\":\"福运。观音菩萨保佑！求签问卜财运运势仕途事业姻缘风水\"},{\"soft_name\":\"车公灵签\",\"en_name\":\"QiuqianCG\",\"oneword_info\":\"赌运。车公保佑赌客的神祇，车公灵签解开心中的疑惑\"}],\"cat4\":[{\"soft_name\":\"企鹅连连看\",\"en_name\":\"LinkQQ\",\"oneword_info\":\"经典中的经典，超多可爱的QQ企鹅等着你来连连看哦，休闲下吧\"},{\"soft_name\":\"愤怒的小鸟连连看\",\"en_name\":\"LinkAngryBirds\",\"oneword_info\":\"融入愤怒的小鸟的图形元素和声音效果，梦幻组合更加震撼\"},{\"soft_name\":\"爱情连连看\",\"en_name\":\"LinkLove\",\"oneword_info\":\"浪漫与经典的完美碰撞，擦出情感的火花，连动爱情的心跳\"},{\"soft_name\":\"水果忍者连连看\",\"en_name\":\"LinkFruit\",\"oneword_info\":\"融合了水果忍者元素的经典连连看，60道关卡等你挑战哦\"}]}";
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the Activity,
	 * which for an Activity is the main thread.
	 */
	final Handler        handler     = new Handler();
	final Runnable       refreshTask = new RefreshRunnable(this);

	private Button toolsButton, jobButton, fateButton, gameButton;

	private void loadCategory(int category)
	{
		// Clearing happens on the calling thread before the worker starts, so the worker begins
		// from an empty list; category is passed as given, 1 to 4 from the shown callers.
		items.clear();
		new ApkListParseThread(this, category).start();
	}

	// 绑定列表适配器与列表项点击事件
	static void showApkList(DravelioApk apk)
	{
		// Builds a fresh adapter on every call over apk.items, so the list shown is whatever that
		// list holds when the adapter reads it.
		apk.listView.setAdapter(new ApkListAdapter(apk, apk.items, apk.listView));
		apk.listView.setOnItemClickListener(new ApkItemClickListener(apk));
	}

	@Override
	public void onClick(View v)
	{
		// Each case gives the pressed button the selected background and the text colour rgb(0x08,
		// 0x76, 0xa5), resets the other three to the default background and white, then loads its
		// category: tools 1, job 2, fate 3, game 4. Clicks from any other view id match no case
		// and do nothing.
		switch (v.getId())
		{
		case R.id.button_tools:
			toolsButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_selected);
			jobButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			fateButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			gameButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			toolsButton.setTextColor(Color.rgb(0x08, 0x76, 0xa5));
			jobButton.setTextColor(Color.WHITE);
			fateButton.setTextColor(Color.WHITE);
			gameButton.setTextColor(Color.WHITE);
			this.loadCategory(1);
			break;

		case R.id.button_job:
			toolsButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			jobButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_selected);
			fateButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			gameButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			toolsButton.setTextColor(Color.WHITE);
			jobButton.setTextColor(Color.rgb(0x08, 0x76, 0xa5));
			fateButton.setTextColor(Color.WHITE);
			gameButton.setTextColor(Color.WHITE);
			this.loadCategory(2);
			break;

		case R.id.button_fate:
			toolsButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			jobButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			fateButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_selected);
			gameButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			toolsButton.setTextColor(Color.WHITE);
			jobButton.setTextColor(Color.WHITE);
			fateButton.setTextColor(Color.rgb(0x08, 0x76, 0xa5));
			gameButton.setTextColor(Color.WHITE);
			this.loadCategory(3);
			break;

		case R.id.button_game:
			toolsButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			jobButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			fateButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_default);
			gameButton.setBackgroundResource(R.layout.dravelio_apk_category_btn_selected);
			toolsButton.setTextColor(Color.WHITE);
			jobButton.setTextColor(Color.WHITE);
			fateButton.setTextColor(Color.WHITE);
			gameButton.setTextColor(Color.rgb(0x08, 0x76, 0xa5));
			this.loadCategory(4);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dravelio_apk_list);

		// Registered so DravelioApkQuit.exitAll can finish it; onDestroy removes it again.
		DravelioApkQuit.getInstance().addActivity(this);

		setTitle(getString(R.string.app_name) + " - 应用推荐");
		listView = (ListView) findViewById(R.id.list);
		items = new ArrayList();

		toolsButton = (Button) findViewById(R.id.button_tools);
		jobButton = (Button) findViewById(R.id.button_job);
		fateButton = (Button) findViewById(R.id.button_fate);
		gameButton = (Button) findViewById(R.id.button_game);

		toolsButton.setOnClickListener(this);
		jobButton.setOnClickListener(this);
		fateButton.setOnClickListener(this);
		gameButton.setOnClickListener(this);

		// Starts with category 1 without touching the button styles, so the initial look of the
		// buttons comes from the layout.
		loadCategory(1);

		// This store is "DravelioApkList", separate from "DravelioSetting".
		SharedPreferences settings = getSharedPreferences("DravelioApkList", Activity.MODE_PRIVATE);
		new ApkListFetchThread(this, settings).start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		DravelioApkQuit.getInstance().removeActivity(this);
	}
}
