package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The hospital server stand-in's endpoints for one area of the app (see HospitalServer): doctor
 * schedules (weekly, on a date, leave days) and bed availability.
 *
 * Schedules read the clinic seed (README-clinic.md): "doctors" (with IDRumahSakit) and their
 * "doctorPractices" (one row per doctor, poli and weekday), "specialisations", "polyclinics".
 * Leave days are "cuti" (README-schedule.md): RecordKey, IDRumahSakit and TANGGAL, a date
 * "yyyy-MM-dd" or "+N" (N days after today). Beds are "beds": one ward of a class of a hospital
 * (BedStatusBPJS plus Kelas and IDRumahSakit); a class's counts are the sums over its wards.
 */
final class ScheduleEndpoints {
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};

    private ScheduleEndpoints() {
    }

    static void register(HospitalServer server) {
        // Specialisations that the hospital's doctors have.
        server.route("*", "GET Referensi/Spesialis", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("specialisations")) {
                String id = HospitalServer.str(e.getAsJsonObject(), "ID");
                for (JsonObject doctor : doctors(server, req.hospitalId())) {
                    if (id.equals(HospitalServer.str(doctor, "Spesialis_ID"))) {
                        list.add(e);
                        break;
                    }
                }
            }
            return HospitalServer.okList("List", list);
        });

        // Weekly schedule (JadwalDokter) of one doctor or of the doctors of a specialisation; a
        // day holds that day's practice hours separated by ";".
        server.route("*", "GET Api/Dokter/JadwalDokter/{options}/{value}", req -> {
            String key = req.param("options").equalsIgnoreCase("DokterID") ? "RecordKey" : "Spesialis_ID";
            JsonArray list = new JsonArray();
            for (JsonObject doctor : doctors(server, req.hospitalId())) {
                if (!req.param("value").equals(HospitalServer.str(doctor, key))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("Nama", HospitalServer.str(doctor, "FullName"));
                row.addProperty("Spesialisasi", HospitalServer.str(doctor, "Spesialisasi"));
                for (String day : DAYS) {
                    List<String> hours = new ArrayList<>();
                    for (JsonObject practice : practices(server, doctor)) {
                        if (day.equals(HospitalServer.str(practice, "Hari"))) hours.add(HospitalServer.str(practice, "Jam_Praktek"));
                    }
                    row.addProperty(day, hours.isEmpty() ? null : String.join(";", hours));
                }
                list.add(row);
            }
            return list.size() == 0 ? empty("Jadwal dokter tidak ditemukan") : HospitalServer.okList("List", list);
        });

        // The doctors of a poli (Poli_Kode) on a date, and the polis of a doctor on a date
        // (JadwalDokterByDate): one row per doctor and poli, JamPraktek "CUTI" on a leave day.
        server.route("*", "POST Api/Dokter/JadwalDokterPoli", req -> onDate(server, req, "Poliklinik_ID"));
        server.route("*", "POST Api/Dokter/JadwalDokterByDay", req -> onDate(server, req, "RecordKey"));

        // A doctor's leave days from today on, as TANGGAL "yyyy-MM-dd".
        server.route("*", "GET Api/Dokter/Cuti/{recordKey}", req -> {
            String today = LocalDate.now().toString();
            List<String> dates = new ArrayList<>();
            for (JsonElement e : server.array("cuti")) {
                JsonObject cuti = e.getAsJsonObject();
                String date = date(HospitalServer.str(cuti, "TANGGAL"));
                if (req.param("recordKey").equals(HospitalServer.str(cuti, "RecordKey"))
                        && String.valueOf(req.hospitalId()).equals(HospitalServer.str(cuti, "IDRumahSakit"))
                        && date.compareTo(today) >= 0) {
                    dates.add(date);
                }
            }
            if (dates.isEmpty()) return empty("Data cuti dokter tidak ditemukan");
            dates.sort(null);
            JsonArray list = new JsonArray();
            for (String date : dates) {
                JsonObject row = new JsonObject();
                row.addProperty("TANGGAL", date);
                list.add(row);
            }
            return HospitalServer.okList("List", list);
        });

        // Bed classes (InfoKelasBed) with their wards' totals, and the server time.
        server.route("*", "GET Api/Bed/InfoBed", req -> {
            Map<String, int[]> classes = new LinkedHashMap<>();
            for (JsonObject ward : wards(server, req.hospitalId(), null)) {
                int[] sum = classes.computeIfAbsent(HospitalServer.str(ward, "Kelas"), k -> new int[2]);
                sum[0] += ward.get("JmlBed").getAsInt();
                sum[1] += ward.get("JmlTersedia").getAsInt();
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> c : classes.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("Kelas", c.getKey());
                row.addProperty("Kapasitas", String.valueOf(c.getValue()[0]));
                row.addProperty("Tersedia", String.valueOf(c.getValue()[1]));
                row.addProperty("Terpakai", String.valueOf(c.getValue()[0] - c.getValue()[1]));
                list.add(row);
            }
            JsonObject reply = HospitalServer.okList("List", list);
            reply.getAsJsonObject("response").addProperty("time",
                    new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
            return reply;
        });

        // The wards (BedStatusBPJS) of one class.
        server.route("*", "GET Api/Bed/InfoBed_Detail/kelas/{kelasBPJS}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject ward : wards(server, req.hospitalId(), req.param("kelasBPJS"))) list.add(ward);
            return list.size() == 0 ? empty("Data kamar tidak ditemukan") : HospitalServer.okList("List", list);
        });
    }

    private static JsonObject onDate(HospitalServer server, HospitalServer.Request req, String key) {
        String tgl = req.param("tgl");
        int dow = LocalDate.parse(tgl).getDayOfWeek().getValue();
        String day = dow <= DAYS.length ? DAYS[dow - 1] : null;
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject doctor : doctors(server, req.hospitalId())) {
            for (JsonObject practice : practices(server, doctor)) {
                String value = key.equals("RecordKey") ? HospitalServer.str(doctor, key) : HospitalServer.str(practice, key);
                if (!req.param("ID").equals(value) || !HospitalServer.str(practice, "Hari").equals(day)) continue;
                String poliId = HospitalServer.str(practice, "Poliklinik_ID");
                JsonObject row = rows.get(HospitalServer.str(doctor, "RecordKey") + "/" + poliId);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("RecordKey", HospitalServer.str(doctor, "RecordKey"));
                    row.addProperty("Nama", HospitalServer.str(doctor, "FullName"));
                    JsonObject poli = HospitalServer.find(server.array("polyclinics"), "Poli_Kode", poliId);
                    row.addProperty("Poli", poli == null ? null : HospitalServer.str(poli, "Poli_Nama"));
                    row.addProperty("JamPraktek", onLeave(server, req.hospitalId(), doctor, tgl) ? "CUTI"
                            : HospitalServer.str(practice, "Jam_Praktek"));
                    rows.put(HospitalServer.str(doctor, "RecordKey") + "/" + poliId, row);
                } else if (!"CUTI".equals(HospitalServer.str(row, "JamPraktek"))) {
                    row.addProperty("JamPraktek", HospitalServer.str(row, "JamPraktek") + ", "
                            + HospitalServer.str(practice, "Jam_Praktek"));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.values()) list.add(row);
        return list.size() == 0 ? empty("Jadwal dokter tidak ditemukan") : HospitalServer.okList("List", list);
    }

    private static boolean onLeave(HospitalServer server, int hospitalId, JsonObject doctor, String tgl) {
        for (JsonElement e : server.array("cuti")) {
            JsonObject cuti = e.getAsJsonObject();
            if (HospitalServer.str(doctor, "RecordKey").equals(HospitalServer.str(cuti, "RecordKey"))
                    && String.valueOf(hospitalId).equals(HospitalServer.str(cuti, "IDRumahSakit"))
                    && tgl.equals(date(HospitalServer.str(cuti, "TANGGAL")))) {
                return true;
            }
        }
        return false;
    }

    /** A seeded date: "yyyy-MM-dd" as it is, "+N" as N days after today. */
    static String date(String seeded) {
        return seeded.startsWith("+") ? LocalDate.now().plusDays(Long.parseLong(seeded.substring(1))).toString() : seeded;
    }

    private static List<JsonObject> doctors(HospitalServer server, int hospitalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array("doctors")) {
            if (String.valueOf(hospitalId).equals(HospitalServer.str(e.getAsJsonObject(), "IDRumahSakit"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> practices(HospitalServer server, JsonObject doctor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array("doctorPractices")) {
            if (HospitalServer.str(doctor, "RecordKey").equals(HospitalServer.str(e.getAsJsonObject(), "RecordKey"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> wards(HospitalServer server, int hospitalId, String kelas) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array("beds")) {
            JsonObject ward = e.getAsJsonObject();
            if (String.valueOf(hospitalId).equals(HospitalServer.str(ward, "IDRumahSakit"))
                    && (kelas == null || kelas.equals(HospitalServer.str(ward, "Kelas")))) {
                out.add(ward);
            }
        }
        return out;
    }

    /** A reply with no rows: the callers only look at the message or the empty list. */
    private static JsonObject empty(String message) {
        JsonObject reply = HospitalServer.okList("List", new JsonArray());
        reply.add("metadata", HospitalServer.metadata(201, message).get("metadata"));
        return reply;
    }
}
