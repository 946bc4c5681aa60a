package com.dallanex.huafubao.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextResponseHandler extends BaseResponseHandler
{

    public TextResponseHandler(String s)
    {
        this.charset = s;
    }

    public abstract void onFailure(int i, Header aheader[], String s, Throwable throwable);

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        // the decoded text is not passed on
        decodeBytes(abyte0, getCharset());
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
    {
        onFailure(i, aheader, decodeBytes(abyte0, getCharset()), throwable);
    }

    public static String decodeBytes(byte abyte0[], String s)
    {
        String s1;
        if (abyte0 == null)
            s1 = null;
        else
            try
            {
                s1 = new String(abyte0, s);
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                Log.e("TextHttpResponseHandler", "Encoding response into string failed", unsupportedencodingexception);
                return null;
            }
        return s1;
    }
}
