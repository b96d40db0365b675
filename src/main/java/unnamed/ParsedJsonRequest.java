package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose body is JSON text and whose reply the given parser turns into a ParsedResponse.
 */
public class ParsedJsonRequest extends pw<Payload> {

    private ResponseParser2 parser;
    private Context context;

    public ParsedJsonRequest(Context context, int method, String uri, JSONObject data, pf.b<Payload> listener, ResponseParser2 parser, pf.a errorListener) {
      // Only this constructor sets parser and context. The five-argument one leaves both null.
      this(method, uri, data, listener, errorListener);
        this.parser=parser;
        this.context=context;
    }

    public ParsedJsonRequest( int method, String uri, JSONObject data, pf.b<Payload> listener, pf.a errorListener) {
        // A null JSON body is passed on as a null string, not as the text "null".
        super(method, uri, (data == null) ? null : data.toString(), listener, errorListener);
    }


    @Override
    public pd.b r() {
        return super.r();
    }

    @Override
    protected pf<Payload> a(pa response) {
        try {
            // The body is decoded with the charset name returned by ps.a. An unknown name throws
            // UnsupportedEncodingException.
            String json = new String(
                    response.b,
                    ps.a(
                            response.c
                    )
            );
            ParsedResponse parsedResponse = new ParsedResponse();
            // A value of 200 is stored as 0, and any other value is kept as is.
            parsedResponse.setStatusCode(response.a == 200 ? 0 : response.a);
            parsedResponse.setRawBody(json);
            parsedResponse.setParsedBody(parser.parse(json,context));
            return pf.a(
                    parsedResponse,
                    ps.a(response)
            );
        } catch (UnsupportedEncodingException e) {
            return pf.a(new pc(e));
        } catch (JSONException je) {
            return pf.a(new pc(je));
        }catch (Exception ex){
            // Any other exception is also passed to cbh.a before being returned as an error.
            cbh.a(ex);
            return pf.a(new pc(ex));
        }
    }


    @Override
    public Map<String, String> g() {
        // A LinkedHashMap keeps the headers in insertion order. AGENT reads "android|<local
        // ip>|<public ip>".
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
