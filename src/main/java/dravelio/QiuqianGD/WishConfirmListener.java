package dravelio.QiuqianGD;

import android.content.DialogInterface;

final class WishConfirmListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * The wish text is fixed at construction and is not read again at click time.
	 */
	WishConfirmListener(DravelioTagTxt icelamptagtxt, String s) {
		super();
		activity = icelamptagtxt;
		userInput = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DravelioTagTxt.showOverwriteListDialog(activity, userInput);
		dialog.dismiss();
	}

	final DravelioTagTxt activity;
	private final String userInput;
}
