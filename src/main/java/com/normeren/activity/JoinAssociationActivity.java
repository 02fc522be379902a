/*
 * Collects a name, email, mobile number and address, and submits them with the stored user id to
 * join an association. A submit click trims the four inputs into String fields. It stops at the
 * first empty one, marking it with an error and moving focus to it. Otherwise it calls
 * updateJoinAssocationViewID, which shows a progress dialog and sends the values with the
 * "user_id" preference. It closes the screen when the payload status is 1, and otherwise shows the
 * payload's "msg".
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

public class JoinAssociationActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;
    ImageView ivNotification;
    EditText etUserName,etUserEmail,etUserMobile,etUserAddress;
    CardView cvSubmitJoinAssocation;
    ProgressDialog pdialog;
    Call<ResponseBody> call;

    /**
     * Refilled on each submit click and read when the request is built, so validation always runs
     * before sending.
     */
    String name,email,address,mobile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);
        etUserAddress=findViewById(R.id.etUserAddress);
        etUserEmail=findViewById(R.id.etUserEmail);
        etUserName=findViewById(R.id.etUserName);
        etUserMobile=findViewById(R.id.etUserMobile);
        cvSubmitJoinAssocation=findViewById(R.id.cvSubmitJoinAssocation);



        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        cvSubmitJoinAssocation.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        }
        else if (v==ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
        else if (v==cvSubmitJoinAssocation)
        {
            // Trimming makes whitespace-only input count as empty. The email and mobile formats
            // are not checked.
            name = etUserName.getText().toString().trim();
            email = etUserEmail.getText().toString().trim();
            mobile = etUserMobile.getText().toString().trim();
            address = etUserAddress.getText().toString().trim();
            // Checks run in field order, so only the first empty field gets an error on each
            // click.
            if(name.equals("")) {
                etUserName.setError("Please enter user name");
                etUserName.requestFocus();
            }
            else if(email.equals(""))
            {
                etUserEmail.setError("Please enter user email");
                etUserEmail.requestFocus();
            }
            else if(mobile.equals(""))
            {
                etUserMobile.setError("Please enter user mobile number");
                etUserMobile.requestFocus();
            }
            else if(address.equals(""))
            {
                etUserAddress.setError("Please enter user address");
                etUserAddress.requestFocus();
            }
            else{

                updateJoinAssocationViewID();
            }
        }
    }

    private void updateJoinAssocationViewID() {
        pdialog = new ProgressDialog(this,R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        // The user id is read from preferences at the moment the request is made.
        call = AppConfig.getClient().create(LoadInterface.class)
                .updateJoinAssociation(name,email,mobile,address,AppConfig.getStringPreferences(getApplicationContext(),"user_id"));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int statuscode = response.code();
                        // Dismissed first, so a parse exception below still clears the dialog.
                        pdialog.dismiss();
                        Log.d("reponse", "::" + response.body());
                        System.out.println(response.toString());
                        try {
                            if (statuscode == 200) {

                                JSONObject responseObj = new JSONObject(response.body().string());
                                Log.d("Reponse", "::" + responseObj.toString());
                                int response_code = responseObj.getInt("status");
                                // "msg" is read before status is checked. A response without it
                                // gives "", so status 1 still closes the screen.
                                String msg=responseObj.optString("msg");
                                if (response_code == 1) {

                                    // Success closes the screen without any confirmation message.
                                    onBackPressed();
                                } else {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // Toasts use the application context rather than the activity.
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // These checks run after the try, so a 404 or 500 gives two toasts:
                        // response.message() and then the constant text.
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
                        // This is reached only for calls that were not cancelled. A cancelled call
                        // returns without dismissing the dialog here.
                        Toast.makeText(getApplicationContext(), "Response getting failed", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy. call and pdialog are still null if the form was never submitted
        // successfully past validation.
        AppConfig.release(call, pdialog);
    }
}
