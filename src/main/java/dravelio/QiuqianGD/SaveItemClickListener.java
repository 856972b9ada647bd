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
		txt.settings.put(TagData.keyTag[position], position);
		txt.settings.put(TagData.keyIndex[position], txt.tagIndex);
		txt.settings.put(TagData.keyName[position], tagName);
		txt.settings.put(TagData.keyTime[position], txt.timestamp);
		
		dialog.cancel();
	}
}
