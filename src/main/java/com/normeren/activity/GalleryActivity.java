/*
 * Loads gallery images from the server into a grid, and opens a tapped image full screen. onCreate
 * calls getDataGsonBody, which goes to updateViewDataID. That method shows a progress dialog and
 * requests a page using the limit and offset fields. On a first load the returned list replaces
 * picsGalleryModelLists and a new GridViewAdapter is set. When getMoreData has set loadingMore,
 * the results are appended and the adapter is notified. A tapped item's image string goes to
 * ViewPictureFullActivity as the "galimage" extra.
 */
package com.normeren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;
import com.normeren.adapter.GridViewAdapter;
import com.normeren.model.PicsGalleryModelList;
import com.normeren.response.PicsGalleryResponse;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back,ivNotification ;
    public GridView gridView;
    GridViewAdapter gridAdapter;
    List<PicsGalleryModelList> picsGalleryModelLists=new ArrayList<>();
    /**
     * Both start at 0, so the first request sends limit 0 and offset 0.
     */
    int offset;
    int limit;
    /**
     * Chooses between replacing and appending the list. It is cleared only after a status-1
     * response.
     */
    boolean loadingMore=false;
    public ProgressDialog pdialog;
    Call<PicsGalleryResponse> call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        iv_back=findViewById(R.id.iv_back);
        ivNotification=findViewById(R.id.ivNotification);
        gridView=findViewById(R.id.gridView);


        getDataGsonBody();

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v==iv_back) {
            onBackPressed();
        } else if (v==ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
    /**
     * Anything thrown while building or enqueuing the request is only printed.
     */
    private void getDataGsonBody() {
        try {
            JSONObject param = new JSONObject();
            Log.d("param", param.toString());
            updateViewDataID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateViewDataID() {
        // A new non-cancellable dialog is shown for each page, including pages requested by
        // getMoreData.
        pdialog = new ProgressDialog(GalleryActivity.this,R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        call = AppConfig.getClient().create(LoadInterface.class)
                .get_gallery_image(limit,offset);
        call.enqueue(new retrofit2.Callback<PicsGalleryResponse>() {
                    @Override
                    public void onResponse(Call<PicsGalleryResponse> call, Response<PicsGalleryResponse> response) {
                        int statuscode = response.code();
                        // The dialog is dismissed before the body is used, so an exception below
                        // still clears it.
                        pdialog.dismiss();
                        Log.d("reponse", "::" + response.body());
                        System.out.println(response.toString());
                        try {
                            if (statuscode == 200) {
                                if (response.body().getStatus() == 1) {
                                    if (loadingMore){
                                        // Appends to the list given to the adapter on the first
                                        // load, then tells the adapter to redraw.
                                        picsGalleryModelLists.addAll(response.body().getMsg());
                                        gridAdapter.notifyDataSetChanged();

                                    }else {
                                        // The field is switched to the server's list. Later
                                        // appends and the click listener both go through this
                                        // reference.
                                        picsGalleryModelLists=response.body().getMsg();

                                        gridAdapter = new GridViewAdapter(GalleryActivity.this, R.layout.grid_item_layout, picsGalleryModelLists);
                                        gridView.setAdapter(gridAdapter);


                                    }

                                    // This runs only after a status-1 response. After any other
                                    // status or a failure the flag stays true, so the next load
                                    // also appends.
                                    loadingMore=false;
                                    // The listener is set again on every response. It reads the
                                    // field at click time, so it also sees appended items.
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                                            String share_pic=picsGalleryModelLists.get(position).getImages();
                                            Log.e("share_pic", "%%%%%%%"+share_pic);

                                            Intent in=new Intent(GalleryActivity.this,ViewPictureFullActivity.class);
                                            in.putExtra("galimage",share_pic);
                                            startActivity(in);

                                        }
                                    });

                                } else {
                                    // A status other than 1 shows a toast with empty text.
                                    Toast.makeText(GalleryActivity.this,"", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // These checks run after the try, so a 404 or 500 also shows
                        // response.message() from the else branch.
                        if (statuscode == 404) {
                            Toast.makeText(GalleryActivity.this, Constant.status_404, Toast.LENGTH_SHORT).show();
                        } else if (statuscode == 500) {
                            Toast.makeText(GalleryActivity.this, Constant.status_500, Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<PicsGalleryResponse> call, Throwable t) {
                        // Cancelled when the screen was left: there is nothing to show.
                        if (call.isCanceled()) {
                            return;
                        }
                        Toast.makeText(GalleryActivity.this, "Response getting failed", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * loaded, the count already shown, becomes the offset and limit becomes twice it. For example,
     * 20 loaded gives offset 20 and limit 40. The flag is set first so that the response is
     * appended.
     */
    public void getMoreData(int loaded)
    {
        loadingMore=true;
        offset=loaded;
        limit=loaded+loaded;
        // Paging goes through the same request path as the first load. limit and offset are
        // already set above.
        getDataGsonBody();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, passing the last request and dialog held in the fields.
        AppConfig.release(call, pdialog);
    }
}
