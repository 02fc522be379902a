/*
 * Plays each home live channel inline in its row and shows a like toggle for it. Binding a row
 * points its VideoView at the entry's link, attaches a new MediaController and starts playback
 * straight away, so each row begins playing as soon as it is bound. The like toggle forwards the
 * chosen status, the entry id and the row position to HomeFragment.like_dislikeFunctionality.
 */
package com.normeren.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.model.HomeLiveDataModelList;
import com.normeren.ui.HomeFragment;

import java.util.List;

public class HomeLiveChannelAdapter extends RecyclerView.Adapter<HomeLiveChannelAdapter.MyViewHolder> {
    Context context;
    List<HomeLiveDataModelList> homeLiveDataModelLists;
    /**
     * Receives like requests together with the adapter position of the row they came from.
     */
    HomeFragment homeFragment;

    public HomeLiveChannelAdapter(Context context, List<HomeLiveDataModelList> homeLiveDataModelLists, HomeFragment homeFragment) {
        this.context = context;
        this.homeLiveDataModelLists = homeLiveDataModelLists;
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_live_channel, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HomeLiveDataModelList homeLiveDataModelList = homeLiveDataModelLists.get(position);


        // A new controller is made on each bind and anchored to this row's video view, so its
        // playback bar is placed over that view.
        MediaController mediaController = new MediaController(context);
        mediaController.setAnchorView(holder.VvHomeLiveData);
        // Uri.parse does not validate the link, so a bad link fails only when the VideoView tries
        // to open it, not here.
        holder.VvHomeLiveData.setVideoURI(Uri.parse(homeLiveDataModelList.getLink()));
        holder.VvHomeLiveData.setMediaController(mediaController);


        // Keeps the video surface behind the window, so views that overlap it draw over it and it
        // scrolls in step with its row.
        holder.VvHomeLiveData.setZOrderOnTop(false);

        // start() can run before the stream is prepared; VideoView then begins playing once
        // preparation completes.
        holder.VvHomeLiveData.start();

        // As on the favourites rows: "dislike" shows ic_bottom_favourites and any other value
        // ic_like_heart, and a tap sends the opposite. The row changes once HomeFragment has the
        // server's answer.
        boolean liked = !homeLiveDataModelList.getLike_status().equals("dislike");
        holder.ivLike_DisId.setImageResource(liked ? R.drawable.ic_like_heart : R.drawable.ic_bottom_favourites);
        // liked and position are fixed at bind time. The list must be rebound after any change so
        // that the position and status handed to HomeFragment still match this entry.
        holder.ivLike_DisId.setOnClickListener(v -> homeFragment.like_dislikeFunctionality(liked ? "dislike" : "like", homeLiveDataModelList.getId(), position));
    }

    @Override
    public int getItemCount() {
        return homeLiveDataModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        VideoView VvHomeLiveData;
        LinearLayout ll_ShowVideo;
        ImageView iv_VideoImage, ivLike_DisId;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivLike_DisId = itemView.findViewById(R.id.ivLike_DisId);
            VvHomeLiveData = itemView.findViewById(R.id.VvHomeLiveData);
            ll_ShowVideo = itemView.findViewById(R.id.ll_ShowVideo);
            iv_VideoImage = itemView.findViewById(R.id.iv_VideoImage);
        }
    }

}
