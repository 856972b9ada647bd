/*
 * Downloads each image on its own thread and keeps successful results in a map keyed by url.
 * Results are written to the map and reported through the handler, so both happen on the thread
 * that built the loader. Failed downloads are not cached, so the next call for that url tries
 * again.
 */
package dravelio.brandoc.cn;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步图片加载：已加载的直接返回，否则在线程中下载，完成后在界面线程回调
 */
final class ImageLoader
{
	interface ImageCallback
	{
		void imageLoaded(Drawable drawable, String url);
	}

	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	// 在界面线程创建，回调因此在界面线程执行
	private final Handler handler = new Handler();

	Drawable loadDrawable(final String url, final ImageCallback callback)
	{
		if (cache.containsKey(url))
		{
			// A cached drawable is returned directly and the callback is not called.
			return cache.get(url);
		}
		new Thread() {
			public void run()
			{
				final Drawable drawable = fetch(url);
				if (drawable == null)
				{
					// On failure nothing is cached or reported, so the caller keeps its
					// placeholder.
					return;
				}
				handler.post(new Runnable() {
					public void run()
					{
						cache.put(url, drawable);
						callback.imageLoaded(drawable, url);
					}
				});
			}
		}.start();
		// Null means not loaded yet; the callback arrives later only if the download succeeds.
		return null;
	}

	private static Drawable fetch(String url)
	{
		try
		{
			InputStream in = new URL(url).openStream();
			try
			{
				return Drawable.createFromStream(in, url);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
