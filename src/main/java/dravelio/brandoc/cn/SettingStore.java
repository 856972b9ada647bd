/*
 * Wraps the private "DravelioSetting" preferences with typed reads and writes; each write opens
 * its own editor and commits one key.
 */
package dravelio.brandoc.cn;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * 本地配置数据操作类
 */
public final class SettingStore
{
	/**
	 * Opened in private mode on "DravelioSetting", the same file DravelioFeedback reads directly.
	 */
	public SharedPreferences prefs;
	
	public SettingStore(Activity activity) {
		prefs = activity.getSharedPreferences("DravelioSetting", Activity.MODE_PRIVATE);
    }
	
	public final void putInt(String key, int value) {
	SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit() writes synchronously before returning, so the value is stored by the time
		// putInt returns; its boolean result is not used.
		editor.commit();
	}
	
	public final void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final int getInt(String key, int defValue) {
		int ret = prefs.getInt(key, defValue);
		return ret;
	}
	
	public final String getString(String key, String defValue) {
		String ret = prefs.getString(key, defValue);
		return ret;
	}
}
