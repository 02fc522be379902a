/*
 * Collects an email and password, checks that neither is empty, and posts them through
 * LoadInterface.getLogin. The click handler fills the email and password fields, then
 * updateLoginViewID shows a blocking progress dialog and enqueues the call. Both the call and the
 * dialog are kept in fields so onDestroy can hand them to AppConfig.release. The callback
 * dismisses the dialog and shows the server's msg; on status 1 it saves the login and leaves the
 * screen, and on any other status the form stays for another try.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Logs the user in through api/login. On success it stores "user_id" and "check_login_status" in
 * the Constant.APP_NAME preferences, which Donate, My Profile and Logout read, and closes.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    EditText etUserEmail, etUserPassword;
    CardView cvLogin;
    ProgressDialog pdialog;
    /**
     * The pending login request; null until the first valid submit, which is also when pdialog is
     * first set.
     */
    Call<ResponseBody> call;
    /**
     * Trimmed form values, captured on submit and read by updateLoginViewID when it builds the
     * request.
     */
    String email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        etUserEmail = findViewById(R.id.etUserEmail);
        etUserPassword = findViewById(R.id.etUserPassword);
        cvLogin = findViewById(R.id.cvLogin);

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        cvLogin.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (v == cvLogin) {
            // Trimming means an entry of only spaces counts as empty and is caught below.
            email = etUserEmail.getText().toString().trim();
            password = etUserPassword.getText().toString().trim();
            // Email is checked first, so when both fields are empty only the email field shows an
            // error.
            if (email.equals("")) {
                etUserEmail.setError("Please enter user email");
                etUserEmail.requestFocus();
            } else if (password.equals("")) {
                etUserPassword.setError("Please enter password");
                etUserPassword.requestFocus();
            } else {
                updateLoginViewID();
            }
        }
    }

    /**
     * The app registers no push token of its own, so the device token goes empty.
     */
    private void updateLoginViewID() {
        // A new non-cancelable dialog is made on each submit and stays until the callback
        // dismisses it, which keeps the user from submitting again meanwhile.
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        // Arguments are positional: email, password, the empty token, then the platform name
        // "android".
        call = AppConfig.getClient().create(LoadInterface.class).getLogin(email, password, "", "android");
        call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int statuscode = response.code();
                        // The dialog is dismissed before the body is read, so a parse failure
                        // below still clears it.
                        pdialog.dismiss();
                        Log.d("reponse", "::" + response.body());
                        try {
                            if (statuscode == 200) {
                                // Retrofit gives a body only for successful responses, so it is
                                // read only on 200; a body that is not JSON, or lacks msg or
                                // status, throws and is only printed, with no toast.
                                JSONObject responseObj = new JSONObject(response.body().string());
                                Log.d("Reponse", "::" + responseObj.toString());
                                Toast.makeText(getApplicationContext(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                if (responseObj.getInt("status") == 1) {
                                    // apply writes to memory at once and to disk later, so screens
                                    // opened right after already see user_id and
                                    // check_login_status.
                                    getSharedPreferences(Constant.APP_NAME, Context.MODE_PRIVATE).edit()
                                            .putString("user_id", responseObj.getString("user_id"))
                                            .putBoolean("check_login_status", true)
                                            .apply();
                                    onBackPressed();
                                }
                            } else {
                                // A non-200 code shows the HTTP reason phrase; a 404 or 500 then
                                // also gets the Constant text below, so two toasts appear.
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
                        // A network or conversion failure shows a generic message and clears the
                        // dialog, leaving the typed form in place.
                        Toast.makeText(getApplicationContext(), "Response getting failed", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even if no login was sent, in which case call and pdialog are both still null.
        AppConfig.release(call, pdialog);
    }
}
