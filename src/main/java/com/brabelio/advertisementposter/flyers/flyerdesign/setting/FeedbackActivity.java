/*
 * Collects a name, email and feedback text, checks them in a fixed order, and posts them to a
 * server endpoint through AppConfigLoader. The submit click runs validateAndSubmit, which either
 * shows a Snackbar for the first failing field or hands the text to sendFeedback. sendFeedback
 * checks connectivity, packs the fields into JSON, encrypts it and passes the result to
 * postFeedback. postFeedback shows a blocking wait dialog and sends the request, and
 * onFeedbackResponse, the loader's callback, closes that dialog, clears the three fields and
 * toasts the reply's "msg" value.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FeedbackBinding;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so every other method assumes onCreate has already run.
     */
    public FeedbackBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.submitButton.setOnClickListener(this::validateAndSubmit);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Checks stop at the first failure, so only one message shows at a time; message and target
     * stay null only on the sending branch, which returns before the Snackbar line.
     */
    private void validateAndSubmit(View view) {
        String message = null;
        View target = null;
        if (binding.nameEdit.getText().toString().equalsIgnoreCase("")) {
            message = "Please write your name.";
            target = binding.nameEdit;
        } else if (binding.emailEdit.getText().toString().equalsIgnoreCase("")) {
            message = "Please write your email.";
            target = binding.emailEdit;
        } else if (!AppUtils2.isValidEmail(binding.emailEdit.getText().toString())) {
            message = "Please write your valid email.";
            target = binding.emailEdit;
        } else {
            String feedbackString = binding.feedbackEdit.getText().toString();
            // The keyboard is hidden only once name and email pass, before the feedback checks, so
            // it is down both for a feedback-field message and for the send.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.feedbackEdit.getWindowToken(), 0);
            if (feedbackString.equalsIgnoreCase("")) {
                message = "Please write your feedback or query.";
                target = binding.feedbackEdit;
            } else if (feedbackString.length() < 20) {
                message = "Please write at least 20 character.";
                target = binding.feedbackEdit;
            } else if (feedbackString.length() <= 1000) {
                sendFeedback(feedbackString);
                return;
            } else {
                message = "You can enter maximum 1000 character.";
                target = binding.feedbackEdit;
            }
        }
        // The Snackbar is anchored to the field that failed, so it appears in that field's window.
        Snackbar.make(target, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Steps run in order inside one try: if the reply has no "msg", the dialog is already closed
     * and the fields already cleared, and only the toast is lost.
     */
    private void onFeedbackResponse(JSONObject json, int statusCode) {
        try {
            DialogUtils.dismissDialog();
            binding.emailEdit.setText("");
            binding.nameEdit.setText("");
            binding.feedbackEdit.setText("");
            Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Receives the already validated feedback text, while name and email are read again from their
     * fields at send time; rating is always "0".
     */
    public void sendFeedback(String message) {
        if (!AppUtils2.isNetworkAvailable(FeedbackActivity.this)) {
            AppUtils2.showNoInternetMessage(FeedbackActivity.this);
        } else {
            try {
                JSONObject feedbackJson = new JSONObject();
                feedbackJson.put("message", message);
                feedbackJson.put("rating", "0");
                feedbackJson.put("name", binding.nameEdit.getText().toString());
                feedbackJson.put("email", binding.emailEdit.getText().toString());
                String encryptedData = AppUtils2.encryptData(FeedbackActivity.this, feedbackJson.toString());
                postFeedback(encryptedData);
            } catch (Exception exception) {
                exception.printStackTrace();
                postFeedback("");
            }
        }
    }

    public void postFeedback(String encryptedData) {
        // The dialog is not cancelable and is dismissed only in onFeedbackResponse, so the screen
        // stays blocked until the loader reports back.
        DialogUtils.showDialog(this, "Please Wait...", false);
        HashMap<String, String> params = new HashMap<>();
        // These three parameters are sent in both forms; the country comes from the current
        // configuration locale.
        params.put("use_id", AppUtils2.getUserId(this));
        params.put("pkg_name", getPackageName());
        params.put("country_code", "" + getResources().getConfiguration().locale.getCountry());
        // Without encrypted data the fields are sent in plain form
        if (encryptedData == null || encryptedData.equalsIgnoreCase("")) {
            params.put("is_enc", "0");
            params.put("did", AppUtils2.getDeviceId(FeedbackActivity.this));
            // The message is read from feedbackEdit here, not from the text sendFeedback received,
            // so both forms carry the field's current content.
            params.put("message", binding.feedbackEdit.getText().toString());
            params.put("rating", "0");
            params.put("name", binding.nameEdit.getText().toString());
            params.put("email", binding.emailEdit.getText().toString());
            params.put("device_info", AppUtils2.getDeviceInfo(FeedbackActivity.this));
        } else {
            // In this form the device id is encrypted separately, all feedback fields travel only
            // inside inquiry_data_enc, and device_info is not sent.
            params.put("did", AppUtils2.encryptData(FeedbackActivity.this, AppUtils2.getDeviceId(FeedbackActivity.this)));
            params.put("is_enc", "1");
            params.put("inquiry_data_enc", encryptedData);
        }
        // The reply goes to onFeedbackResponse, which is what closes the dialog opened at the top
        // of this method.
        new AppConfigLoader(this, (json, statusCode)-> this.onFeedbackResponse(json, statusCode))
                .fetchWithParams("/enbj63OdGe7CRkLux86sF7HW0cCiqKegO0qWlZt/Ek=", params, 100);
    }

}
