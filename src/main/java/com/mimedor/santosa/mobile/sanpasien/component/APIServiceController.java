package com.mimedor.santosa.mobile.sanpasien.component;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. Base URLs are read from Constans on every call, because Remote
 * Config (and a run against a local server) can change them after start-up.
 */
public class APIServiceController {

    // Same placeholder credential as APIService.getTokenBRI, which fetches the token it signs.
    private static final String BRI_CLIENT_SECRET = "YOUR_BRI_CLIENT_SECRET";

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Gson gson = new GsonBuilder().setLenient().create();

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * Default service: hospital 1 (Constans.BASE_URL).
     */
    public static <S> S createService(Class<S> serviceClass) {
        return buildService(Constans.BASE_URL, serviceClass);
    }

    public static <S> S buildService(String baseUrl, Class<S> serviceClass) {
        return build(baseUrl, httpClient).create(serviceClass);
    }

    /**
     * VClaim client (non-encrypted). Every request carries X-cons-id, X-timestamp (epoch seconds,
     * taken when the request is sent) and X-signature = Base64(HMAC-SHA256(consId + "&" +
     * timestamp, secretKey)).
     */
    public static Retrofit getClientBPJS(final String consId, final String secretKey) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Request request = chain.request().newBuilder()
                    .header("X-cons-id", consId)
                    .header("X-timestamp", timestamp)
                    .header("X-signature", hmacSha256Base64(consId + "&" + timestamp, secretKey))
                    .build();
            return chain.proceed(request);
        }).build();
        return build(Constans.BPJS_URL, client);
    }

    /**
     * VClaim client (encrypted responses). The values come from a BPJSEntity that already holds
     * the signature for its timestamp.
     */
    public static Retrofit getClientBPJSEncrypted(final String consId, final String signature,
                                                  final String timestamp, final String userKey) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder()
                        .header("X-cons-id", consId)
                        .header("X-signature", signature)
                        .header("X-timestamp", timestamp)
                        .header("user_key", userKey)
                        .build())).build();
        return build(Constans.BPJS_URL_ENCRYPTED, client);
    }

    /**
     * BRI partner API client. Each request is signed for the given path, verb and body:
     * BRI-Signature = Base64(HMAC-SHA256("path=..&verb=..&token=Bearer ..&timestamp=..&body=..",
     * client secret)), with BRI-Timestamp in UTC ISO-8601 and the bearer token.
     */
    public static Retrofit getClientBRI(final String token, final String path, final String verb, final String body) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = isoFormat.format(new Date());
            String payload = "path=" + path + "&verb=" + verb + "&token=Bearer " + token
                    + "&timestamp=" + timestamp + "&body=" + body;
            Request request = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .header("BRI-Timestamp", timestamp)
                    .header("BRI-Signature", hmacSha256Base64(payload, BRI_CLIENT_SECRET))
                    .build();
            return chain.proceed(request);
        }).build();
        return build(Constans.BASE_URL_BRI, client);
    }

    /**
     * Service gateway client. Without a token (the token request itself) no Authorization header
     * is sent.
     */
    public static Retrofit getClientBase(final String bearerToken) {
        if (bearerToken == null) return build(Constans.BASE_URL_GATEWAY, httpClient);
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder()
                        .header("Authorization", "Bearer " + bearerToken)
                        .build())).build();
        return build(Constans.BASE_URL_GATEWAY, client);
    }

    public static Retrofit getClientWeb(String baseUrl) {
        return build(baseUrl, httpClient);
    }

    private static String hmacSha256Base64(String data, String key) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
