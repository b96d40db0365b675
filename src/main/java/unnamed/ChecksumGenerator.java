/*
 * Creates one shared instance lazily and turns a sorted parameter map into a hex HMAC. Because the
 * map is a TreeMap, its iteration order is the key order, so the same parameters always produce
 * the same signed string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the CHECKSUMHASH of a request: HMAC-SHA256 with the session's token security key over the
 * parameters in key order, joined as k1=v1|k2=v2|..., as lowercase hex.
 */
public class ChecksumGenerator {
    private static ChecksumGenerator instance;

    /**
     * synchronized ensures that concurrent first calls still create only one instance.
     */
    public static synchronized ChecksumGenerator getInstance() {
        if (instance == null) {
            instance = new ChecksumGenerator();
        }
        return instance;
    }

    public String generateChecksum(String key, TreeMap<String, String> params) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The bar goes before every entry except the first, so {a=1, b=2} becomes a=1|b=2 with
            // no trailing bar. An empty map signs the empty string.
            if (data.length() > 0) {
                data.append('|');
            }
            // A null value is appended as the text null and signed that way.
            data.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x renders each byte as two lowercase hex digits, negative bytes included, so
                // the 32-byte SHA-256 MAC becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Algorithm and key errors are rethrown unchecked, so callers see a runtime failure
            // instead of a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
