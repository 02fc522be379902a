/*
 * Shows a list of verse entries in a RecyclerView, one row per list element, with each row's
 * single text view filled from that element's verse number. Rows have no click handling, and the
 * row count is simply the size of the list given to the constructor.
 */
package com.normeren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.model.BibleAayatModellIst;

import java.util.List;

public class BibleAayatAdapter extends RecyclerView.Adapter<BibleAayatAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list is stored as given, not copied, so getItemCount and onBindViewHolder read
     * whatever that list holds at the time they run.
     */
    List<BibleAayatModellIst> bibleAayatModellIsts;

    public BibleAayatAdapter(Context context, List<BibleAayatModellIst> bibleAayatModellIsts) {
        this.context = context;
        this.bibleAayatModellIsts = bibleAayatModellIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bible_aayat, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        BibleAayatModellIst bibleAayatModellIst = bibleAayatModellIsts.get(position);

        holder.tvAayatName.setText(bibleAayatModellIst.getVerseNo());

    }

    @Override
    public int getItemCount() {
        return bibleAayatModellIsts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAayatName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAayatName = itemView.findViewById(R.id.tvAayatName);
        }
    }

}
