package com.normeren.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normeren.R;
import com.normeren.activity.GalleryActivity;
import com.normeren.model.PicsGalleryModelList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Gallery grid adapter. It reuses rows through a tag-held ViewHolder and asks GalleryActivity for
 * more data when the last cell is drawn.
 */
public class GridViewAdapter extends BaseAdapter {
    String share_pic;
    private Context context;
    private int layoutResourceId;
    List<PicsGalleryModelList> picsGalleryModelLists;

    public GridViewAdapter(Context context, int layoutResourceId, List<PicsGalleryModelList> picsGalleryModelLists) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.picsGalleryModelLists = picsGalleryModelLists;
    }

    @Override
    public int getCount() {
        Log.e("ARRAY5", "image path " + picsGalleryModelLists.size());
        return picsGalleryModelLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;

        // A new row is inflated only when no recycled view is offered. The cast requires the
        // context to be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();

            holder.image = row.findViewById(R.id.image);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Any exception from the load is caught, so one bad entry cannot abort the grid; its cell
        // shows adtv_logo too. Both placeholder and error show adtv_logo, and fit() sizes the image
        // to the cell.
        try {
            Log.d("imagesName", "::" + picsGalleryModelLists.get(position).getImages());
            Picasso.get().load(picsGalleryModelLists.get(position).getImages())
                    .placeholder(R.drawable.adtv_logo)
                    .error(R.drawable.adtv_logo)
                    .fit()
                    .into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.adtv_logo);
        }


        // The grid can call getView more than once for the same position, so getMoreData may run
        // repeatedly for one last cell. With 20 items it fires at position 19 and asks for offset 20.
        Log.d("position", "::" + position);
        // Reaching the last item asks the gallery to load the next page, after the items loaded
        if (picsGalleryModelLists.size() == position + 1) {
            ((GalleryActivity) context).getMoreData(picsGalleryModelLists.size());
        }


        return row;
    }

    static class ViewHolder {
        ImageView image;
    }
}
