/*
 * Builds the home screen from three separately fetched lists: an image slider, a horizontal row of
 * categories and a vertical list of live channels. onCreateView starts the live channel request
 * and the slider request side by side. The category request starts only once the slider answer
 * arrives, from either its success path or its failure path. The slider and category calls share
 * one progress dialog field. Like and dislike taps come back from the channel adapter through
 * like_dislikeFunctionality, which changes one row in place only after the server confirms.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.DonateActivity;
import com.normeren.activity.LoginActivity;
import com.normeren.activity.NotificationActivity;
import com.normeren.activity.ViewAllCategoriesActivity;
import com.normeren.adapter.HomeCategoryAdapter;
import com.normeren.adapter.HomeLiveChannelAdapter;
import com.normeren.adapter.SliderAdapterExample;
import com.normeren.model.HomeLiveDataModelList;
import com.normeren.model.SliderItem;
import com.normeren.response.CategoryResponse;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.ConnectionDetector;
import com.normeren.retrofit.Constant;
import com.normeren.retrofit.LoadInterface;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * Rows of the live channel list. The adapter is built over this same list object and like
     * updates change its items by adapter position, so the list is cleared and refilled rather
     * than replaced.
     */
    List<HomeLiveDataModelList> homeLiveDataModelLists = new ArrayList<>();
    /**
     * Slides parsed from the slider response; cleared and refilled on each successful answer
     * before a new adapter is set over it.
     */
    List<SliderItem> sliderItems = new ArrayList<>();
    /**
     * Categories from the typed category response, handed whole to a new HomeCategoryAdapter after
     * each successful answer.
     */
    List<CategoryResponse.Msg> homeCategoryModelLists = new ArrayList<>();
    SliderView imageSlider;
    RecyclerView rvHomeCategory, rv_HomeLiveChannels;
    TextView tvViewAllCategories;
    /**
     * Kept in a field so a confirmed like or dislike can redraw the list; it is null until the
     * first live channel answer with status 1 arrives.
     */
    HomeLiveChannelAdapter homeLiveChannelAdapter;
    /**
     * Holds whichever progress dialog was shown last: the slider call sets it, then the category
     * call replaces it after the slider dialog has been dismissed, and onDestroyView closes what
     * it holds at that time.
     */
    ProgressDialog pdialog;
    ImageView ivNotification;
    LinearLayout ll_donate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        imageSlider = view.findViewById(R.id.imageSlider);
        rvHomeCategory = view.findViewById(R.id.rvHomeCategory);
        rv_HomeLiveChannels = view.findViewById(R.id.rv_HomeLiveChannels);
        tvViewAllCategories = view.findViewById(R.id.tvViewAllCategories);
        ivNotification = view.findViewById(R.id.ivNotification);
        ll_donate = view.findViewById(R.id.ll_donate);

        // The live channel request shows no dialog and runs alongside the slider request; the
        // category request is not started here because the slider callbacks start it.
        getLiveChannelGsonBody();
        getSliderImagesGsonBody();

        tvViewAllCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ViewAllCategoriesActivity.class));
            }
        });
        ll_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read at tap time, so a login completed after this view was
                // built is already seen here.
                Boolean isLoggedIn = AppConfig.getStringBooleanPreferences(getActivity(), "check_login_status");
                if (isLoggedIn) {
                    startActivity(new Intent(getActivity(), DonateActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NotificationActivity.class));
            }
        });
        return view;
    }

    private void getSliderImagesGsonBody() {
        // Without a connection only a toast is shown, and neither the slider nor, through its
        // callbacks, the category list is requested.
        ConnectionDetector isNetworkAvailable = new ConnectionDetector(getActivity().getApplicationContext());
        if (!isNetworkAvailable.isConnectingToInternet()) {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The empty JSON object is only logged; getSliderData takes no arguments, so
                // nothing from it reaches the request.
                JSONObject jsonObj_ = new JSONObject();
                Log.d("param", jsonObj_.toString());
                updateViewSliderDataID();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getLiveChannelGsonBody() {
        // With no connection the live channel list stays empty and only a toast is shown.
        ConnectionDetector isNetworkAvailable = new ConnectionDetector(getActivity().getApplicationContext());
        if (!isNetworkAvailable.isConnectingToInternet()) {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObj_ = new JSONObject();
                Log.d("param", jsonObj_.toString());
                updateLiveChannelDataID();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called only from the slider callbacks, so the category list always loads after the slider
     * answer and never at the same time.
     */
    private void getCategoriesGsonBody() {
        ConnectionDetector isNetworkAvailable = new ConnectionDetector(getActivity().getApplicationContext());
        if (!isNetworkAvailable.isConnectingToInternet()) {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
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

    private void updateViewSliderDataID() {
        // The dialog cannot be cancelled by the user, so it stays until a callback of this call or
        // onDestroyView dismisses it.
        pdialog = new ProgressDialog(getActivity(), R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        Call<ResponseBody> callApi;
        LoadInterface mApiService = AppConfig.getClient().create(LoadInterface.class);
        callApi = mApiService.getSliderData();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, which is why they may touch views directly.
        callApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                int statusCode = response.code();
                // Dismissed before the status code is examined, so every response that gets past
                // the view check closes the dialog, whatever its code.
                pdialog.dismiss();
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    // A 200 body is read as text and parsed by hand, and only a status field equal
                    // to 1 fills the slider. For example, three entries under images give three
                    // SliderItems, each with imagename as its description and imagepath as its
                    // image URL.
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + jsonObject.toString());
                        if (jsonObject.getInt("status") == 1) {
                            // Refilled from the start, so a view made again shows each slide once.
                            sliderItems.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("images");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                SliderItem model = new SliderItem();
                                model.setDescrption(jsonObj.getString("imagename"));
                                model.setImageUrl(jsonObj.getString("imagepath"));
                                sliderItems.add(model);
                            }

                            // A new adapter is set each time over the refilled list, rather than
                            // notifying the old one.
                            SliderAdapterExample adapter = new SliderAdapterExample(getActivity(), sliderItems);
                            imageSlider.setSliderAdapter(adapter);

                        } else {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        }
                        // Reached for any 200 answer, whether status was 1 or not. A parse
                        // exception above jumps to the catch and skips this call, and a non-200
                        // code never reaches it, so in those cases no category request is made.
                        getCategoriesGsonBody();
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These toasts follow the one from the non-200 branch, so a 404 or 500 shows
                // response.message() first and then the matching Constant text.
                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
                // A failed slider request still goes on to request categories, so the category row
                // can load even when the slider did not.
                getCategoriesGsonBody();

            }
        });
    }

    private void updateCategoriesDataID() {
        // Same non-cancellable dialog as the slider call, shown until this call's callbacks or
        // onDestroyView close it.
        pdialog = new ProgressDialog(getActivity(), R.style.DialogTheme);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(false);
        pdialog.show();
        Call<CategoryResponse> callApi;
        LoadInterface mApiService = AppConfig.getClient().create(LoadInterface.class);
        // This call is typed to CategoryResponse, so the body arrives already converted and is
        // read through getters instead of a JSONObject.
        callApi = mApiService.getCategoryData();

        callApi.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                int statusCode = response.code();
                pdialog.dismiss();
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (statusCode == 200) {
                        // The 200 branch reads response.body() without a null check; a null body
                        // throws here, lands in the catch and leaves the category list as it was.
                        Log.d("Reponse", "::" + response.body().toString());
                        if (response.body().getStatus() ==1){
                            // Replaces the list's content, so a view made again shows each
                            // category once. A fresh adapter is then built over the whole list.
                            homeCategoryModelLists.clear();
                            homeCategoryModelLists.addAll(response.body().getMsg());
                            // The fixed size flag and the horizontal layout manager are set again
                            // on every successful answer, together with a new adapter.
                            rvHomeCategory.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            rvHomeCategory.setLayoutManager(layoutManager);
                            HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter(getActivity(), homeCategoryModelLists);
                            rvHomeCategory.setAdapter(homeCategoryAdapter);
                        } else {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void updateLiveChannelDataID() {
        Call<ResponseBody> callApi;
        LoadInterface mApiService = AppConfig.getClient().create(LoadInterface.class);
        // Sends the stored user_id, and the second argument is passed as an empty string.
        callApi = mApiService.getLiveData(AppConfig.getStringPreferences(getActivity(), "user_id"), "");

        callApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                // Unlike the slider and category calls, there is no dialog to dismiss here.
                int statusCode = response.code();
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.d("live_channel", "::" + jsonObject.toString());
                        // Each entry under videolink must carry id, link, name, spritiual_talk,
                        // like_status and image. If one key is missing, getString throws and the
                        // catch swallows it; entries parsed before that stay in the list, but no
                        // new adapter is attached for that answer.
                        if (jsonObject.getInt("status") == 1) {
                            homeLiveDataModelLists.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("videolink");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                HomeLiveDataModelList homeLiveDataModelList = new HomeLiveDataModelList();
                                homeLiveDataModelList.setId(obj.getString("id"));
                                homeLiveDataModelList.setLink(obj.getString("link"));
                                homeLiveDataModelList.setName(obj.getString("name"));
                                homeLiveDataModelList.setSpritiual_talk(obj.getString("spritiual_talk"));
                                homeLiveDataModelList.setLike_status(obj.getString("like_status"));
                                homeLiveDataModelList.setImage(obj.getString("image"));
                                homeLiveDataModelLists.add(homeLiveDataModelList);
                            }
                            rv_HomeLiveChannels.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rv_HomeLiveChannels.setLayoutManager(layoutManager);
                            // Passing the fragment lets the adapter call like_dislikeFunctionality
                            // back, and because the adapter shares homeLiveDataModelLists, later
                            // edits to its items show after a notify.
                            homeLiveChannelAdapter = new HomeLiveChannelAdapter(getActivity(), homeLiveDataModelLists, HomeFragment.this);
                            rv_HomeLiveChannels.setAdapter(homeLiveChannelAdapter);
                        } else {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Entry point for the channel adapter. position must index homeLiveDataModelLists as the
     * adapter shows it, and id is the channel id sent to the server.
     */
    public void like_dislikeFunctionality(String likeDis, String id, int position) {
        updateLikeDislikeDataID(likeDis, id, position);
    }


    private void updateLikeDislikeDataID(String like_dis, String id, int position) {
        Call<ResponseBody> callApi;
        LoadInterface mApiService = AppConfig.getClient().create(LoadInterface.class);
        // Sends the action string, the channel id and the stored user_id; the row is changed only
        // after the server answers with status 1.
        callApi = mApiService.changeLikeFDislike(like_dis, id, AppConfig.getStringPreferences(getActivity(), "user_id"));

        callApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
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
                            // Any value other than dislike is stored as like. For example,
                            // like_dis "like" at position 2 sets item 2's like_status to like and
                            // then rebinds the whole list. A position outside the list throws
                            // inside the try and is only printed.
                            if (like_dis.equals("dislike")) {
                                homeLiveDataModelLists.get(position).setLike_status("dislike");
                            } else {
                                homeLiveDataModelLists.get(position).setLike_status("like");
                            }
                            homeLiveChannelAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (statusCode == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A late answer to a view that is gone shows nothing.
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The callbacks that come after this find no view and return, so the dialog they would have
     * closed is closed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pdialog is null here only if neither the slider nor the category request ever started,
        // for example when there was no connection.
        if (pdialog != null) {
            pdialog.dismiss();
        }
    }
}
