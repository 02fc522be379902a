/*
 * Shows home-screen categories as image cards and opens SubCategoryActivity for the tapped one.
 * Each bind loads the category image with Picasso and sets its name. A tap on the card puts the
 * name under "title" and the category's playlist under "list" in the Intent, so those two keys
 * must match what SubCategoryActivity reads.
 */
package com.normeren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.SubCategoryActivity;
import com.normeren.response.CategoryResponse;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.MyViewHolder> {
    Context context;
    /**
     * Entries are the Msg objects of a CategoryResponse, used as-is; the adapter neither copies
     * nor filters them.
     */
    List<CategoryResponse.Msg> homeCategoryModelLists;

    public HomeCategoryAdapter(Context context, List<CategoryResponse.Msg> homeCategoryModelLists) {
        this.context = context;
        this.homeCategoryModelLists = homeCategoryModelLists;
    }

    @NonNull
    @Override
    public HomeCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_category, parent, false);
        HomeCategoryAdapter.MyViewHolder myViewHolder = new HomeCategoryAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCategoryAdapter.MyViewHolder holder, int position) {

        CategoryResponse.Msg homeCategoryModelList = homeCategoryModelLists.get(position);

        // Picasso replaces any pending load for this recycled ImageView, so a slow image from an
        // earlier category cannot land on this card.
        Picasso.get().load(homeCategoryModelList.getImages()).into(holder.ivHomeCategory);

        holder.tvCategoryName.setText(homeCategoryModelList.getName());


        // The lambda captures this bind's entry, and the listener is reset on each bind, so a
        // recycled card opens the category it currently shows.
        holder.cvDetails.setOnClickListener(v -> {

            // getPlaylist's result is cast to Serializable to fit putExtra. The tap throws
            // ClassCastException if the returned object does not implement Serializable; a
            // java.util.ArrayList does.
            context.startActivity(new Intent(context, SubCategoryActivity.class)
                    .putExtra("title", homeCategoryModelList.getName()).
                            putExtra("list", (Serializable) homeCategoryModelList.getPlaylist()));
        });

    }

    @Override
    public int getItemCount() {
        return homeCategoryModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHomeCategory;
        TextView tvCategoryName;
        CardView cvDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivHomeCategory = itemView.findViewById(R.id.ivHomeCategory);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            cvDetails = itemView.findViewById(R.id.cvDetails);
        }
    }

}
