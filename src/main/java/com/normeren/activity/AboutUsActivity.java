/*
 * Shows "about us" text loaded from the server, with a back button and a shortcut to
 * notifications. onCreate binds the views and calls updateViewAboutUs. That method shows a
 * blocking progress dialog and enqueues an asynchronous request, whose callback dismisses the
 * dialog and fills the text view. The pending call and the dialog are kept in fields so that
 * onDestroy can pass them to AppConfig.release.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back,ivNotification;
    ProgressDialog pdialog;
    Call<ResponseBody> call;
    TextView tvAboutUs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);
        tvAboutUs=findViewById(R.id.tvAboutUs);
        updateViewAboutUs();

        // Both buttons share this one handler, which tells them apart by comparing view
        // references.
        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v==iv_back){
            onBackPressed();

        }else if (v==ivNotification){
            startActivity(new Intent(AboutUsActivity.this, NotificationActivity.class));
        }
    }

    private void updateViewAboutUs() {
        // The dialog can't be cancelled and only the two callbacks below and leaving the screen
        // dismiss it, so every outcome must reach a dismiss.
        pdialog = new ProgressDialog(this,R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        // A fresh service proxy is built from AppConfig's client each time the text is loaded.
        LoadInterface api = AppConfig.getClient().create(LoadInterface.class);
        call = api.getAboutUS();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The code is read first because it decides both the parsing branch and the
                // trailing error toasts.
                int code=response.code();
                pdialog.dismiss();
                // body is null for error responses
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try{
                    if (code==200){
                        // string() consumes the body, so it can only be read once. Text that is
                        // not JSON, or JSON without "status", throws and is caught below, leaving
                        // the text view unchanged.
                        JSONObject jsonObject=new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        int status = jsonObject.getInt("status");
                        // Only status 1 counts as success; for that case "result" must be present,
                        // or the throw is caught below.
                        if(status==1){
                            String result = jsonObject.getString("result");
                            tvAboutUs.setText(result);
                        }else {
                            Toast.makeText(AboutUsActivity.this,"", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AboutUsActivity.this,response.message(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // These checks run after the try, so a 404 shows two toasts: first the HTTP
                // message from the else branch, then Constant.status_404. A 500 does the same with
                // Constant.status_500.
                if (code==404){
                    Toast.makeText(AboutUsActivity.this,Constant.status_404, Toast.LENGTH_SHORT).show();
                }else if (code==500){
                    Toast.makeText(AboutUsActivity.this,Constant.status_500, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                // Reached on network or conversion errors, when no HTTP response exists, so this
                // is the only place the dialog is dismissed in that case.
                Toast.makeText(AboutUsActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are set during onCreate, so release gets the live request and dialog when
        // the screen closes.
        AppConfig.release(call, pdialog);
    }
}
