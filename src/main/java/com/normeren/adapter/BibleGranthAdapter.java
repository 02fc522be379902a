/*
 * Lists books in a RecyclerView by their Hindi name and hands a tapped book's id to
 * BibleActivity.getAdhaya. The chapter rows in BibleAdhayaAdapter carry a book id plus a chapter
 * number to BibleActivity.getAayat, so the two adapters report to the same activity at successive
 * steps of the selection. Both need that activity as their context.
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
import com.normeren.model.BibleGranthModelList;

import java.util.List;

public class BibleGranthAdapter extends RecyclerView.Adapter<BibleGranthAdapter.MyViewHolder> {
    /**
     * Used both to inflate rows and, when a row is tapped, as the BibleActivity that receives the
     * book id; any other context type makes the tap throw ClassCastException.
     */
    Context context;
    List<BibleGranthModelList> bibleGranthModelLists;

    public BibleGranthAdapter(Context context, List<BibleGranthModelList> bibleGranthModelLists) {
        this.context = context;
        this.bibleGranthModelLists = bibleGranthModelLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bible_granth, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        BibleGranthModelList bibleGranthModelList = bibleGranthModelLists.get(position);

        // Only the Hindi book name is shown; the id sent on tap comes from the same entry, so the
        // label and the request stay paired.
        holder.tvGranthName.setText(bibleGranthModelList.getBookNameHin());

        // Set again on every bind so that a recycled row sends the id of the book it currently
        // shows, not the one it was created for.
        holder.tvGranthName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BibleActivity)context).getAdhaya(bibleGranthModelList.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return bibleGranthModelLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvGranthName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvGranthName = itemView.findViewById(R.id.tvGranthName);
        }
    }

}
