/*
 * Shows the full reading for one fortune stick, picked by the integer extra "TagIndex", and lets
 * the user save it into numbered storage slots or browse them. Each slot is a group of keys taken
 * by index from the TagData arrays (wish text, stick index, time, occupied marker), all read
 * through the SettingStore that onCreate creates. The list dialogs set their custom layout after
 * show() so that it stays in place, and they pass the activity, the pending text and the dialog to
 * separate listener classes. An options menu, a back-key exit prompt and an optional ad view
 * complete the screen.
 */
package dravelio.QiuqianGD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.kuguo.ad.KuguoAdsManager;
import com.telead.adlib_android.AdListener;
import com.telead.adlib_android.TeleadView;

import dravelio.brandoc.cn.DravelioUtils;
import dravelio.brandoc.cn.DravelioApk;
import dravelio.brandoc.cn.DravelioFeedback;
import dravelio.brandoc.cn.SettingStore;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DravelioTagTxt extends Activity implements AdListener {
	/**
	 * Null until onCreate assigns it, and every slot lookup in this class reads through it.
	 */
	SettingStore settings;
	/**
	 * Row of TagData.tagTexts shown on this screen. It falls back to 0 when the intent has no
	 * "TagIndex" extra, and a value outside the array range makes onCreate throw.
	 */
	int tagIndex;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * java.sql.Date extends java.util.Date, so SimpleDateFormat formats it with the time of day.
	 * The stamp below is computed once, when the object is built, to the minute, and this class
	 * never refreshes it.
	 */
	Date now = new Date(System.currentTimeMillis());
	String timestamp = dateFormat.format(now);
	
	// 询问是否覆盖已保存的签支
	static void confirmOverwrite(DravelioTagTxt txt, String s) {
		// Confirming hands the pending text s to WishConfirmListener. Cancelling hands only the
		// activity to CancelOverwriteListener.
		new AlertDialog.Builder(txt).setTitle("温馨提示")
				.setMessage("是否覆盖历史签支？")
				.setPositiveButton("确认覆盖", new WishConfirmListener(txt, s))
				.setNegativeButton("取 消", new CancelOverwriteListener(txt)).create().show();
	}
	
	// 列出所有存储位，选择要覆盖的签支
	static void showOverwriteListDialog(DravelioTagTxt txt, String s) {
		// show() must come before setContentView on the window, because AlertDialog installs its
		// own layout when it is first shown and would replace the custom list layout.
		AlertDialog ad = new AlertDialog.Builder(txt).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dravelio_dialog_list);
		TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
		dialog_title.setText("选择覆盖签支");
		
		ListView dialog_list = (ListView)window.findViewById(R.id.dialog_list);
        List<Map<String, String>> listItems =new ArrayList<Map<String, String>>(); 

        // Every slot gets a row, empty or not, so the clicked position that SaveItemClickListener
        // receives equals the slot index.
        for( int i=0;i<TagData.wishKeys.length;i++)
        {
            Map<String, String> listItem = new HashMap<String, String>(); 
            // An unset wish shows as "空位" with a 1-based number, so slot i=2 reads "空位 3". An
            // unset stick index falls back to row 0 of tagTexts, and an unset time falls back to
            // an empty string.
            listItem.put("list_item_title", "祈愿:"+txt.settings.getString(TagData.wishKeys[i],"空位 "+(i+1)));
            listItem.put("list_item_txt", "求得"+
            		TagData.tagTexts[txt.settings.getInt(TagData.tagIndexKeys[i],0)][0]+" "+
            		txt.settings.getString(TagData.timeKeys[i], ""));
            listItems.add(listItem);  
        }
        
        SimpleAdapter simpleAdapter = new SimpleAdapter(txt, listItems, R.layout.dravelio_dialog_list_item,  
                new String[] {"list_item_title", "list_item_txt" },  
                new int[] {R.id.item_title,R.id.item_txt }  
  
        );  
        dialog_list.setAdapter(simpleAdapter);
        dialog_list.setOnItemClickListener(new SaveItemClickListener(txt, s, ad));
        
        // The bottom buttons are hidden, so tapping a row is the only way to act on the list.
        window.findViewById(R.id.bottom_btn_part).setVisibility(View.GONE);
	}
	
	/**
	 * Save passes the text field and the dialog to WishSaveListener, and Cancel passes the dialog
	 * to CancelDialogListener. The dialog is already visible when it is returned.
	 */
	protected final Dialog showEditDialog(){
		Dialog dialog =new Dialog(this, R.style.DravelioDialog);
		dialog.show();
		Window window =dialog.getWindow();
		window.setContentView(R.layout.dravelio_dialog_edit);
		((TextView)window.findViewById(R.id.dialog_title)).setText("保存签支");
		EditText et=(EditText)window.findViewById(R.id.dialog_edit_txt);
		Button button_ok=(Button) window.findViewById(R.id.ok);
		button_ok.setText("保 存");
		button_ok.setOnClickListener(new WishSaveListener(this,et,dialog));
		Button button_quit =(Button)window.findViewById(R.id.quit);
		button_quit.setText("取 消");
		button_quit.setOnClickListener(new CancelDialogListener(this,dialog));
		return dialog;
	}
	public final void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}
	/**
	 * Uses the same show-then-set-layout order as the overwrite list, but lists only saved slots.
	 */
	protected final void showHistoryDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dravelio_dialog_list);
		TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
		dialog_title.setText("历史灵签");
		
		ListView dialog_list = (ListView)window.findViewById(R.id.dialog_list);
        List<Map<String, String>> listItems =new ArrayList<Map<String, String>>(); 

        for( int i=0;i<TagData.wishKeys.length;i++)
        {
        	// A slot counts as saved when its slotKeys entry holds anything but -1. Skipped slots
        	// close up the list, so if slots 0 and 2 are saved, slot 2 appears at position 1.
        	// ItemTagClickListener receives only the activity.
        	if(settings.getInt(TagData.slotKeys[i], -1)!=-1)
        	{
                Map<String, String> listItem = new HashMap<String, String>(); 
                listItem.put("list_item_title", "祈愿:"+settings.getString(TagData.wishKeys[i],"空位 "+(i+1)));
                listItem.put("list_item_txt", "求得"+
                		TagData.tagTexts[settings.getInt(TagData.tagIndexKeys[i],0)][0]+" "+
                		settings.getString(TagData.timeKeys[i], ""));
                listItems.add(listItem);  
            }  
        }
        
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.dravelio_dialog_list_item,  
                new String[] {"list_item_title", "list_item_txt" },  
                new int[] {R.id.item_title,R.id.item_txt }  
  
        );  
        dialog_list.setAdapter(simpleAdapter);
        dialog_list.setOnItemClickListener(new ItemTagClickListener(this));
        
        window.findViewById(R.id.bottom_btn_part).setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 启用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title must be requested before any content is added, so requestWindowFeature
		// runs before super.onCreate and setContentView. setFeatureInt installs the title layout
		// only after the content exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dravelio_tagtxt);
		// 第二个参数是布局ID
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dravelio_title);
		setTitle("关帝解签");
		((TextView) findViewById(R.id.dravelio_title)).setText("关帝解签");
		// Must be assigned before any dialog or menu action reads slot keys.
		settings=new SettingStore(this);
		
		tagIndex=getIntent().getIntExtra("TagIndex", 0);
		Button button_left=(Button) findViewById(R.id.button_left);
		button_left.setText("求 签");
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new BackToMainClickListener(this));
		
		// The ★ button is wired to SaveCheckClickListener and the 存 button to TagTxtClickListener,
		// and each listener receives only the activity.
		Button button_history=(Button) findViewById(R.id.button_right_half_l);
		Button button_save=(Button) findViewById(R.id.button_right_half_r);
		button_history.setText(" ★ ");
		button_save.setText(" 存 ");
		button_history.setOnClickListener(new SaveCheckClickListener(this));
		button_save.setOnClickListener(new TagTxtClickListener(this));
		button_history.setVisibility(View.VISIBLE);
		button_save.setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.toptxt)).setText(TagData.tagTexts[tagIndex][0]+" "+TagData.tagTexts[tagIndex][1]);	
		TextView tagtxt=(TextView)findViewById(R.id.tag_txt);
		// Columns 0 and 1 form the header line. Columns 2 to 11 fill the body as HTML, each from
		// column 3 on under a dark red section heading, so every tagTexts row needs at least 12
		// entries.
		tagtxt.setText(Html.fromHtml(
				TagData.tagTexts[tagIndex][2]+"<br><br><font color=\"#A60000\" >【签诗】</font><br>"+TagData.tagTexts[tagIndex][3]+
				"<br><font color=\"#A60000\" >【典故】</font><br>"+TagData.tagTexts[tagIndex][4]+
				"<br><font color=\"#A60000\" >【圣意】</font><br>"+TagData.tagTexts[tagIndex][5]+
				"<br><font color=\"#A60000\" >【东坡解】</font><br>"+TagData.tagTexts[tagIndex][6]+
				"<br><font color=\"#A60000\" >【碧仙注】</font><br>"+TagData.tagTexts[tagIndex][7]+
				"<br><font color=\"#A60000\" >【解曰】</font><br>"+TagData.tagTexts[tagIndex][8]+
				"<br><font color=\"#A60000\" >【释义】</font><br>"+TagData.tagTexts[tagIndex][9]+
				"<br><font color=\"#A60000\" >【解说】</font><br>"+TagData.tagTexts[tagIndex][10]+
				"<br><font color=\"#A60000\" >【\t释字词】</font><br>"+TagData.tagTexts[tagIndex][11]
				));
		// LinkMovementMethod makes links inside the rendered HTML tappable and lets the text
		// scroll.
		tagtxt.setMovementMethod(LinkMovementMethod.getInstance());

		//广告展示
		SettingStore adSettings =new SettingStore(this);
		// The ad key defaults to 1 when unset, so the ad shows unless the stored value is
		// something other than 1 or 2. When shown, the view spans the full width of the ad layout.
		if(adSettings.getInt(DravelioUtils.adKey, 1)==1||adSettings.getInt(DravelioUtils.adKey, 1)==2)
		{
            TeleadView m = new TeleadView(this, Color.BLACK, Color.WHITE, false, 40, null);	
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);	
            m.setLayoutParams(p);
    		((RelativeLayout) findViewById(R.id.icelampadlayout)).addView(m);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SharedPreferences prefs = getSharedPreferences("DravelioSetting",
				Context.MODE_PRIVATE);
		int softKey = prefs.getInt(DravelioUtils.softKey, 0);
		String lastver = prefs.getString("NewsVerName", "1.0");
		
		menu.add(0, 1, 1, "应用介绍").setIcon(R.drawable.icon);
		menu.add(0, 2, 2, "关于作者").setIcon(R.drawable.dravelio_icon);
		// "应用推荐" is added whenever the stored "NewsVerName" differs from the current version name
		// and is not the "1.0" default. Otherwise it is added only when softKey is 1, so lastver
		// "1.0" with softKey 0 hides it.
		if (lastver.equals(DravelioUtils.getVersionName(DravelioTagTxt.this))||lastver.equals("1.0")) {
			if(softKey==1){
				menu.add(1, 3, 3, "应用推荐").setIcon(R.drawable.dravelio_apk_icon);
			}
		}else{
			menu.add(1, 3, 3, "应用推荐").setIcon(R.drawable.dravelio_apk_icon);
		}
		menu.add(1, 4, 4, "好友分享").setIcon(R.drawable.dravelio_tofriend);
		menu.add(1, 5, 5, "意见反馈").setIcon(R.drawable.dravelio_feedback);
		menu.add(1, 6, 6, "历史签支").setIcon(R.drawable.dravelio_history);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		// After the normal teardown, the ad manager releases what it holds for this activity.
		super.onDestroy();
		
		//销毁广告占用内存
		KuguoAdsManager.getInstance().recycle(this);
	}
	/**
	 * This ad callback and the two below are empty, so an ad that loads or fails does not change
	 * the screen.
	 */
	@Override
	public void onFailedToReceiveAd(Object arg0) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only a back event with repeat count 0 opens the prompt, so holding the key does not
			// stack dialogs. Returning true stops the default back handling from closing the
			// activity.
			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.show();
			Window window = ad.getWindow();
			window.setContentView(R.layout.dravelio_dialog_txt);
			
			TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
			TextView dialog_text = (TextView) window.findViewById(R.id.dialog_message);
			dialog_title.setText("温馨提示");
			dialog_text.setText("要退出『" + getString(R.string.app_name) + "』吗？");
			Button button = (Button) window.findViewById(R.id.ok);
			button.setText("决意退出");
			// TagTxtQuitListener and DismissDialogListener each receive the activity and this
			// dialog.
			button.setOnClickListener(new TagTxtQuitListener(this,ad));
			
			// 为取消按钮添加事件
			Button no = (Button) window.findViewById(R.id.quit);
			no.setText("容我三思");
			no.setOnClickListener(new DismissDialogListener(this,ad));

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Item ids match the ones added in onCreateOptionsMenu. Every selection, known or not,
		// returns true.
		if (menuItem.getItemId() == 1) {
			//应用介绍
			Intent intent = new Intent(DravelioTagTxt.this, DravelioInfo.class);
			intent.putExtra("MenuId", 0);
			startActivity(intent);
		}else if(menuItem.getItemId()==2){
			//关于作者
			Intent intent = new Intent(DravelioTagTxt.this, DravelioInfo.class);
			intent.putExtra("MenuId", 1);
			startActivity(intent);
		} else if (menuItem.getItemId() == 3) {
			//应用推荐
			Intent intent = new Intent(DravelioTagTxt.this, DravelioApk.class);
			startActivity(intent);
		} else if (menuItem.getItemId() == 4) {
			//好友分享
			Uri smsToUri = Uri.parse("smsto:");
			// ACTION_SENDTO with an empty smsto: URI opens a messaging app with the body filled in
			// and no recipient.
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "发现一款很灵的『"+getString(R.string.app_name)+"』软件，快去试试：http://www.apps.example/apk/f/QiuqianGD.html");
			startActivity(intent);
		} else if (menuItem.getItemId() == 5) {
			//意见反馈
			Intent intent = new Intent(DravelioTagTxt.this, DravelioFeedback.class);
			startActivity(intent);
		} else if (menuItem.getItemId() == 6) {
			//历史灵签
			if(settings.getInt(TagData.slotKeys[0], -1)!=-1)
			{
				// History opens only when slot 0 is saved. If slot 0 is empty but a later slot is
				// filled, the toast shows instead.
				showHistoryDialog();
			}else{
				showToast("您还未保存签支！");
			}
		}
		return true;
	}
	@Override
	public void onPlayFinish() {
	}
	@Override
	public void onReceiveAd(Object arg0) {
	}
}
