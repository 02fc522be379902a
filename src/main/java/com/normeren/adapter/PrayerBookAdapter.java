/*
 * Lists prayer books by heading and opens one in PrayerBookWebviewActivity when its read-now area
 * is tapped. The tap builds an Intent carrying the entry's URL under the "url" extra, so that key
 * must stay in step with the receiving activity. Only ll_readNow is clickable, not the whole row.
 */
package com.normeren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.PrayerBookWebviewActivity;
import com.normeren.model.PrayerBookModelList;

import java.util.List;

public class PrayerBookAdapter extends RecyclerView.Adapter<PrayerBookAdapter.MyViewHolder> {
    /**
     * Used to inflate rows and to start PrayerBookWebviewActivity, so it must be able to start
     * activities.
     */
    Context context;
    List<PrayerBookModelList> prayerBookModelLists;

    public PrayerBookAdapter(Context context, List<PrayerBookModelList> prayerBookModelLists) {
        this.context = context;
        this.prayerBookModelLists = prayerBookModelLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_prayer_book, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PrayerBookModelList prayerBookModelList = prayerBookModelLists.get(position);
        // Only the heading is shown; the URL stays hidden until the row is tapped.
        holder.tvPrayerBookName.setText(prayerBookModelList.getPrayerHeading());

        // Reset on every bind so that a recycled row opens the URL of its current entry rather
        // than the entry it was created for.
        holder.ll_readNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PrayerBookWebviewActivity.class);
                // The URL is passed unchanged, with no check; a null value is stored as a null
                // extra.
                intent.putExtra("url",prayerBookModelList.getUrl());
                // Launched from the adapter's context, so the web view opens on top of the screen
                // that owns this list.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return prayerBookModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrayerBookName;
        LinearLayout ll_readNow;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPrayerBookName = itemView.findViewById(R.id.tvPrayerBookName);
            ll_readNow = itemView.findViewById(R.id.ll_readNow);

        }
    }

}
