package standin;

import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * The hospital server stand-in's endpoints for the COVID-19 rapid test (see HospitalServer): the
 * information page, the next test date, the test types, the patient suggestion for a new
 * registrant, the order and the transfer-proof confirmation.
 * <p>
 * Seed: "infoCovid" (model.InfoCovid as it is), "rapidTestItems" (ItemRapidTest), "covidOrders"
 * (the order fields the app sends, plus NoOrder, TglTest, IsPaid and imgBukti, the proof). Whether
 * a transfer arrived is the hospital's to verify: the stand-in never sets IsPaid itself; a seeded
 * order or a test does.
 */
final class CovidEndpoints {
    private CovidEndpoints() {
    }

    static void register(HospitalServer server) {
        server.route("*", "GET Referensi/info_covid", req -> server.data.get("infoCovid"));

        // The next test day: tomorrow, or Monday when tomorrow is a Sunday.
        server.route("*", "GET Referensi/test_covid", req -> {
            JsonObject info = new JsonObject();
            info.addProperty("INFO", testDate());
            return ok("response", info);
        });

        server.route("*", "GET Referensi/itemRapidTest", req -> HospitalServer.okList("List", server.array("rapidTestItems")));

        // Records of this hospital that may be the new registrant: the same NIK, or the same name
        // and birth date.
        server.route("*", "GET Api/Pasien", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("patients")) {
                JsonObject p = e.getAsJsonObject();
                boolean sameNik = req.param("NIK", "-").equals(str(p, "NIK"));
                boolean sameName = req.param("NAMA", "").equalsIgnoreCase(str(p, "FullName"))
                        && req.param("TGL_LAHIR", "").equals(str(p, "TglLahir"));
                if (String.valueOf(req.hospitalId()).equals(str(p, "IDRumahSakit")) && (sameNik || sameName)) list.add(p);
            }
            if (list.size() == 0) return metadata(200, "Data tidak ditemukan");
            return HospitalServer.okList("List", list);
        });

        // An order for the next test day. One order per identity number, test type and day.
        server.route("*", "POST Api/Pasien/OrderRapidTest", req -> {
            JsonObject item = find(server.array("rapidTestItems"), "ID", req.param("IDTestType"));
            String date = testDate();
            JsonObject reply = new JsonObject();
            if (item == null) {
                reply.addProperty("INFO", "Jenis pemeriksaan tidak ditemukan");
                return ok("response", reply);
            }
            for (JsonElement e : server.array("covidOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (req.param("IDCardNumber", "").equals(str(o, "IDCardNumber")) && date.equals(str(o, "TglTest"))
                        && req.param("IDTestType").equals(str(o, "IDTestType"))) {
                    reply.addProperty("INFO", "Nomor identitas sudah terdaftar untuk " + str(item, "Name")
                            + " pada tanggal " + date + " dengan Nomor Order " + str(o, "NoOrder"));
                    return ok("response", reply);
                }
            }
            JsonObject order = new JsonObject();
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (!p.getKey().equals("file")) order.addProperty(p.getKey(), p.getValue());
            }
            order.addProperty("NoOrder", String.format(Locale.US, "RT%s%04d", date.replace("-", "").substring(2),
                    server.array("covidOrders").size() + 1));
            order.addProperty("TglTest", date);
            order.addProperty("IsPaid", 0);
            order.addProperty("imgIdentitas", req.param("file"));
            order.add("imgBukti", null);
            server.array("covidOrders").add(order);

            JsonObject detail = new JsonObject();
            detail.addProperty("NoOrder", str(order, "NoOrder"));
            detail.addProperty("TglTest", date);
            detail.addProperty("Harga", req.param("Amount"));
            reply.add("INFO", null);
            reply.add("detail", detail);
            reply.addProperty("msgDesc", "Pendaftaran " + str(item, "Name") + " berhasil.<br>Nomor Order: <b>"
                    + str(order, "NoOrder") + "</b><br>Nama: " + req.param("Nama") + "<br>Tanggal Tes: " + date
                    + "<br>Biaya: Rp. " + req.param("Amount") + "<br>Silahkan lakukan pembayaran via transfer lalu "
                    + "konfirmasi pembayaran dengan Nomor Order di atas.");
            return ok("response", reply);
        });

        // The transfer proof of an order: isKonfirmasi "1" the first time, "0" to send it again
        // while the transfer is not yet verified.
        server.route("*", "POST Api/Pasien/KonfirmasiOrderRapidTest", req -> {
            JsonObject order = find(server.array("covidOrders"), "NoOrder", req.param("NoOrder"));
            if (order == null) return metadata(200, "Nomor Order tidak ditemukan");
            boolean paid = order.get("IsPaid").getAsInt() == 1;
            if (paid || ("1".equals(req.param("isKonfirmasi")) && str(order, "imgBukti") != null)) {
                JsonObject reply = metadata(200, "Anda telah melakukan konfirmasi pembayaran");
                JsonObject response = new JsonObject();
                response.add("IsPaid", order.get("IsPaid"));
                response.add("imgBukti", order.get("imgBukti"));
                response.add("NoOrder", order.get("NoOrder"));
                reply.add("response", response);
                return reply;
            }
            order.addProperty("imgBukti", req.param("file"));
            JsonObject response = new JsonObject();
            response.addProperty("NoOrder", str(order, "NoOrder"));
            response.add("IsPaid", order.get("IsPaid"));
            response.addProperty("msgDesc", "Bukti transfer untuk Nomor Order " + str(order, "NoOrder")
                    + " telah diterima dan akan diverifikasi oleh petugas.");
            return ok("response", response);
        });
    }

    private static String testDate() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) day.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
