/*
 * Shows every category in a vertical list. onCreate checks connectivity and, if connected,
 * requests the categories. The call delivers an already parsed CategoryResponse, whose msg entries
 * are appended to homeCategoryModelLists and handed to a ViewAllCategoryAdapter on the
 * RecyclerView. The back and notification icons leave the screen or open NotificationActivity, and
 * onDestroy hands the call and progress dialog to AppConfig.release.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.adapter.ViewAllCategoryAdapter;
import com.normeren.response.CategoryResponse;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.ConnectionDetector;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllCategoriesActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    ProgressDialog pdialog;
    /**
     * Stays null when there was no connection, since no request is made then.
     */
    Call<CategoryResponse> call;
    List<CategoryResponse.Msg> homeCategoryModelLists = new ArrayList<>();
    RecyclerView rvHomeCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_categories);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        rvHomeCategory = findViewById(R.id.rvHomeCategory);

        getCategoriesGsonBody();

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            Intent mIntent = new Intent(ViewAllCategoriesActivity.this, NotificationActivity.class);
            startActivity(mIntent);
        }
    }

    private void getCategoriesGsonBody() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // With no connection only a toast is shown and nothing retries, so the list stays empty
        // until the screen is opened again.
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObj_ = new JSONObject();
                Log.d("param", jsonObj_.toString());

                updateCategoriesDataID();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateCategoriesDataID() {
        pdialog = new ProgressDialog(ViewAllCategoriesActivity.this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        // Takes no parameters; the typed Call means the body arrives as a CategoryResponse rather
        // than raw text.
        call = AppConfig.getClient().create(LoadInterface.class).getCategoryData();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                int code = response.code();
                pdialog.dismiss();

                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());

                try {
                    if (code == 200) {
                        Log.d("Reponse", "::" + response.body().toString());
                        // Only status 1 fills the list; any other status shows an empty toast and
                        // leaves the list blank.
                        if (response.body().getStatus() == 1) {

                            // Appends to the same list the adapter is built on, so the adapter
                            // shows exactly what was added here.
                            homeCategoryModelLists.addAll(response.body().getMsg());

                            // The layout manager and adapter are set only after data arrives, so
                            // until then the RecyclerView has neither and shows nothing.
                            rvHomeCategory.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ViewAllCategoriesActivity.this, LinearLayoutManager.VERTICAL, false);
                            rvHomeCategory.setLayoutManager(mLayoutManager);
                            ViewAllCategoryAdapter viewAllCategoryAdapter = new ViewAllCategoryAdapter(ViewAllCategoriesActivity.this, homeCategoryModelLists);
                            rvHomeCategory.setAdapter(viewAllCategoryAdapter);

                        } else {
                            Toast.makeText(ViewAllCategoriesActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ViewAllCategoriesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked after the try block, so a 404 or 500 shows response.message() and then
                // this text.
                if (code == 404) {
                    Toast.makeText(ViewAllCategoriesActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (code == 500) {
                    Toast.makeText(ViewAllCategoriesActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(ViewAllCategoriesActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.release(call, pdialog);
    }
}
