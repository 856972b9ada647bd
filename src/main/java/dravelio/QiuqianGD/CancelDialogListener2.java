package dravelio.QiuqianGD;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final DravelioTagTxt txt;
	
	CancelDialogListener2(DravelioTagTxt txt) {
		this.txt = txt;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
}
