/*
 * Sets up shared app state at process start: one socket.io client socket, the Fresco image loader,
 * two typefaces that dialogs such as AdharCardDialouge read through static fields, and a
 * user-agent string for the ExoPlayer data source factories. The socket is created in the
 * constructor and connected at the end of onCreate.
 */
package com.rentenix.life.utils;

import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.retrofit.Config;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class AppGlobal extends MultiDexApplication {

    /**
     * Built from Config.getBaseURL() when the application object is constructed; getSocket hands
     * this same instance to every caller.
     */
    private static Socket mSocket;
    public static Typeface semi_bold;
    public static Typeface regular;
    public static boolean isChatScreen=false;
    public static boolean isGroupChatScreen=false;
    protected String userAgent;

    /**
     * The socket exists before onCreate runs, so getSocket already returns it when the handlers
     * are registered there. A malformed base URL is rethrown unchecked, which stops startup.
     */
    public AppGlobal() {
        try {
            IO.Options opts = new IO.Options();
            mSocket = IO.socket(Config.getBaseURL(), opts);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(getApplicationContext());
        semi_bold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold_0.ttf");
        regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular_0.ttf");

        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

        // Both handlers are attached before connect(), so the connect event cannot arrive before
        // its listener is in place.
        getSocket().on(Socket.EVENT_CONNECT, ChatActivity1.joinOnConnect(this));
        getSocket().on("chat", ChatActivity1.unreadCounter(this));
        getSocket().connect();
    }

    /**
     * DefaultDataSourceFactory serves local URIs itself and hands network ones to the HTTP
     * factory; both share the bandwidth meter. Call these only after onCreate, which sets
     * userAgent.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent,bandwidthMeter);
    }
    public static Socket getSocket() {
        return mSocket;
    }
}
