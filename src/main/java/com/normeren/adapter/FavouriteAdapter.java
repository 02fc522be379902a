/*
 * Shows the user's favourites as rows with a name, a spiritual-talk text, a Picasso-loaded image
 * and a like toggle. The adapter keeps no like state of its own. Each bind reads the entry's
 * like_status to choose the heart icon, and a tap asks
 * FavouritesFragment.like_dislikeFunctionality to send the opposite status for that entry's id.
 * The icon changes only when the row is bound again with updated entries.
 */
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

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
    Context context;
    List<FavouriteModelList> favouriteModelLists;
    /**
     * Receives every like or dislike request from the rows; the context field is used only to
     * inflate layouts.
     */
    FavouritesFragment favouritesFragment;

    public FavouriteAdapter(Context context, List<FavouriteModelList> favouriteModelLists, FavouritesFragment favouritesFragment) {
        this.context = context;
        this.favouriteModelLists = favouriteModelLists;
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
        FavouriteModelList favouriteModelList = favouriteModelLists.get(position);


        holder.tvLiveDataName.setText(favouriteModelList.getName());
        // Text comes straight from the entry's getSpritiual_talk value, with no formatting here.
        holder.tvLiveDataSpriouts.setText(favouriteModelList.getSpritiual_talk());

        // Picasso cancels any earlier load into this ImageView, so a recycled row does not end up
        // showing the previous entry's picture.
        Picasso.get().load(favouriteModelList.getImage()).into(holder.iv_favouriteImage);


        holder.ivLike_DisId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, from the entry captured at bind time,
                // so the request reflects that object's value at the moment of the tap.
                Log.d("checkstatus","::"+ favouriteModelList.getLike_status());
                // "dislike" means not currently liked, so the tap sends "like". Any other value,
                // including "like", sends "dislike". like_status must be non-null, or equals
                // throws here.
                if (favouriteModelList.getLike_status().equals("dislike")) {

                    favouritesFragment.like_dislikeFunctionality("like", favouriteModelList.getId());
                } else {

                    favouritesFragment.like_dislikeFunctionality("dislike", favouriteModelList.getId());
                }


            }
        });

        // Uses the same test as the tap handler. "dislike" shows ic_bottom_favourites and anything
        // else shows ic_like_heart, so the icon and the next request always agree.
        if (favouriteModelList.getLike_status().equals("dislike")) {
            holder.ivLike_DisId.setImageResource(R.drawable.ic_bottom_favourites);
        } else {
            holder.ivLike_DisId.setImageResource(R.drawable.ic_like_heart);
        }

    }

    @Override
    public int getItemCount() {
        return favouriteModelLists.size();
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
