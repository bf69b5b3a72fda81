package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.okList;
import static standin.HospitalServer.str;

/**
 * The hospital server stand-in's endpoints for one area of the app (see HospitalServer): the clinic
 * references (polyclinics, doctors and where they practise, guarantors, diagnoses, cities, holidays),
 * registration quota and slots, booking, the appointment history (detail, cancel, verification
 * note, BPJS document re-upload) and the outpatient registration queue number. Seed keys:
 * 30-clinic.json (README-clinic.md) and 31-appointments.json; booked appointments are kept in
 * "appointments" in the JSON names of model.RiwayatAppointment, queue numbers in "queueNumbers".
 */
final class AppointmentEndpoints {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String CANCELLED = "DIBATALKAN", BOOKED = "UNCHECK IN", CHECKED_IN = "CHECK IN";
    private static final List<String> DAYS = Arrays.asList("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu");
    /** A one-page PDF, the document AppResultAct downloads (doc/public/SuKetPerawatan.pdf). */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";

    private AppointmentEndpoints() {
    }

    static void register(HospitalServer server) {
        datesFromToday(server);

        // ---- clinic references ----
        server.route("*", "GET Referensi/Poli", req -> okList("List", inHospital(server.array("polyclinics"), req.hospitalId())));
        server.route("*", "GET Referensi/Dokter", req -> okList("List", inHospital(server.array("doctors"), req.hospitalId())));
        server.route("*", "GET Referensi/Dokter/Poli/All/{kode}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : inHospital(server.array("doctors"), req.hospitalId())) {
                String key = str(e.getAsJsonObject(), "RecordKey");
                if (!practices(server, key, req.param("kode"), null).isEmpty()) out.add(e);
            }
            return okList("List", out);
        });
        server.route("*", "GET Api/Dokter/Poli/{recordKey}", req -> {
            Map<String, JsonObject> polis = new LinkedHashMap<>();
            for (JsonObject p : practices(server, req.param("recordKey"), null, null)) {
                JsonObject poli = find(server.array("polyclinics"), "Poli_Kode", str(p, "Poliklinik_ID"));
                JsonObject row = new JsonObject();
                row.addProperty("Poliklinik_ID", str(p, "Poliklinik_ID"));
                row.addProperty("Poliklinik", str(poli, "Poli_Nama"));
                row.addProperty("KD_UNIT", str(poli, "KD_UNIT"));
                row.addProperty("KdPoli_INH", str(poli, "KdPoli_INH"));
                row.addProperty("IsUrut", str(p, "IsUrut"));
                polis.putIfAbsent(str(p, "Poliklinik_ID"), row);
            }
            JsonArray out = new JsonArray();
            polis.values().forEach(out::add);
            if (out.size() == 0) return list(metadata(201, "Dokter tidak memiliki jadwal praktek"), out);
            return okList("List", out);
        });
        server.route("*", "GET Referensi/Penjamin/{action}", req -> okList("List", server.array("guarantors")));
        server.route("*", "GET Referensi/Diagnosa", req -> okList("List", server.array("diagnoses")));
        server.route("*", "GET Referensi/Kota", req -> okList("List", server.array("cities")));
        server.route("*", "GET Referensi/holiday", req -> {
            JsonArray out = holidays(server, LocalDate.parse(req.param("tgl"), DATE));
            if (out.size() == 0) return list(metadata(201, "Bukan hari libur"), out);
            return okList("List", out);
        });
        server.route("*", "GET Api/Pasien/PasienPenjamin", req -> {
            for (JsonElement e : server.array("patientGuarantors")) {
                JsonObject g = e.getAsJsonObject();
                if (req.param("NoMR", "").equals(str(g, "NoMR")) && req.param("PenjaminID", "").equals(str(g, "PenjaminID"))) {
                    JsonObject penjamin = new JsonObject();
                    penjamin.addProperty("Nama", str(g, "Nama"));
                    penjamin.addProperty("NoKartu", str(g, "NoKartu"));
                    return ok("response", object("Penjamin", penjamin));
                }
            }
            return metadata(201, "Data penjamin pasien tidak ditemukan");
        });

        // The patients an account may act for at this hospital (getRelasiUser): the record itself
        // (relation UTAMA) and its family.
        server.route("*", "GET Api/Pasien/UserRelasiMedrec", req -> {
            JsonArray out = new JsonArray();
            String hospital = String.valueOf(req.hospitalId());
            for (JsonElement e : server.array("patients")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!hospital.equals(str(p, "IDRumahSakit"))) continue;
                // this reply carries the birth date as a date-time, as BPJSBaruFrag and ListActGeneral parse it
                p.addProperty("TglLahir", str(p, "TglLahir") + " 00:00:00");
                if (req.param("medrec", "").equals(str(p, "NoMR"))) {
                    p.addProperty("Relasi", "UTAMA");
                    out.add(p);
                } else if (req.param("medrec", "").equals(str(p, "FamilyOf"))) {
                    out.add(p);
                }
            }
            if (out.size() == 0) return metadata(201, "Data pasien tidak ditemukan");
            JsonObject relasi = object("count", new com.google.gson.JsonPrimitive(out.size()));
            relasi.add("List", out);
            return ok("response", object("Relasi", relasi));
        });

        // ---- quota, slots and booking ----
        server.route("*", "POST Api/Pasien/Appointment/Kuota/{action}", req -> {
            LocalDate date = LocalDate.parse(req.param("tglApp"), DATE);
            String refused = closed(server, date);
            if (refused != null) return metadata(201, refused);
            boolean byDoctor = req.param("action").equalsIgnoreCase("Dokter");
            List<JsonObject> found = byDoctor ? practices(server, req.param("id"), req.param("poli_kode"), date)
                    : practices(server, null, req.param("id"), date);
            JsonArray out = new JsonArray();
            for (JsonObject p : found) {
                JsonObject doctor = find(server.array("doctors"), "RecordKey", str(p, "RecordKey"));
                if (!inHospital(doctor, req.hospitalId())) continue;
                int total = p.get("Kuota").getAsInt();
                out.add(slotRow(server, p, doctor, total - booked(server, req.hospitalId(), date, p, null), total, null));
            }
            if (out.size() == 0) return metadata(201, "Slot tidak tersedia");
            return ok("response", object("List", out));
        });
        server.route("*", "POST Api/Pasien/Appointment/Slot", req -> {
            LocalDate date = LocalDate.parse(req.param("tglApp"), DATE);
            String refused = closed(server, date);
            if (refused != null) return metadata(201, refused);
            JsonArray out = new JsonArray();
            for (JsonObject p : practices(server, req.param("dokterID"), req.param("poli_kode"), date)) {
                JsonObject doctor = find(server.array("doctors"), "RecordKey", str(p, "RecordKey"));
                if (!inHospital(doctor, req.hospitalId())) continue;
                for (String time : times(p)) {
                    int free = 1 - booked(server, req.hospitalId(), date, p, time);
                    out.add(slotRow(server, p, doctor, free, 1, time));
                }
            }
            if (out.size() == 0) return metadata(201, "Slot tidak tersedia");
            return list(metadata(200, "OK"), out);
        });
        server.route("shbc", "POST Api/Pasien/Appointment/Buat2", req -> book(server, req));
        server.route("shbc", "GET doc/public/SuKetPerawatan.pdf", req -> PDF.getBytes(StandardCharsets.ISO_8859_1));

        // ---- history ----
        server.route("shbc", "GET Api/Pasien/History_Appointment_All", req -> {
            int hospital = Integer.parseInt(req.param("hospital_id"));
            LocalDate from = LocalDate.parse(req.param("tglAwal"), DATE);
            LocalDate to = req.param("tglAkhir") == null ? from : LocalDate.parse(req.param("tglAkhir"), DATE);
            List<String> records = new ArrayList<>(Arrays.asList(req.param("Relasi", "").split(";")));
            records.add(req.param("Medrec", ""));
            records.remove("");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.array("appointments")) {
                JsonObject a = e.getAsJsonObject();
                LocalDate date = LocalDate.parse(str(a, "Tgl. Appointment"), DATE);
                boolean mine = records.contains(str(a, "KD_PASIEN")) || req.param("HPNumber", "").equals(str(a, "HPNumber"));
                if (hospital == a.get("IDRumahSakit").getAsInt() && mine && !date.isBefore(from) && !date.isAfter(to)) {
                    found.add(a);
                }
            }
            found.sort((a, b) -> str(b, "Tgl. Appointment").compareTo(str(a, "Tgl. Appointment")));
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            if (out.size() == 0) return list(metadata(201, "Data tidak ditemukan"), out);
            return list(metadata(200, "OK"), out);
        });
        server.route("shbc", "POST Api/Pasien/ShowAppResultHistory", req -> {
            JsonObject a = appointment(server, req.param("hospital_id"), req.param("noapp"));
            return a == null ? metadata(201, "Data appointment tidak ditemukan") : ok("response", a);
        });
        server.route("shbc", "POST Api/Pasien/Appointment/CancelRS", req -> {
            JsonObject a = appointment(server, req.param("hospital_id"), req.param("NoApp"));
            if (a == null) return metadata(201, "Data appointment tidak ditemukan");
            if (!BOOKED.equalsIgnoreCase(str(a, "Status"))) {
                return metadata(201, "Pendaftaran dengan status " + str(a, "Status") + " tidak dapat dibatalkan");
            }
            a.addProperty("Status", CANCELLED);
            a.addProperty("Alasan", req.param("Alasan", ""));
            a.addProperty("Tgl. Perubahan", LocalDateTime.now().format(STAMP));
            return ok("response", new com.google.gson.JsonPrimitive("Pendaftaran No. " + str(a, "NO_APP") + " berhasil dibatalkan"));
        });
        server.route("shbc", "POST Api/Pasien/ShowNoteStatusDokumen", req -> {
            JsonObject a = appointment(server, req.param("hospital_id"), req.param("noapp"));
            if (a == null) return metadata(201, "Data appointment tidak ditemukan");
            JsonObject note = new JsonObject();
            note.addProperty("IsVerifDoc", str(a, "IsVerifDoc"));
            note.addProperty("IsApproveRujDr", str(a, "IsApproveRujDr"));
            note.addProperty("UnApproveNote", str(a, "UnApproveNote"));
            return ok("response", note);
        });
        server.route("shbc", "POST Api/Pasien/ReuploadDokumenBPJS", req -> {
            JsonObject a = appointment(server, req.param("hospital_id"), req.param("noapp"));
            if (a == null) return metadata(201, "Data appointment tidak ditemukan");
            if (req.param("file_dok", "").isEmpty()) return metadata(201, "File dokumen kosong");
            String path = "dokumen/bpjs/" + req.param("file_name");
            JsonObject document = new JsonObject();
            document.addProperty("path", path);
            document.addProperty("NO_APP", str(a, "NO_APP"));
            document.addProperty("file_dok", req.param("file_dok"));
            server.array("bpjsDocuments").add(document);
            a.addProperty("PathRujDr", path);
            a.addProperty("IsVerifDoc", "0");
            a.add("IsApproveRujDr", null);
            a.add("UnApproveNote", null);
            return ok("response", object("path", new com.google.gson.JsonPrimitive(path)));
        });

        // ---- outpatient registration queue ----
        // The server's clock (model.TimeServer), read before the BPJS referral check of the queue.
        server.route("*", "GET Referensi/TimeServer", req ->
                object("time", new com.google.gson.JsonPrimitive(LocalDateTime.now().format(STAMP))));
        server.route("*", "GET Api/Pasien/antrianrajal/{tipe}", req -> {
            String tipe = req.param("tipe").toLowerCase();
            if (tipe.equals("bpjs") && !"1".equals(req.param("IsRujukan"))) {
                return metadata(201, "Tidak ditemukan rujukan BPJS Kesehatan yang aktif untuk No. Kartu " + req.param("NoRef"));
            }
            String today = LocalDate.now().format(DATE);
            JsonArray queue = server.array("queueNumbers");
            int count = 0;
            JsonObject mine = null;
            for (JsonElement e : queue) {
                JsonObject q = e.getAsJsonObject();
                if (!today.equals(str(q, "Tanggal")) || !tipe.equals(str(q, "Tipe"))
                        || !req.param("IDRumahSakit").equals(str(q, "IDRumahSakit"))) continue;
                count++;
                if (req.param("NoRef", "").equals(str(q, "NoRef"))) mine = q;
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("IDRumahSakit", req.param("IDRumahSakit"));
                mine.addProperty("Tanggal", today);
                mine.addProperty("Tipe", tipe);
                mine.addProperty("NoRef", req.param("NoRef"));
                mine.addProperty("Nama", req.param("Nama"));
                mine.addProperty("HPNumber", req.param("HPNumber"));
                mine.addProperty("Nomor", (tipe.equals("bpjs") ? "B" : "A") + String.format("%03d", count + 1));
                queue.add(mine);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", "Nomor antrian pendaftaran " + tipe.toUpperCase() + " a/n " + str(mine, "Nama")
                    + " : " + str(mine, "Nomor") + ". Silakan menuju loket pendaftaran rawat jalan hari ini.");
            return ok("response", result);
        });
    }

    /** Creates the appointment AppSlotAct asks for, when the slot is still free. */
    private static JsonObject book(HospitalServer server, HospitalServer.Request req) {
        int hospital = Integer.parseInt(req.param("hospital_id"));
        LocalDate date = LocalDate.parse(req.param("tglApp"), DATE);
        String refused = closed(server, date);
        if (refused != null) return result("Gagal", refused, null);
        JsonObject practice = null;
        for (JsonObject p : practices(server, req.param("dokterID"), null, date)) {
            if (p.get("Session").getAsString().equals(req.param("sesi"))) practice = p;
        }
        JsonObject doctor = find(server.array("doctors"), "RecordKey", req.param("dokterID"));
        if (practice == null || !inHospital(doctor, hospital)) {
            return result("Gagal", "Dokter tidak praktek pada tanggal dan sesi yang dipilih", null);
        }
        boolean timed = "0".equals(str(practice, "IsUrut"));
        String time = timed ? req.param("jam") : null;
        int total = timed ? 1 : practice.get("Kuota").getAsInt();
        int taken = booked(server, hospital, date, practice, time);
        if (timed && !times(practice).contains(time) || taken >= total) {
            return result("Gagal", "Slot pendaftaran dokter " + str(doctor, "FullName") + " pada tanggal tersebut sudah penuh", null);
        }
        for (JsonElement e : server.array("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (req.param("medrec", "").equals(str(a, "KD_PASIEN")) && !"000000".equals(req.param("medrec"))
                    && date.format(DATE).equals(str(a, "Tgl. Appointment")) && req.param("dokterID").equals(str(a, "KD_Dokter"))
                    && !CANCELLED.equals(str(a, "Status"))) {
                return result("Gagal", "Pasien sudah terdaftar pada dokter dan tanggal yang sama (No. " + str(a, "NO_APP") + ")", null);
            }
        }

        JsonObject poli = find(server.array("polyclinics"), "Poli_Kode", str(practice, "Poliklinik_ID"));
        JsonObject patient = patient(server, hospital, req.param("medrec"), req.param("namaPasien"));
        JsonObject guarantor = find(server.array("guarantors"), "ID", req.param("penjaminKey"));
        String noApp = "APP" + date.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", server.array("appointments").size() + 1);
        LocalTime start = LocalTime.parse(str(practice, "Jam_Praktek").substring(0, 5), TIME);
        String antrian = timed ? time : String.valueOf(taken + 1);
        String estimasi = timed ? time : start.plusMinutes(15L * taken).format(TIME);
        String type = "1".equals(req.param("isKontrol")) ? "Kontrol" : "1".equals(req.param("isPostRanap")) ? "Post Ranap"
                : req.param("path_rujukandokter") != null ? "Rujukan Baru" : "Umum";

        JsonObject a = new JsonObject();
        a.addProperty("IDRumahSakit", hospital);
        a.addProperty("HPNumber", req.param("HPNumber"));
        a.addProperty("KD_PASIEN", req.param("medrec"));
        a.addProperty("Nama", req.param("namaPasien"));
        a.addProperty("TglLahir", str(patient, "TglLahir"));
        a.addProperty("Tgl. Appointment", date.format(DATE));
        a.addProperty("NO_APP", noApp);
        a.addProperty("Antrian", antrian);
        a.addProperty("Poliklinik", str(poli, "Poli_Nama"));
        a.addProperty("Poliklinik_ID", str(practice, "Poliklinik_ID"));
        a.addProperty("Dokter", str(doctor, "FullName"));
        a.addProperty("KD_Dokter", str(doctor, "RecordKey"));
        a.addProperty("IsDefaultConfirm", str(practice, "IsDefaultConfirm"));
        a.addProperty("ShowQueuing", str(practice, "ShowQueuing"));
        a.addProperty("Penjamin", guarantor == null ? req.param("penjaminKey") : str(guarantor, "Name"));
        a.addProperty("PenjaminKey", req.param("penjaminKey"));
        a.addProperty("Type", type);
        a.addProperty("Status", BOOKED);
        a.addProperty("Tgl. Perubahan", LocalDateTime.now().format(STAMP));
        a.addProperty("KD. DIAGNOSA", req.param("kdDiag"));
        a.addProperty("DIAGNOSA", req.param("nmDiag"));
        a.addProperty("KdPoliBPJS", str(poli, "KdPoli_BPJS"));
        a.addProperty("NoKartu", req.param("NoKartu"));
        a.addProperty("NoRujukan", req.param("noRujukan"));
        a.addProperty("NoRef", req.param("noRef"));
        a.addProperty("Session", str(practice, "Session"));
        a.addProperty("Jam", time);
        a.addProperty("JamPraktek", str(practice, "Jam_Praktek"));
        a.addProperty("Keterangan", "Silakan datang 30 menit sebelum jam praktek dan lakukan check in di loket pendaftaran.");
        a.addProperty("IsVerifDoc", "0");
        a.add("IsApproveRujDr", null);
        a.add("UnApproveNote", null);
        a.addProperty("PathRujDr", req.param("path_rujukandokter"));
        a.addProperty("EstimasiDilayani", estimasi);
        a.addProperty("Phone", req.param("PHONE"));
        a.addProperty("NoRuang", req.param("NoRuang"));
        a.addProperty("KdUnit", req.param("KdUnit"));
        a.addProperty("kdAsal", req.param("kdAsal"));
        a.addProperty("nmAsal", req.param("nmAsal"));
        a.addProperty("QRCode", date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "-" + noApp + "-" + str(practice, "Poliklinik_ID"));
        server.array("appointments").add(a);

        JsonObject r = new JsonObject();
        r.addProperty("Tgl. App", date.format(DATE));
        r.addProperty("No. App", noApp);
        r.addProperty("Nama Dokter", str(doctor, "FullName"));
        r.addProperty("QRCode", str(a, "QRCode"));
        r.addProperty("IsUrut", str(practice, "IsUrut"));
        r.addProperty("Antrian", antrian);
        r.addProperty("Jam", str(practice, "Jam_Praktek"));
        r.addProperty("EstimasiDilayani", estimasi);
        return result("Success", str(a, "Keterangan"), r);
    }

    private static JsonObject result(String result, String description, JsonObject r) {
        if (r == null) r = new JsonObject();
        r.addProperty("Result", result);
        r.addProperty("msgDescription", description);
        return ok("response", object("appointment", r));
    }

    /** A reason the hospital takes no registration on that date, or null. */
    private static String closed(HospitalServer server, LocalDate date) {
        if (date.isBefore(LocalDate.now())) return "Tanggal kunjungan sudah terlewat";
        JsonArray holidays = holidays(server, date);
        if (holidays.size() > 0) return "Tanggal " + date.format(DATE) + " hari libur: " + str(holidays.get(0).getAsJsonObject(), "KetLibur");
        return null;
    }

    private static JsonArray holidays(HospitalServer server, LocalDate date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.array("holidays")) {
            if (date.format(DateTimeFormatter.ofPattern("MM-dd")).equals(str(e.getAsJsonObject(), "Tanggal"))) out.add(e);
        }
        return out;
    }

    /** Practice rows of a doctor and/or poli (null = any), on the date's weekday (null = any day). */
    private static List<JsonObject> practices(HospitalServer server, String recordKey, String poli, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array("doctorPractices")) {
            JsonObject p = e.getAsJsonObject();
            if ((recordKey == null || recordKey.equals(str(p, "RecordKey")))
                    && (poli == null || poli.isEmpty() || poli.equals(str(p, "Poliklinik_ID")))
                    && (date == null || DAYS.get(date.getDayOfWeek().getValue() - 1).equals(str(p, "Hari")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The times of a practice's timed slots: its quota spread evenly over its hours. */
    private static List<String> times(JsonObject practice) {
        String[] hours = str(practice, "Jam_Praktek").split(" - ");
        LocalTime start = LocalTime.parse(hours[0], TIME), end = LocalTime.parse(hours[1], TIME);
        int quota = practice.get("Kuota").getAsInt();
        long step = java.time.Duration.between(start, end).toMinutes() / quota;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < quota; i++) out.add(start.plusMinutes(step * i).format(TIME));
        return out;
    }

    /** Appointments still standing on a practice on that date (at that time, for a timed slot). */
    private static int booked(HospitalServer server, int hospital, LocalDate date, JsonObject practice, String time) {
        int n = 0;
        for (JsonElement e : server.array("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("IDRumahSakit").getAsInt() == hospital && date.format(DATE).equals(str(a, "Tgl. Appointment"))
                    && str(practice, "RecordKey").equals(str(a, "KD_Dokter"))
                    && str(practice, "Session").equals(str(a, "Session"))
                    && (time == null || time.equals(str(a, "Jam")))
                    && !CANCELLED.equalsIgnoreCase(str(a, "Status"))) {
                n++;
            }
        }
        return n;
    }

    /** A KuotaPendaftaran row (getSlotAppointment.Slot has the same keys, with JamApp for the time). */
    private static JsonObject slotRow(HospitalServer server, JsonObject p, JsonObject doctor, int free, int total, String time) {
        JsonObject poli = find(server.array("polyclinics"), "Poli_Kode", str(p, "Poliklinik_ID"));
        JsonObject slot = new JsonObject();
        slot.addProperty("Tersedia", String.valueOf(Math.max(free, 0)));
        slot.addProperty("Total", String.valueOf(total));
        JsonObject row = new JsonObject();
        row.addProperty("Session", str(p, "Session"));
        row.addProperty("Poliklinik_ID", str(p, "Poliklinik_ID"));
        row.addProperty("Poliklinik", str(poli, "Poli_Nama"));
        row.addProperty("Dokter_ID", str(doctor, "RecordKey"));
        row.addProperty("Dokter", str(doctor, "FullName"));
        row.addProperty("IsDefaultConfirm", str(p, "IsDefaultConfirm"));
        row.addProperty("ShowQueuing", str(p, "ShowQueuing"));
        row.addProperty("Ruang_ID", str(p, "Ruang_ID"));
        row.addProperty("Ruang", str(p, "Ruang"));
        row.addProperty("Jam_Praktek", str(p, "Jam_Praktek"));
        row.addProperty("JamApp", time == null ? str(p, "Jam_Praktek") : time);
        row.addProperty("IsUrut", str(p, "IsUrut"));
        row.addProperty("KdPoli", str(poli, "KdPoli_BPJS"));
        row.add("Slot", slot);
        return row;
    }

    private static JsonObject appointment(HospitalServer server, String hospital, String noApp) {
        JsonObject a = find(server.array("appointments"), "NO_APP", noApp);
        return a != null && String.valueOf(hospital).equals(str(a, "IDRumahSakit")) ? a : null;
    }

    /** The patient record booked for: by record number, or by name for a new patient ("000000"). */
    private static JsonObject patient(HospitalServer server, int hospital, String medrec, String name) {
        for (JsonElement e : server.array("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (!String.valueOf(hospital).equals(str(p, "IDRumahSakit"))) continue;
            if (medrec != null && medrec.equals(str(p, "NoMR")) || name != null && name.equalsIgnoreCase(str(p, "FullName"))) return p;
        }
        return null;
    }

    private static boolean inHospital(JsonObject record, int hospital) {
        if (record == null) return false;
        JsonElement ids = record.get("IDRumahSakit");
        if (ids == null) return true;
        if (ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) if (id.getAsInt() == hospital) return true;
            return false;
        }
        return ids.getAsInt() == hospital;
    }

    private static JsonArray inHospital(JsonArray records, int hospital) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) if (inHospital(e.getAsJsonObject(), hospital)) out.add(e);
        return out;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** {"metadata":..., "response":{"count":n, "List":[...]}} with any metadata. */
    private static JsonObject list(JsonObject reply, JsonArray list) {
        JsonObject response = new JsonObject();
        response.addProperty("count", list.size());
        response.add("List", list);
        reply.add("response", response);
        return reply;
    }

    /**
     * Seeded appointments give their date as "HariKe" (days from today): the date is set here, moved
     * on past a Sunday or holiday.
     */
    private static void datesFromToday(HospitalServer server) {
        for (JsonElement e : server.array("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("HariKe")) {
                LocalDate date = LocalDate.now().plusDays(a.get("HariKe").getAsInt());
                while (date.getDayOfWeek() == DayOfWeek.SUNDAY || holidays(server, date).size() > 0) date = date.plusDays(1);
                a.addProperty("Tgl. Appointment", date.format(DATE));
                a.addProperty("Tgl. Perubahan", date.minusDays(3).format(DATE) + " 09:00:00");
            }
        }
    }
}
