/*
 * Checks and starts a feedback submission: whitespace-only content is refused with a toast,
 * otherwise the contact text is stored and DravelioFeedback.submitFeedback takes over.
 */
package dravelio.brandoc.cn;

import android.content.Context;
import android.view.View;

final class FeedbackSubmitClickListener implements View.OnClickListener
{
	final DravelioFeedback feedback;

	FeedbackSubmitClickListener(DravelioFeedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public final void onClick(View v)
	{
		if (feedback.contentInput.getText().toString().trim().length() == 0)
		{
			DravelioUtils.showToast(feedback, "反馈内容不能为空");
			return;
		}
		// The contact is saved before submitting, so it stays stored even if the submission later
		// fails.
		feedback.getSharedPreferences("DravelioSetting", Context.MODE_PRIVATE).edit()
				.putString("DRAVELIO_USER_CONTACT", feedback.contactInput.getText().toString()).commit();
		feedback.submitFeedback();
	}
}
