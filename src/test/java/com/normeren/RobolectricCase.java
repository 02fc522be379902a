package com.normeren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeren.backend.BackendServer;
import com.normeren.retrofit.Constant;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test runs the app under Robolectric against a fresh backend stand-in on Constant.BASE_URL.
 * Retrofit hands its callbacks to the main looper, so tests run that looper until the screen
 * shows what they wait for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {
    protected BackendServer backend;
    private HttpServer canned;

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start(BackendServer.PORT);
        try {
            // Pictures come from the stand-in only: any other host fails at once, unasked.
            OkHttpClient localOnly = new OkHttpClient.Builder().addInterceptor(chain -> {
                if (!chain.request().url().host().equals("localhost")) {
                    throw new IOException("offline");
                }
                return chain.proceed(chain.request());
            }).build();
            Picasso.setSingletonInstance(new Picasso.Builder(app()).downloader(new OkHttp3Downloader(localOnly)).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso for the whole run
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (canned != null) {
            canned.stop(0);
        }
    }

    /** Replaces the stand-in by a server that gives every request this answer. */
    protected void answerEverything(int code, String body) throws IOException {
        answer(code, form -> body);
    }

    /** Replaces the stand-in by a server that answers each request, on a thread of its own, with what reply makes of its form. */
    protected void answer(int code, Function<String, String> reply) throws IOException {
        backend.stop();
        canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), BackendServer.PORT), 0);
        canned.setExecutor(Executors.newCachedThreadPool());
        canned.createContext("/", exchange -> {
            byte[] bytes = reply.apply(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        canned.start();
    }

    /** This answer, given after a pause, so that a test can leave the screen while it is awaited. */
    protected static String later(String body) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return body;
    }

    /** Runs the main looper for the time a late answer takes to come. */
    protected static void awaitLateAnswers() {
        long done = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > done);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void login() {
        app().getSharedPreferences(Constant.APP_NAME, 0).edit()
                .putString("user_id", "1").putBoolean("check_login_status", true).commit();
    }

    /** Likes a channel for user 1 as another device would. */
    protected static void likeElsewhere(String channelId) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + "api/like_dislike")
                .post(new FormBody.Builder().add("status", "like").add("channel_id", channelId).add("user_id", "1").build())
                .build()).execute().close();
    }

    protected static <A extends Activity> A start(Class<A> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started, or null. */
    protected static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String startedScreen() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void waitFor(BooleanSupplier shown) {
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the screen did not show it in time", shown.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static RecyclerView rows(Activity screen, int listId, int rows) {
        return rows(screen.getWindow().getDecorView(), listId, rows);
    }

    /** Waits until the list shows this many rows and returns it. */
    protected static RecyclerView rows(View root, int listId, int rows) {
        RecyclerView list = root.findViewById(listId);
        waitFor(() -> count(list) == rows && (rows == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int picture(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
