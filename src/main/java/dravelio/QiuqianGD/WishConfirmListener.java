/*
 * Dialog button handler that passes the typed wish to DravelioTagTxt.showOverwriteListDialog, then
 * dismisses the confirming dialog, whichever button was pressed.
 */
package dravelio.QiuqianGD;

import android.content.DialogInterface;

final class WishConfirmListener implements android.content.DialogInterface.OnClickListener {

	WishConfirmListener(DravelioTagTxt activity, String userInput) {
		super();
		this.activity = activity;
		this.userInput = userInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DravelioTagTxt.showOverwriteListDialog(activity, userInput);
		dialog.dismiss();
	}

	final DravelioTagTxt activity;
	private final String userInput;
}
