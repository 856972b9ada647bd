/*
 * Runnable posted after a catalog parse that rebuilds the app list on the handler's thread through
 * DravelioApk.showApkList.
 */
package dravelio.brandoc.cn;

final class RefreshRunnable implements Runnable
{
	final DravelioApk apk;

	RefreshRunnable(DravelioApk apk)
	{
		this.apk = apk;
	}

	@Override
	public final void run()
	{
		DravelioApk.showApkList(apk);
	}
}
