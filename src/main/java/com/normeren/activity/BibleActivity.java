/*
 * Fetches and browses book, chapter and verse entries as three drill-down levels, each in its own
 * three-column RecyclerView, with only one grid visible at a time. onCreate checks connectivity
 * and requests the book list. The response splits book entries by ContType into two lists, and the
 * two tabs swap those lists into rv_Bible. getAdhaya and getAayat start the chapter and verse
 * requests; each response refills its shared list, switches the visible grid and sets a new
 * adapter. Every request overwrites the shared call and pdialog fields, and onDestroy hands the
 * latest pair to AppConfig.release.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.adapter.BibleAayatAdapter;
import com.normeren.adapter.BibleAdhayaAdapter;
import com.normeren.adapter.BibleGranthAdapter;
import com.normeren.model.BibleAayatModellIst;
import com.normeren.model.BibleAdhayaModellIst;
import com.normeren.model.BibleGranthModelList;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.ConnectionDetector;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BibleActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView iv_back,ivNotification;
    TextView tvGranath,tvAdhyay,tvAayat;
    RecyclerView rv_Bible,rv_Adhaya,rv_Aayat;
    ProgressDialog pdialog;
    /**
     * Holds only the most recently started request. Each fetch method overwrites it, so onDestroy
     * sees just that one call.
     */
    Call<ResponseBody> call;
    /**
     * Book entries whose ContType is exactly "OLD". The book response fills this list and never
     * clears it, and the first tab shows it.
     */
    List<BibleGranthModelList>bibleGranthModelLists =new ArrayList<>();
    /**
     * Every other ContType, including a differently cased "old" or an empty value, ends up here
     * and backs the second tab.
     */
    List<BibleGranthModelList>biblenewGranthModelLists =new ArrayList<>();
    /**
     * Chapter and verse entries. Each response clears and refills its own list, and any tab
     * selection empties both lists.
     */
    List<BibleAdhayaModellIst>bibleAdhayaModellIsts =new ArrayList<>();
    List<BibleAayatModellIst>bibleAayatModellIsts =new ArrayList<>();
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);

        tvGranath=findViewById(R.id.tvGranath);
        tvAdhyay=findViewById(R.id.tvAdhyay);
        tvAayat=findViewById(R.id.tvAayat);

        rv_Bible=findViewById(R.id.rv_Bible);
        rv_Adhaya=findViewById(R.id.rv_Adhaya);
        rv_Aayat=findViewById(R.id.rv_Aayat);

        // The first tab added becomes selected before the listener is attached, so no
        // onTabSelected runs at start. The initial book grid comes from the response handler
        // instead.
        tabLayout=findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("\u092a\u0941\u0941\u0930\u093e\u0928\u093e \u0917\u094d\u0930\u0902\u0925"));
        tabLayout.addTab(tabLayout.newTab().setText("\u0928\u092f\u093e \u0917\u094d\u0930\u0902\u0925"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the "OLD" list and position 1 shows the rest. Both positions
                // build a new adapter over the list as it stands at that moment.
                if (tab.getPosition() == 0) {

                    try {
                        rv_Bible.setHasFixedSize(true);
                        rv_Bible.setLayoutManager(new GridLayoutManager(BibleActivity.this, 3));
                        BibleGranthAdapter adapter = new BibleGranthAdapter(BibleActivity.this, bibleGranthModelLists);
                        rv_Bible.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rv_Bible.setVisibility(View.VISIBLE);
                    rv_Adhaya.setVisibility(View.GONE);
                    rv_Aayat.setVisibility(View.GONE);
                    // Drops the entries drilled into from the other tab, with the grids that
                    // showed them. They come back only through a new getAdhaya or getAayat call.
                    bibleAdhayaModellIsts.clear();
                    bibleAayatModellIsts.clear();
                    rv_Adhaya.setAdapter(null);
                    rv_Aayat.setAdapter(null);

                    // Resets the header highlight to the book level, the same as updateGranthView
                    // does.
                    tvGranath.setBackgroundResource(R.drawable.bible_selected_type_bck);
                    tvAayat.setBackgroundResource(R.drawable.bible_not_selected_type_bck);
                    tvAdhyay.setBackgroundResource(R.drawable.bible_not_selected_type_bck);

                    tvGranath.setTextColor(Color.WHITE);
                    tvAayat.setTextColor(getResources().getColor(R.color.app_blue));
                    tvAdhyay.setTextColor(getResources().getColor(R.color.app_blue));
                } else if (tab.getPosition() == 1) {
                    // Same reset as position 0, but built over biblenewGranthModelLists and
                    // without the try block.
                    rv_Bible.setHasFixedSize(true);
                    rv_Bible.setLayoutManager(new GridLayoutManager(BibleActivity.this, 3));
                    BibleGranthAdapter adapter = new BibleGranthAdapter(BibleActivity.this, biblenewGranthModelLists);
                    rv_Bible.setAdapter(adapter);
                    rv_Bible.setVisibility(View.VISIBLE);
                    rv_Adhaya.setVisibility(View.GONE);
                    rv_Aayat.setVisibility(View.GONE);
                    bibleAdhayaModellIsts.clear();
                    bibleAayatModellIsts.clear();
                    rv_Adhaya.setAdapter(null);
                    rv_Aayat.setAdapter(null);

                    tvGranath.setBackgroundResource(R.drawable.bible_selected_type_bck);
                    tvAayat.setBackgroundResource(R.drawable.bible_not_selected_type_bck);
                    tvAdhyay.setBackgroundResource(R.drawable.bible_not_selected_type_bck);

                    tvGranath.setTextColor(Color.WHITE);
                    tvAayat.setTextColor(getResources().getColor(R.color.app_blue));
                    tvAdhyay.setTextColor(getResources().getColor(R.color.app_blue));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("Selected","");
            }
        });

        // Starts the only book request in this class. The tab listener is already attached, so a
        // tab change during loading binds the still-empty lists.
        getGranthGsonBody();

        iv_back.setOnClickListener(this);
        tvGranath.setOnClickListener(this);
        tvAayat.setOnClickListener(this);
        tvAdhyay.setOnClickListener(this);
        ivNotification.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v==iv_back){
            onBackPressed();
        }else if(v==tvGranath){
            updateGranthView();
        }else if(v==tvAayat){
            updateAayatView();
        }else if(v==tvAdhyay){
            updateAdhyayView();
        }else if(v==ivNotification){
            startActivity(new Intent(BibleActivity.this,NotificationActivity.class));
        }
    }

    /**
     * Shows the book grid and highlights its header. The three update*View methods differ only in
     * which grid and header they pick, and whatever adapter is already set is what appears. After
     * a tab change, that means an empty chapter or verse grid.
     */
    public void updateGranthView(){
        rv_Bible.setVisibility(View.VISIBLE);
        rv_Adhaya.setVisibility(View.GONE);
        rv_Aayat.setVisibility(View.GONE);

        tvGranath.setBackgroundResource(R.drawable.bible_selected_type_bck);
        tvAayat.setBackgroundResource(R.drawable.bible_not_selected_type_bck);
        tvAdhyay.setBackgroundResource(R.drawable.bible_not_selected_type_bck);

        tvGranath.setTextColor(Color.WHITE);
        tvAayat.setTextColor(getResources().getColor(R.color.app_blue));
        tvAdhyay.setTextColor(getResources().getColor(R.color.app_blue));

    }
    /**
     * The chapter response calls this before it parses, so the chapter grid shows even if parsing
     * later stops on a bad entry.
     */
    public void updateAdhyayView(){
        rv_Bible.setVisibility(View.GONE);
        rv_Aayat.setVisibility(View.GONE);
        rv_Adhaya.setVisibility(View.VISIBLE);

        tvAdhyay.setBackgroundResource(R.drawable.bible_selected_type_bck);
        tvAayat.setBackgroundResource(R.drawable.bible_not_selected_type_bck);
        tvGranath.setBackgroundResource(R.drawable.bible_not_selected_type_bck);

        tvAdhyay.setTextColor(Color.WHITE);
        tvAayat.setTextColor(getResources().getColor(R.color.app_blue));
        tvGranath.setTextColor(getResources().getColor(R.color.app_blue));
    }
    /**
     * The verse response calls this before parsing, as the chapter response does with
     * updateAdhyayView.
     */
    public void updateAayatView(){
        rv_Bible.setVisibility(View.GONE);
        rv_Adhaya.setVisibility(View.GONE);
        rv_Aayat.setVisibility(View.VISIBLE);

        tvGranath.setBackgroundResource(R.drawable.bible_not_selected_type_bck);
        tvAayat.setBackgroundResource(R.drawable.bible_selected_type_bck);
        tvAdhyay.setBackgroundResource(R.drawable.bible_not_selected_type_bck);

        tvAayat.setTextColor(Color.WHITE);
        tvGranath.setTextColor(getResources().getColor(R.color.app_blue));
        tvAdhyay.setTextColor(getResources().getColor(R.color.app_blue));
    }

    /**
     * When offline, this shows a toast and sends no request, so both book lists stay empty.
     * Nothing in this class retries.
     */
    private void getGranthGsonBody() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }else {
            try {
                // The JSONObject is only logged. The book request itself takes no parameters.
                JSONObject jsonObj = new JSONObject();
                Log.d("param", jsonObj.toString());
                updateViewGranathID();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * The dialog is not cancelable, so the only way out is the dismiss in onResponse or onFailure,
     * or leaving the screen. Both callbacks must keep it.
     */
    private void updateViewGranathID() {
        //show dialog
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        // Overwrites call and pdialog, the pair that onDestroy passes to AppConfig.release.
        call = AppConfig.getClient().create(LoadInterface.class).getBible();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The status is compared as a string, and only "200" reaches the parsing below.
                String responseCode = String.valueOf(response.code());
                // Dismissed before any parsing, so an exception thrown below cannot leave the
                // non-cancelable dialog showing.
                pdialog.dismiss();
                String TAG = "reponse";
                Log.d(TAG, "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (responseCode.equals("200")) {


                        // The body is read once here. A non-JSON body or a missing key throws into
                        // the catch, which only prints a stack trace.
                        String dataString = response.body().string();
                        JSONObject obj = new JSONObject(dataString);
                        Log.d("Reponse", "::" + obj.toString());

                        int status = obj.getInt("status");

                        // Only status 1 is parsed. Any other value shows a toast with empty text.
                        if (status == 1) {
                            JSONArray dataArrayObj = obj.getJSONArray("mag");
                            // A getString on a missing key ends the loop early. Entries added
                            // before it stay in the lists, but the adapter below is never set.
                            // Trace: ContType values OLD, NEW, OLD, NEW, NEW put two entries in
                            // bibleGranthModelLists and three in biblenewGranthModelLists.
                            for (int i = 0; i < dataArrayObj.length(); i++) {
                                JSONObject jsonObjData = dataArrayObj.getJSONObject(i);
                                BibleGranthModelList bibleGranthModelList =new BibleGranthModelList();
                                bibleGranthModelList.setId(jsonObjData.getString("id"));
                                bibleGranthModelList.setContId(jsonObjData.getString("ContID"));
                                bibleGranthModelList.setContType(jsonObjData.getString("ContType"));
                                bibleGranthModelList.setBookNameHin(jsonObjData.getString("BookNameHin"));
                                bibleGranthModelList.setBookNameEng(jsonObjData.getString("BookNameEng"));
                                bibleGranthModelList.setChapterNo(jsonObjData.getString("ChepterNo"));
                                bibleGranthModelList.setVerseNo(jsonObjData.getString("VerseNo"));

                               // The match is exact and case-sensitive, and it reads ContType from
                               // the JSON again rather than from the model.
                               if(jsonObjData.getString("ContType").equals("OLD")){
                                bibleGranthModelLists.add(bibleGranthModelList);
                               }else {
                                 biblenewGranthModelLists.add(bibleGranthModelList);
                               }
                            }

                            // Binds the "OLD" list, the list the first tab shows.
                            rv_Bible.setHasFixedSize(true);
                            rv_Bible.setLayoutManager(new GridLayoutManager(BibleActivity.this, 3));
                            BibleGranthAdapter adapter = new BibleGranthAdapter(BibleActivity.this, bibleGranthModelLists);
                            rv_Bible.setAdapter(adapter);
                        } else {
                            Toast.makeText(BibleActivity.this, "", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(BibleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs after the try block whatever happened inside it. For a 404 or 500 it
                // follows the response.message() toast from the else branch.
                if (responseCode.equals("404")) {
                    Toast.makeText(BibleActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("500")) {
                    Toast.makeText(BibleActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(BibleActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
    /**
     * Public entry points that take their ids as strings. Each forwards unchanged to a request
     * method that shows a blocking dialog until its callback runs.
     */
    public void getAdhaya(String bookId){
            updateViewBibleChapterbyBookID(bookId);
    }
    public void getAayat(String bookId,String ChapterId){
        updateViewBibleAayatId(bookId, ChapterId);
    }

    /**
     * The id goes unchanged to getBibleChapterBookId. The response replaces the whole chapter list
     * rather than adding to it.
     */
    private void updateViewBibleChapterbyBookID(String bookId) {
        //show dialog
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        call = AppConfig.getClient().create(LoadInterface.class).getBibleChapterBookId(bookId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseCode = String.valueOf(response.code());
                // As in the book request, the dialog is dismissed first so a parse failure cannot
                // leave it showing.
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

                        if (status == 1) {
                            // Cleared before the loop so entries from an earlier book do not mix
                            // in. The list is cleared even if a later entry fails to parse.
                            bibleAdhayaModellIsts.clear();
                            updateAdhyayView();
                            // The key names, including "mag" and "ChepterNo", must match the
                            // response exactly, or getJSONArray and getString throw into the
                            // catch.
                            JSONArray dataArrayObj = obj.getJSONArray("mag");
                            for (int i = 0; i < dataArrayObj.length(); i++) {
                                JSONObject jsonObjData = dataArrayObj.getJSONObject(i);
                                BibleAdhayaModellIst bibleAdhayaModellIst =new BibleAdhayaModellIst();
                                bibleAdhayaModellIst.setId(jsonObjData.getString("id"));
                                bibleAdhayaModellIst.setVerseId(jsonObjData.getString("VerseID"));
                                bibleAdhayaModellIst.setVid(jsonObjData.getString("VID"));
                                bibleAdhayaModellIst.setBookNameHin(jsonObjData.getString("BookNameHin"));
                                bibleAdhayaModellIst.setBookNameEng(jsonObjData.getString("BookNameEng"));
                                bibleAdhayaModellIst.setBookId(jsonObjData.getString("BookID"));
                                bibleAdhayaModellIst.setChapterNo(jsonObjData.getString("ChepterNo"));
                                bibleAdhayaModellIst.setVerseNo(jsonObjData.getString("VerseNo"));
                                bibleAdhayaModellIst.setVerses(jsonObjData.getString("Verse"));

                                bibleAdhayaModellIsts.add(bibleAdhayaModellIst);
                            }

                            // Builds a new adapter on every response, over the same list instance.
                            rv_Adhaya.setHasFixedSize(true);
                            rv_Adhaya.setLayoutManager(new GridLayoutManager(BibleActivity.this, 3));
                            BibleAdhayaAdapter adapter = new BibleAdhayaAdapter(BibleActivity.this, bibleAdhayaModellIsts);
                            rv_Adhaya.setAdapter(adapter);
                        } else {
                            Toast.makeText(BibleActivity.this, "", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(BibleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs whatever the try block did, just as in the book request.
                if (responseCode.equals("404")) {
                    Toast.makeText(BibleActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("500")) {
                    Toast.makeText(BibleActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(BibleActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
    /**
     * Both ids go unchanged to getBibleVerse. The result replaces the verse list, as the chapter
     * result replaces the chapter list.
     */
    private void updateViewBibleAayatId(String bookId,String ChapterId) {
        //show dialog
        pdialog = new ProgressDialog(this, R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();

        call = AppConfig.getClient().create(LoadInterface.class).getBibleVerse(bookId, ChapterId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseCode = String.valueOf(response.code());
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

                        if (status == 1) {
                           // Cleared before parsing, so verses from the previous chapter never
                           // remain mixed with the new ones.
                           bibleAayatModellIsts.clear();
                            updateAayatView();
                            JSONArray dataArrayObj = obj.getJSONArray("mag");
                            // Same key set as the chapter entries, and any missing key stops the
                            // loop before the adapter is set.
                            for (int i = 0; i < dataArrayObj.length(); i++) {
                                JSONObject jsonObjData = dataArrayObj.getJSONObject(i);
                                BibleAayatModellIst bibleAayatModellIst =new BibleAayatModellIst();
                                bibleAayatModellIst.setId(jsonObjData.getString("id"));
                                bibleAayatModellIst.setVerseId(jsonObjData.getString("VerseID"));
                                bibleAayatModellIst.setVid(jsonObjData.getString("VID"));
                                bibleAayatModellIst.setBookNameHin(jsonObjData.getString("BookNameHin"));
                                bibleAayatModellIst.setBookNameEng(jsonObjData.getString("BookNameEng"));
                                bibleAayatModellIst.setBookId(jsonObjData.getString("BookID"));
                                bibleAayatModellIst.setChapterNo(jsonObjData.getString("ChepterNo"));
                                bibleAayatModellIst.setVerseNo(jsonObjData.getString("VerseNo"));
                                bibleAayatModellIst.setVerses(jsonObjData.getString("Verse"));

                                bibleAayatModellIsts.add(bibleAayatModellIst);
                            }

                            rv_Aayat.setHasFixedSize(true);
                            rv_Aayat.setLayoutManager(new GridLayoutManager(BibleActivity.this, 3));
                            BibleAayatAdapter adapter = new BibleAayatAdapter(BibleActivity.this, bibleAayatModellIsts);
                            rv_Aayat.setAdapter(adapter);
                        }  else {
                            Toast.makeText(BibleActivity.this, "", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(BibleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Shows the extra 404 or 500 message after the try block, as the other two
                // requests do.
                if (responseCode.equals("404")) {
                    Toast.makeText(BibleActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("500")) {
                    Toast.makeText(BibleActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled when the screen was left: there is nothing to show.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(BibleActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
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
