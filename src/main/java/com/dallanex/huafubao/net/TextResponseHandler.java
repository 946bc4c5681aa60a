package com.dallanex.huafubao.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextResponseHandler extends BaseResponseHandler
{

    public TextResponseHandler(String charset)
    {
        this.charset = charset;
    }

    public abstract void onFailure(int statusCode, Header[] headers, String text, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body)
    {
        // the decoded text is not passed on
        decodeBytes(body, getCharset());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
    {
        // The decoded text may be null, e.g. after an IO error with no body.
        onFailure(statusCode, headers, decodeBytes(body, getCharset()), error);
    }

    /**
     * Returns null for a null body or an unknown charset name, so callers must accept null text.
     */
    public static String decodeBytes(byte[] body, String charset)
    {
        String text;
        if (body == null)
            text = null;
        else
            try
            {
                text = new String(body, charset);
            }
            catch(UnsupportedEncodingException e)
            {
                Log.e("TextHttpResponseHandler", "Encoding response into string failed", e);
                return null;
            }
        return text;
    }
}
