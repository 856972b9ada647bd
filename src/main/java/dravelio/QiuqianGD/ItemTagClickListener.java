package dravelio.QiuqianGD;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ItemTagClickListener implements AdapterView.OnItemClickListener {
	final DravelioTagTxt txt;
	
	ItemTagClickListener(DravelioTagTxt txt) {
		this.txt = txt;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		txt.finish();
		
		final Intent i = new Intent(txt, DravelioTagTxt.class);
		i.putExtra("TagIndex",
				txt.settings.getInt(TagData.tagIndexKeys[position], 0));
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		txt.startActivity(i);
	}
}
