/*
 * Shows the More menu, a column of rows that each open another screen when tapped. onCreateView
 * binds every row, hides the logout row unless the stored login flag is true, and sends all taps
 * to the fragment's single onClick. onClick picks the target by comparing the tapped view with
 * each field by reference. Five rows open the same web view screen and differ only in the title
 * extra. Logout wipes the app's preferences and restarts at the dashboard.
 */
package com.normeren.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.normeren.HomeDashBoardActivity;
import com.normeren.R;
import com.normeren.activity.AboutUsActivity;
import com.normeren.activity.AtamdarshanWEbViewActivity;
import com.normeren.activity.BibleActivity;
import com.normeren.activity.ContactUsActivity;
import com.normeren.activity.DailyWordActivity;
import com.normeren.activity.DonateActivity;
import com.normeren.activity.GalleryActivity;
import com.normeren.activity.JoinAssociationActivity;
import com.normeren.activity.LoginActivity;
import com.normeren.activity.MyProfileActivity;
import com.normeren.activity.PrayerBookActivity;
import com.normeren.activity.PrayerRequestActivity;
import com.normeren.activity.RadioActivity;
import com.normeren.activity.ScheduleOfWeekActivity;
import com.normeren.activity.TalentInformationActivity;
import com.normeren.retrofit.AppConfig;
import com.normeren.retrofit.Constant;

public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Each field is assigned in onCreateView and compared by reference in onClick, so a new row
     * needs both a listener there and a matching branch here.
     */
    LinearLayout ll_my_profile, ll_prayerBook, ll_prayer_request, ll_join_association, ll_donate_money, ll_gallery,
            ll_talent_information, ll_contact_us, ll_schedule_of_week, ll_daily_words,ll_bible, ll_about_us, ll_logout,ll_Radio,
    ll_foundation,ll_studio,ll_feedafamily,ll_retreat,ll_cell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        ll_my_profile = view.findViewById(R.id.ll_my_profile);
        ll_prayerBook = view.findViewById(R.id.ll_prayerBook);
        ll_prayer_request = view.findViewById(R.id.ll_prayer_request);
        ll_join_association = view.findViewById(R.id.ll_join_association);
        ll_donate_money = view.findViewById(R.id.ll_donate_money);
        ll_gallery = view.findViewById(R.id.ll_gallery);
        ll_talent_information = view.findViewById(R.id.ll_talent_information);
        ll_contact_us = view.findViewById(R.id.ll_contact_us);
        ll_schedule_of_week = view.findViewById(R.id.ll_schedule_of_week);
        ll_daily_words = view.findViewById(R.id.ll_daily_words);
        ll_bible = view.findViewById(R.id.ll_bible);
        ll_about_us = view.findViewById(R.id.ll_about_us);
        ll_logout = view.findViewById(R.id.ll_logout);
        ll_Radio = view.findViewById(R.id.ll_Radio);
        ll_foundation = view.findViewById(R.id.ll_foundation);
        ll_studio = view.findViewById(R.id.ll_studio);
        ll_feedafamily = view.findViewById(R.id.ll_feedafamily);
        ll_retreat = view.findViewById(R.id.ll_retreat);
        ll_cell = view.findViewById(R.id.ll_cell);

        // Read once when the view is built, so the logout row's visibility reflects the login
        // state at that moment and is not refreshed while this view lives.
        Boolean isLoggedIn = AppConfig.getStringBooleanPreferences(getActivity(), "check_login_status");
        if (isLoggedIn) {
            ll_logout.setVisibility(View.VISIBLE);
        } else {
            ll_logout.setVisibility(View.GONE);
        }
        // The method reference passes this fragment's own onClick, the same as registering the
        // fragment itself as the listener.
        ll_my_profile.setOnClickListener(this::onClick);
        ll_bible.setOnClickListener(this::onClick);
        ll_prayerBook.setOnClickListener(this::onClick);
        ll_prayer_request.setOnClickListener(this::onClick);
        ll_join_association.setOnClickListener(this::onClick);
        ll_donate_money.setOnClickListener(this::onClick);
        ll_gallery.setOnClickListener(this::onClick);
        ll_talent_information.setOnClickListener(this::onClick);
        ll_contact_us.setOnClickListener(this::onClick);
        ll_schedule_of_week.setOnClickListener(this::onClick);
        ll_logout.setOnClickListener(this::onClick);
        ll_daily_words.setOnClickListener(this::onClick);
        ll_about_us.setOnClickListener(this::onClick);
        ll_Radio.setOnClickListener(this::onClick);
        ll_foundation.setOnClickListener(this::onClick);
        ll_studio.setOnClickListener(this::onClick);
        ll_feedafamily.setOnClickListener(this::onClick);
        ll_retreat.setOnClickListener(this::onClick);
        ll_cell.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == ll_my_profile) {
            // Profile is the only row here that checks login at tap time; a logged-out tap opens
            // the login screen instead.
            Boolean isLoggedIn = AppConfig.getStringBooleanPreferences(getActivity(), "check_login_status");
            if (isLoggedIn) {
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (view == ll_prayer_request) {
            startActivity(new Intent(getActivity(), PrayerRequestActivity.class));
        } else if (view == ll_join_association) {
            startActivity(new Intent(getActivity(), JoinAssociationActivity.class));
        } else if (view == ll_donate_money) {
            // Unlike the home screen's donate button, this row opens DonateActivity without
            // checking the login flag.
            startActivity(new Intent(getActivity(), DonateActivity.class));
        } else if (view == ll_gallery) {
            startActivity(new Intent(getActivity(), GalleryActivity.class));
        } else if (view == ll_talent_information) {
            startActivity(new Intent(getActivity(), TalentInformationActivity.class));
        } else if (view == ll_contact_us) {
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
        } else if (view == ll_schedule_of_week) {
            startActivity(new Intent(getActivity(), ScheduleOfWeekActivity.class));
        } else if (view == ll_prayerBook) {
            startActivity(new Intent(getActivity(), PrayerBookActivity.class));
        } else if (view == ll_daily_words) {
            startActivity(new Intent(getActivity(), DailyWordActivity.class));
        } else if (view == ll_bible) {
            startActivity(new Intent(getActivity(), BibleActivity.class));
        } else if (view == ll_about_us) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        } else if (view == ll_Radio) {
            startActivity(new Intent(getActivity(), RadioActivity.class));
        } else if (view == ll_foundation) {
            // These five rows start the same activity and differ only in the title extra they put
            // on the intent.
            startActivity(new Intent(getActivity(), AtamdarshanWEbViewActivity.class).putExtra("title","Atmadarshan Foundation"));
        } else if (view == ll_studio) {
            startActivity(new Intent(getActivity(), AtamdarshanWEbViewActivity.class).putExtra("title","Atmadarshan Studios"));
        } else if (view == ll_feedafamily) {
            startActivity(new Intent(getActivity(), AtamdarshanWEbViewActivity.class).putExtra("title","Feedafamily"));
        } else if (view == ll_retreat) {
            startActivity(new Intent(getActivity(), AtamdarshanWEbViewActivity.class).putExtra("title","Atmadarshan Retreat"));
        } else if (view == ll_cell) {
            startActivity(new Intent(getActivity(), AtamdarshanWEbViewActivity.class).putExtra("title","Atmadarshan Prayer Cell"));
        } else if (view == ll_logout) {
            // clear() removes every key in the Constant.APP_NAME preferences file, not just the
            // login flag, and apply() writes the change asynchronously.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.APP_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            // The dashboard is started before finish, so this host activity closes and the user
            // lands on a new dashboard that reads the cleared preferences.
            startActivity(new Intent(getActivity(), HomeDashBoardActivity.class));
            getActivity().finish();
        }
    }
}
