/*
 * Collects a name, email, mobile number and prayer intention, checks them in that order for
 * emptiness, and posts them with the stored user id through LoadInterface.updatePrayerRequest. The
 * click handler fills the four String fields, and updatePrayerRequestViewID reads them to build
 * the request. A blocking progress dialog stays up until the callback answers. The call and dialog
 * are kept in fields so onDestroy can hand them to AppConfig.release.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.normeren.R;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A prayer request form, checked and sent like the join association form, with the user_id
 * preference.
 */
public class PrayerRequestActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    EditText etUserName, etUserEmail, etUserMobile, etPrayerIntension;
    CardView cvSubmitPrayerRequest;
    ProgressDialog pdialog;
    Call<ResponseBody> call;
    /**
     * Trimmed values captured on submit; the request is built from these, not from the fields'
     * live text.
     */
    String name, email, mobile, intension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_request);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        etUserName = findViewById(R.id.etUserName);
        etUserEmail = findViewById(R.id.etUserEmail);
        etUserMobile = findViewById(R.id.etUserMobile);
        etPrayerIntension = findViewById(R.id.etPrayerIntension);
        cvSubmitPrayerRequest = findViewById(R.id.cvSubmitPrayerRequest);

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        cvSubmitPrayerRequest.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (v == cvSubmitPrayerRequest) {
            // Trimming makes whitespace-only input count as empty.
            name = etUserName.getText().toString().trim();
            email = etUserEmail.getText().toString().trim();
            mobile = etUserMobile.getText().toString().trim();
            intension = etPrayerIntension.getText().toString().trim();
            // Only the first empty field gets the error and focus.
            if (name.equals("")) {
                etUserName.setError("Please enter user name");
                etUserName.requestFocus();
            } else if (email.equals("")) {
                etUserEmail.setError("Please enter user email");
                etUserEmail.requestFocus();
            } else if (mobile.equals("")) {
                etUserMobile.setError("Please enter user mobile number");
                etUserMobile.requestFocus();
            } else if (intension.equals("")) {
                etPrayerIntension.setError("Please enter prayer intention");
                etPrayerIntension.requestFocus();
            } else {
                updatePrayerRequestViewID();
            }
        }
    }

    private void updatePrayerRequestViewID() {
        // A fresh non-cancelable dialog per submit keeps the user from sending the same request
        // twice while one is pending.
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        // The arguments are positional and go as name, email, intension, mobile, user id, with
        // intension before mobile unlike the form; the user id comes from the user_id preference.
        call = AppConfig.getClient().create(LoadInterface.class)
                .updatePrayerRequest(name, email, intension, mobile, AppConfig.getStringPreferences(getApplicationContext(), "user_id"));
        call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int statuscode = response.code();
                        // Closing the dialog first means a body that fails to parse still frees
                        // the screen.
                        pdialog.dismiss();
                        Log.d("reponse", "::" + response.body());
                        try {
                            if (statuscode == 200) {
                                // Only a 200 response has a body here; a missing msg or status
                                // throws and is only printed.
                                JSONObject responseObj = new JSONObject(response.body().string());
                                Log.d("Reponse", "::" + responseObj.toString());
                                Toast.makeText(getApplicationContext(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                // The screen closes once the request is kept; otherwise the form stays.
                                if (responseObj.getInt("status") == 1) {
                                    onBackPressed();
                                }
                            } else {
                                // A non-200 code shows the HTTP reason phrase; for 404 or 500 a
                                // second toast follows below.
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (statuscode == 404) {
                            Toast.makeText(getApplicationContext(), Constant.status_404, Toast.LENGTH_SHORT).show();
                        } else if (statuscode == 500) {
                            Toast.makeText(getApplicationContext(), Constant.status_500, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancelled when the screen was left: there is nothing to show.
                        if (call.isCanceled()) {
                            return;
                        }
                        // Network and conversion failures show a generic message; the typed form
                        // stays so the user can resend.
                        Toast.makeText(getApplicationContext(), "Response getting failed", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call and pdialog are still null if the form was never sent.
        AppConfig.release(call, pdialog);
    }
}
