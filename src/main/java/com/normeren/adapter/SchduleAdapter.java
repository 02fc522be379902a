/*
 * Shows a week's schedule as event rows grouped under date headers. Each row shows the event's
 * description, time and image, plus its own date header. The header is hidden when the previous
 * entry in the list has the same date, so the list must be sorted by date for each date to get one
 * header.
 */
package com.normeren.adapter;

import android.content.Context;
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
import com.normeren.model.ScheduleWeekModelList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchduleAdapter extends RecyclerView.Adapter<SchduleAdapter.MyViewHolder> {
    Context context;
    List<ScheduleWeekModelList> scheduleWeekModelLists;
    /**
     * Scratch value holding the previous entry's date during a single onBindViewHolder call; its
     * value between binds means nothing.
     */
    String date="";

    public SchduleAdapter(Context context, List<ScheduleWeekModelList> scheduleWeekModelLists) {
        this.context = context;
        this.scheduleWeekModelLists = scheduleWeekModelLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_schedule, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        ScheduleWeekModelList scheduleWeekModelList = scheduleWeekModelLists.get(position);




        holder.tvLiveDataName.setText(scheduleWeekModelList.getEvent_descrption());
        holder.tvLiveDataTime.setText(scheduleWeekModelList.getEvent_time());
        // Picasso cancels any earlier load into this recycled ImageView, so the picture always
        // matches the current event.
        Picasso.get().load(scheduleWeekModelList.getEvent_image()).into(holder.iv_VideoImage);
        // The header text is set on every row, and its visibility is decided below, because a
        // recycled row may have been hidden for an earlier position.
        holder.tvScheduleDate.setText(scheduleWeekModelList.getEvent_date());

        // The date header is shown only on the first event of each date
        date = position > 0 ? scheduleWeekModelLists.get(position - 1).getEvent_date() : "";

        // Example: for dates A, A, B the headers are visible, hidden, visible. Both branches set
        // visibility so that a reused row never keeps a stale GONE or VISIBLE.
        if (date.equals(scheduleWeekModelList.getEvent_date())){
            holder.tvScheduleDate.setVisibility(View.GONE);
        }else {
            holder.tvScheduleDate.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return scheduleWeekModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLiveDataName, tvLiveDataTime, tvScheduleDate;
        VideoView VvHomeLiveData;
        LinearLayout ll_ShowVideo;
        ImageView iv_VideoImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLiveDataName = itemView.findViewById(R.id.tvLiveDataName);
            tvLiveDataTime = itemView.findViewById(R.id.tvLiveDataTime);
            VvHomeLiveData = itemView.findViewById(R.id.VvHomeLiveData);
            ll_ShowVideo = itemView.findViewById(R.id.ll_ShowVideo);
            iv_VideoImage = itemView.findViewById(R.id.iv_VideoImage);
            tvScheduleDate = itemView.findViewById(R.id.tvScheduleDate);
        }
    }

}
