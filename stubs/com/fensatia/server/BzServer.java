package com.fensatia.server;

import android.content.Context;
import android.net.Uri;

import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.gamesdk.utils.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's server, which is not to be had here: one small HTTP server on the
 * manifest's bz_server_url (127.0.0.1) that answers init, activation, crash log, login and its
 * verification, real name, orders, order checks and role data from each request and the
 * settings below. Orders stay unpaid unless a test's own call marks one paid.
 */
public class BzServer {
    /** Settings: how orders are paid, the discount, the service QQ and the pay types offered. */
    public static int switchPay = 2;
    public static float payDiscount = 0.8f;
    public static String payAppId = "800012345";
    public static final String[] PAY_TYPES = {"alipay", "wxpay"};

    /** What the server received: request paths and the role data, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public static final List<JsonObject> roles = Collections.synchronizedList(new ArrayList<JsonObject>());

    private static final Gson GSON = new Gson();
    private static final Map<String, Boolean> orders = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Integer> uids = new HashMap<>();
    private static HttpServer server;

    public static void start(Context context) throws IOException {
        int port = Uri.parse(BzSDKTools.getMetaData(context, "bz_server_url")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(path);
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                Object answer = answer(path, request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    public static synchronized void setPaid(String orderId) {
        orders.put(orderId, true);
    }

    private static synchronized Object answer(String path, JsonObject request, String host) {
        switch (path) {
            case "/sdk/init":
                if (text(request, "gid").isEmpty()) {
                    return result(400, "gid missing");
                }
                return result(200, "ok", "data", map("h5_url", host + "/h5/" + text(request, "gid")
                        + "/index.html?channel=" + text(request, "channel_id"), "pay_app_id", payAppId));
            case "/sdk/active":
            case "/sdk/log":
                return result(200, "ok");
            case "/sdk/role":
                roles.add(request.getAsJsonObject("role"));
                return result(200, "ok");
            case "/sdk/login/verify":
                JsonObject account = JsonParser.parseString(text(request, "account")).getAsJsonObject();
                String accountId = text(account, "accountid");
                String token = text(account, "token");
                return token(!accountId.isEmpty() && !token.isEmpty() && text(account, "sign")
                        .equals(EncryptUtils.md5(accountId + token + text(account, "timestamp"))), "dh_" + accountId);
            case "/sdk/login":
                String name = text(request, "account");
                String password = text(request, "password");
                if (!passwords.containsKey(name) && !name.isEmpty() && !password.isEmpty()) {
                    passwords.put(name, password);
                }
                return token(password.equals(passwords.get(name)), name);
            case "/sdk/real_name":
                return realName(text(request, "name"), text(request, "id_card"));
            case "/sdk/order":
                String orderId = "BZ" + System.currentTimeMillis() + orders.size();
                orders.put(orderId, false);
                List<Object> channels = new ArrayList<>();
                for (String type : PAY_TYPES) {
                    channels.add(map("paytype", type));
                }
                return result(200, "ok", "data", map("order_id", orderId, "uid", request.get("uid").getAsInt(),
                        "switch_pay", switchPay, "pay_discount", payDiscount, "pay_channel", channels));
            case "/sdk/order/check":
                Boolean paid = orders.get(text(request, "order_id"));
                return paid == null ? result(404, "no such order") : paid ? result(200, "paid") : result(402, "unpaid");
            default:
                return null;
        }
    }

    private static Object token(boolean valid, String uname) {
        if (!valid) {
            return map("suc", false);
        }
        if (!uids.containsKey(uname)) {
            uids.put(uname, 10001 + uids.size());
        }
        return map("suc", true, "uid", uids.get(uname), "uname", uname, "access_token", UUID.randomUUID().toString());
    }

    /**
     * An 18-character ID number carries the birth date at 6..14; adult from 18 years on.
     */
    private static Object realName(String name, String idCard) {
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            boolean valid = !name.isEmpty() && idCard.matches("\\d{17}[\\dXx]");
            return map("realName", valid, "adult", valid && !birth.plusYears(18).isAfter(LocalDate.now()));
        } catch (RuntimeException e) {
            return map("realName", false, "adult", false);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> result(int code, String msg, Object... more) {
        Map<String, Object> result = map(more);
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
