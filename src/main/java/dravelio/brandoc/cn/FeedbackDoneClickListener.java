/*
 * Closes the feedback screen and opens the recommended-app list; finish only marks the screen for
 * closing, so the start call after it still runs.
 */
package dravelio.brandoc.cn;

import android.content.Intent;
import android.view.View;

final class FeedbackDoneClickListener implements View.OnClickListener
{
	final DravelioFeedback feedback;

	FeedbackDoneClickListener(DravelioFeedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public final void onClick(View v)
	{
		feedback.finish();
		feedback.startActivity(new Intent(feedback, DravelioApk.class));
	}
}
