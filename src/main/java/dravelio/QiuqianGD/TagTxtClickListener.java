package dravelio.QiuqianGD;

import android.view.View;

/**
 * Opens the wish edit dialog of DravelioTagTxt.
 */
final class TagTxtClickListener implements View.OnClickListener {
	final DravelioTagTxt activity;

	TagTxtClickListener(DravelioTagTxt activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showEditDialog();
	}

}
