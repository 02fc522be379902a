/*
 * Collects a talent submission of name, email, mobile, description and a category, and posts it to
 * the server. onCreate asks for the category list, and its reply fills both the spinner and the
 * shared homeCategoryModelLists. The spinner listener records the chosen index. The submit button
 * checks the fields, then updateTalentInformationViewID sends them with the id stored at that
 * index. Both requests reuse the call and pdialog fields, so each holds whichever request started
 * last, and onDestroy hands those to AppConfig.release. A submission with status 1 closes the
 * screen.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.normeren.R;
import com.normeren.adapter.CustomListCategoryAdapter;
import com.normeren.model.HomeCategoryModelList;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalentInformationActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    ProgressDialog pdialog;
    /**
     * Holds the most recently started request: the category load sets it first and a submission
     * overwrites it, so onDestroy only sees the latest one.
     */
    Call<ResponseBody> call;
    /**
     * Filled by the category reply and used both as the spinner's data and to look up the id to
     * send; indexes here match spinner positions because the adapter is built on this same list.
     */
    List<HomeCategoryModelList> homeCategoryModelLists = new ArrayList<>();
    Spinner sp_category;
    String selectedCategory;
    /**
     * Starts at 0, so the first category's id is used if the listener has not yet run.
     */
    int selectedCategoryPosition;
    String name, mobile, email, descption;
    EditText etDescription, etUserName, etUserMobile, etUserEmail;
    CardView cvSubmitTalentInfor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_information);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        etDescription = findViewById(R.id.etDescription);
        etUserName = findViewById(R.id.etUserName);
        etUserMobile = findViewById(R.id.etUserMobile);
        etUserEmail = findViewById(R.id.etUserEmail);
        cvSubmitTalentInfor = findViewById(R.id.cvSubmitTalentInfor);
        sp_category = findViewById(R.id.sp_category);
        // Keeps the index of the chosen row so the submission can take the matching entry from
        // homeCategoryModelLists.
        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory  = sp_category.getItemAtPosition(sp_category.getSelectedItemPosition()).toString();
                selectedCategoryPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The dialog this shows cannot be cancelled, so the form stays covered until the reply
        // arrives or the request fails.
        updateCategoriesDataID();

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        cvSubmitTalentInfor.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {

            onBackPressed();

        } else if (v == ivNotification) {

            Intent mIntent = new Intent(TalentInformationActivity.this, NotificationActivity.class);
            startActivity(mIntent);

        } else if (v == cvSubmitTalentInfor) {

            // Trimmed, so input made only of spaces counts as empty in the checks below.
            name = etUserName.getText().toString().trim();
            mobile = etUserMobile.getText().toString().trim();
            email = etUserEmail.getText().toString().trim();
            descption = etDescription.getText().toString().trim();

            // Checks run in the order name, email, mobile, description. Only the first empty field
            // gets the error and focus, and nothing is sent until all four are non-empty and the
            // categories have loaded. Email and mobile are not checked beyond being non-empty.
            if (name.equals("")) {
                etUserName.setError("Please enter user name");
                etUserName.requestFocus();
            } else if (email.equals("")) {
                etUserEmail.setError("Please enter user Email");
                etUserEmail.requestFocus();

            } else if (mobile.equals("")) {
                etUserMobile.setError("Please enter user mobile number");
                etUserMobile.requestFocus();

            }
            else if (descption.equals("")) {
                etDescription.setError("Please enter Description");
                etDescription.requestFocus();

            } else if (homeCategoryModelLists.isEmpty()) {
                // The category id is read from the loaded list, so nothing is sent without it.
                Toast.makeText(TalentInformationActivity.this, "Please select a category", Toast.LENGTH_SHORT).show();
            } else {


                // Reaching here means all four fields are non-empty and the list has at least one
                // entry.
                updateTalentInformationViewID();
            }

        }
    }

    /**
     * Sends the values in the order name, email, mobile, description, category id. For example,
     * with three categories loaded and the third row chosen, selectedCategoryPosition is 2 and the
     * id of the third entry is sent.
     */
    private void updateTalentInformationViewID() {
        pdialog = new ProgressDialog(TalentInformationActivity.this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        call = AppConfig.getClient().create(LoadInterface.class).updateTalentInformation(name,email, mobile,
                descption,homeCategoryModelLists.get(selectedCategoryPosition).getId());
        call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int code = response.code();
                        // Dismissed before any parsing, so it closes whatever the status code is
                        // and even if parsing fails.
                        pdialog.dismiss();

                        Log.d("reponse", "::" + response.body());
                        System.out.println(response.toString());

                        try {
                            if (code == 200) {
                                // string() reads the body stream, so the text is read once and
                                // parsed from there; the reply is expected as an object with an
                                // int status and a text msg.
                                JSONObject mainJsonObject = new JSONObject(response.body().string());
                                Log.d("Reponse", "::" + mainJsonObject.toString());
                                int status = mainJsonObject.getInt("status");
                                String msg = mainJsonObject.getString("msg");
                                // Only status 1 counts as success: the server's message is shown
                                // and the screen closes. Any other status shows the message and
                                // leaves the form filled so it can be sent again.
                                if (status == 1) {


                                    Toast.makeText(TalentInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so a 404 or 500 shows response.message() from
                        // the else branch and then this fixed text.
                        if (code == 404) {
                            Toast.makeText(getApplicationContext(), Constant.status_404, Toast.LENGTH_SHORT).show();
                        } else if (code == 500) {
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
                });
    }
    /**
     * Fetches the categories. On status 1, msg holds an array of objects with id, name and images,
     * and each becomes a HomeCategoryModelList appended to the shared list before the spinner
     * adapter is built.
     */
    private void updateCategoriesDataID() {
        pdialog = new ProgressDialog(TalentInformationActivity.this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        call = AppConfig.getClient().create(LoadInterface.class).getTalendtInformationData();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                pdialog.dismiss();

                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());

                try {
                    if (code == 200) {
                        JSONObject mainJsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + mainJsonObject.toString());
                        int status = mainJsonObject.getInt("status");
                        if (status == 1) {
                            JSONArray jsonArray = mainJsonObject.getJSONArray("msg");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HomeCategoryModelList homeCategoryModelList = new HomeCategoryModelList();
                                homeCategoryModelList.setId(jsonObject.getString("id"));
                                homeCategoryModelList.setName(jsonObject.getString("name"));
                                homeCategoryModelList.setImages(jsonObject.getString("images"));
                                // Appends rather than replaces; this method runs only from
                                // onCreate, so the list holds a single copy.
                                homeCategoryModelLists.add(homeCategoryModelList);
                            }
                            // Built after the loop, so the spinner gets the whole list at once and
                            // its positions line up with homeCategoryModelLists.
                            CustomListCategoryAdapter adapter = new CustomListCategoryAdapter(TalentInformationActivity.this, R.layout.spinner_category_list, homeCategoryModelLists);
                            sp_category.setAdapter(adapter);

                        } else {
                            Toast.makeText(TalentInformationActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TalentInformationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 404) {
                    Toast.makeText(TalentInformationActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (code == 500) {
                    Toast.makeText(TalentInformationActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(TalentInformationActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes only the latest call and dialog; after a submission that is the submit request,
        // not the category load.
        AppConfig.release(call, pdialog);
    }
}
