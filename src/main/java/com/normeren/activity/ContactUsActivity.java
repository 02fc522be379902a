/*
 * Contact screen whose two header images either go back or open the notification screen.
 * updateContactViewID requests contact data behind a non-cancelable dialog. It reads status and
 * msg from the body and shows msg only when status is not 1, so a 200 reply with status 1 changes
 * nothing on screen.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView iv_back,ivNotification;
    /**
     * Assigned by each request and dismissed by both callbacks. It is not cancelable, so those
     * dismiss calls are the only way it closes on this screen.
     */
    ProgressDialog pdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);

        iv_back.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==iv_back){
            onBackPressed();
        }else if(v==ivNotification){
            startActivity(new Intent(ContactUsActivity.this,NotificationActivity.class));
        }
    }
    private void updateContactViewID() {
        //show dialog
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        // The call is kept in a local variable, so the callbacks below are the only code that
        // dismisses the dialog.
        Call<ResponseBody> call = AppConfig.getClient().create(LoadInterface.class).getContactUs();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseCode = String.valueOf(response.code());
                // Dismissed before parsing, so an exception below cannot leave the dialog showing.
                pdialog.dismiss();
                String TAG = "reponse";
                Log.d(TAG, "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (responseCode.equals("200")) {


                        String dataString = response.body().string();
                        JSONObject obj = new JSONObject(dataString);
                        Log.d("Reponse", "::" + obj.toString());

                        int status = obj.getInt("status");
                        // msg is read before the status check, so a body without msg throws into
                        // the catch even when status is 1.
                        String message = obj.getString("msg");

                        if (status != 1) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs after the try block whatever its outcome, adding a second toast to the
                // response.message() one for 404 or 500.
                if (responseCode.equals("404")) {
                    Toast.makeText(getApplicationContext(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("500")) {
                    Toast.makeText(getApplicationContext(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
}
