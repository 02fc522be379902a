package com.normeren.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.activity.YouTubeActivity;
import com.normeren.response.CategoryResponse;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Lists the YouTube videos of one category. Each row shows the title and the video's thumbnail,
 * and a tap opens YouTubeActivity.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {
    Context context;
    List<CategoryResponse.Play> playList;

    public SubCategoryAdapter(Context context, List<CategoryResponse.Play> playList) {
        this.context = context;
        this.playList = playList;
    }


    @NonNull
    @Override
    public SubCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_all_category, parent, false);

        return new SubCategoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryAdapter.MyViewHolder holder, int position) {
        CategoryResponse.Play play = playList.get(position);
        holder.tvLiveDataName.setText(play.getTitle());

        // The link must contain "embed/". The text after it is rebuilt as a watch URL so
        // extractYoutubeId can read v, e.g. ".../embed/abc123" becomes "...watch?v=abc123", which
        // gives "abc123". Without "embed/", index [1] throws, the catch swallows it, and the row
        // shows no thumbnail rather than a recycled row's.
        try {
            String videoID = extractYoutubeId("http://www.youtube.com/watch?v=" + play.getLink().split("embed/")[1]);
            Log.e("VideoId is->", "" + videoID);

            // The thumbnail URL is built only from the video id.
            String img_url = "http://img.youtube.com/vi/" + videoID + "/0.jpg"; // thumbnail image of that video

            Picasso.get().load(img_url).into(holder.iv_favouriteImage);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.get().cancelRequest(holder.iv_favouriteImage);
            holder.iv_favouriteImage.setImageDrawable(null);
        }

        holder.ll_categoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything after "embed/" is passed on, including any query part. A link without
                // it names no video to play, so the tap opens nothing.
                String t[] = play.getLink().split("embed/");
                if (t.length > 1) {
                    context.startActivity(new Intent(context, YouTubeActivity.class).putExtra("url", t[1]));
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return playList.size();
    }

    /**
     * Returns the value of the last "v" query parameter, or null if there is none. "v=abc&t=10"
     * gives "abc". A URL with no query makes query null and split throws. A bare "v" with no "="
     * throws on index [1].
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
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
