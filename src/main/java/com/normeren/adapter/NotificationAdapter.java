/*
 * Displays notifications as read-only rows of title, description, date and image. onBindViewHolder
 * copies the entry's values straight into three text views and passes the image URL to Picasso. No
 * click handling is attached, and the row count is the size of the list passed in.
 */
package com.normeren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.model.NotificationModelList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list is stored as given; if the caller changes it, the adapter must be told
     * about the change before the rows reflect it.
     */
    List<NotificationModelList> notificationModelLists;

    public NotificationAdapter(Context context, List<NotificationModelList> notificationModelLists) {
        this.context = context;
        this.notificationModelLists = notificationModelLists;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_notification, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, int position) {
        // Every field is set on each bind, so no text from a recycled row's earlier notification
        // stays visible.
        NotificationModelList notificationModelList = notificationModelLists.get(position);
        holder.tvTitle.setText(notificationModelList.getTitle());
        holder.tvDescprtion.setText(notificationModelList.getDescrption());
        // The date is shown exactly as getDate returns it; any formatting has to happen before the
        // list reaches the adapter.
        holder.tvDate.setText(notificationModelList.getDate());

        // Picasso loads asynchronously and cancels any earlier request into this recycled
        // ImageView, so an old notification's image cannot overwrite this one.
        Picasso.get().load(notificationModelList.getImage()).into(holder.civNNotificaiton);

    }

    @Override
    public int getItemCount() {
        return notificationModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescprtion, tvDate;
        ImageView civNNotificaiton;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescprtion = itemView.findViewById(R.id.tvDescprtion);
            tvDate = itemView.findViewById(R.id.tvDate);
            civNNotificaiton = itemView.findViewById(R.id.civNNotificaiton);
        }
    }

}
