/*
 * Dialog button listener that cancels the dialog it was clicked in and does nothing else.
 */
package dravelio.QiuqianGD;

import android.content.DialogInterface;

final class CancelOverwriteListener implements DialogInterface.OnClickListener {
	final DravelioTagTxt txt;
	
	CancelOverwriteListener(DravelioTagTxt txt) {
		this.txt = txt;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
}
