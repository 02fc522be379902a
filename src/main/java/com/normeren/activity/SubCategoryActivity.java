/*
 * Shows one category's videos from what the launching screen put in the Intent; both extras are
 * read once in onCreate and nothing is fetched. The back icon leaves the screen and the bell opens
 * NotificationActivity.
 */
package com.normeren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeren.R;
import com.normeren.adapter.SubCategoryAdapter;
import com.normeren.response.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of one category: the "title" extra as heading and the "list" extra, the
 * category's playlist, through SubCategoryAdapter.
 */
public class SubCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    TextView tvTitle;
    RecyclerView rvSubCategory;
    /**
     * Replaced by the Intent's list in onCreate; the empty list is only its starting value.
     */
    List<CategoryResponse.Play> playList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        tvTitle = findViewById(R.id.tvTitle);
        rvSubCategory = findViewById(R.id.rvSubCategory);

        // A missing "title" extra leaves the heading empty.
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The cast is unchecked: the extra must be a serializable List of CategoryResponse.Play,
        // and a missing extra gives null, which is passed to the adapter as is.
        playList = (List<CategoryResponse.Play>) getIntent().getSerializableExtra("list");
        rvSubCategory.setLayoutManager(new LinearLayoutManager(this));
        rvSubCategory.setAdapter(new SubCategoryAdapter(this, playList));

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
}
