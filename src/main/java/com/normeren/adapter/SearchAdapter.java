/*
 * Shows a list of HomeLiveDataModelList items in a RecyclerView, one row per item.
 * onCreateViewHolder inflates adapter_search and looks up the row's views once. onBindViewHolder
 * fills the row with the item's name, its getSpritiual_talk text and an image loaded by Picasso,
 * and a tap on the row opens ViewLiveChannelActivity with the item's link. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.normeren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.ViewLiveChannelActivity;
import com.normeren.model.HomeLiveDataModelList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's list, not a copy; getItemCount reads its size on each call, so an empty
     * list shows no rows.
     */
    List<HomeLiveDataModelList> homeLiveDataModelLists;

    public SearchAdapter(Context context, List<HomeLiveDataModelList> homeLiveDataModelLists) {
        this.context = context;
        this.homeLiveDataModelLists = homeLiveDataModelLists;
    }


    @NonNull
    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params but leaves attaching
        // to RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search, parent, false);

        return new SearchAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.MyViewHolder holder, int position) {
        HomeLiveDataModelList homeLiveDataModelList = homeLiveDataModelLists.get(position);
        holder.tvLiveDataName.setText(homeLiveDataModelList.getName());
        holder.tvLiveDataSpriouts.setText(homeLiveDataModelList.getSpritiual_talk());
        Picasso.get().load(homeLiveDataModelList.getImage()).into(holder.iv_VideoImage);

        // The listener is set again on every bind and captures the item from this bind, so a
        // recycled row opens the link of the item it now shows rather than its old one.
        holder.ll_ShowVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ViewLiveChannelActivity.class).putExtra("url", homeLiveDataModelList.getLink()));
            }
        });
    }


    @Override
    public int getItemCount() {
        return homeLiveDataModelLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLiveDataName, tvLiveDataSpriouts;
        VideoView VvHomeLiveData;
        ImageView iv_VideoImage;
        LinearLayout ll_ShowVideo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLiveDataName = itemView.findViewById(R.id.tvLiveDataName);
            tvLiveDataSpriouts = itemView.findViewById(R.id.tvLiveDataSpriouts);
            VvHomeLiveData = itemView.findViewById(R.id.VvHomeLiveData);
            ll_ShowVideo = itemView.findViewById(R.id.ll_ShowVideo);
            iv_VideoImage = itemView.findViewById(R.id.iv_VideoImage);


        }
    }
}
