/*
 * Fetches the week's events as soon as the screen is created and shows them in a RecyclerView.
 * onCreate binds the views and calls updateScheduleViewID, which shows a blocking progress dialog
 * and enqueues getEvents. The callback dismisses the dialog, turns each entry of the reply's "msg"
 * array into a ScheduleWeekModelList, and only then attaches a LinearLayoutManager and a
 * SchduleAdapter. Problems reach the user only as toasts. onDestroy passes the shared call and
 * dialog fields to AppConfig.release, so a request that is still running is cancelled when the
 * screen goes.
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
import com.normeren.adapter.SchduleAdapter;
import com.normeren.model.ScheduleWeekModelList;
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
 * Lists the events of api/getevents, in the server's order, grouped by date.
 */
public class ScheduleOfWeekActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    RecyclerView rv_Schedule;
    ProgressDialog pdialog;
    /**
     * Kept in a field because onDestroy must cancel it; onCreate always sets it, so it is non-null
     * by the time onDestroy runs.
     */
    Call<ResponseBody> call;
    /**
     * Receives the parsed events in the reply array's order and is handed to the adapter itself;
     * it is only ever appended to.
     */
    List<ScheduleWeekModelList> scheduleWeekModelLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_of_week);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        rv_Schedule = findViewById(R.id.rv_Schedule);

        updateScheduleViewID();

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

    private void updateScheduleViewID() {
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        // Back cannot close the dialog; only the reply, the failure path or onDestroy dismisses
        // it.
        pdialog.setCancelable(false);
        pdialog.show();
        call = AppConfig.getClient().create(LoadInterface.class).getEvents();
        // AppConfig posts callbacks to the main looper, so both methods below may touch views and
        // show toasts directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                // Dismissed before any parsing, so a reply that throws below still closes the
                // dialog.
                pdialog.dismiss();
                Log.d("reponse", "::" + response.body());
                try {
                    if (code == 200) {
                        // string() reads the whole body and can be called only once, so the text
                        // survives only as the parsed JSONObject.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        if (jsonObject.getInt("status") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            // A missing key in any entry throws out of the loop, so the adapter is
                            // never attached and nothing is shown, even for entries already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ScheduleWeekModelList scheduleWeekModelList = new ScheduleWeekModelList();
                                scheduleWeekModelList.setEvent_descrption(obj.getString("event_description"));
                                scheduleWeekModelList.setEvent_time(obj.getString("event_time"));
                                scheduleWeekModelList.setEvent_image(obj.getString("event_image"));
                                scheduleWeekModelList.setEvent_date(obj.getString("event_date"));
                                scheduleWeekModelLists.add(scheduleWeekModelList);
                            }
                            // With an empty "msg" array the adapter is still attached, over an
                            // empty list.
                            rv_Schedule.setLayoutManager(new LinearLayoutManager(ScheduleOfWeekActivity.this));
                            rv_Schedule.setAdapter(new SchduleAdapter(ScheduleOfWeekActivity.this, scheduleWeekModelLists));
                        } else {
                            Toast.makeText(ScheduleOfWeekActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any code other than 200 lands here; a 404 or 500 then gets a second
                        // toast from the checks below, e.g. a 500 shows the reason phrase and then
                        // Constant.status_500.
                        Toast.makeText(ScheduleOfWeekActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // JSON and I/O errors end here and are only logged; the user sees no toast.
                    e.printStackTrace();
                }
                if (code == 404) {
                    Toast.makeText(ScheduleOfWeekActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (code == 500) {
                    Toast.makeText(ScheduleOfWeekActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(ScheduleOfWeekActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a call still in flight makes Retrofit report onFailure with isCanceled()
        // true, which the early return there ignores.
        AppConfig.release(call, pdialog);
    }
}
