/*
 * A Volley request whose reply is decoded as text, handed to a PayloadParser and wrapped in a
 * ParsedResponse. The full constructor keeps the parser and context, which parseNetworkResponse
 * and getHeaders use. The shorter one sets only the method, URL, body and listeners. Each request
 * carries three header entries built from device information.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedJsonRequest extends JsonRequest<Payload> {

    private PayloadParser parser;
    private Context context;

    public ParsedJsonRequest(Context context, int method, String uri, JSONObject data, Response.Listener<Payload> listener, PayloadParser parser, Response.ErrorListener errorListener) {
      this(method, uri, data, listener, errorListener);
        this.parser=parser;
        this.context=context;
    }

    public ParsedJsonRequest( int method, String uri, JSONObject data, Response.Listener<Payload> listener, Response.ErrorListener errorListener) {
        // A null body sends no body. Otherwise the JSON object's text becomes the request body.
        super(method, uri, (data == null) ? null : data.toString(), listener, errorListener);
    }


    @Override
    public Request.Priority getPriority() {
        return super.getPriority();
    }

    @Override
    protected Response<Payload> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset name returned by HttpHeaderParser.parseCharset. An unknown name throws
            // UnsupportedEncodingException.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(
                            response.headers
                    )
            );
            ParsedResponse parsedResponse = new ParsedResponse();
            // HTTP 200 becomes status 0. Any other code is kept as it is, so 204 stays 204.
            parsedResponse.setStatusCode(response.statusCode == 200 ? 0 : response.statusCode);
            parsedResponse.setRawBody(json);
            // Any exception from the parser, JSONException included, becomes a ParseError for the
            // error listener instead of a success.
            parsedResponse.setParsedBody(parser.parse(json,context));
            return Response.success(
                    parsedResponse,
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }catch (Exception ex){
            cbh.a(ex);
            return Response.error(new ParseError(ex));
        }
    }


    @Override
    public Map<String, String> getHeaders() {
        // LinkedHashMap keeps the headers in insertion order. Both "AGENT" and "agent" are set.
        // AGENT joins three parts with "|": "android", the local address and the public address.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("IPIMEI", DeviceInfoUtil.getDeviceId(context));
        params.put("AGENT", "android|" +
                DeviceInfoUtil.getLocalIpAddress() +
                "|" +
                DeviceInfoUtil.getPublicIpAddress());
        params.put("agent", "android");

        return params;
    }

}
