/*
 * Lists chapter entries in a RecyclerView and turns a tap on a chapter into a request for its
 * verses. Each row shows the chapter number. Its click listener passes the entry's book id and
 * chapter number to BibleActivity.getAayat, so the adapter has to be built with that activity as
 * its context.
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
import com.normeren.activity.BibleActivity;
import com.normeren.model.BibleAdhayaModellIst;

import java.util.List;

public class BibleAdhayaAdapter extends RecyclerView.Adapter<BibleAdhayaAdapter.MyViewHolder> {
    /**
     * Cast to BibleActivity inside every tap handler; with any other kind of context the tap
     * throws ClassCastException instead of loading verses.
     */
    Context context;
    List<BibleAdhayaModellIst> bibleAdhayaModellIsts;

    public BibleAdhayaAdapter(Context context, List<BibleAdhayaModellIst> bibleAdhayaModellIsts) {
        this.context = context;
        this.bibleAdhayaModellIsts = bibleAdhayaModellIsts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bible_adhaya, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The entry is read fresh for each bind, because a recycled holder may still show a
        // different position's chapter.
        BibleAdhayaModellIst bibleAdhayaModellIst = bibleAdhayaModellIsts.get(position);

        holder.tvGranthName.setText(bibleAdhayaModellIst.getChapterNo());

        // A new listener replaces the one left from the row's previous item on every bind. A
        // recycled row therefore reports the book id and chapter number of the entry it now shows.
        holder.tvGranthName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BibleActivity) context).getAayat(bibleAdhayaModellIst.getBookId(),bibleAdhayaModellIst.getChapterNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bibleAdhayaModellIsts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvGranthName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvGranthName = itemView.findViewById(R.id.tvAdhayaName);
        }
    }

}
