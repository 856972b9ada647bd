/*
 * Saves the position of the chosen contact type as DRAVELIO_USER_CONTACT_PATH in DravelioSetting
 * on every selection; clearing the selection leaves the saved value as it was.
 */
package dravelio.brandoc.cn;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class ContactTypeSelectListener implements AdapterView.OnItemSelectedListener
{
	final DravelioFeedback feedback;

	ContactTypeSelectListener(DravelioFeedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		feedback.getSharedPreferences("DravelioSetting", Context.MODE_PRIVATE).edit()
				.putInt("DRAVELIO_USER_CONTACT_PATH", position).commit();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
