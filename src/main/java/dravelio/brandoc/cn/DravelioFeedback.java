/*
 * Collects user feedback with a contact value and contact type, then hands sending to a worker
 * thread. onCreate registers with DravelioApkQuit, shows a thank-you note and a clickable link,
 * restores the saved contact and type index, decides whether icelampbutton is shown, and reads
 * four telephony identifiers into fields. submitFeedback shows a progress dialog and starts
 * FeedbackSubmitThread with this Activity; the inputs, identifiers, request fields and handler are
 * package-visible for the helper classes.
 */
package dravelio.brandoc.cn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dravelio.QiuqianGD.R;

import java.util.List;

import org.apache.http.client.methods.HttpPost;

/**
 * Feedback form. The contact value and contact-type index are prefilled from "DravelioSetting", and
 * sending runs on a worker thread.
 */
public class DravelioFeedback extends Activity
{
    String             feedbackUrl  = "https://www.studio.example/apk/feedback.php";
    HttpPost           postRequest  = null;
    List               requestParams = null;

    EditText           contactInput, contentInput;
    Spinner            contactPathSpinner;

    String             deviceId, simSerial, subscriberId, line1Number;
    ProgressDialog     progressDialog;

    Handler            handler;

    private Button      submitButton;
    /**
     * Order matters: the stored DRAVELIO_USER_CONTACT_PATH is an index into this array, 0 to 2.
     */
    private String[]    contactTypes = { "邮箱", "QQ", "手机" };

    public DravelioFeedback()
    {
        // Assigned after the field initializers below have run, since Java runs instance
        // initializers before the constructor body; so buttonClickListener and spinnerListener are
        // built while handler is still null.
        this.handler = new FeedbackHandler(this);
    }

    public View.OnClickListener buttonClickListener = new FeedbackDoneClickListener(
                                                            this);

    private AdapterView.OnItemSelectedListener spinnerListener = new ContactTypeSelectListener(
                                                                       this);

    public final void submitFeedback()
    {

        // progressDialog is assigned before the thread starts, so the field is already set when
        // the worker runs; the dialog is indeterminate and can be cancelled by the user.
        progressDialog = ProgressDialog.show(DravelioFeedback.this, "",
                "反馈提交中…\n请耐心稍等片刻", true, true);
        new FeedbackSubmitThread(DravelioFeedback.this).start();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dravelio_feedback);

        DravelioApkQuit.getInstance().addActivity(this);

        setTitle(getString(R.string.app_name) + " - 建议反馈");
        TextView note = (TextView) findViewById(R.id.dravelio_note);
        note.setText("非常感谢您对『" + getString(R.string.app_name) + "』的支持！");
        TextView link = (TextView) findViewById(R.id.icelamplink);
        link.setText(Html.fromHtml("<font color=#791619><b><a href=\"http://www.studio.example/apkweb.php\">官网：www.studio.example/apkweb.php</a></b></font>"));
        // LinkMovementMethod makes the anchor from Html.fromHtml respond to taps; without it the
        // link text would not open.
        link.setMovementMethod(LinkMovementMethod.getInstance());

        contactInput = (EditText) findViewById(R.id.user_contact);
        SharedPreferences settings = getSharedPreferences(
                "DravelioSetting", Activity.MODE_PRIVATE);
        String cValue = settings.getString("DRAVELIO_USER_CONTACT", "");
        // Missing values fall back to an empty contact and index 0, the first entry of
        // contactTypes.
        int cPath = settings.getInt("DRAVELIO_USER_CONTACT_PATH", 0);
        contactInput.setText(cValue);

        contentInput = (EditText) findViewById(R.id.feedback_content);

        submitButton = (Button) findViewById(R.id.SubmitButton);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        // icelampbutton shows when the stored NewsVerName differs from the current version name
        // and is not "1.0"; otherwise it shows only when softKey is non-zero. For example a stored
        // "2.0" with version "1.5" shows it whatever softKey is, while a stored "1.0", or one
        // equal to the current version, with softKey 0 hides it.
        int softKey = settings.getInt(DravelioUtils.softKey, 0);
        String verName = settings.getString("NewsVerName", "1.0");
        if (!verName.equals(DravelioUtils.getVersionName(this))
                && !verName.equals("1.0"))
        {
            findViewById(R.id.icelampbutton).setVisibility(View.VISIBLE);
        }
        else
        {
            if (softKey == 0)
            {
                findViewById(R.id.icelampbutton).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.icelampbutton).setVisibility(View.VISIBLE);
            }
        }
        // The listener is set whether the button ended up visible or gone.
        findViewById(R.id.icelampbutton).setOnClickListener(buttonClickListener);

        contactPathSpinner = (Spinner) findViewById(R.id.user_contact_path);

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, contactTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactPathSpinner.setAdapter(adapter);

        contactPathSpinner.setSelection(cPath);
        contactPathSpinner.setOnItemSelectedListener(spinnerListener);

        TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
        // These getters can return null, for example with no SIM or no stored number, so the
        // fields may stay null.
        deviceId = tm.getDeviceId();
        simSerial = tm.getSimSerialNumber();
        subscriberId = tm.getSubscriberId();
        line1Number = tm.getLine1Number();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        DravelioApkQuit.getInstance().removeActivity(this);
    }
}
