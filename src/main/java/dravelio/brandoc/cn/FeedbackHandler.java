/*
 * Handles FeedbackSubmitThread's result: it dismisses any progress dialog, then on code 1 thanks
 * the user and closes the screen, otherwise shows a failure toast and keeps the form open for
 * another try.
 */
package dravelio.brandoc.cn;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler
{
	final DravelioFeedback feedback;

	FeedbackHandler(DravelioFeedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (feedback.progressDialog != null)
		{
			feedback.progressDialog.dismiss();
		}
		if (msg.what == 1)
		{
			DravelioUtils.showToast(feedback, "反馈已提交，感谢您的支持！");
			feedback.finish();
		}
		else
		{
			DravelioUtils.showToast(feedback, "反馈提交失败，请稍后再试！");
		}
	}
}
