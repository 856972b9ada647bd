/*
 * Builds the form for one feedback submission from the screen's inputs and the device identifier
 * fields kept on DravelioFeedback, posts it to feedbackUrl, and reports 1 or 0 to the screen's
 * handler. The parameter list is rebuilt on every run and stored back on the screen as
 * requestParams.
 */
package dravelio.brandoc.cn;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈：应答 state 为 1 时发消息 1，否则发 0
 */
final class FeedbackSubmitThread extends Thread
{
	final DravelioFeedback feedback;

	FeedbackSubmitThread(DravelioFeedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public final void run()
	{
		// A fresh list on every run, so a retried submission does not repeat the earlier
		// parameters.
		feedback.requestParams = new ArrayList<BasicNameValuePair>();
		feedback.requestParams.add(new BasicNameValuePair("dravelio_key", DravelioUtils.md5("YOUR_APP_KEY")));
		feedback.requestParams.add(new BasicNameValuePair("dravelio_softname", "QiuqianGD"));
		feedback.requestParams.add(new BasicNameValuePair("dravelio_soft_version", DravelioUtils.getVersionName(feedback)));
		feedback.requestParams.add(new BasicNameValuePair("dravelio_user_contact", feedback.contactInput.getText().toString()));
		// String.valueOf turns the selected spinner item into its text, and into "null" when
		// nothing is selected.
		feedback.requestParams.add(new BasicNameValuePair("dravelio_contact_path", String.valueOf(feedback.contactPathSpinner.getSelectedItem())));
		feedback.requestParams.add(new BasicNameValuePair("dravelio_feedback", feedback.contentInput.getText().toString()));
		// These identifier fields may be null; HttpUtils.postForm sends a null value as an empty
		// field.
		feedback.requestParams.add(new BasicNameValuePair("dravelio_user_imsi", feedback.subscriberId));
		feedback.requestParams.add(new BasicNameValuePair("user_DeviceId", feedback.deviceId));
		feedback.requestParams.add(new BasicNameValuePair("user_SimSerialNumber", feedback.simSerial));
		feedback.requestParams.add(new BasicNameValuePair("dravelio_phonenum", feedback.line1Number));
		int state = 0;
		try
		{
			// postForm returns an empty string on failure, which makes the JSONObject constructor
			// throw and leaves state at 0.
			if (new JSONObject(HttpUtils.postForm(feedback.feedbackUrl, feedback.requestParams)).getString("state").equals("1"))
			{
				state = 1;
			}
		}
		catch (JSONException e)
		{
		}
		// Sent on failure too, so FeedbackHandler always dismisses its progress dialog.
		feedback.handler.sendEmptyMessage(state);
	}
}
