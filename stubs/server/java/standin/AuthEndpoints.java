/*
 * Registers each account route on the given server as a handler that reads request parameters and
 * edits the shared JSON records ("users", "patients", "messages") and the server's deviceTokens
 * map in place. The steps have to come in order: a code check passes only after sendCode has
 * stored a code under that user's HP number in data "otp". The verifying routes then call
 * signedIn, which removes that code and resets jmlLogin, the count that sendCode raises on every
 * send.
 */
package standin;

import static standin.HospitalServer.GSON;
import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The hospital server stand-in's endpoints for the accounts: sign in (with the e-mail check, the
 * verification code and its resend, and the forced new password), registration, forgotten and
 * changed passwords, and the main screen's session check and message badge.
 * <p>
 * Users are the "users" records (model.UserRegister's JSON names; "Password" holds the plain
 * password and is compared with what the app sends after AESUtil.decrypt, the app's own scheme).
 * A verification code is "sent" by keeping it in data "otp" (HP number -> code), where a test reads
 * it as a person reads an SMS. The push token of a device is tied to the user who verified a
 * sign-in on it (server.deviceTokens), which is what the session check asks.
 */
final class AuthEndpoints {
    private static final Random RANDOM = new Random();

    private AuthEndpoints() {
    }

    static void register(HospitalServer server) {
        // ---- sign in ----
        server.route("*", "POST api/v1/user/login", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null || !samePassword(user, req.param("password"))) {
                return metadata(401, "No. Handphone atau password salah");
            }
            JsonObject reply = ok("response", wrap("UserLogin", userLogin(user, req.param("fcm_token"))));
            if ("1".equals(str(user, "ForceUpdatePassword"))) {
                reply.getAsJsonObject("metadata").addProperty("code", "201");
                reply.getAsJsonObject("metadata").addProperty("message", "Silahkan ganti password Anda");
            }
            return reply;
        });
        server.route("*", "POST api/v1/user/confirmEmail", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return general(404, "Not Found", "Akun tidak ditemukan", null);
            if (!str(user, "Email").equalsIgnoreCase(req.param("email", ""))) {
                return general(200, "Email tidak sesuai", "Email tidak sesuai dengan akun Anda", null);
            }
            sendCode(server, user);
            return general(200, "OK", "Kode verifikasi telah dikirim", userLogin(user, req.param("fcm_token")));
        });
        server.route("*", "POST api/v1/user/verifLogin", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return metadata(401, "Akun tidak ditemukan");
            if (!codeMatches(server, user, req.param("code"))) return metadata(200, "Kode verifikasi salah");
            return signedIn(server, user, req.param("deviceFcmToken"));
        });
        server.route("*", "POST api/v1/user/ForceUpdatePassword", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return metadata(401, "Akun tidak ditemukan");
            if (!codeMatches(server, user, req.param("code"))) return metadata(200, "Kode verifikasi salah");
            user.addProperty("Password", AESUtil.decrypt(req.param("password")));
            user.addProperty("ForceUpdatePassword", "0");
            return signedIn(server, user, req.param("deviceFcmToken"));
        });
        server.route("*", "POST Api/User/KirimUlangKode", req -> {
            JsonObject user = user(server, req.param("HPNumber"));
            if (user == null) return metadata(200, "No. Handphone tidak terdaftar");
            sendCode(server, user);
            return ok("response", wrap("jmlLogin", str(user, "jmlLogin")));
        });

        // ---- registration ----
        server.route("*", "GET Referensi/CekUser", req -> {
            JsonObject user = user(server, req.param("HPNumber"));
            if (user == null && req.param("Email") != null) {
                user = find(server.array("users"), "Email", req.param("Email"));
                if (user != null) return userAktif(user, "Email sudah terdaftar");
            }
            return user == null ? userAktif(null, "OK") : userAktif(user, "No. Handphone sudah terdaftar");
        });
        server.route("*", "GET Referensi/Hospital", req -> HospitalServer.okList("List", server.array("hospitals")));
        server.route("*", "GET Api/Pasien/Person", req -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.array("patients")) {
                JsonObject p = e.getAsJsonObject();
                if (String.valueOf(req.hospitalId()).equals(str(p, "IDRumahSakit"))
                        && req.param("medrec", "").equals(str(p, "NoMR"))
                        && req.param("tgl_lahir", "").equals(str(p, "TglLahir"))) found.add(p);
            }
            if (found.size() == 0) return metadata(200, "Data pasien tidak ditemukan");
            JsonObject response = new JsonObject();
            response.addProperty("count", found.size());
            response.add("Person", found);
            return ok("response", response);
        });
        server.route("*", "GET Api/Pasien/Cek", req -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.array("patients")) {
                JsonObject p = e.getAsJsonObject();
                boolean sameNik = req.param("NIK", "").equals(str(p, "NIK"));
                boolean sameName = req.param("NAMA", "").equalsIgnoreCase(str(p, "FullName"))
                        && req.param("TGL_LAHIR", "").equals(str(p, "TglLahir"));
                if (sameNik || sameName) found.add(p);
            }
            return HospitalServer.okList("List", found);
        });
        server.route("*", "GET api/service/disduk/call_nik", req -> {
            JsonObject person = find(server.array("disduk"), "NIK", req.param("nik"));
            JsonArray content = new JsonArray();
            if (person != null) {
                content.add(person);
            } else {
                JsonObject message = new JsonObject();
                message.addProperty("RESPONSE_CODE", "13");
                message.addProperty("RESPONSE_DESC", "Data Tidak Ditemukan");
                content.add(message);
            }
            JsonObject hasil = new JsonObject();
            hasil.add("content", content);
            hasil.addProperty("copyright", "Dinas Kependudukan dan Pencatatan Sipil");
            JsonObject reply = metadata(200, "OK");
            reply.add("hasil", hasil);
            return reply;
        });
        server.route("*", "GET Referensi/Agama", req -> HospitalServer.okList("List", server.array("agama")));
        server.route("*", "GET Referensi/Gol_Darah", req -> HospitalServer.okList("List", server.array("golDarah")));
        server.route("*", "GET Referensi/Rhesus", req -> HospitalServer.okList("List", server.array("rhesus")));
        server.route("*", "GET Referensi/Provinsi_List", req -> HospitalServer.okList("List", server.array("provinsi")));
        server.route("*", "GET Referensi/Kabupaten_List/provinsi/{id}",
                req -> HospitalServer.okList("List", below(server.array("kabupaten"), "provinsi", req.param("id"))));
        server.route("*", "GET Referensi/Kecamatan_List/kabupaten/{id}",
                req -> HospitalServer.okList("List", below(server.array("kecamatan"), "kabupaten", req.param("id"))));
        server.route("*", "GET Referensi/Kelurahan_List/kecamatan/{id}",
                req -> HospitalServer.okList("List", below(server.array("kelurahan"), "kecamatan", req.param("id"))));
        server.route("*", "POST api/v1/user/register", req -> {
            String hp = req.param("HPNumber");
            if (user(server, hp) != null) return metadata(200, "No. Handphone sudah terdaftar");
            JsonObject user = new JsonObject();
            user.addProperty("HPNumber", hp);
            user.addProperty("Email", req.param("Email"));
            user.addProperty("Password", AESUtil.decrypt(req.param("Password")));
            user.addProperty("FullName", req.param("FullName"));
            user.add("IsVerifiedOn", null);
            JsonObject isDaftar = new JsonObject();
            isDaftar.addProperty("isAkses", "0");
            user.add("IsDaftar", isDaftar);
            user.addProperty("isAdmin", "0");
            user.addProperty("jmlLogin", "0");
            user.addProperty("ForceUpdatePassword", "0");
            // The identity as sent, under model.PasienPerson's JSON names (the app's TmptLahir is TempatLahir).
            for (String key : new String[]{"NIK", "Gender", "TglLahir", "Agama_Kode", "GolDarah_Kode",
                    "Rhesus_Kode", "Alamat", "Provinsi_Kode", "Kabupaten_Kode", "Kecamatan_Kode", "Kelurahan_Kode",
                    "KodePos", "NoBPJS", "Ref_AkunPendaftaran"}) {
                user.addProperty(key, req.param(key));
            }
            user.addProperty("TempatLahir", req.param("TmptLahir"));
            // The KTP photo, as the app sends it (Base64), when there is one.
            if (!req.param("File", "").isEmpty()) user.addProperty("FileKTP", req.param("File"));
            if ("1".equals(req.param("Ref_AkunPendaftaran"))) {
                for (JsonElement e : server.array("patients")) {
                    JsonObject p = e.getAsJsonObject();
                    if (req.param("medrec", "").equals(str(p, "NoMR"))
                            && req.param("hospital", "").equals(str(p, "IDRumahSakit"))) {
                        p.addProperty("HPNumber", hp);
                        p.addProperty("Kontak", hp);
                        p.addProperty("Kontak_Terdaftar", hp);
                        p.addProperty("Relasi", "Pasien");
                    }
                }
            }
            server.array("users").add(user);
            sendCode(server, user);
            return metadata(200, "Registrasi berhasil");
        });
        server.route("*", "POST api/v1/user/verifRegister", req -> {
            JsonObject user = user(server, req.param("HPNumber"));
            if (user == null) return metadata(401, "Akun tidak ditemukan");
            if (!codeMatches(server, user, req.param("Code"))) return metadata(200, "Kode verifikasi salah");
            user.addProperty("IsVerifiedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            return signedIn(server, user, req.param("fcm_token"));
        });

        // ---- the main screen ----
        server.route("*", "POST api/v1/user/cektokenuser", req -> {
            String token = req.param("fcm_token");
            String hp = server.deviceTokens.get(token);
            JsonObject user = user(server, hp);
            if (user == null) return metadata(200, "Not Found");
            JsonObject response = new JsonObject();
            response.addProperty("FCM_Token", token);
            response.addProperty("AppUserID", str(user, "HPNumber"));
            response.addProperty("HPNumber", str(user, "HPNumber"));
            response.addProperty("IsLogin", "1");
            return ok("response", response);
        });
        server.route("*", "POST api/v1/user/BadgePesan", req -> {
            String hp = req.param("HPNumber");
            int unread = 0;
            for (JsonElement e : server.array("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (hp != null && hp.equals(str(m, "HPNumber")) && str(m, "IsReadOn") == null
                        && str(m, "IsDeletedOn") == null) unread++;
            }
            JsonObject response = new JsonObject();
            response.addProperty("jml", unread);
            response.addProperty("HPNumber", hp);
            return ok("response", response);
        });

        // ---- forgotten password ----
        server.route("*", "POST Api/User/ResetPassword", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return metadata(200, "No. Handphone tidak terdaftar");
            sendCode(server, user);
            return metadata(200, "OK");
        });
        server.route("*", "POST Api/User/ConfrimPassword", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return metadata(200, "No. Handphone tidak terdaftar");
            if (!codeMatches(server, user, req.param("code"))) return metadata(200, "Kode verifikasi salah");
            user.addProperty("Password", AESUtil.decrypt(req.param("newpassword")));
            return metadata(200, "OK");
        });

        // ---- change password (signed in) ----
        server.route("*", "POST api/v1/user/askchangepassword", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null || !samePassword(user, req.param("password"))) {
                return metadata(200, "Password lama tidak sesuai");
            }
            sendCode(server, user);
            JsonObject info = new JsonObject();
            info.addProperty("HPNumber", str(user, "HPNumber"));
            info.addProperty("Email", str(user, "Email"));
            info.addProperty("FullName", str(user, "FullName"));
            info.addProperty("lastLogin", str(user, "lastLogin"));
            info.addProperty("isAdmin", str(user, "isAdmin"));
            info.addProperty("fcmToken", str(user, "fcmToken"));
            return ok("response", info);
        });
        server.route("*", "POST api/v1/user/changepassword", req -> {
            JsonObject user = user(server, req.param("username"));
            if (user == null) return metadata(200, "No. Handphone tidak terdaftar");
            if (!codeMatches(server, user, req.param("kode"))) return metadata(200, "Kode verifikasi salah");
            user.addProperty("Password", AESUtil.decrypt(req.param("password")));
            JsonObject login = userLogin(user, req.param("deviceFcmToken"));
            login.addProperty("password", req.param("password"));
            return ok("response", login);
        });
    }

    // ---- helpers ----

    static JsonObject user(HospitalServer server, String hp) {
        return hp == null ? null : find(server.array("users"), "HPNumber", hp);
    }

    /** The app sends AESUtil.encrypt(typed password); the stand-in decrypts it with the same scheme. */
    static boolean samePassword(JsonObject user, String encrypted) {
        try {
            return encrypted != null && AESUtil.decrypt(encrypted).equals(str(user, "Password"));
        } catch (Exception e) {
            return false;
        }
    }

    /** A new 4-digit code for the user, "sent" to data.otp; counts the sends in jmlLogin. */
    static void sendCode(HospitalServer server, JsonObject user) {
        if (!server.data.has("otp")) server.data.add("otp", new JsonObject());
        server.data.getAsJsonObject("otp").addProperty(str(user, "HPNumber"),
                String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000)));
        String sent = str(user, "jmlLogin");
        user.addProperty("jmlLogin", String.valueOf((sent == null ? 0 : Integer.parseInt(sent)) + 1));
    }

    static boolean codeMatches(HospitalServer server, JsonObject user, String code) {
        JsonObject otp = server.data.getAsJsonObject("otp");
        return otp != null && code != null && code.equals(str(otp, str(user, "HPNumber")));
    }

    /**
     * A verified sign-in: the code is used up, the device's push token now belongs to this user
     * (and the token of the user's previous device no longer does), and the reply carries the
     * UserRegister the app stores as its session.
     */
    static JsonObject signedIn(HospitalServer server, JsonObject user, String deviceToken) throws Exception {
        String hp = str(user, "HPNumber");
        server.data.getAsJsonObject("otp").remove(hp);
        server.deviceTokens.values().removeIf(hp::equals);
        if (deviceToken != null) server.deviceTokens.put(deviceToken, hp);
        user.addProperty("fcmToken", deviceToken);
        user.addProperty("lastLogin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        user.addProperty("jmlLogin", "0");
        JsonObject session = user.deepCopy();
        session.addProperty("Password", AESUtil.encrypt(str(user, "Password")));
        JsonArray list = new JsonArray();
        list.add(session);
        JsonObject response = new JsonObject();
        response.add("User", list);
        response.addProperty("jmlLogin", "0");
        return ok("response", response);
    }

    /** model.api.v1.UserLogin of a user; the password travels encrypted, as the app holds it. */
    static JsonObject userLogin(JsonObject user, String deviceToken) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("username", str(user, "HPNumber"));
        login.addProperty("password", AESUtil.encrypt(str(user, "Password")));
        login.addProperty("fullName", str(user, "FullName"));
        login.addProperty("email", str(user, "Email"));
        login.addProperty("fcmToken", str(user, "fcmToken"));
        login.addProperty("deviceFcmToken", deviceToken);
        login.addProperty("isAdmin", str(user, "isAdmin"));
        login.addProperty("lastLogin", str(user, "lastLogin"));
        login.addProperty("jmlLogin", str(user, "jmlLogin") == null ? "0" : str(user, "jmlLogin"));
        return login;
    }

    /** model.api.getUserRegister: metadata plus response{count, UserAktif[]}. */
    static JsonObject userAktif(JsonObject user, String message) {
        JsonArray list = new JsonArray();
        if (user != null) list.add(GSON.toJsonTree(GSON.fromJson(user, UserRegister.class)));
        JsonObject response = new JsonObject();
        response.addProperty("count", list.size());
        response.add("UserAktif", list);
        JsonObject reply = metadata(200, message);
        reply.add("response", response);
        return reply;
    }

    /** The places of a region list that lie in the given parent region. */
    static JsonArray below(JsonArray places, String parentKey, String parent) {
        JsonArray found = new JsonArray();
        for (JsonElement e : places) {
            if (parent != null && parent.equals(str(e.getAsJsonObject(), parentKey))) found.add(e);
        }
        return found;
    }

    /** model.api.v1.AppGeneral: metadata plus response{msgDesc, UserLogin}. */
    static JsonObject general(int code, String message, String desc, JsonObject userLogin) {
        JsonObject reply = metadata(code, message);
        JsonObject response = new JsonObject();
        response.addProperty("msgDesc", desc);
        response.add("UserLogin", userLogin);
        reply.add("response", response);
        return reply;
    }

    static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }
}
