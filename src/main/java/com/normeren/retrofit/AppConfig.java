package com.normeren.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the backend and the stored preferences (Constant.APP_NAME).
 */
public class AppConfig {
    private static Retrofit retrofit;

    /**
     * Callbacks run on the main looper, as on a device, because they touch views and show toasts.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

    /** The stored text, or "" when none is stored. */
    public static String getStringPreferences(Context context, String key) {
        return context.getSharedPreferences(Constant.APP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The stored flag, false when none is stored; never null. */
    public static Boolean getStringBooleanPreferences(Context context, String key) {
        return context.getSharedPreferences(Constant.APP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean isConnectingToInternet(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    /**
     * For a screen that goes: cancels the request it still awaits and closes that request's
     * dialog, so neither outlives the screen.
     */
    public static void release(Call<?> call, ProgressDialog dialog) {
        if (call != null) {
            call.cancel();
            dialog.dismiss();
        }
    }
}
