package dravelio.QiuqianGD;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class SaveItemClickListener implements AdapterView.OnItemClickListener {
	private final String tagName;
	private final AlertDialog dialog;
	final DravelioTagTxt txt;
	
	SaveItemClickListener(DravelioTagTxt txt, String tagName, AlertDialog dialog) {
		this.txt = txt;
		this.tagName = tagName;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		txt.settings.putInt(TagData.slotKeys[position], position);
		txt.settings.putInt(TagData.tagIndexKeys[position], txt.tagIndex);
		txt.settings.putString(TagData.wishKeys[position], tagName);
		txt.settings.putString(TagData.timeKeys[position], txt.timestamp);
		
		dialog.cancel();
	}
}
