/*
 * Loads the profile of the user whose id sits in the user_id preference as soon as the screen
 * opens, and fills the three text fields and the picture from it. Tapping the picture opens the
 * system content picker; its result sets imageUri, which updateProfileViewID turns into a
 * multipart image part. The load and the save share the call and pdialog fields and one
 * ProfileCallback class, told apart by its saving flag. onDestroy passes the last call and dialog
 * to AppConfig.release.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.squareup.picasso.Picasso;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored user's profile from api/getProfile and saves the edits, with a picture picked
 * on the device when there is one, through backend/api/update-profile.
 */
public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    static final int PICK_IMAGE = 1;
    ImageView iv_back, ivNotification, ivProfileImage;
    EditText etUserName, etUserEmail, etUserMobile;
    CardView cvUpdateProfile;
    ProgressDialog pdialog;
    Call<ResponseBody> call;
    /**
     * The picture picked on the device, or null, in which case no image part is sent.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        etUserName = findViewById(R.id.etUserName);
        etUserEmail = findViewById(R.id.etUserEmail);
        etUserMobile = findViewById(R.id.etUserMobile);
        cvUpdateProfile = findViewById(R.id.cvUpdateProfile);

        // The load starts before the click listeners are set, and its dialog blocks input until
        // the response returns.
        getProfileViewID();

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        ivProfileImage.setOnClickListener(this::onClick);
        cvUpdateProfile.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (v == ivProfileImage) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (v == cvUpdateProfile) {
            updateProfileViewID();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request leaves imageUri as it was, so an
        // earlier pick is still sent.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            ivProfileImage.setImageURI(imageUri);
        }
    }

    private void showDialog() {
        // Each call makes a new dialog and overwrites pdialog; the callback dismisses whatever
        // pdialog holds when the response arrives.
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
    }

    private void getProfileViewID() {
        showDialog();
        call = AppConfig.getClient().create(LoadInterface.class)
                .getUserProfile(AppConfig.getStringPreferences(this, "user_id"));
        call.enqueue(new ProfileCallback(false));
    }

    private void updateProfileViewID() {
        // Stays null when no picture was picked or reading it failed, and the update then goes
        // without an image part.
        MultipartBody.Part image = null;
        if (imageUri != null) {
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                // The whole picture is read into memory; try-with-resources closes the stream even
                // when reading throws.
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                image = MultipartBody.Part.createFormData("image", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), bytes));
            } catch (Exception e) {
                // A read failure is only printed; the save still goes ahead with the text fields.
                e.printStackTrace();
            }
        }
        showDialog();
        // Each text value and the user id travel as separate text/plain parts, passed in the order
        // name, email, mobile, image, user id.
        call = AppConfig.getClient().create(LoadInterface.class)
                .updateProfile(text(etUserName.getText().toString().trim()), text(etUserEmail.getText().toString().trim()),
                        text(etUserMobile.getText().toString().trim()), image,
                        text(AppConfig.getStringPreferences(this, "user_id")));
        call.enqueue(new ProfileCallback(true));
    }

    private static RequestBody text(String value) {
        // Wraps a string as a plain-text multipart body.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Reading fills the form from "msg"; saving shows the server's msg and closes on status 1.
     */
    private class ProfileCallback implements Callback<ResponseBody> {
        /**
         * True for the update request, false for the initial load.
         */
        final boolean saving;

        ProfileCallback(boolean saving) {
            this.saving = saving;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            int statuscode = response.code();
            pdialog.dismiss();
            Log.d("reponse", "::" + response.body());
            try {
                if (statuscode == 200) {
                    JSONObject responseObj = new JSONObject(response.body().string());
                    Log.d("Reponse", "::" + responseObj.toString());
                    int status = responseObj.getInt("status");
                    // Trace: a save with status 0 shows msg and stays; a save with status 1 shows
                    // msg and closes; a load with status 0 shows msg as text; only a load with
                    // status 1 reaches the else branch, where msg is an object.
                    if (saving || status != 1) {
                        Toast.makeText(getApplicationContext(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (status == 1) {
                            onBackPressed();
                        }
                    } else {
                        // getString throws if any of the four keys is missing, which skips the
                        // remaining fields and is only printed.
                        JSONObject profile = responseObj.getJSONObject("msg");
                        etUserName.setText(profile.getString("full_name"));
                        etUserEmail.setText(profile.getString("email"));
                        etUserMobile.setText(profile.getString("mobile_number"));
                        // An empty image string keeps the layout's default picture instead of
                        // asking Picasso to load nothing.
                        if (!profile.getString("image").equals("")) {
                            Picasso.get().load(profile.getString("image")).into(ivProfileImage);
                        }
                    }
                } else {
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
            Toast.makeText(getApplicationContext(), "Response getting failed", Toast.LENGTH_SHORT).show();
            pdialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields hold the latest request and dialog, which may be the save rather than the
        // initial load.
        AppConfig.release(call, pdialog);
    }
}
