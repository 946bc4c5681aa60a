package com.dallanex.huafubao.net;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 应答按 JSON 解析：对象交给 onSuccess，失败时按对象、数组或文字交给 onFailure
 */
public class JsonResponseHandler extends TextResponseHandler {

    public JsonResponseHandler() {
        super("UTF-8");
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray json) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
    }

    private Object parse(byte[] body) throws JSONException {
        String text = decodeBytes(body, getCharset());
        // Blank or whitespace-only bodies give null, which counts as not an object. Otherwise one
        // JSON value is read, and text after it is ignored.
        return text == null || text.trim().length() == 0 ? null : new JSONTokener(text.trim()).nextValue();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        try {
            Object json = parse(body);
            // A 2xx reply that is an array, a bare value or empty goes down the text onFailure
            // path instead.
            if (json instanceof JSONObject)
                onSuccess(statusCode, headers, (JSONObject) json);
            else
                onFailure(statusCode, headers, decodeBytes(body, getCharset()), new JSONException("Response is not a JSON object"));
        } catch (JSONException e) {
            onFailure(statusCode, headers, decodeBytes(body, getCharset()), e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        try {
            Object json = parse(body);
            if (json instanceof JSONObject)
                onFailure(statusCode, headers, error, (JSONObject) json);
            else if (json instanceof JSONArray)
                onFailure(statusCode, headers, error, (JSONArray) json);
            else
                onFailure(statusCode, headers, decodeBytes(body, getCharset()), error);
        } catch (JSONException e) {
            // An unparsable error body keeps the original transport error, not the JSONException.
            onFailure(statusCode, headers, decodeBytes(body, getCharset()), error);
        }
    }
}
