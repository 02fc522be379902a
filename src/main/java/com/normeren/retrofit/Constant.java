package com.normeren.retrofit;

/**
 * App-wide settings and texts. The backend and the radio stream are on this machine; change
 * BASE_URL to point the app at another backend.
 */
public class Constant {
    /** Name of the SharedPreferences file that holds the login state. */
    public static final String APP_NAME = "normeren";
    public static final String BASE_URL = "http://localhost:8085/";
    public static final String RADIO_URL = BASE_URL + "media/radio.wav";
    public static final String status_404 = "Page not found";
    public static final String status_500 = "Server error, please try again later";
}
