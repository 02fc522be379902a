/*
 * Shows the stored user's favourites and lets each one be liked or disliked. onCreateView inflates
 * the layout and starts a load: after a connectivity check, getFavouritesDataID shows a blocking
 * dialog and posts the stored user_id through LoadInterface.getAllFavouriteList. It then turns the
 * JSON msg array into FavouriteModelList entries and installs a fresh adapter over them.
 * like_dislikeFunctionality posts a change and, when the server reports status 1, runs the same
 * load again so the list is redrawn. The load and the like/dislike path share the dialog field and
 * the list, and onDestroyView closes a dialog whose callback will return early.
 */
package com.normeren.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.NotificationActivity;
import com.normeren.adapter.FavouriteAdapter;
import com.normeren.model.FavouriteModelList;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.ConnectionDetector;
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
 * The fragment is also its own click listener, and only the notification icon is attached to it.
 */
public class FavouritesFragment extends Fragment implements View.OnClickListener {

    RecyclerView rv_Favourites;
    ImageView ivNotification;
    ProgressDialog pdialog;
    /**
     * One list instance lasts for the fragment's life; each successful load clears and refills it,
     * and each new adapter is built over it.
     */
    List<FavouriteModelList> favouriteModelLists = new ArrayList<FavouriteModelList>();
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favourites, container, false);
        rv_Favourites = root.findViewById(R.id.rv_Favourites);
        ivNotification =  root.findViewById(R.id.ivNotification);
        // This runs on every onCreateView, so returning to the fragment reloads the list.
        getAllFavioutesGsonBody();
        ivNotification.setOnClickListener(this::onClick);
        return root;
    }

    private void getAllFavioutesGsonBody() {
        // When offline, only a toast appears: no dialog is shown and no request is sent.
        if (!new ConnectionDetector(this.getActivity().getApplicationContext()).isConnectingToInternet()) {
            Toast.makeText(this.getActivity().getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            // The try also wraps the load call, so an exception while setting up the request is
            // printed instead of breaking view creation.
            try {
                JSONObject jsonObj_;
                jsonObj_ = new JSONObject();
                jsonObj_.put("user_id", AppConfig.getStringPreferences(getActivity(), "user_id"));
                Log.d("param", jsonObj_.toString());
                getFavouritesDataID();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    // Loads the user's favourites and shows them in the list
    private void getFavouritesDataID() {
        // The dialog cannot be cancelled, so it stays until onResponse or onFailure dismisses it.
        // Each call makes a new dialog and first closes the one an earlier load still shows, which
        // no callback could reach once the field is overwritten.
        if (pdialog != null) {
            pdialog.dismiss();
        }
        pdialog = new ProgressDialog(getActivity(), R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        String userID = AppConfig.getStringPreferences(getActivity(),"user_id");
        // A service is created for each call. enqueue runs the request in the background, and
        // Retrofit on Android delivers the callbacks on the main thread, so views can be touched
        // there.
        Call<ResponseBody> call = AppConfig.getClient().create(LoadInterface.class).getAllFavouriteList(userID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                int statusCode = response.code();
                // The dialog is closed before any parsing, so a JSON error in the try below still
                // leaves it closed.
                pdialog.dismiss();
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (statusCode == 200) {
                        // string() consumes the body, so it is read once here and parsed from that
                        // string.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        // A missing or non-numeric status throws into the catch; with code 200
                        // none of the checks after it match, so nothing is shown.
                        if (jsonObject.getInt("status") == 1) {
                            favouriteModelLists.clear();
                            // Each entry must carry all six keys read below. A missing key throws
                            // mid-loop, which leaves the list cleared and partly refilled while
                            // the RecyclerView gets no new adapter.
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            for (int i=0; i< jsonArray.length(); i++) {
                                JSONObject json_object = jsonArray.getJSONObject(i);
                                FavouriteModelList favouriteModelList = new FavouriteModelList();
                                favouriteModelList.setId(json_object.getString("id"));
                                favouriteModelList.setLink(json_object.getString("link"));
                                favouriteModelList.setName(json_object.getString("name"));
                                favouriteModelList.setSpritiual_talk(json_object.getString("spritiual_talk"));
                                favouriteModelList.setLike_status(json_object.getString("like_status"));
                                favouriteModelList.setImage(json_object.getString("image"));
                                favouriteModelLists.add(favouriteModelList);
                            }
                            // The layout manager and adapter are rebuilt on every successful load
                            // and replace the old ones, which is how a reload after a like or
                            // dislike redraws the screen.
                            rv_Favourites.setHasFixedSize(true);
                            // use a linear layout manager
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rv_Favourites.setLayoutManager(layoutManager);
                            // specify an adapter
                            FavouriteAdapter favouriteAdapter = new FavouriteAdapter(getActivity(), favouriteModelLists, FavouritesFragment.this);
                            rv_Favourites.setAdapter(favouriteAdapter);
                        } else {
                            // On a non-1 status the server's msg is read as text with optString,
                            // so a missing key gives an empty toast instead of an exception.
                            Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // Returning here after any 200 reply skips the status-code toasts below.
                        return;
                    } else {
                        // A non-200 reply shows its HTTP reason here, and the checks below can add
                        // a second toast: a 404 shows response.message() and then
                        // Constant.status_404.
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This point is reached only for a non-200 code or after an exception in the try.
                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
                // The dialog is closed on failure too, since the user cannot cancel it.
                pdialog.dismiss();
            }
        });
    }

    /**
     * This is public so code holding the fragment can send a change; status and channel_id pass to
     * the server unchanged.
     */
    public void like_dislikeFunctionality(String status,String channel_id){

        updateLikeDislikeDataID(status,channel_id);
    }
    /**
     * No dialog is shown here; one appears only with the reload that a successful change triggers.
     */
    private void updateLikeDislikeDataID(String status, String channel_id) {
        String userID = AppConfig.getStringPreferences(getActivity(),"user_id");
        Call<ResponseBody> call = AppConfig.getClient().create(LoadInterface.class).changeLikeFDislike(status,channel_id,userID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                int statusCode = response.code();
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        if (jsonObject.getInt("status") == 1) {
                            // A successful change reloads the list from the server instead of
                            // editing the local list.
                            getFavouritesDataID();
                        } else {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the same fallback as in the load, reached for non-200 codes or after a
                // parse error.
                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An identity check is enough, since the icon is the only view this listener is attached
        // to.
        if(v == ivNotification){
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        }
    }

    /**
     * The callbacks that come after this find no view and return, so the dialog they would have
     * closed is closed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null when no load has started, as on the offline path.
        if (pdialog != null) {
            pdialog.dismiss();
        }
    }
}
