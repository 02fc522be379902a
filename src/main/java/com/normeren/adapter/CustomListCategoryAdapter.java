/*
 * Builds spinner rows for HomeCategoryModelList items. getView inflates a row from the given
 * layout, or reuses one, and writes the item's name into it. getDropDownView reuses getView, so
 * the open list looks the same as the closed spinner.
 */
package com.normeren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normeren.R;
import com.normeren.model.HomeCategoryModelList;

import java.util.List;

/**
 * Spinner adapter that shows each category's name, in the list's order, so that a spinner
 * position is also the list index.
 */
public class CustomListCategoryAdapter extends ArrayAdapter<HomeCategoryModelList> {
    Context context;
    int layoutResourceId;
    /**
     * Read by getView on each bind, so a position indexes this list directly.
     */
    List<HomeCategoryModelList> homeCategoryModelLists;

    public CustomListCategoryAdapter(Context context, int layoutResourceId, List<HomeCategoryModelList> homeCategoryModelLists) {
        super(context, layoutResourceId, homeCategoryModelLists);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.homeCategoryModelLists = homeCategoryModelLists;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are rebound, not inflated again; the layout passed to the constructor must
        // contain tvCategoryName, or the lookup below yields null and setText throws.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        TextView tvCategoryName = row.findViewById(R.id.tvCategoryName);
        tvCategoryName.setText(homeCategoryModelLists.get(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
