package standin;

import static standin.HospitalServer.GSON;
import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.okList;
import static standin.HospitalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hospital server stand-in's endpoints for BPJS (see HospitalServer): the BPJS VClaim service
 * itself, plain on /bpjs/ and with encrypted replies on /bpjs-enc/, and the hospitals' own BPJS
 * endpoints (referral already used, responsible doctor, post-inpatient quota, control and
 * post-inpatient histories, the referral-letter upload, the doctors of a BPJS poli).
 * <p>
 * VClaim checks the headers of every request: X-cons-id must be a registered consumer
 * ("bpjsConsumers"), X-signature = Base64(HMAC-SHA256(consId + "&" + X-timestamp, its secret)),
 * and on /bpjs-enc/ also user_key. An encrypted reply carries "response" as the VClaim way:
 * LZ-String compressToEncodedURIComponent of the JSON, AES-256-CBC with key =
 * SHA-256(consId + secret + X-timestamp) and IV = its first 16 bytes, then Base64.
 * <p>
 * Seed: "bpjsParticipants" (Peserta by noKartu), "bpjsReferrals" (Rujukan's names plus noKartu and
 * asal "FKTP" | "RS"), "bpjsRegisteredReferrals" (referrals a hospital has already registered,
 * BPJS_RUJUKAN's names plus IDRumahSakit), "bpjsVisits" (RiwayatKunjungan's names plus NoKartu,
 * IDRumahSakit and the visit's TindakLanjut), "bpjsInpatientStays" (RiwayatPerawatan's names plus
 * NoKartu, IDRumahSakit and the control poli kdpoli_bpjs/nmPoli). Dates written "today-N" (with an
 * optional time after it) are N days before the day of the request. Uploaded referral letters are
 * kept in "bpjsDocuments"; the appointments (AppointmentEndpoints, "appointments") tell which
 * referrals, controls and post-inpatient quotas have been used since.
 */
final class BpjsEndpoints {
    private static final String URI_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-$";

    private BpjsEndpoints() {
    }

    static void register(HospitalServer server) {
        // ---- BPJS VClaim ----
        server.route("bpjs,bpjs-enc", "GET Rujukan/{no}", req -> vclaim(server, req, referral(server, req.param("no"), "FKTP")));
        server.route("bpjs,bpjs-enc", "GET Rujukan/RS/{no}", req -> vclaim(server, req, referral(server, req.param("no"), "RS")));
        server.route("bpjs,bpjs-enc", "GET Rujukan/List/Peserta/{noka}", req -> vclaim(server, req, referrals(server, req.param("noka"), "FKTP")));
        server.route("bpjs,bpjs-enc", "GET Rujukan/RS/List/Peserta/{noka}", req -> vclaim(server, req, referrals(server, req.param("noka"), "RS")));

        // ---- the hospitals' BPJS endpoints ----

        // Doctors practising in the hospital polyclinic that has this BPJS poli code, each given
        // with that polyclinic (a doctor may practise in several).
        server.route("*", "GET Api/Dokter/bpjs/poli/{kdpoli}", req -> {
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : server.array("doctorPractices")) {
                JsonObject practice = e.getAsJsonObject();
                JsonObject poli = find(server.array("polyclinics"), "Poli_Kode", str(practice, "Poliklinik_ID"));
                JsonObject doctor = find(server.array("doctors"), "RecordKey", str(practice, "RecordKey"));
                if (poli == null || doctor == null || !req.param("kdpoli").equalsIgnoreCase(str(poli, "KdPoli_BPJS"))
                        || !String.valueOf(req.hospitalId()).equals(str(doctor, "IDRumahSakit"))
                        || !seen.add(str(doctor, "RecordKey"))) continue;
                JsonObject d = doctor.deepCopy();
                d.addProperty("Poliklinik", str(poli, "Poli_Nama"));
                d.addProperty("Poliklinik_ID", str(poli, "Poli_Kode"));
                d.addProperty("KdPoli_INH", str(poli, "KdPoli_INH"));
                d.addProperty("KD_UNIT", str(poli, "KD_UNIT"));
                list.add(d);
            }
            return okList("List", list);
        });

        // Whether the hospital has already registered this referral (a referral opens one first
        // visit; later visits on it are controls).
        server.route("*", "GET Api/Pasien/CekRujukan", req -> {
            String no = req.param("NoRujukan");
            JsonObject used = find(server.array("bpjsRegisteredReferrals"), "NoRujukan", no);
            if (used == null) {
                for (JsonObject app : appointments(server)) {
                    if (no != null && no.equals(str(app, "NoRujukan")) && "Rujukan Baru".equals(str(app, "Type"))) {
                        used = new JsonObject();
                        used.addProperty("NoKartu", str(app, "NoKartu"));
                        used.addProperty("TglRujukan", str(app, "Tgl. Appointment"));
                        used.addProperty("NoRujukan", no);
                        used.addProperty("NoTrx", str(app, "NO_APP"));
                    }
                }
            }
            if (used == null) return metadata(201, "Data tidak ditemukan");
            JsonObject response = new JsonObject();
            response.add("BPJS_Rujukan", dated(used));
            return ok("response", response);
        });

        // The post-inpatient controls a patient still has: one per stay discharged at most 89 days
        // ago whose control has not been booked yet.
        server.route("*", "POST Api/Pasien/CekKontrolPostRanap", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("bpjsInpatientStays")) {
                JsonObject stay = dated(e.getAsJsonObject());
                if (!str(stay, "NoMR").equals(req.param("medrec")) || !str(stay, "IDRumahSakit").equals(req.param("hospitalId"))
                        || daysBetween(day(str(stay, "TanggalPulang")), today()) > 89 || postRanapBooked(server, stay)) continue;
                JsonObject quota = new JsonObject();
                quota.addProperty("kdpoli_bpjs", str(stay, "kdpoli_bpjs"));
                quota.addProperty("nmPoli", str(stay, "nmPoli"));
                list.add(quota);
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", String.valueOf(list.size()));
            response.add("list", list);
            return ok("response", response);
        });

        // The doctors who treated the card holder here, latest first (the first is the one
        // responsible for the patient).
        server.route("*", "GET Api/Pasien/Riwayat/dokter", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject visit : visits(server, req, "bpjsVisits", "TanggalRegistrasi")) {
                JsonObject row = new JsonObject();
                row.addProperty("RecordKey", str(visit, "RecordKey"));
                row.addProperty("KdPoli", str(visit, "KdPoli_BPJS"));
                row.addProperty("NoRujukan", str(visit, "NoRujukan"));
                row.addProperty("TglReg", str(visit, "TanggalRegistrasi"));
                row.addProperty("FullName", str(visit, "FullName"));
                list.add(row);
            }
            return list.size() == 0 ? metadata(201, "Data tidak ditemukan") : okList("List", list);
        });

        server.route("*", "GET Api/Pasien/riwayatkunjungan/bpjs/kontrol", req -> {
            JsonArray list = new JsonArray();
            visits(server, req, "bpjsVisits", "TanggalRegistrasi").forEach(list::add);
            return history("Riwayat_Kunjungan", list);
        });

        server.route("*", "GET Api/Pasien/riwayatKunjungan/bpjs/postranap", req -> {
            JsonArray list = new JsonArray();
            visits(server, req, "bpjsInpatientStays", "TanggalPulang").forEach(list::add);
            return history("Riwayat_Perawatan", list);
        });

        // A control on a referral and doctor can be booked once per day.
        server.route("*", "POST Api/Pasien/ValidasiKontrolBPJS", req -> {
            for (JsonObject app : appointments(server)) {
                if (req.param("medrec", "").equals(str(app, "KD_PASIEN")) && req.param("no_rujol", "").equals(str(app, "NoRujukan"))
                        && req.param("kd_dokter", "").equals(str(app, "KD_Dokter"))
                        && req.param("tgl_app", "").equals(str(app, "Tgl. Appointment"))) {
                    return metadata(201, "Pasien sudah terdaftar kontrol dengan No. Rujukan " + req.param("no_rujol")
                            + " pada tanggal tersebut");
                }
            }
            return metadata(200, "OK");
        });

        // What was decided at the last visit on this referral in this poli.
        server.route("*", "GET Api/Pasien/cekstatusrujukanbpjs", req -> {
            JsonObject last = null;
            for (JsonElement e : server.array("bpjsVisits")) {
                JsonObject visit = dated(e.getAsJsonObject());
                if (req.param("NoRujukan", "").equals(str(visit, "NoRujukan")) && req.param("KodePoli", "").equalsIgnoreCase(str(visit, "KdPoli_BPJS"))
                        && (last == null || str(visit, "TanggalRegistrasi").compareTo(str(last, "TanggalRegistrasi")) > 0)) {
                    last = visit;
                }
            }
            if (last == null) return metadata(201, "Riwayat kunjungan dengan No. Rujukan tersebut tidak ditemukan");
            JsonObject status = new JsonObject();
            status.addProperty("NoRujukan", str(last, "NoRujukan"));
            status.addProperty("TindakLanjut", str(last, "TindakLanjut"));
            status.addProperty("NoTrx", str(last, "NoTrx"));
            status.addProperty("Dokter", str(last, "FullName"));
            status.addProperty("Lokasi", str(last, "LocationName"));
            status.addProperty("tglkunjungan", str(last, "TanggalRegistrasi"));
            JsonObject response = new JsonObject();
            response.add("Status", status);
            return ok("response", response);
        });

        // The referral letter's photo (Base64 text), kept until it is replaced.
        server.route("*", "POST Api/Pasien/UploadDokumenBPJS", req -> {
            String file = req.param("file_dok");
            if (isEmpty(req.param("filename")) || isEmpty(file)) return metadata(201, "Dokumen tidak lengkap");
            JsonObject doc = new JsonObject();
            doc.addProperty("path", "dokumen/bpjs/" + req.param("hospital_id") + "/" + req.param("filename"));
            doc.addProperty("filename", req.param("filename"));
            doc.addProperty("hospital_id", req.param("hospital_id"));
            doc.addProperty("ref", req.param("ref"));
            doc.addProperty("size", Base64.getMimeDecoder().decode(file).length);
            doc.addProperty("file_dok", file);
            server.array("bpjsDocuments").add(doc);
            JsonObject response = new JsonObject();
            response.addProperty("path", str(doc, "path"));
            return ok("response", response);
        });

        server.route("*", "POST Api/Pasien/ReplaceDokumenBPJS", req -> {
            JsonObject doc = find(server.array("bpjsDocuments"), "path", req.param("file_dok_path"));
            if (doc == null) return metadata(201, "Dokumen tidak ditemukan");
            server.array("bpjsDocuments").remove(doc);
            return metadata(200, "OK");
        });
    }

    // ---- VClaim ----

    /** The referral of this origin (FKTP = first-level care, RS = a hospital) with its participant. */
    private static JsonObject referral(HospitalServer server, String no, String asal) {
        for (JsonElement e : server.array("bpjsReferrals")) {
            JsonObject r = e.getAsJsonObject();
            if (asal.equals(str(r, "asal")) && r.get("noKunjungan").getAsString().equals(no)) {
                JsonObject response = new JsonObject();
                response.add("rujukan", withParticipant(server, r));
                return response;
            }
        }
        return null;
    }

    private static JsonObject referrals(HospitalServer server, String noKartu, String asal) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array("bpjsReferrals")) {
            JsonObject r = e.getAsJsonObject();
            if (asal.equals(str(r, "asal")) && noKartu.equals(str(r, "noKartu"))) list.add(withParticipant(server, r));
        }
        if (list.size() == 0) return null;
        JsonObject response = new JsonObject();
        response.add("rujukan", list);
        return response;
    }

    private static JsonObject withParticipant(HospitalServer server, JsonObject referral) {
        JsonObject r = dated(referral);
        r.remove("noKartu");
        r.remove("asal");
        r.add("peserta", find(server.array("bpjsParticipants"), "noKartu", str(referral, "noKartu")));
        return r;
    }

    /**
     * A VClaim reply: {"metaData":{code,message},"response":...}; 201 when there is nothing, 401
     * when the headers don't hold; on /bpjs-enc/ the response is encrypted.
     */
    private static JsonObject vclaim(HospitalServer server, HospitalServer.Request req, JsonObject response) throws Exception {
        String consId = req.headers.get("x-cons-id"), timestamp = req.headers.get("x-timestamp");
        JsonObject consumer = find(server.array("bpjsConsumers"), "consId", consId);
        String refused = null;
        if (consumer == null || timestamp == null) {
            refused = "Consumer ID tidak terdaftar";
        } else if (!hmac(consId + "&" + timestamp, str(consumer, "secretKey")).equals(req.headers.get("x-signature"))) {
            refused = "Signature tidak valid";
        } else if (req.prefix.equals("bpjs-enc") && (str(consumer, "userKey") == null
                || !str(consumer, "userKey").equals(req.headers.get("user_key")))) {
            refused = "User key tidak valid";
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("code", refused != null ? "401" : response == null ? "201" : "200");
        meta.addProperty("message", refused != null ? refused : response == null ? "Tidak ditemukan" : "OK");
        JsonObject reply = new JsonObject();
        reply.add("metaData", meta);
        if (refused != null || response == null) {
            reply.add("response", JsonNull.INSTANCE);
        } else if (req.prefix.equals("bpjs-enc")) {
            reply.add("response", new JsonPrimitive(encrypt(GSON.toJson(response), consId + str(consumer, "secretKey") + timestamp)));
        } else {
            reply.add("response", response);
        }
        return reply;
    }

    private static String hmac(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** VClaim's response encryption: LZ-String (URI-safe alphabet), then AES-256-CBC, Base64. */
    private static String encrypt(String json, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hash, "AES"), new IvParameterSpec(Arrays.copyOf(hash, 16)));
        byte[] sealed = cipher.doFinal(compressToEncodedURIComponent(json).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sealed);
    }

    /**
     * LZ-String's compressToEncodedURIComponent, from its specification: an LZW dictionary that
     * starts with the codes 0 (8-bit char follows), 1 (16-bit char) and 2 (end of stream); each
     * code is written in the current code width, low bit first; the width grows by one bit when
     * the dictionary outgrows it; the bits are packed 6 to a character of the URI-safe alphabet.
     */
    private static String compressToEncodedURIComponent(String input) {
        Map<String, Integer> dictionary = new HashMap<>();
        Set<String> toCreate = new HashSet<>();
        BitWriter out = new BitWriter();
        String w = "";
        int dictSize = 3;
        int[] width = {2, 2}; // {numBits, enlargeIn}
        for (char ch : input.toCharArray()) {
            String c = String.valueOf(ch);
            if (!dictionary.containsKey(c)) {
                dictionary.put(c, dictSize++);
                toCreate.add(c);
            }
            String wc = w + c;
            if (dictionary.containsKey(wc)) {
                w = wc;
                continue;
            }
            writePhrase(out, w, dictionary, toCreate, width);
            dictionary.put(wc, dictSize++);
            w = c;
        }
        if (!w.isEmpty()) writePhrase(out, w, dictionary, toCreate, width);
        out.write(2, width[0]);
        return out.finish();
    }

    private static void writePhrase(BitWriter out, String w, Map<String, Integer> dictionary, Set<String> toCreate, int[] width) {
        if (toCreate.remove(w)) {
            char c = w.charAt(0);
            out.write(c < 256 ? 0 : 1, width[0]);
            out.write(c, c < 256 ? 8 : 16);
            grow(width);
        } else {
            out.write(dictionary.get(w), width[0]);
        }
        grow(width);
    }

    private static void grow(int[] width) {
        if (--width[1] == 0) {
            width[1] = 1 << width[0];
            width[0]++;
        }
    }

    private static final class BitWriter {
        private final StringBuilder text = new StringBuilder();
        private int value;
        private int position;

        void write(int bits, int count) {
            for (int i = 0; i < count; i++) {
                push(bits & 1);
                bits >>= 1;
            }
        }

        private void push(int bit) {
            value = (value << 1) | bit;
            if (position == 5) {
                text.append(URI_SAFE.charAt(value));
                value = 0;
                position = 0;
            } else {
                position++;
            }
        }

        String finish() {
            while (true) {
                value <<= 1;
                if (position == 5) {
                    text.append(URI_SAFE.charAt(value));
                    return text.toString();
                }
                position++;
            }
        }
    }

    // ---- hospital data ----

    /** The card holder's records of this kind at the requested hospital, latest first. */
    private static List<JsonObject> visits(HospitalServer server, HospitalServer.Request req, String key, String dateKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.array(key)) {
            JsonObject visit = dated(e.getAsJsonObject());
            if (req.param("NoKartu", "").equals(str(visit, "NoKartu")) && String.valueOf(req.hospitalId()).equals(str(visit, "IDRumahSakit"))) {
                list.add(visit);
            }
        }
        list.sort((a, b) -> str(b, dateKey).compareTo(str(a, dateKey)));
        return list;
    }

    private static JsonObject history(String listKey, JsonArray list) {
        if (list.size() == 0) return metadata(201, "Data tidak ditemukan");
        JsonObject response = new JsonObject();
        response.addProperty("count", list.size());
        response.add(listKey, list);
        return ok("response", response);
    }

    /** The appointments booked so far (AppointmentEndpoints), without the cancelled ones. */
    private static List<JsonObject> appointments(HospitalServer server) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.array("appointments")) {
            JsonObject app = e.getAsJsonObject();
            if (!"DIBATALKAN".equals(str(app, "Status"))) list.add(app);
        }
        return list;
    }

    private static boolean postRanapBooked(HospitalServer server, JsonObject stay) {
        for (JsonObject app : appointments(server)) {
            if ("Post Ranap".equals(str(app, "Type")) && str(stay, "NoTrx").equals(str(app, "NoRef"))) return true;
        }
        return false;
    }

    /** A copy whose "today-N[ rest]" dates are resolved against today. */
    private static JsonObject dated(JsonObject record) {
        JsonObject copy = record.deepCopy();
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            JsonElement v = field.getValue();
            if (v.isJsonPrimitive() && v.getAsString().startsWith("today")) {
                String s = v.getAsString();
                int end = s.indexOf(' ') < 0 ? s.length() : s.indexOf(' ');
                int days = end > 5 ? Integer.parseInt(s.substring(5, end).replace("+", "")) : 0;
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, days);
                copy.addProperty(field.getKey(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime()) + s.substring(end));
            }
        }
        return copy;
    }

    private static Date day(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(yyyyMMdd.substring(0, 10));
    }

    private static Date today() throws Exception {
        return day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    private static long daysBetween(Date from, Date to) {
        return TimeUnit.DAYS.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
