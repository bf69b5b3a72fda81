package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.okList;
import static standin.HospitalServer.str;

/**
 * The hospital server stand-in's endpoints for one area of the app (see HospitalServer): examination
 * results (lab orders and their results, radiology orders, the lab report's signature images), the
 * patient summary (medicines, drug allergies, operations, inpatient tracking), the visit history and
 * its invoices on the gateway (behind a client-credentials token), and the medical documents.
 * <p>
 * Seed keys (70-results.json), each record tied to a patient by its medical record number and
 * IDRumahSakit: labOrders (model.LabResult, with their "Results" as model.ClinicalDetail),
 * radiologyOrders (RadiologiResult), medicines (PatientSummaryObat), allergies (AllergiesObat),
 * operations (PastOPSummary), inpatientStays (a stay's number, id and its tracking "Steps", the one
 * at "Position" being where the patient is now), gatewayClients (the tokens given out are kept in
 * gatewayTokens), visits (the gateway's
 * getRiwayatKunjungan.RiwayatKunjungan, with the "Invoice" lines), medicalForms (Mst_Form, with the
 * "Hospitals" having it) and medicalDocuments (Tra_MstForm, with the document's "Content" lines).
 * Dates are seeded as "DaysAgo" (and a "Time") and filled in from today when the server starts.
 * Invoices and documents are PDF files made on request.
 */
final class ResultEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final String REFUSED = "Tanggal awal melebihi tanggal akhir";

    private ResultEndpoints() {
    }

    static void register(HospitalServer server) {
        datesFromToday(server);

        // ---- examination results (the local REST servers, one per hospital) ----
        // Lab orders of a patient requested in the period (DateFirst..DateFinish, yyyyMMdd); a period
        // that ends before it starts is refused.
        server.route("localrest,localrest-kopo", "POST ranap/clinical/{medrec}", req -> {
            LocalDate from = LocalDate.parse(req.param("DateFirst"), COMPACT);
            LocalDate to = LocalDate.parse(req.param("DateFinish"), COMPACT);
            if (from.isAfter(to)) return metadata(201, REFUSED);
            JsonArray list = new JsonArray();
            for (JsonObject o : records(server, "labOrders", req.hospitalId(), "PID", req.param("medrec"))) {
                if (within(LocalDate.parse(str(o, "REQUEST_DT").substring(0, 8), COMPACT), from, to)) {
                    JsonObject order = o.deepCopy();
                    order.remove("Results");
                    list.add(order);
                }
            }
            return okList("List", list);
        });

        // Radiology orders of a patient in the period (datefirst..datelast, yyyyMMdd).
        server.route("localrest,localrest-kopo", "GET Dokter/PemeriksaanRadiologiWithModality/{medrec}", req -> {
            LocalDate from = LocalDate.parse(req.param("datefirst"), COMPACT);
            LocalDate to = LocalDate.parse(req.param("datelast"), COMPACT);
            if (from.isAfter(to)) return metadata(201, REFUSED);
            JsonArray list = new JsonArray();
            for (JsonObject o : records(server, "radiologyOrders", req.hospitalId(), "NoMR", req.param("medrec"))) {
                if (within(LocalDate.parse(str(o, "TanggalOrder").substring(0, 10), DAY), from, to)) list.add(o);
            }
            return okList("List", list);
        });

        // One lab order's results for the patient; none yet (not validated) is a count of 0.
        server.route("*", "POST api/pasien/lab", req -> {
            JsonArray results = new JsonArray();
            for (JsonObject o : records(server, "labOrders", Integer.parseInt(req.param("hospitalID", "0")), "PID", req.param("medrec"))) {
                if (req.param("nolab", "").equals(str(o, "ID")) && str(o, "VALIDATE_ON") != null) {
                    results = o.getAsJsonArray("Results");
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", results.size());
            response.add("result", results);
            return ok("response", response);
        });

        // The doctors' signature images the lab report prints (their URLs are Remote Config values).
        server.route("web", "GET ttd/{file}", req -> signature());

        // ---- patient summary (hospital 1 on Api/Pasien, hospital 2 on Api/Kopo/Pasien) ----
        for (String kopo : new String[]{"", "Kopo/"}) {
            int hospital = kopo.isEmpty() ? 1 : 2;

            // Medicines given in the period (default: the last 6 months), optionally by name.
            server.route("*", "POST Api/" + kopo + "Pasien/GetObatPatient", req -> {
                LocalDate to = date(req.param("date_end"), LocalDate.now());
                LocalDate from = date(req.param("date_start"), to.minusMonths(6));
                String name = req.param("obat", "").toLowerCase(Locale.ROOT);
                JsonArray list = new JsonArray();
                for (JsonObject o : records(server, "medicines", hospital, "NoMR", req.param("medrec"))) {
                    if (within(LocalDate.parse(str(o, "TgInvoice"), DAY), from, to)
                            && str(o, "ItemDesc").toLowerCase(Locale.ROOT).contains(name)) {
                        list.add(o);
                    }
                }
                if (list.size() == 0) return metadata(201, "Data obat tidak ditemukan");
                return summary(list, from, to);
            });

            server.route("*", "POST Api/" + kopo + "Pasien/ObatAllergiesPatient", req -> {
                JsonArray list = new JsonArray();
                records(server, "allergies", hospital, "NoMR", req.param("medrec")).forEach(list::add);
                if (list.size() == 0) return metadata(201, "Data alergi obat tidak ditemukan");
                JsonObject response = new JsonObject();
                response.addProperty("count", list.size());
                response.add("list", list);
                return ok("response", response);
            });

            // Operations in the period (default: the last 6 months), newest first.
            server.route("*", "POST Api/" + kopo + "Pasien/PastOP", req -> {
                LocalDate to = date(req.param("date_finish"), LocalDate.now());
                LocalDate from = date(req.param("date_start"), to.minusMonths(6));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : records(server, "operations", hospital, "NoMR", req.param("medrec"))) {
                    if (within(LocalDate.parse(str(o, "Tgl_MulaiOP"), DAY), from, to)) found.add(o);
                }
                found.sort(Comparator.comparing((JsonObject o) -> str(o, "Tgl_MulaiOP")).reversed());
                JsonArray list = new JsonArray();
                found.forEach(list::add);
                if (list.size() == 0) return metadata(201, "Data tindakan operasi tidak ditemukan");
                return summary(list, from, to);
            });
        }

        // Inpatient stays of a patient with where each one is now; with notrx or nobook (the stay's
        // id), that stay with all its tracking steps.
        server.route("*", "POST Api/Pasien/TrackingRanap", req -> {
            String id = req.param("notrx", req.param("nobook"));
            JsonArray infolist = new JsonArray();
            JsonObject steps = null;
            for (JsonObject stay : records(server, "inpatientStays", Integer.parseInt(req.param("hospitalID", "0")), "NoMR", req.param("medrec"))) {
                if (id != null && !id.equals(str(stay, "id"))) continue;
                JsonArray all = stay.getAsJsonArray("Steps");
                JsonObject now = all.get(stay.get("Position").getAsInt()).getAsJsonObject();
                JsonObject position = new JsonObject();
                position.addProperty("id", str(stay, "id"));
                position.addProperty(str(now, "Name"), stepTime(stay, now));
                JsonObject row = new JsonObject();
                row.add(str(stay, "NoReg"), position);
                infolist.add(row);
                steps = new JsonObject();
                for (JsonElement e : all) steps.addProperty(str(e.getAsJsonObject(), "Name"), stepTime(stay, e.getAsJsonObject()));
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", infolist.size());
            response.add("infolist", infolist);
            if (id != null && steps != null) {
                JsonArray track = new JsonArray();
                track.add(steps);
                JsonObject tracklist = new JsonObject();
                tracklist.add("list", track);
                response.add("tracklist", tracklist);
            }
            return ok("response", response);
        });

        // ---- visit history and invoices (the gateway) ----
        // A client-credentials token; an unknown client is refused with an error status.
        server.route("gateway", "POST oauth/access_token", req -> {
            JsonObject client = find(server.array("gatewayClients"), "client_id", req.param("client_id"));
            if (!"client_credentials".equals(req.param("grant_type")) || client == null
                    || !str(client, "client_secret").equals(req.param("client_secret"))) {
                throw new IllegalArgumentException("invalid_client");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            server.array("gatewayTokens").add(token.deepCopy());
            token.addProperty("token_type", "Bearer");
            token.addProperty("expires_in", 3600);
            return token;
        });

        // The patient's visits (number = medical record) at the provider (hospital id) in the period.
        server.route("gateway", "POST {provider}/encounter/patient", req -> {
            if (!authorized(server, req)) return gateway(401, "Unauthorized", null);
            LocalDate to = date(req.param("enddate"), LocalDate.now());
            LocalDate from = date(req.param("startdate"), to.minusDays(90));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : records(server, "visits", Integer.parseInt(req.param("provider")), "noMR", req.param("number"))) {
                if (within(LocalDate.parse(str(o, "tanggalRegistrasi"), DAY), from, to)) {
                    JsonObject visit = o.deepCopy();
                    visit.remove("Invoice");
                    found.add(visit);
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> str(o, "tanggalRegistrasi")).reversed());
            JsonObject periode = new JsonObject();
            periode.addProperty("startdate", from.format(DAY));
            periode.addProperty("enddate", to.format(DAY));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("periode", periode);
            data.add("list", list);
            return gateway(200, list.size() == 0 ? "Data tidak ditemukan" : "OK", data);
        });

        // A visit's invoice as a PDF file.
        server.route("gateway", "POST {provider}/encounter/patient/invoice", req -> {
            if (!authorized(server, req)) return gateway(401, "Unauthorized", null);
            JsonObject visit = null;
            for (JsonElement e : server.array("visits")) {
                JsonObject o = e.getAsJsonObject();
                if (req.param("provider").equals(str(o, "IDRumahSakit")) && req.param("notrx", "").equals(str(o, "noTrx"))) visit = o;
            }
            if (visit == null || visit.getAsJsonArray("Invoice").size() == 0) return gateway(404, "Invoice tidak ditemukan", null);
            List<String> lines = new ArrayList<>();
            lines.add("INVOICE");
            lines.add(hospitalName(server, str(visit, "IDRumahSakit")));
            lines.add("");
            lines.add("No. Registrasi : " + str(visit, "noRegistrasi") + "    No. Transaksi : " + str(visit, "noTrx"));
            lines.add("Tanggal        : " + LocalDate.parse(str(visit, "tanggalRegistrasi"), DAY).format(SHOWN));
            lines.add("Pasien         : " + str(visit, "fullName") + " (" + str(visit, "noMR") + ")");
            lines.add("Layanan        : " + str(visit, "locationTypeName") + " - " + str(visit, "locationName"));
            lines.add("Dokter         : " + str(visit, "dokterName"));
            lines.add("Penjamin       : " + str(visit, "penjaminID"));
            lines.add("");
            long total = 0;
            for (JsonElement e : visit.getAsJsonArray("Invoice")) {
                long amount = e.getAsJsonArray().get(1).getAsLong();
                lines.add(String.format(Locale.ROOT, "%-40s Rp %,d", e.getAsJsonArray().get(0).getAsString(), amount).replace(',', '.'));
                total += amount;
            }
            lines.add(String.format(Locale.ROOT, "%-40s Rp %,d", "TOTAL", total).replace(',', '.'));
            return pdf(lines);
        });

        // ---- medical documents ----
        server.route("*", "GET Api/Pasien/EMRDokumen", req -> {
            JsonArray forms = new JsonArray();
            for (JsonElement e : server.array("medicalForms")) {
                JsonObject form = e.getAsJsonObject().deepCopy();
                boolean here = false;
                for (JsonElement h : form.getAsJsonArray("Hospitals")) here |= h.getAsString().equals(req.param("hospital_id"));
                form.remove("Hospitals");
                if (here) forms.add(form);
            }
            if (forms.size() == 0) return metadata(201, "Dokumen medis tidak tersedia");
            return ok("response", forms);
        });

        // The patient's documents of one form dated in the period (at most 90 days).
        server.route("*", "POST Api/Pasien/ListFormMedisPasien", req -> {
            LocalDate from = LocalDate.parse(req.param("date_start"), DAY);
            LocalDate to = LocalDate.parse(req.param("date_finish"), DAY);
            if (from.isAfter(to) || from.plusDays(90).isBefore(to)) return metadata(201, "Periode tidak sesuai");
            JsonArray list = new JsonArray();
            for (JsonObject o : records(server, "medicalDocuments", Integer.parseInt(req.param("hospital_id", "0")), "NoMR", req.param("medrec"))) {
                if (req.param("mst_formId", "").equals(str(o, "Mst_FormId"))
                        && within(LocalDate.parse(str(o, "TanggalRegistrasi"), DAY), from, to)) {
                    JsonObject document = o.deepCopy();
                    document.remove("Content");
                    list.add(document);
                }
            }
            if (list.size() == 0) return metadata(201, "Data dokumen tidak ditemukan");
            JsonObject query = new JsonObject();
            query.addProperty("query", req.param("mst_formId"));
            query.addProperty("medrec", req.param("medrec"));
            query.addProperty("dateStart", from.format(DAY));
            query.addProperty("dateFinish", to.format(DAY));
            JsonObject response = new JsonObject();
            response.add("query", query);
            response.add("list", list);
            response.addProperty("msgDesc", from.format(DAY) + " s/d " + to.format(DAY));
            return ok("response", response);
        });

        // A document's file (by path and name) as base64 of a PDF.
        server.route("*", "POST Api/Pasien/BerkasPasien", req -> {
            JsonObject document = null;
            for (JsonElement e : server.array("medicalDocuments")) {
                JsonObject o = e.getAsJsonObject();
                if (req.param("filename", "").equals(str(o, "FileName")) && req.param("path", "").equals(str(o, "FilePath"))
                        && req.param("hospital_id", "").equals(str(o, "IDRumahSakit"))) document = o;
            }
            if (document == null) return metadata(201, "Berkas tidak ditemukan");
            JsonObject form = find(server.array("medicalForms"), "ID", str(document, "Mst_FormId"));
            JsonObject patient = null;
            for (JsonObject p : records(server, "patients", document.get("IDRumahSakit").getAsInt(), "NoMR", str(document, "NoMR"))) patient = p;
            List<String> lines = new ArrayList<>();
            lines.add(str(form, "NamaForm").toUpperCase(Locale.ROOT));
            lines.add(hospitalName(server, str(document, "IDRumahSakit")));
            lines.add("");
            lines.add("Nomor   : " + str(document, "Nomor"));
            lines.add("Tanggal : " + LocalDate.parse(str(document, "TanggalRegistrasi"), DAY).format(SHOWN));
            lines.add("Pasien  : " + (patient == null ? "-" : str(patient, "FullName")) + " (" + str(document, "NoMR") + ")");
            lines.add("Ruang   : " + str(document, "LocationName"));
            lines.add("");
            for (JsonElement e : document.getAsJsonArray("Content")) lines.add(e.getAsString());
            lines.add("");
            lines.add("Dokter Penanggung Jawab: " + str(document, "DPJP"));
            return ok("response", new JsonPrimitive(Base64.getEncoder().encodeToString(pdf(lines))));
        });
    }

    // ---- helpers ----

    /** The records of one seed key at a hospital whose number field equals the patient's number. */
    private static List<JsonObject> records(HospitalServer server, String key, int hospital, String numberKey, String number) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (String.valueOf(hospital).equals(str(o, "IDRumahSakit")) && number != null && number.equals(str(o, numberKey))) out.add(o);
        }
        return out;
    }

    private static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        return !date.isBefore(from) && !date.isAfter(to);
    }

    /** A yyyy-MM-dd parameter, or the fallback when it was not sent. */
    private static LocalDate date(String value, LocalDate fallback) {
        return value == null || value.isEmpty() ? fallback : LocalDate.parse(value, DAY);
    }

    /** The {count, list, msgDesc = the period} reply of the medicine and operation summaries. */
    private static JsonObject summary(JsonArray list, LocalDate from, LocalDate to) {
        JsonObject response = new JsonObject();
        response.addProperty("count", list.size());
        response.add("list", list);
        response.addProperty("msgDesc", from.format(PERIOD) + " s/d " + to.format(PERIOD));
        return ok("response", response);
    }

    private static String stepTime(JsonObject stay, JsonObject step) {
        String time = str(step, "Time");
        return time == null ? "-" : LocalDate.now().minusDays(stay.get("DaysAgo").getAsInt()).format(SHOWN) + " " + time;
    }

    /** Whether the request carries a bearer token the gateway gave out. */
    private static boolean authorized(HospitalServer server, HospitalServer.Request req) {
        String header = req.headers.getOrDefault("authorization", "");
        return header.startsWith("Bearer ") && find(server.array("gatewayTokens"), "access_token", header.substring(7)) != null;
    }

    /** The gateway's reply shape: {responseCode, responseDesc, data}. */
    private static JsonObject gateway(int code, String desc, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseDesc", desc);
        reply.add("data", data);
        return reply;
    }

    private static String hospitalName(HospitalServer server, String id) {
        JsonObject hospital = find(server.array("hospitals"), "ID", id);
        return hospital == null ? "" : str(hospital, "Name");
    }

    /** Fills the seeded dates from "DaysAgo" (and "Time") counted back from today. */
    private static void datesFromToday(HospitalServer server) {
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HHmmss");
        for (JsonElement e : server.array("labOrders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDateTime at = day(o).atTime(LocalTime.parse(str(o, "Time"), hms));
            o.addProperty("REQUEST_DT", at.format(STAMP));
            if (o.getAsJsonArray("Results").size() > 0) o.addProperty("VALIDATE_ON", at.plusHours(3).format(STAMP));
        }
        for (JsonElement e : server.array("radiologyOrders")) {
            e.getAsJsonObject().addProperty("TanggalOrder", day(e.getAsJsonObject()).format(DAY) + " " + str(e.getAsJsonObject(), "Time"));
        }
        for (JsonElement e : server.array("medicines")) e.getAsJsonObject().addProperty("TgInvoice", day(e.getAsJsonObject()).format(DAY));
        for (JsonElement e : server.array("allergies")) {
            e.getAsJsonObject().addProperty("TGL_ENTRY", day(e.getAsJsonObject()).format(DAY) + " 10:00:00");
        }
        for (JsonElement e : server.array("operations")) {
            for (String key : new String[]{"Tgl_MulaiOP", "TGL_SELESAIOP", "TGL_MULAIAN", "TGL_SELESAIAN"}) {
                e.getAsJsonObject().addProperty(key, day(e.getAsJsonObject()).format(DAY));
            }
        }
        for (JsonElement e : server.array("visits")) e.getAsJsonObject().addProperty("tanggalRegistrasi", day(e.getAsJsonObject()).format(DAY));
        for (JsonElement e : server.array("medicalDocuments")) {
            e.getAsJsonObject().addProperty("TanggalRegistrasi", day(e.getAsJsonObject()).format(DAY));
        }
    }

    private static LocalDate day(JsonObject record) {
        return LocalDate.now().minusDays(record.get("DaysAgo").getAsInt());
    }

    /** A signature: a dark blue stroke on white. */
    private static byte[] signature() throws Exception {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 80);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x1A237E));
        g.setStroke(new BasicStroke(4));
        g.drawPolyline(new int[]{10, 40, 55, 80, 100, 125, 150}, new int[]{60, 15, 65, 20, 60, 25, 50}, 7);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A one-page A4 PDF showing the lines in Courier, the first one as a title: a real file that
     * PDF readers (and pdftotext) open.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td 16 TL\n");
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(line).append(") Tj T*\n");
            if (i == 0) text.append("/F1 10 Tf 14 TL T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
