/*
 * Image callback that puts a loaded drawable into the ImageView with the stored id on the detail
 * screen; the url argument is ignored, so only the id picks the target view.
 */
package dravelio.brandoc.cn;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ApkImageCallback implements ImageLoader.ImageCallback
{
	final DravelioApkView view;
	private final int id;

	ApkImageCallback(DravelioApkView view, int id)
	{
		this.view = view;
		this.id = id;
	}

	@Override
	public final void imageLoaded(Drawable drawable, String url)
	{
		((ImageView) view.findViewById(id)).setImageDrawable(drawable);
	}
}
