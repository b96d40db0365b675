/*
 * Builds a three-part token from a fixed header and the given JSON text, each UTF-8 encoded as
 * URL-safe Base64 without padding or line breaks, with an empty third part. decodeToken reverses
 * only the middle part.
 */
package unnamed;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a request body as an unsigned JWT inside a PaymentRecord, and reads the body back out of
 * a reply's token.
 */
public class JwtUtil {
    private static final String AGGREGATOR_ID = "YOUR_AGGREGATOR_ID";
    private static final String HEADER = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
    /**
     * Encoding and decoding use the same flags, so a payload made by encode decodes back to the
     * same text.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /** Returns the JSON text of a PaymentRecord whose request is the token of json. */
    public static String createToken(String json) {
        String token = encode(HEADER) + "." + encode(json) + ".";
        PaymentRecord record = new PaymentRecord();
        record.setRequest(token);
        record.setAggreatorId(AGGREGATOR_ID);
        return new Gson().toJson(record);
    }

    /** Returns the JSON text carried in the token's middle part. */
    public static String decodeToken(String token) {
        // A token with no dot has no index 1, so this throws ArrayIndexOutOfBoundsException.
        String payload = token.split("\\.")[1];
        return new String(Base64.decode(payload, FLAGS), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }
}
