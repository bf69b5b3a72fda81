package standin;

import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The hospital server stand-in's endpoints for the messages: the Pesan tab's counters and its
 * transaction list, the "Pemberitahuan" and "Info lainnya" lists, reading and deleting, the type
 * list, and what the app reports of the pushes it receives (and the push token it gets).
 * <p>
 * Each message a user holds is one "messages" record, in model.PesanTransaksi's JSON names (ID,
 * AppNotifID, HospitalID, Title, Message, Image, SendOn, IsReadOn, IsDeletedOn, ...) plus
 * "TypeNotifID" ("notifTypes": 1 transaction, 2 notice, 3-5 the other information) and
 * "HPNumber", the user it belongs to ("Sistem" when a device saved it with nobody signed in; such a
 * record belongs to the user its FCM_Token is tied to). Lists leave deleted messages out, put the
 * newest first and number them (Row) from 1; the app asks for a window of rows (start, end).
 * A push is sent by {@link #push}: the message is kept first, as the hospital's server does before
 * it hands a push to FCM.
 */
public final class MessageEndpoints {
    private static final List<String> INFO_TYPES = Arrays.asList("3", "4", "5");

    private MessageEndpoints() {
    }

    static void register(HospitalServer server) {
        // The Pesan tab's two counters: unread notices and unread other information.
        server.route("*", "POST api/v1/user/pesaninfo", req -> {
            String hp = req.param("username");
            JsonArray counts = new JsonArray();
            counts.add(count("NOTIFIKASI", list(server, m -> type(m, "2") && owner(server, m, hp) && unread(m))));
            counts.add(count("LAIN-LAIN", list(server, m -> INFO_TYPES.contains(str(m, "TypeNotifID"))
                    && owner(server, m, hp) && unread(m))));
            return ok("response", counts);
        });

        server.route("*", "POST api/v1/user/pesantrx", req -> {
            String hp = req.param("username");
            return page(req, list(server, m -> type(m, "1") && owner(server, m, hp)));
        });

        server.route("*", "POST api/v1/user/notifmessage", req -> {
            String hp = req.param("username");
            String hospital = req.param("hospital_id");
            return page(req, list(server, m -> type(m, "2") && owner(server, m, hp)
                    && (hospital == null || hospital.equals(str(m, "HospitalID")))));
        });

        // Other information: what this device saved, and what belongs to the user signed in on it.
        server.route("*", "POST api/v1/user/notifinfo", req -> {
            String token = req.param("fcm_token");
            String hp = req.param("username");
            String tab = req.param("tab_filter");
            JsonObject type = tab == null ? null : HospitalServer.find(server.array("notifTypes"), "Type", tab);
            if (tab != null && type == null) return page(req, new ArrayList<>());
            return page(req, list(server, m -> INFO_TYPES.contains(str(m, "TypeNotifID"))
                    && ((token != null && token.equals(str(m, "FCM_Token"))) || (hp != null && owner(server, m, hp)))
                    && (type == null || type(m, str(type, "ID")))));
        });

        server.route("*", "GET api/v1/referensi/typenotif", req -> {
            JsonObject response = new JsonObject();
            response.addProperty("count", String.valueOf(server.array("notifTypes").size()));
            response.add("list", server.array("notifTypes"));
            return ok("response", response);
        });

        server.route("*", "POST api/v1/user/readnotif", req -> mark(server, req, "IsRead"));
        server.route("*", "POST api/v1/user/deletednotif", req -> mark(server, req, "IsDeleted"));

        // A message the app shows from a push that carries no record of its own (topics, console).
        server.route("*", "POST api/v1/user/savenotif", req -> {
            JsonObject m = new JsonObject();
            m.addProperty("ID", nextId(server));
            m.addProperty("TypeNotifID", req.param("type_notif_id"));
            m.addProperty("HPNumber", req.param("username"));
            m.addProperty("FCM_Token", req.param("fcm_token"));
            String hospital = req.param("hospital_id");
            if (hospital != null && !hospital.isEmpty()) m.addProperty("HospitalID", Integer.valueOf(hospital));
            m.addProperty("Title", req.param("title"));
            m.addProperty("Message", req.param("message"));
            m.addProperty("Image", req.param("url_image", null));
            m.addProperty("Payload", req.param("payload_str"));
            m.addProperty("SendOn", now());
            m.addProperty("DueDate", req.param("duedate", null));
            server.array("messages").add(m);
            return metadata(200, "OK");
        });

        // The app's receipt of a transaction or notice push; MsgSend says why it was not shown.
        server.route("*", "POST api/v1/user/receivenotiftrx", req -> {
            JsonObject m = received(server, req, "1");
            return m == null ? metadata(200, "Pesan tidak ditemukan") : metadata(200, "OK");
        });
        server.route("*", "POST api/v1/user/receivenotifmessage", req -> {
            JsonObject m = received(server, req, "2");
            if (m == null) return metadata(200, "Pesan tidak ditemukan");
            JsonObject response = new JsonObject();
            response.addProperty("AppUserNotifId", str(m, "ID"));
            return ok("response", response);
        });

        // A new push token of a device: it now belongs to the user signed in on it.
        server.route("*", "POST api/v1/user/registerToken", req -> {
            String hp = req.param("HPNumber");
            if (HospitalServer.find(server.array("users"), "HPNumber", hp) == null) return metadata(200, "User tidak ditemukan");
            server.deviceTokens.put(req.param("fcm_token"), hp);
            return metadata(200, "OK");
        });
    }

    /**
     * Sends a push as the hospital's server does: a transaction ("1") or notice ("2") is kept for
     * the user first and the push names it (app_notif_id); the other types go to a topic and are
     * kept by each device that shows them (savenotif). Returns the push's data, as FCM delivers it.
     */
    public static Map<String, String> push(HospitalServer server, String hp, String type, String title,
                                           String body, Integer hospitalId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        data.put("body", body);
        data.put("hospital_id", hospitalId == null ? "" : String.valueOf(hospitalId));
        data.put("duedate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000)));
        if (type.equals("1") || type.equals("2")) {
            synchronized (server) {
                JsonObject m = new JsonObject();
                int id = nextId(server);
                m.addProperty("ID", id);
                m.addProperty("AppNotifID", 5000 + id);
                m.addProperty("TypeNotifID", type);
                m.addProperty("HPNumber", hp);
                if (hospitalId != null) m.addProperty("HospitalID", hospitalId);
                m.addProperty("Title", title);
                m.addProperty("Message", body);
                m.addProperty("SendOn", now());
                m.addProperty("DueDate", data.get("duedate"));
                server.array("messages").add(m);
                data.put("app_notif_id", String.valueOf(5000 + id));
                data.put("app_user_id", hp);
                data.put("username", hp);
            }
        }
        return data;
    }

    private static JsonObject received(HospitalServer server, HospitalServer.Request req, String type) {
        JsonObject m = HospitalServer.find(server.array("messages"), "AppNotifID", req.param("AppNotifID"));
        if (m == null || !type(m, type)) return null;
        m.addProperty("FCM_Token", req.param("FCM_Token"));
        if (req.param("MsgSend") != null) {
            m.addProperty("MsgSend", req.param("MsgSend"));
        } else {
            m.addProperty("IsSendOn", now());
            m.addProperty("IsSendBy", server.deviceTokens.get(req.param("FCM_Token")));
        }
        return m;
    }

    /** Marks the user's messages named in IDs (";"-separated) read or deleted. */
    private static JsonObject mark(HospitalServer server, HospitalServer.Request req, String what) {
        String hp = req.param("HPNumber");
        List<String> ids = Arrays.asList(req.param("IDs", "").split(";"));
        for (JsonElement e : server.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (ids.contains(str(m, "ID")) && owner(server, m, hp) && str(m, what + "On") == null) {
                m.addProperty(what + "On", now());
                m.addProperty(what + "By", hp);
            }
        }
        return metadata(200, "OK");
    }

    /** The messages that pass, not deleted, newest first. */
    private static List<JsonObject> list(HospitalServer server, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "IsDeletedOn") == null && filter.test(m)) out.add(m);
        }
        out.sort((a, b) -> {
            int bySend = String.valueOf(str(b, "SendOn")).compareTo(String.valueOf(str(a, "SendOn")));
            return bySend != 0 ? bySend : Integer.compare(b.get("ID").getAsInt(), a.get("ID").getAsInt());
        });
        return out;
    }

    /**
     * getPesanTransaksi: rows start..end of the list, each numbered, and the list's total; when
     * there are none, a message instead (the lists show it in place of the rows).
     */
    private static JsonObject page(HospitalServer.Request req, List<JsonObject> all) {
        int start = Integer.parseInt(req.param("start", "1"));
        int end = Integer.parseInt(req.param("end", String.valueOf(all.size())));
        JsonArray rows = new JsonArray();
        for (int row = start; row <= end && row <= all.size(); row++) {
            JsonObject m = all.get(row - 1).deepCopy();
            m.addProperty("Row", row);
            rows.add(m);
        }
        if (rows.size() == 0) return metadata(200, "Pesan tidak ditemukan");
        JsonObject response = new JsonObject();
        response.addProperty("total", String.valueOf(all.size()));
        response.addProperty("count", String.valueOf(rows.size()));
        response.add("list", rows);
        return ok("response", response);
    }

    private static JsonObject count(String type, List<JsonObject> messages) {
        JsonObject c = new JsonObject();
        c.addProperty("Type", type);
        c.addProperty("jml", String.valueOf(messages.size()));
        return c;
    }

    private static boolean owner(HospitalServer server, JsonObject m, String hp) {
        return hp != null && (hp.equals(str(m, "HPNumber"))
                || ("Sistem".equals(str(m, "HPNumber")) && hp.equals(server.deviceTokens.get(str(m, "FCM_Token")))));
    }

    private static boolean type(JsonObject m, String type) {
        return type.equals(str(m, "TypeNotifID"));
    }

    private static boolean unread(JsonObject m) {
        return str(m, "IsReadOn") == null;
    }

    private static int nextId(HospitalServer server) {
        int max = 0;
        for (JsonElement e : server.array("messages")) max = Math.max(max, e.getAsJsonObject().get("ID").getAsInt());
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
