/*
 * Keeps a process-wide registry of live Activities so they can all be closed at once. getInstance
 * lazily creates the single instance on its first call; Activities add themselves in onCreate and
 * remove themselves in onDestroy.
 */
package dravelio.brandoc.cn;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Application类的继承与实现
 * Activity的集中管理类
 */
public class DravelioApkQuit extends Application
{

	/**
	 * Each Activity is added in onCreate and removed again in onDestroy.
	 */
	private List          activities      = new LinkedList();
	private static DravelioApkQuit        instance;

	private DravelioApkQuit()
	{
	}

	public static DravelioApkQuit getInstance()
	{
        if (instance == null) {
            instance = new DravelioApkQuit();
        }
        return instance;
    }
	
	//向List里添加Activity对象
    public final void addActivity(Activity activity) {
        activities.add(activity);
    }

    //从List里移除已销毁的Activity对象
    public final void removeActivity(Activity activity) {
        activities.remove(activity);
    }
    
    //关闭List里的Activity对象
    public final void exitAll() {
        // finish() only asks each Activity to close; System.exit(0) then ends the whole process
        // with status 0.
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();) {
            Activity activity = iterator.next();
            activity.finish();
        }
        //退出整个进程
        System.exit(0);
    }
	
}
