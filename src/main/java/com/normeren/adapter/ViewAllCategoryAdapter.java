/*
 * Lists categories from CategoryResponse.Msg in a RecyclerView, using the same
 * adapter_view_all_category row layout as SubCategoryAdapter. Each row shows the category name and
 * an image loaded by Picasso. Tapping a row opens SubCategoryActivity with the name as "title" and
 * the category's playlist as "list".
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.SubCategoryActivity;
import com.normeren.response.CategoryResponse;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class ViewAllCategoryAdapter extends RecyclerView.Adapter<ViewAllCategoryAdapter.MyViewHolder> {
    Context context;
    List<CategoryResponse.Msg> homeCategoryModelLists;

    public ViewAllCategoryAdapter(Context context, List<CategoryResponse.Msg> homeCategoryModelLists) {
        this.context = context;
        this.homeCategoryModelLists = homeCategoryModelLists;
    }


    @NonNull
    @Override
    public ViewAllCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_all_category, parent, false);

        return new ViewAllCategoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAllCategoryAdapter.MyViewHolder holder, int position) {
        CategoryResponse.Msg homeCategoryModelList = homeCategoryModelLists.get(position);
        holder.tvLiveDataName.setText(homeCategoryModelList.getName());
        // Runs again on every bind, which also replaces any request that a recycled row still had
        // for its previous image.
        Picasso.get().load(homeCategoryModelList.getImages()).into(holder.iv_favouriteImage);

        holder.ll_categoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The playlist goes into the intent as a Serializable extra. The cast throws
                // ClassCastException at tap time if the list's runtime type is not Serializable,
                // and its elements must also be serializable or starting the activity fails.
                context.startActivity(new Intent(context, SubCategoryActivity.class).putExtra("title", homeCategoryModelList.getName()).putExtra("list", (Serializable) homeCategoryModelList.getPlaylist()));

            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the size on each call, so changes to the caller's list only show up after the
        // adapter is notified.
        return homeCategoryModelLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLiveDataName;
        ImageView iv_favouriteImage;
        LinearLayout ll_categoryItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLiveDataName = itemView.findViewById(R.id.tvLiveDataName);
            iv_favouriteImage = itemView.findViewById(R.id.iv_favouriteImage);
            ll_categoryItem = itemView.findViewById(R.id.ll_categoryItem);

        }
    }
}
