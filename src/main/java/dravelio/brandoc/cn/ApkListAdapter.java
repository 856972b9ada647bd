/*
 * Backs the recommended-app ListView with a copied list of row maps and binds each row's name,
 * one-line text and icon. Icons go through ImageLoader: a cached drawable is set at once,
 * otherwise a default icon is shown and the asynchronous callback later finds the row by its url
 * tag. Because rows are recycled, getView resets the tag on every bind so a late download only
 * lands on a row that still shows that app.
 */
package dravelio.brandoc.cn;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dravelio.QiuqianGD.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐应用列表：每行显示名称、一句话介绍和异步加载的图标
 */
final class ApkListAdapter extends BaseAdapter
{
	final DravelioApk apk;
	final ListView listView;
	// 取一份快照：切换分类时 apk.items 会被清空重填
	private final List items;
	private final ImageLoader imageLoader = new ImageLoader();

	ApkListAdapter(DravelioApk apk, List items, ListView listView)
	{
		this.apk = apk;
		this.items = new ArrayList(items);
		this.listView = listView;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses a recycled row when the ListView offers one; inflating with attachToRoot false
		// leaves adding the row to the ListView itself.
		View row = convertView != null ? convertView
				: apk.getLayoutInflater().inflate(R.layout.dravelio_apk_list_item, parent, false);
		Map<String, String> item = (Map<String, String>) items.get(position);
		((TextView) row.findViewById(R.id.apk_item_name)).setText(item.get("soft_name"));
		((TextView) row.findViewById(R.id.apk_item_info)).setText(item.get("oneword_info"));
		ImageView icon = (ImageView) row.findViewById(R.id.apk_item_icon);
		String url = DravelioUtils.getIconUrl(item.get("en_name"));
		// The callback searches for this tag; a recycled row gets the new url here, so a pending
		// download for its previous app no longer matches it.
		icon.setTag(url);
		Drawable drawable = imageLoader.loadDrawable(url, new ImageLoader.ImageCallback() {
			public void imageLoaded(Drawable loaded, String imageUrl)
			{
				// Returns null when no visible row shows this url any more, for example after
				// scrolling; the image is then not shown, but ImageLoader has already cached it
				// for the next bind.
				ImageView view = (ImageView) listView.findViewWithTag(imageUrl);
				if (view != null)
				{
					view.setImageDrawable(loaded);
				}
			}
		});
		if (drawable != null)
		{
			icon.setImageDrawable(drawable);
		}
		else
		{
			icon.setImageResource(R.drawable.dravelio_apk_icon);
		}
		return row;
	}
}
