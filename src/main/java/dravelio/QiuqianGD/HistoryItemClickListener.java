/*
 * Opens a fortune picked in the history list: dismisses the dialog, finishes Qiuqian, then starts
 * DravelioTagTxt with FLAG_ACTIVITY_CLEAR_TOP and the TagIndex extra.
 */
package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	HistoryItemClickListener(Qiuqian activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		dialog.dismiss();

		activity.finish();
		Intent intent = new Intent(activity, DravelioTagTxt.class);
		// The clicked list position is used as the slot number in tagIndexKeys, and a missing
		// value gives TagIndex 0.
		intent.putExtra("TagIndex", activity.settingsStore
				.getInt(TagData.tagIndexKeys[position], 0));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	final Qiuqian activity;
	private final AlertDialog dialog;
}
