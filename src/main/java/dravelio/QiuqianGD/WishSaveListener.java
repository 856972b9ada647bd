package dravelio.QiuqianGD;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class WishSaveListener implements android.view.View.OnClickListener {

	WishSaveListener(DravelioTagTxt activity, EditText userInput,
			Dialog dialog) {
		super();
		this.activity = activity;
		this.userInput = userInput;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		// Blank or whitespace-only input shows a toast and leaves the dialog open. Only valid
		// input dismisses it.
		String inputText = userInput.getText().toString();
		boolean isSaved = false;
		if (inputText.trim().equals("")) {
			activity.showToast("祈愿缘由不能为空");
		} else {
			dialog.dismiss();
			// The first slot holding -1 takes the wish and stores its own index as the marker. The
			// four keys of one slot are written together. When every slot is taken,
			// confirmOverwrite receives the text.
			for (int i = 0; i < TagData.slotKeys.length; i++) {
				if (activity.settings.getInt(TagData.slotKeys[i], -1) == -1) {
					activity.settings.putInt(TagData.slotKeys[i], i);
					activity.settings.putInt(TagData.tagIndexKeys[i], activity.tagIndex);
					activity.settings.putString(TagData.wishKeys[i], inputText);
					activity.settings.putString(TagData.timeKeys[i], activity.timestamp);
					isSaved = true;
					break;
				}
			}
			if (!isSaved) { // 祈愿已满
				// 用新祈愿冲掉老祈愿
				DravelioTagTxt.confirmOverwrite(activity, inputText);
			}
		}
	}

	final DravelioTagTxt activity;
	private final EditText userInput;
	private final Dialog dialog;
}
