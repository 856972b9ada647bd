/*
 * Dialog button that cancels the dialog and then finishes the detail screen, leaving it entirely.
 */
package dravelio.brandoc.cn;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final DravelioApkView view;

	CancelClickListener(DravelioApkView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		view.finish();
	}
}
