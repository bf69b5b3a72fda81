package standin;

import static standin.HospitalServer.find;
import static standin.HospitalServer.metadata;
import static standin.HospitalServer.ok;
import static standin.HospitalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The hospital server stand-in's endpoints for invoices and payment (see HospitalServer): the
 * payment methods, an invoice's payments, and the BRI partner API on /bri/ (an access token for a
 * registered client, then the BRIVA bill query, signed with the client's secret).
 * <p>
 * Seed: "paymentMethods" (JenisPembayaran), "invoices" (RiwayatAppointment's names, one per
 * invoice), "invoicePayments" (Pembayaran's names plus InvoiceNo), "briClients" and "brivaBills"
 * (model.briapi.briva's names). BRIVA is billing: a bill is always unpaid (statusBayar "N") unless
 * a test sets server.paidBriva.put(BrivaNo + CustCode, true). Issued tokens are kept in "briTokens".
 */
final class PaymentEndpoints {
    private PaymentEndpoints() {
    }

    static void register(HospitalServer server) {
        server.route("*", "GET Referensi/payment", req -> HospitalServer.okList("List", server.array("paymentMethods")));

        // The methods' logos (UrlLogo, relative to the server): a plain coloured square each.
        server.route("*", "GET Content/payment/{file}", req -> logo(req.param("file").contains("bri") ? 0x00529C : 0xE53935));

        // What has been paid on one invoice; none yet is "Data tidak ditemukan".
        server.route("*", "GET Api/Pasien/Rincian_Pembayaran", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("invoicePayments")) {
                if (req.param("invoice", "").equals(str(e.getAsJsonObject(), "InvoiceNo"))) list.add(e);
            }
            if (list.size() == 0) return metadata(201, "Data tidak ditemukan");
            return HospitalServer.okList("List", list);
        });

        // BRI OAuth: client credentials (form fields) -> a bearer token.
        server.route("bri", "POST oauth/client_credential/accesstoken", req -> {
            JsonObject client = find(server.array("briClients"), "client_id", req.param("client_id"));
            if (!"client_credentials".equals(req.param("grant_type")) || client == null
                    || !str(client, "client_secret").equals(req.param("client_secret"))) {
                return "{\"ErrorCode\":\"invalid_client\",\"Error\":\"ClientId or Secret is invalid\"}";
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("client_id", str(client, "client_id"));
            server.array("briTokens").add(token);
            JsonObject reply = token.deepCopy();
            reply.addProperty("token_type", "BearerToken");
            reply.addProperty("issued_at", String.valueOf(System.currentTimeMillis()));
            reply.addProperty("application_name", str(client, "application_name"));
            reply.addProperty("expires_in", "179999");
            reply.addProperty("status", "approved");
            return reply;
        });

        // BRIVA inquiry: the bill behind institution code, BRIVA number and customer code.
        server.route("bri", "GET v1/briva/{institutionCode}/{brivaNo}/{custCode}", req -> {
            String auth = req.headers.getOrDefault("authorization", "");
            JsonObject token = find(server.array("briTokens"), "access_token", auth.replaceFirst("^Bearer ", ""));
            JsonObject client = token == null ? null : find(server.array("briClients"), "client_id", str(token, "client_id"));
            String payload = "path=/" + req.path + "&verb=GET&token=" + auth
                    + "&timestamp=" + req.headers.get("bri-timestamp") + "&body=";
            if (client == null || !sign(payload, str(client, "client_secret")).equals(req.headers.get("bri-signature"))) {
                return bri(false, "01", "Unauthorized", null);
            }
            JsonObject bill = null;
            for (JsonElement e : server.array("brivaBills")) {
                JsonObject b = e.getAsJsonObject();
                if (req.param("institutionCode").equals(str(b, "institutionCode")) && req.param("brivaNo").equals(str(b, "BrivaNo"))
                        && req.param("custCode").equals(str(b, "CustCode"))) bill = b;
            }
            if (bill == null) return bri(false, "14", "Data Customer Tidak Ditemukan", null);
            JsonObject data = bill.deepCopy();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            data.addProperty("expiredDate", new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.US).format(tomorrow.getTime()));
            boolean paid = Boolean.TRUE.equals(server.paidBriva.get(str(bill, "BrivaNo") + str(bill, "CustCode")));
            data.addProperty("statusBayar", paid ? "Y" : "N");
            return bri(true, "00", "Success", data);
        });
    }

    /** The BRI API's envelope (model.briapi.brimeta). */
    private static JsonObject bri(boolean status, String code, String description, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("responseDescription", description);
        reply.addProperty("responseCode", code);
        reply.add("data", data);
        return reply;
    }

    private static String sign(String payload, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] logo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) image.setRGB(x, y, new Color(rgb).getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
