package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The hospital server stand-in's endpoints for one area of the app (see HospitalServer): the
 * account, its medical records at each hospital (linking one, the patient card, the family), the
 * FAQ and logging out. The hospital list and the record search (Api/Pasien/Person) are AuthEndpoints'.
 *
 * Users are "users", records are "patients" (README-people.md in the seed parts): a user's own
 * record at a hospital is the patient with HPNumber = the user and no FamilyOf; the family of a
 * record are the patients whose FamilyOf is its NoMR at the same hospital.
 */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(HospitalServer server) {
        server.route("*", "GET Referensi/faq", req -> HospitalServer.okList("List", server.array("faq")));

        // AccountAct: the account and its identity (the user's first own patient record, else the
        // identity kept at registration) with every own record under "Terdaftar".
        server.route("*", "GET Api/User", req -> {
            JsonObject user = HospitalServer.find(server.array("users"), "HPNumber", req.param("HPNumber"));
            if (user == null) return HospitalServer.metadata(200, "User tidak ditemukan");
            JsonObject detail = null;
            for (JsonElement e : server.array("patients")) {
                JsonObject p = e.getAsJsonObject();
                if (req.param("HPNumber").equals(HospitalServer.str(p, "HPNumber")) && HospitalServer.str(p, "FamilyOf") == null) {
                    detail = p.deepCopy();
                    break;
                }
            }
            if (detail == null) detail = identity(server, user);
            detail.add("Terdaftar", ownRecords(server, user));
            JsonObject response = new JsonObject();
            response.add("Akun", user);
            response.add("Detail", detail);
            return HospitalServer.ok("response", response);
        });

        // The user's record at one hospital (getMRByHospitalID); the callers read the access flag
        // even when there is none.
        server.route("*", "GET Api/User/Medrec", req -> {
            JsonObject user = HospitalServer.find(server.array("users"), "HPNumber", req.param("HPNumber"));
            if (user == null) return HospitalServer.metadata(200, "User tidak ditemukan");
            JsonObject record = ownRecord(server, user, req.param("IDRumahSakit"));
            JsonObject reply = HospitalServer.metadata(200, record == null ? "Data rekam medis tidak ditemukan" : "OK");
            JsonObject mr = record == null ? new JsonObject() : record.deepCopy();
            mr.add("IsDaftar", user.get("IsDaftar"));
            reply.add("response", mr);
            return reply;
        });

        // The same as PasienMRNonCentral, with the user's flags isAkses and IsAdmin.
        server.route("*", "GET Api/User/usermedrec", req -> {
            JsonObject user = HospitalServer.find(server.array("users"), "HPNumber", req.param("HPNumber"));
            if (user == null) return HospitalServer.metadata(200, "User tidak ditemukan");
            JsonObject record = ownRecord(server, user, req.param("IDRumahSakit"));
            JsonObject reply = HospitalServer.metadata(200, record == null ? "Data rekam medis tidak ditemukan" : "OK");
            JsonObject mr = record == null ? new JsonObject() : record.deepCopy();
            mr.addProperty("isAkses", HospitalServer.str(user.getAsJsonObject("IsDaftar"), "isAkses"));
            mr.addProperty("IsAdmin", HospitalServer.str(user, "isAdmin"));
            reply.add("response", mr);
            return reply;
        });

        // The card data of a record at the hospital this server is (the Kopo server for AccountAct).
        server.route("*", "GET Api/User/akunmedrec", req -> {
            JsonObject record = record(server, String.valueOf(req.hospitalId()), req.param("medrec"));
            if (record == null) return HospitalServer.metadata(200, "Data rekam medis tidak ditemukan");
            return HospitalServer.ok("response", record);
        });

        // Links the account to a record: it becomes the user's own record at that hospital, in
        // place of the one linked before.
        server.route("*", "POST Api/User/AddMedrec", req -> {
            JsonObject user = HospitalServer.find(server.array("users"), "HPNumber", req.param("username"));
            JsonObject record = record(server, req.param("IDRumahSakit"), req.param("medrec"));
            if (user == null || record == null) return HospitalServer.metadata(200, "Data pasien tidak ditemukan");
            String owner = HospitalServer.str(record, "HPNumber");
            if (owner != null && !owner.equals(req.param("username"))) {
                return HospitalServer.metadata(200, "Data pasien sudah tersambung dengan akun lain");
            }
            JsonObject before = ownRecord(server, user, req.param("IDRumahSakit"));
            if (before != null && before != record) before.add("HPNumber", null);
            record.addProperty("HPNumber", req.param("username"));
            JsonObject mr = record.deepCopy();
            mr.add("IsDaftar", user.get("IsDaftar"));
            return HospitalServer.ok("response", mr);
        });

        server.route("*", "GET Api/Pasien/Families", req -> families(server, "1", req.param("medrec")));
        server.route("*", "GET Api/Kopo/Pasien/Families", req -> families(server, "2", req.param("medrec")));

        // Ends the session of this device: its push token no longer belongs to the user.
        server.route("*", "POST api/v1/user/logout", req -> {
            String token = req.param("fcm_token");
            if (token != null && req.param("username", "").equals(server.deviceTokens.get(token))) {
                server.deviceTokens.remove(token);
            }
            return HospitalServer.metadata(200, "OK");
        });
    }

    /**
     * The identity the user gave at registration, as model.PasienPerson names it: the codes kept on
     * the user, with the names of the reference lists they stand for.
     */
    private static JsonObject identity(HospitalServer server, JsonObject user) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"FullName", "NIK", "Gender", "TempatLahir", "TglLahir", "Agama_Kode", "GolDarah_Kode",
                "Rhesus_Kode", "Alamat", "Provinsi_Kode", "Kabupaten_Kode", "Kecamatan_Kode", "Kelurahan_Kode", "KodePos", "NoBPJS"}) {
            detail.add(key, user.get(key));
        }
        detail.add("Kontak_Terdaftar", user.get("HPNumber"));
        String[][] names = {{"Agama", "agama", "ID", "Name"}, {"GolDarah", "golDarah", "ID", "Name"}, {"Rhesus", "rhesus", "ID", "Name"},
                {"Provinsi", "provinsi", "kode", "name"}, {"Kabupaten", "kabupaten", "kode", "name"},
                {"Kecamatan", "kecamatan", "kode", "name"}, {"Kelurahan", "kelurahan", "kode", "name"}};
        for (String[] n : names) {
            JsonObject ref = HospitalServer.find(server.array(n[1]), n[2], HospitalServer.str(user, n[0] + "_Kode"));
            detail.addProperty(n[0], ref == null ? null : HospitalServer.str(ref, n[3]));
        }
        return detail;
    }

    /** The user's own records (not family), one per hospital. */
    private static JsonArray ownRecords(HospitalServer server, JsonObject user) {
        JsonArray out = new JsonArray();
        String hp = HospitalServer.str(user, "HPNumber");
        for (JsonElement e : server.array("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (hp.equals(HospitalServer.str(p, "HPNumber")) && HospitalServer.str(p, "FamilyOf") == null
                    && HospitalServer.str(p, "NoMR") != null && !HospitalServer.str(p, "NoMR").isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject ownRecord(HospitalServer server, JsonObject user, String hospitalId) {
        for (JsonElement e : ownRecords(server, user)) {
            if (e.getAsJsonObject().get("IDRumahSakit").getAsString().equals(hospitalId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject record(HospitalServer server, String hospitalId, String medrec) {
        for (JsonElement e : server.array("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (medrec != null && medrec.equals(HospitalServer.str(p, "NoMR"))
                    && hospitalId.equals(HospitalServer.str(p, "IDRumahSakit"))) {
                return p;
            }
        }
        return null;
    }

    /** getFamily: response.Relasi {count, List} of the record's family at the hospital. */
    private static JsonObject families(HospitalServer server, String hospitalId, String medrec) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.array("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (medrec != null && medrec.equals(HospitalServer.str(p, "FamilyOf"))
                    && hospitalId.equals(HospitalServer.str(p, "IDRumahSakit"))) {
                list.add(p);
            }
        }
        if (list.size() == 0) return HospitalServer.metadata(200, "Data keluarga tidak ditemukan");
        JsonObject relasi = new JsonObject();
        relasi.addProperty("count", list.size());
        relasi.add("List", list);
        JsonObject response = new JsonObject();
        response.add("Relasi", relasi);
        return HospitalServer.ok("response", response);
    }
}
