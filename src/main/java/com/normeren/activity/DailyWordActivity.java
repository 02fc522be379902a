/*
 * Fetches one daily text with its author and date from the server when the screen opens, and shows
 * them in three text views. onCreate binds the views and calls getDailyWordGsonBody, which checks
 * connectivity and then calls updateViewDailyWordID. That method shows a progress dialog the user
 * cannot dismiss and enqueues the request. The callback dismisses the dialog, base64-decodes the
 * description as UTF-8 and reformats the date through parseDate before filling the views. The
 * request and dialog are kept in fields so that onDestroy can hand both to AppConfig.release.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.ConnectionDetector;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWordActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;
    ImageView ivNotification;
    TextView tvDailyWordDescription,tvDailyWordDate,tvDailyWordAuthorName;
    ProgressDialog pdialog;
    /**
     * Held as a field so that onDestroy can reach the request. It stays null when the device is
     * offline, because no request is made.
     */
    Call<ResponseBody> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_word);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);
        tvDailyWordDescription=findViewById(R.id.tvDailyWordDescription);
        tvDailyWordAuthorName=findViewById(R.id.tvDailyWordAuthorName);
        tvDailyWordDate=findViewById(R.id.tvDailyWordDate);
        // The request is started once for each onCreate.
        getDailyWordGsonBody();
        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both image views, so the clicked view is told apart by identity.
        if (v == iv_back) {
            onBackPressed();
        } else if (v==ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }

    private void getDailyWordGsonBody() {
        ConnectionDetector cdt = new ConnectionDetector(getApplicationContext());
        // When offline, only a toast is shown. No request or dialog is created, and the text views
        // keep their layout contents.
        if (!cdt.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }else {
            // Anything thrown while building or enqueuing the request is only printed, and no
            // message reaches the user.
            try {

                JSONObject param = new JSONObject();
                Log.d("param", param.toString());
                updateViewDailyWordID();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateViewDailyWordID() {
        // A new dialog is made for each request. Because it cannot be cancelled, it stays up until
        // onResponse or onFailure dismisses it.
        pdialog=new ProgressDialog(this,R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        // The endpoint takes no arguments, and the raw body is parsed by hand with org.json below.
        call = AppConfig.getClient().create(LoadInterface.class)
                .getDailyWord();
        // Retrofit on Android delivers these callbacks on the main thread, so views and toasts are
        // touched directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int statuscode = response.code();
                        // The dialog is dismissed before any parsing, so a parse error below still
                        // clears it.
                        pdialog.dismiss();
                        System.out.println(response.toString());
                        try {
                            Log.d("reponse", "::" + response.body());

                            if (statuscode == 200) {
                                // string() consumes the body, so it can be read only once. The log
                                // line above printed the body object, not its content.
                                JSONObject responseObj = new JSONObject(response.body().string());
                                Log.d("Reponse", "::" + responseObj.toString());
                                // The HTTP code and the payload's own "status" are checked
                                // separately. Only status 1 carries the data; any other status
                                // shows "msg" as a toast.
                                int response_code = responseObj.getInt("status");
                                if (response_code == 1) {
                                    JSONObject msgObject = responseObj.getJSONObject("msg");
                                    // The value is discarded, but a missing "id" still throws
                                    // JSONException, which skips the view updates.
                                    msgObject.getString("id");
                                    String descriptionLocal = msgObject.getString("description");
                                    String date = msgObject.getString("date");
                                    String author_name = msgObject.getString("author_name");

                                    Log.d("descrption", "::" + descriptionLocal);
                                    // Base64.DEFAULT accepts line breaks in the input. For
                                    // example, "SGVsbG8=" decodes to the bytes of "Hello". Input
                                    // that is not base64 throws IllegalArgumentException, which is
                                    // caught below.
                                    byte[] data = Base64.decode(descriptionLocal, Base64.DEFAULT);
                                    String text = new String(data, StandardCharsets.UTF_8);
                                    tvDailyWordDescription.setText(text);
                                    tvDailyWordAuthorName.setText("- "+author_name);

                                    String outputDate= null;

                                    // Locale.US keeps the parsing and the English day and month
                                    // abbreviations independent of the device locale. A yyyy-MM-dd
                                    // value becomes a short weekday, a two-digit day, a short
                                    // month and a four-digit year.
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("EEE dd-MMM-yyyy", Locale.US);


                                    // A date that does not parse makes parseDate return null, and
                                    // setText(null) leaves the view empty.
                                    outputDate = parseDate(date,inputFormat,outputFormat);
                                    tvDailyWordDate.setText(outputDate);
                                    Log.d("output_string", outputDate);

                                } else {
                                    Toast.makeText(DailyWordActivity.this, responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(DailyWordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These checks run after the try, so a 404 or 500 gives two toasts:
                        // response.message() from the else branch and then the constant text.
                        if (statuscode == 404) {
                            Toast.makeText(DailyWordActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                        } else if (statuscode == 500) {
                            Toast.makeText(DailyWordActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancelled when the screen was left: there is nothing to show.
                        if (call.isCanceled()) {
                            return;
                        }
                        Toast.makeText(DailyWordActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                        // This is reached only for calls that were not cancelled, so a cancelled
                        // call returns without dismissing here.
                        pdialog.dismiss();
                    }
                });
    }
    /**
     * Parses with inputFormat and formats the result with outputFormat. It returns null only after
     * a ParseException, whose stack trace is printed. SimpleDateFormat is lenient by default, so
     * out-of-range fields roll over instead of failing.
     */
    public static String parseDate(String dateInString, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat) {
        try {

            Date date = inputFormat.parse(dateInString);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including when call and pdialog are still null because the
        // device was offline.
        AppConfig.release(call, pdialog);
    }
}
