package com.normeren.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.model.FavouriteModelList;
import com.normeren.ui.FavouritesFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists favourites. Like and dislike taps are handed to the owning fragment, which does the actual
 * update, so a null fragment fails on the first tap.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
    Context context;
    List<FavouriteModelList> homeTransactionModelLists;
    FavouritesFragment favouritesFragment;

    public FavouriteAdapter(Context context, List<FavouriteModelList> homeTransactionModelLists, FavouritesFragment favouritesFragment) {
        this.context = context;
        this.homeTransactionModelLists = homeTransactionModelLists;
        this.favouritesFragment = favouritesFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_favourites, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FavouriteModelList homeTransactionModelList = homeTransactionModelLists.get(position);


        holder.tvLiveDataName.setText(homeTransactionModelList.getName());
        holder.tvLiveDataSpriouts.setText(homeTransactionModelList.getSpritiual_talk());

        // Picasso loads asynchronously. Calling into() on a recycled ImageView replaces that
        // view's earlier request.
        Picasso.get().load(homeTransactionModelList.getImage()).into(holder.iv_favouriteImage);


        // The tap sends the opposite of the current status: "dislike" sends "like", and any other
        // value sends "dislike". A null status throws NullPointerException here.
        holder.ivLike_DisId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("checkstatus","::"+ homeTransactionModelList.getLike_status());
                if (homeTransactionModelList.getLike_status().equals("dislike")) {

                    favouritesFragment.like_dislikeFunctionality("like", homeTransactionModelList.getId());
                } else {

                    favouritesFragment.like_dislikeFunctionality("dislike", homeTransactionModelList.getId());
                }


            }
        });

        // The icon must be set on every bind because holders are recycled. "dislike" shows
        // ic_bottom_favourites, and any other value shows ic_like_heart. A null status throws here
        // too.
        if (homeTransactionModelList.getLike_status().equals("dislike")) {
            holder.ivLike_DisId.setImageResource(R.drawable.ic_bottom_favourites);
        } else {
            holder.ivLike_DisId.setImageResource(R.drawable.ic_like_heart);
        }

    }

    @Override
    public int getItemCount() {
        return homeTransactionModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLiveDataName, tvLiveDataSpriouts;
        VideoView VvHomeLiveData;
        ImageView ivLike_DisId, iv_favouriteImage;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvLiveDataName = itemView.findViewById(R.id.tvLiveDataName);
            tvLiveDataSpriouts = itemView.findViewById(R.id.tvLiveDataSpriouts);
            VvHomeLiveData = itemView.findViewById(R.id.VvHomeLiveData);
            iv_favouriteImage = itemView.findViewById(R.id.iv_favouriteImage);
            ivLike_DisId = itemView.findViewById(R.id.ivLike_DisId);

        }
    }

}
