/*
 * Fetches the prayer book list when the screen opens and shows it in a vertical RecyclerView.
 * updatePrayerBookViewID shows a blocking progress dialog and enqueues
 * LoadInterface.getPrayerBooks. The callback maps each element of the msg array to a
 * PrayerBookModelList holding a heading and a url, then hands the list to a PrayerBookAdapter. The
 * request and dialog stay in fields so onDestroy can pass them to AppConfig.release.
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
import com.normeren.adapter.PrayerBookAdapter;
import com.normeren.model.PrayerBookModelList;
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

/**
 * Lists the prayers of api/prayer_books; "read now" opens a prayer's page.
 */
public class PrayerBookActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    RecyclerView rv_PrayerBook;
    ProgressDialog pdialog;
    Call<ResponseBody> call;
    /**
     * Grows only in the callback; one request per onCreate keeps it from holding duplicates.
     */
    List<PrayerBookModelList> prayerBookModelLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_book);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        rv_PrayerBook = findViewById(R.id.rv_PrayerBook);

        // Started before the listeners are set; the non-cancelable dialog blocks taps until the
        // callback dismisses it.
        updatePrayerBookViewID();

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }

    private void updatePrayerBookViewID() {
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        call = AppConfig.getClient().create(LoadInterface.class).getPrayerBooks();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                // The dialog closes before parsing, so a malformed body still frees the screen.
                pdialog.dismiss();
                Log.d("reponse", "::" + response.body());
                try {
                    if (code == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        if (jsonObject.getInt("status") == 1) {
                            // msg is an array only when status is 1; otherwise it is a message
                            // string shown as a toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                PrayerBookModelList prayerBookModelList = new PrayerBookModelList();
                                // Both prayer_heading and url are required; a missing one throws,
                                // ends the loop and leaves the adapter unset.
                                prayerBookModelList.setPrayerHeading(obj.getString("prayer_heading"));
                                prayerBookModelList.setUrl(obj.getString("url"));
                                prayerBookModelLists.add(prayerBookModelList);
                            }
                            rv_PrayerBook.setLayoutManager(new LinearLayoutManager(PrayerBookActivity.this));
                            // The adapter gets the same list object, built in full before it is
                            // attached.
                            rv_PrayerBook.setAdapter(new PrayerBookAdapter(PrayerBookActivity.this, prayerBookModelLists));
                        } else {
                            Toast.makeText(PrayerBookActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The HTTP reason phrase for non-200 codes; 404 and 500 then get a second
                        // toast.
                        Toast.makeText(PrayerBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 404) {
                    Toast.makeText(PrayerBookActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (code == 500) {
                    Toast.makeText(PrayerBookActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(PrayerBookActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call and pdialog are never null here, because onCreate sets both through
        // updatePrayerBookViewID.
        AppConfig.release(call, pdialog);
    }
}
