/*
 * Runs a live search that queries the server on each change to the text field and lists the
 * matching videos. A non-empty field first passes a connectivity check, then the term and the
 * saved user_id go to the server through Retrofit. The callback parses the JSON by hand into the
 * shared homeLiveDataModelLists and hands that list to a new SearchAdapter on rv_SearchList.
 * Because requests can overlap, both callbacks drop any answer that no longer matches the field,
 * so only the latest term's results are shown.
 */
package com.normeren.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.adapter.SearchAdapter;
import com.normeren.model.HomeLiveDataModelList;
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

public class SearchFragment extends Fragment {

    EditText etSearchId;
    RecyclerView rv_SearchList;
    /**
     * Shared between the text listener, the callback and the adapter. It is cleared when the field
     * empties, before each refill and when nothing matches, so results from different terms never
     * pile up.
     */
    List<HomeLiveDataModelList> homeLiveDataModelLists = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        etSearchId = view.findViewById(R.id.etSearchId);
        rv_SearchList = view.findViewById(R.id.rv_SearchList);

        etSearchId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sends no request. Its earlier results are dropped and the list is
                // hidden.
                if (s.length() == 0 && s.toString().equals("")) {
                    homeLiveDataModelLists.clear();
                    rv_SearchList.setVisibility(View.GONE);
                } else {
                    rv_SearchList.setVisibility(View.VISIBLE);
                    // Every keystroke that leaves text sends the whole current text. Typing "ab"
                    // sends "a" and then "ab", and the term check in the callbacks keeps only the
                    // "ab" answer.
                    getLiveChannelGsonBody(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    private void getLiveChannelGsonBody(CharSequence s) {
        // When offline, only a toast appears and no request is made, so the list keeps whatever it
        // showed.
        if (!new ConnectionDetector(getActivity().getApplicationContext()).isConnectingToInternet()) {
            Toast.makeText(getActivity().getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObj_ = new JSONObject();
                Log.d("param", jsonObj_.toString());
                updateLiveChannelDataID(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateLiveChannelDataID(final CharSequence charSequence) {
        LoadInterface api = AppConfig.getClient().create(LoadInterface.class);
        // The term is kept as a String so that each callback can compare it with the field's text
        // at the time the answer arrives.
        final String term = charSequence.toString();
        Call<ResponseBody> call = api.getLiveData(AppConfig.getStringPreferences(getActivity(), "user_id"), term);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A late answer to a view that is gone, or to a term the field no longer holds, shows
                // nothing.
                if (getView() == null || !etSearchId.getText().toString().equals(term)) {
                    return;
                }
                // The code is read before parsing because the 404 and 500 checks below run even
                // when parsing throws.
                int status_code = response.code();
                // body() is null for unsuccessful responses
                Log.d("reponse", "::" + response.body());
                System.out.println(response.toString());
                try {
                    if (status_code == 200) {
                        // The body stream is consumed by string(), so it is read only this once.
                        JSONObject res = new JSONObject(response.body().string());
                        Log.d("Reponse", "::" + res.toString());
                        // A missing "status" key throws here and goes to the catch, which leaves
                        // the current list untouched.
                        int responseCode = res.getInt("status");

                        if (responseCode == 1) {
                            // The list is cleared before refilling so a new answer replaces the
                            // old rows. A missing key in any entry throws partway through the
                            // loop, leaving only the earlier entries and skipping the adapter
                            // setup below.
                            homeLiveDataModelLists.clear();
                            JSONArray jsonArray = res.getJSONArray("videolink");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HomeLiveDataModelList modelList = new HomeLiveDataModelList();
                                modelList.setId(jsonObject.getString("id"));
                                modelList.setLink(jsonObject.getString("link"));
                                modelList.setName(jsonObject.getString("name"));
                                modelList.setSpritiual_talk(jsonObject.getString("spritiual_talk"));
                                modelList.setLike_status(jsonObject.getString("like_status"));
                                modelList.setImage(jsonObject.getString("image"));
                                homeLiveDataModelLists.add(modelList);
                            }

                            // A new layout manager and adapter are built for every successful
                            // answer instead of the old ones being refreshed.
                            rv_SearchList.setHasFixedSize(true);
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rv_SearchList.setLayoutManager(llm);
                            SearchAdapter mAdapter = new SearchAdapter(getActivity(), homeLiveDataModelLists);
                            rv_SearchList.setAdapter(mAdapter);


                        } else {
                            // Nothing matches: the earlier results go, as for an empty field, and
                            // the server's msg says so.
                            homeLiveDataModelLists.clear();
                            rv_SearchList.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), res.optString("msg"), Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        // For any code other than 200, the HTTP reason phrase is shown.
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try whatever its outcome, so a 404 or 500 shows a second
                // toast from Constant after the reason phrase.
                if (status_code == 404) {
                    Toast.makeText(getActivity(), Constant.status_404, Toast.LENGTH_SHORT).show();
                } else if (status_code == 500) {
                    Toast.makeText(getActivity(), Constant.status_500, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A late answer to a view that is gone, or to a term the field no longer holds, shows
                // nothing.
                if (getView() == null || !etSearchId.getText().toString().equals(term)) {
                    return;
                }
                // A transport or conversion failure shows one toast and leaves the list as it was.
                Toast.makeText(getActivity(), "Response getting failed", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
