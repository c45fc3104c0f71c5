// Stand-in for the app's REST server and socket.io chat server, which cannot be had here: a small
// working replacement that keeps everything in memory. One netty-socketio server serves both on
// one port, because the app uses Config.getBaseURL() for Retrofit and for IO.socket: requests
// outside /socket.io/ are answered by the REST handler put into its pipeline. It serves exactly
// the calls of retrofit.ApiService and the socket events of the chat screens (chat.ChatActivity1).
package com.rentenix.life.stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.handler.EncoderHandler;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketEncoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

public class StubServer {

    private static final List<String> TYPES = Arrays.asList("TEXT", "IMAGE", "VIDEO", "DOC");
    /** The text fields of a user's profile; each is left out while unset. */
    private static final String[] PROFILE_KEYS = {"name", "phoneNo", "countryCode", "completePhone", "email",
            "gender", "dob", "registrationDate", "userStatus", "hobbies", "firstNameAadhar", "lastNameAadhar",
            "numberAadhar", "firstNameVoter", "lastNameVoter", "numberVoter"};

    private final String host = "127.0.0.1";
    private int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();              // access token -> user id
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Media> media = new LinkedHashMap<>();          // link -> photo or video
    private final Map<String, StoredFile> files = new HashMap<>();           // file name -> upload
    private final Map<SocketIOClient, String> sockets = new LinkedHashMap<>(); // joined socket -> user id
    private long seq;

    static class Account {
        String id;
        final Map<String, String> f = new HashMap<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Map<String, String> contacts = new LinkedHashMap<>();  // last 10 digits -> the name given

        String get(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }
    }

    static class Group {
        String id, name;
        final List<String> members = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
    }

    static class Msg {
        String id, senderId, senderName, receiverId, type, text, image, thumb, date, status;
        boolean group;

        Map<String, Object> map() {
            return StubServer.map("_id", id, "senderId", senderId, "senderName", senderName, "receiverId", receiverId,
                    "isGroup", group, "type", type, "message", text, "image", image, "thumbmail", thumb,
                    "date", date, "status", status);
        }
    }

    static class Media {
        String id, image, thumb, type;
        int count;
    }

    static class StoredFile {
        String type;
        byte[] bytes;
    }

    /** An error answer: HTTP code and the message, which is also the reason phrase the app shows. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts on a free port of the loopback address. */
    public synchronized StubServer start() throws IOException {
        // netty-socketio does not report the port it got for 0, so a free one is picked first
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            port = s.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.setMaxHttpContentLength(64 * 1024 * 1024);
        SocketIOServer io = new SocketIOServer(config);
        // netty-socketio 2.0.14 puts Engine.IO 4's 0x1e between the packets of a polling answer
        // also for Engine.IO 3 clients (the app's), which then lose every packet after the first;
        // encoded one at a time, no packet gets the separator
        EncoderHandler encoder = new EncoderHandler(config, new PacketEncoder(config, config.getJsonSupport()) {
            @Override
            public void encodePackets(Queue<Packet> queue, ByteBuf buffer, ByteBufAllocator allocator, int limit) throws IOException {
                for (Packet packet = queue.poll(); packet != null; packet = queue.poll()) {
                    super.encodePackets(new ArrayDeque<>(Collections.singleton(packet)), buffer, allocator, limit);
                }
            }
        });
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(PACKET_HANDLER, "rest", new RestHandler());
                pipeline.replace(SOCKETIO_ENCODER, SOCKETIO_ENCODER, encoder);
            }
        });
        io.addEventListener("join", Map.class, (c, d, ack) -> join(c, d));
        io.addEventListener("sendMessage", Map.class, (c, d, ack) -> sendMessage(c, d));
        io.addEventListener("typing", Map.class, (c, d, ack) -> typing(c, d, 302));
        io.addEventListener("stopTyping", Map.class, (c, d, ack) -> typing(c, d, 303));
        io.addDisconnectListener(this::leave);
        io.start();
        return this;
    }

    public String baseUrl() {
        return "http://" + host + ":" + port + "/";
    }

    // ---------------------------------------------------------------- REST

    /** Answers every HTTP request outside /socket.io/ and passes the others on to socket.io. */
    private class RestHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest req = (FullHttpRequest) msg;
            int code = 200;
            String reason = "OK", type = "application/json; charset=utf-8";
            byte[] body;
            try {
                QueryStringDecoder uri = new QueryStringDecoder(req.uri());
                String path = uri.path().substring(1);
                StoredFile file = req.method().name().equals("GET") && path.startsWith("uploads/") ? file(path.substring(8)) : null;
                if (file != null) {
                    type = file.type;
                    body = file.bytes;
                } else {
                    Object data = handle(req, uri, path);
                    body = gson.toJson(map("statusCode", 200, "message", "Success", "data", data)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Refusal r) {
                code = r.code;
                reason = r.getMessage();
                body = refusal(r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 400;
                reason = "Wrong format";
                body = refusal(new Refusal(code, reason));
            } finally {
                req.release();
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    new HttpResponseStatus(code, reason), Unpooled.wrappedBuffer(body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type)
                    .set(HttpHeaderNames.CONTENT_LENGTH, body.length)
                    .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }

    private byte[] refusal(Refusal r) {
        return gson.toJson(map("statusCode", r.code, "message", r.getMessage())).getBytes(StandardCharsets.UTF_8);
    }

    private synchronized StoredFile file(String name) {
        StoredFile file = files.get(name);
        if (file == null) throw new Refusal(404, "Not found");
        return file;
    }

    private Object handle(FullHttpRequest req, QueryStringDecoder uri, String path) {
        Map<String, String> form = new HashMap<>();
        Map<String, FileUpload> parts = new HashMap<>();
        for (Map.Entry<String, List<String>> p : uri.parameters().entrySet()) form.put(p.getKey(), p.getValue().get(0));
        String contentType = req.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
        String body = "";
        HttpPostRequestDecoder decoder = null;
        try {
            if (contentType.startsWith("multipart/") || contentType.startsWith("application/x-www-form-urlencoded")) {
                decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), req);
                for (InterfaceHttpData d : decoder.getBodyHttpDatas()) {
                    if (d instanceof FileUpload) parts.put(d.getName(), (FileUpload) d);
                    else if (d instanceof Attribute) form.put(d.getName(), ((Attribute) d).getValue());
                }
            } else {
                body = req.content().toString(StandardCharsets.UTF_8);
            }
            String route = req.method().name() + " " + path;
            synchronized (this) {
                Account me = null;
                if (!route.equals("POST user/login") && !route.equals("POST user/register")
                        && !route.equals("POST user/fbIdCheck") && !route.equals("GET user/getProfileOther")) {
                    String auth = req.headers().get(HttpHeaderNames.AUTHORIZATION, "");
                    String token = auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : "";
                    me = users.get(tokens.get(token));
                    if (me == null) throw new Refusal(401, "Unauthorized");
                }
                return route(route, me, form, parts, body);
            }
        } catch (IOException e) {
            throw new Refusal(400, "Wrong format");
        } finally {
            if (decoder != null) decoder.destroy();
        }
    }

    private Object route(String route, Account me, Map<String, String> form, Map<String, FileUpload> parts, String body) throws IOException {
        switch (route) {
            case "POST user/register":
                return register(form);
            case "POST user/login": {
                Account a = byPhone(last10(need(form, "phoneNumber")));
                if (a == null || !a.get("email").equalsIgnoreCase(need(form, "email")))
                    throw new Refusal(400, "Email or phone number is wrong");
                keep(a, form, "deviceToken", "deviceType");
                return session(a);
            }
            case "POST user/fbIdCheck": {
                String fbId = need(form, "fbId");
                for (Account a : users.values()) if (fbId.equals(a.f.get("fbId"))) return session(a);
                throw new Refusal(400, "Facebook account not registered");
            }
            case "PUT user/updateToken":
                keep(me, form, "deviceToken", "deviceType");
                return null;
            case "POST user/contactUpdate":
                return contactUpdate(me, body);
            case "GET user/getProfile":
                return Arrays.asList(profile(me));
            case "GET user/getProfileOther": {
                Account a = users.get(need(form, "userId"));
                if (a == null) throw new Refusal(400, "User not found");
                return profile(a);
            }
            case "PUT user/updateStatus":
                me.f.put("userStatus", form.get("status"));
                return null;
            case "PUT user/addHobbies":
                me.f.put("hobbies", form.get("hobbies"));
                return null;
            case "PUT user/updateAdhar":
            case "PUT user/updateVoter": {
                String card = route.endsWith("Adhar") ? "Aadhar" : "Voter";
                me.f.put("firstName" + card, form.get("firstName"));
                me.f.put("lastName" + card, form.get("lastName"));
                me.f.put("number" + card, form.get("number"));
                return null;
            }
            case "PUT user/uploadProfilePic":
                me.f.put("picture", baseUrl() + "uploads/" + store(need(parts, "image")));
                return null;
            case "PUT user/blockFriend": {
                Account a = user(need(form, "id"));
                String status = need(form, "status");
                if (status.equals("BLOCK")) me.blocked.add(a.id);
                else if (status.equals("UNBLOCK")) me.blocked.remove(a.id);
                else throw new Refusal(400, "Wrong status");
                return null;
            }
            case "GET user/getBlockedList": {
                List<Object> list = new ArrayList<>();
                for (String id : me.blocked) {
                    Map<String, Object> p = profile(users.get(id));
                    p.put("number", users.get(id).get("phoneNo"));
                    p.put("isBlocked", true);
                    list.add(p);
                }
                return list;
            }
            case "GET chat/getChatList":
                return chatList(me);
            case "GET chat/getUserList":
                return userList(me);
            case "POST chat/addGroup":
                return addGroup(me, form);
            case "GET chat/getOldMessages":
                return oldMessages(me, need(form, "id"));
            case "POST media/uploadMedia": {
                String name = store(need(parts, "file"));
                return map("image", baseUrl() + "uploads/" + name, "id", name.replaceFirst("\\..*", ""), "timeStamp", now());
            }
            case "GET chat/getGroupMembers": {
                Group g = memberGroup(me, need(form, "groupId"));
                List<Object> list = new ArrayList<>();
                for (String id : g.members) {
                    Account a = users.get(id);
                    list.add(map("_id", a.id, "name", a.get("name"), "userStatus", a.get("userStatus"),
                            "profilePicURL", picture(a), "isAdmin", g.admins.contains(a.id)));
                }
                return list;
            }
            case "PUT chat/updateAdmins": {
                Group g = memberGroup(me, need(form, "groupId"));
                if (!g.admins.contains(me.id)) throw new Refusal(400, "Only an admin can change admins");
                for (String id : ids(form.get("admins"))) if (g.members.contains(id)) g.admins.add(id);
                for (String id : ids(form.get("removeAdmins"))) g.admins.remove(id);
                return null;
            }
            case "GET media/getMediaList":
                return mediaList(me);
            case "PUT media/updateImageCount": {
                String link = need(form, "imageLink");
                for (Media m : media.values()) {
                    if (m.image.equals(link)) {
                        m.count++;
                        return null;
                    }
                }
                throw new Refusal(400, "Image not found");
            }
            case "PUT media/setWallpaper":
                me.f.put("wallpaper", need(form, "image"));
                return null;
            default:
                throw new Refusal(404, "Not found");
        }
    }

    private Object register(Map<String, String> form) {
        String phone = last10(need(form, "phoneNo"));
        String email = need(form, "email");
        need(form, "name");
        if (byPhone(phone) != null) throw new Refusal(400, "Phone number already registered");
        for (Account a : users.values())
            if (a.get("email").equalsIgnoreCase(email)) throw new Refusal(400, "Email already registered");
        Account a = new Account();
        a.id = newId();
        keep(a, form, "name", "phoneNo", "countryCode", "completePhone", "email", "gender", "dob", "fbId",
                "deviceToken", "deviceType");
        a.f.put("registrationDate", now());
        users.put(a.id, a);
        return session(a);
    }

    /** The login answer (model Example's data): a fresh access token and the user. */
    private Object session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        Map<String, Object> user = profile(a);
        user.put("deviceToken", a.get("deviceToken"));
        return map("accessToken", token, "data", user);
    }

    private Object contactUpdate(Account me, String body) {
        JsonObject sent = gson.fromJson(body, JsonObject.class);
        List<Object> answer = new ArrayList<>();
        JsonElement details = sent == null ? null : sent.get("userDetails");
        if (details != null && details.isJsonArray()) {
            for (JsonElement e : (JsonArray) details) {
                JsonObject c = e.getAsJsonObject();
                String number = last10(text(c, "number"));
                if (!number.isEmpty()) me.contacts.put(number, text(c, "name"));
                Account a = byPhone(number);
                // app users come back with their id, picture, status and whether the caller blocked them
                answer.add(map("name", text(c, "name"), "number", text(c, "number"),
                        "image", a == null ? text(c, "image") : a.get("picture"), "userId", a == null ? null : a.id,
                        "status", a == null ? null : a.get("userStatus"), "isBlocked", a != null && me.blocked.contains(a.id)));
            }
        }
        return map("_id", me.id, "syncNumbers", answer);
    }

    private Object chatList(Account me) {
        Set<String> partners = new LinkedHashSet<>();
        for (Msg m : messages) {
            if (m.group) continue;
            if (m.senderId.equals(me.id)) partners.add(m.receiverId);
            else if (m.receiverId.equals(me.id)) partners.add(m.senderId);
        }
        List<Object> list = new ArrayList<>();
        for (String id : partners) list.add(userEntry(me, users.get(id), true));
        return map("users", list, "groups", groupEntries(me, true));
    }

    /** Users to forward or share to: the caller's app contacts and the users it has chatted with. */
    private Object userList(Account me) {
        List<Object> list = new ArrayList<>();
        for (Account a : users.values()) {
            if (a == me) continue;
            boolean chatted = false;
            for (Msg m : messages) chatted |= between(m, me.id, a.id);
            if (chatted || me.contacts.containsKey(last10(a.get("phoneNo")))) list.add(userEntry(me, a, false));
        }
        return map("users", list, "group", groupEntries(me, false));
    }

    /** A chat row (model User) for another user, with the messages between the two if asked. */
    private Map<String, Object> userEntry(Account me, Account a, boolean withMessages) {
        List<Object> msg = new ArrayList<>();
        for (Msg m : messages) if (withMessages && between(m, me.id, a.id)) msg.add(m.map());
        return map("_id", a.id, "userId", a.id, "name", a.get("name"), "image", a.get("picture"),
                "number", a.get("phoneNo"), "isBlocked", me.blocked.contains(a.id), "isGroup", false,
                "msg", withMessages ? msg : null);
    }

    private List<Object> groupEntries(Account me, boolean withMessages) {
        List<Object> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!g.members.contains(me.id)) continue;
            List<Object> msg = new ArrayList<>();
            for (Msg m : messages) if (withMessages && m.group && m.receiverId.equals(g.id)) msg.add(m.map());
            list.add(map("_id", g.id, "name", g.name, "isGroup", true, "msg", withMessages ? msg : null));
        }
        return list;
    }

    private Object addGroup(Account me, Map<String, String> form) {
        Group g = new Group();
        g.id = newId();
        g.name = need(form, "name");
        g.members.add(me.id);
        g.admins.add(me.id);
        for (String id : ids(need(form, "userId"))) {
            if (!g.members.contains(user(id).id)) g.members.add(id);
        }
        groups.put(g.id, g);
        return map("_id", g.id);
    }

    /** The chat's history, oldest first; the other side's messages to the caller become READ. */
    private Object oldMessages(Account me, String id) {
        Group g = groups.get(id);
        if (g != null) memberGroup(me, id);
        else if (!users.containsKey(id)) throw new Refusal(400, "Chat not found");
        List<Object> list = new ArrayList<>();
        for (Msg m : messages) {
            if (g != null ? !m.group || !m.receiverId.equals(id) : !between(m, me.id, id)) continue;
            if (!m.senderId.equals(me.id) && !m.status.equals("READ")) {
                m.status = "READ";
                sendTo(m.senderId, 500, tick(m), "Success");
            }
            list.add(m.map());
        }
        return list;
    }

    private Object mediaList(Account me) {
        List<Object> images = new ArrayList<>(), videos = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Msg m : messages) {
            Media md = m.image == null ? null : media.get(m.image);
            boolean mine = m.senderId.equals(me.id) || (m.group ? groups.get(m.receiverId).members.contains(me.id)
                    : m.receiverId.equals(me.id));
            if (md == null || !mine || !seen.add(m.image)) continue;
            (md.type.equals("IMAGE") ? images : videos)
                    .add(map("_id", md.id, "image", md.image, "thumbmail", md.thumb, "count", md.count, "type", md.type));
        }
        return map("image", images, "video", videos);
    }

    // ---------------------------------------------------------------- socket.io

    private synchronized void join(SocketIOClient c, Map<?, ?> d) {
        Account a = users.get(tokens.get(d == null ? null : String.valueOf(d.get("accessToken"))));
        if (a == null) {
            send(c, 401, null, "Wrong format");
            return;
        }
        if (!a.id.equals(sockets.get(c))) leave(c);
        boolean first = !sockets.containsValue(a.id);
        sockets.put(c, a.id);
        for (String other : new LinkedHashSet<>(sockets.values())) {
            if (other.equals(a.id)) continue;
            send(c, 201, map("userId", other), "Connected");
            if (first) sendTo(other, 201, map("userId", a.id), "Connected");
        }
        for (Msg m : messages) {
            if (m.status.equals("SENT") && !m.senderId.equals(a.id) && recipients(m.senderId, m.receiverId).contains(a.id)) {
                m.status = "DELIVERED";
                sendTo(m.senderId, 500, tick(m), "Success");
            }
        }
    }

    private synchronized void leave(SocketIOClient c) {
        String id = sockets.remove(c);
        if (id == null || sockets.containsValue(id)) return;
        for (String other : new LinkedHashSet<>(sockets.values())) sendTo(other, 301, map("userId", id), "Disconnected");
    }

    private synchronized void sendMessage(SocketIOClient c, Map<?, ?> d) {
        Account me = users.get(sockets.get(c));
        String to = str(d, "receiverId");
        List<String> targets = targets(c, me, to, TYPES.contains(d.get("type")));
        if (targets == null) return;
        Msg m = new Msg();
        m.id = newId();
        m.senderId = me.id;
        m.senderName = me.get("name");
        m.receiverId = to;
        m.group = groups.containsKey(to);
        m.type = (String) d.get("type");
        m.text = str(d, "message") == null ? "" : str(d, "message");
        m.image = str(d, "image");
        m.thumb = str(d, "thumbmail");
        m.date = now();
        m.status = "SENT";
        for (String t : targets) if (sockets.containsValue(t)) m.status = "DELIVERED";
        messages.add(m);
        if (m.image != null && (m.type.equals("IMAGE") || m.type.equals("VIDEO")) && !media.containsKey(m.image)) {
            Media md = new Media();
            md.id = m.id;
            md.image = m.image;
            md.thumb = m.thumb;
            md.type = m.type;
            media.put(m.image, md);
        }
        sendTo(me.id, 200, m.map(), "Success");
        for (String t : targets) sendTo(t, 200, m.map(), "Success");
    }

    private synchronized void typing(SocketIOClient c, Map<?, ?> d, int code) {
        Account me = users.get(sockets.get(c));
        String to = str(d, "receiverId");
        List<String> targets = targets(c, me, to, true);
        if (targets == null) return;
        Map<String, Object> data = map("senderId", me.id, "senderName", me.get("name"), "receiverId", to,
                "isGroup", groups.containsKey(to));
        for (String t : targets) sendTo(t, code, data, code == 302 ? "Typing" : "Stop typing");
    }

    /** The recipients of a joined sender's payload to receiverId; null, after answering NOT_FORMAT or NOT_FOUND, if there are none. */
    private List<String> targets(SocketIOClient c, Account me, String to, boolean wellFormed) {
        if (me == null || to == null || to.isEmpty() || !wellFormed) {
            send(c, 401, null, "Wrong format");
            return null;
        }
        List<String> targets = recipients(me.id, to);
        if (targets == null) send(c, 304, null, "Chat not found");
        return targets;
    }

    /** Who gets what the sender sends to receiverId: the other user, or the group's other members; null if no such chat. */
    private List<String> recipients(String senderId, String receiverId) {
        Group g = groups.get(receiverId);
        if (g != null) {
            if (!g.members.contains(senderId)) return null;
            List<String> list = new ArrayList<>(g.members);
            list.remove(senderId);
            return list;
        }
        return users.containsKey(receiverId) && !receiverId.equals(senderId) ? Arrays.asList(receiverId) : null;
    }

    private void sendTo(String userId, int code, Object data, String message) {
        for (Map.Entry<SocketIOClient, String> s : sockets.entrySet())
            if (s.getValue().equals(userId)) send(s.getKey(), code, data, message);
    }

    private void send(SocketIOClient c, int code, Object data, String message) {
        c.sendEvent("chat", map("statusCode", code, "data", data, "message", message));
    }

    private static Map<String, Object> tick(Msg m) {
        return map("_id", m.id, "receiverId", m.receiverId, "status", m.status);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> profile(Account a) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("_id", a.id);
        p.put("userId", a.id);
        for (String key : PROFILE_KEYS) p.put(key, a.f.get(key));
        p.put("profilePicURL", picture(a));
        return p;
    }

    private static Map<String, Object> picture(Account a) {
        return map("original", a.get("picture"), "thumbnail", a.get("picture"));
    }

    /** A JSON object of the given keys and values; null values are left out. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            if (keysAndValues[i + 1] != null) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static boolean between(Msg m, String a, String b) {
        return !m.group && (m.senderId.equals(a) && m.receiverId.equals(b) || m.senderId.equals(b) && m.receiverId.equals(a));
    }

    private static String str(Map<?, ?> d, String key) {
        return d == null || d.get(key) == null ? null : String.valueOf(d.get(key));
    }

    private Account user(String id) {
        Account a = users.get(id);
        if (a == null) throw new Refusal(400, "User not found");
        return a;
    }

    private Group memberGroup(Account me, String id) {
        Group g = groups.get(id);
        if (g == null || !g.members.contains(me.id)) throw new Refusal(400, "Group not found");
        return g;
    }

    private Account byPhone(String last10) {
        if (last10.isEmpty()) return null;
        for (Account a : users.values()) if (last10(a.get("phoneNo")).equals(last10)) return a;
        return null;
    }

    /** The number's digits, cut to the last 10: "+91 98100 00001" gives "9810000001". */
    private static String last10(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static void keep(Account a, Map<String, String> form, String... keys) {
        for (String key : keys) if (form.containsKey(key)) a.f.put(key, form.get(key));
    }

    private static <T> T need(Map<String, T> form, String key) {
        T value = form.get(key);
        if (value == null || value.toString().trim().isEmpty()) throw new Refusal(400, key + " is required");
        return value;
    }

    private List<String> ids(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        return Arrays.asList(gson.fromJson(json, String[].class));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Keeps an uploaded part and answers its file name; GET uploads/<name> serves it back. */
    private String store(FileUpload part) throws IOException {
        String name = newId();
        String original = part.getFilename() == null ? "" : part.getFilename();
        if (original.matches(".*\\.[A-Za-z0-9]{1,5}")) name += original.substring(original.lastIndexOf('.'));
        StoredFile file = new StoredFile();
        file.bytes = part.get();
        file.type = URLConnection.guessContentTypeFromName(name);
        if (file.type == null) file.type = part.getContentType() == null || part.getContentType().contains("*")
                ? "application/octet-stream" : part.getContentType();
        files.put(name, file);
        return name;
    }

    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++seq);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
