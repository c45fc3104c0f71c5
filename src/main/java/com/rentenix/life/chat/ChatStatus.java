/*
 * Holds eight distinct int codes named for chat events such as connection, messages, typing and
 * message ticks.
 */
package com.rentenix.life.chat;

public class ChatStatus {
    public static final int CONNECTED = 201;
    public static final int MESSAGE = 200;
    public static final int DISCONNECTED = 301;
    public static final int NOT_FORMAT = 401;
    public static final int NOT_FOUND = 304;
    public static final int STOP_TYPING = 303;
    public static final int TYPING = 302;
    public static final int MESSAGE_TICK = 500;

}
