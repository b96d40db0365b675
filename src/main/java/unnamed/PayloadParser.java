package unnamed;

import android.content.Context;

import org.json.JSONException;

/**
 * PayloadParser represents classes that understand JSON string and convert it to Java Payload containing all of the
 * informations contained in it.
 *
 */
public interface PayloadParser {

    /**
     * Parse a JSON string and returns Payload instance containing all of the informations contained in the JSON
     * string
     */
    Payload parse(String data,Context context) throws JSONException;
}
