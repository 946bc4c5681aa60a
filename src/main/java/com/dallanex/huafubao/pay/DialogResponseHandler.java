package com.dallanex.huafubao.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dallanex.huafubao.net.JsonResponseHandler;
import com.dallanex.huafubao.prefs.DialogHelper;
import com.dallanex.huafubao.view.CashierDialog;
import com.dallanex.huafubao.view.LoadingDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br>通用对象数据请求结果回调类
 */
public class DialogResponseHandler extends JsonResponseHandler {
	
    public DialogInterface.OnCancelListener cancelListener;
    private CashierDialog progressDialog;
    public boolean cancelable;
    Context context;
    public DialogInterface.OnClickListener negativeListener;
    public String negativeText;
    public boolean closeOnError;
    
    boolean suppressDialog;
    boolean showLoading;
    private LoadingDialog loadingDialog;
    private String loadingText;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;

    /**
     * Both dialogs are created here, so context must be able to host a dialog even when
     * showLoading or suppressDialog is turned off later.
     */
    public DialogResponseHandler(Context context){
    	
        cancelable = true;
        closeOnError = false;
        loadingDialog = null;
        progressDialog = null;
        loadingText = "";
        positiveListener = DialogHelper.defaultListener;
        negativeListener = null;
        cancelListener = new DialogCancelListener(this);
        suppressDialog = false;
        showLoading = true;
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        progressDialog = new CashierDialog(context);
    }

    public final void setLoadingText(String s)
    {
        // Empty text is ignored and the previous loading text is kept.
        if(!TextUtils.isEmpty(s))
            loadingText = s;
    }

    public final void setPositiveButton(String s, DialogInterface.OnClickListener onclicklistener)
    {
        positiveText = s;
        positiveListener = onclicklistener;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject json)
    {
        super.onSuccess(statusCode, headers, json);
        int j = headers.length;
        for(int k = 0; k < j; k++)
        {
            Header header = headers[k];
            (new StringBuilder()).append(header.getName()).append("=").append(header.getValue());
        }

        (new StringBuilder()).append("onSuccess-->").append(json.toString());
        // Without closeOnError, a reply whose result code is not the success value shows an error
        // and never reaches onData. With closeOnError, the reply goes to onData whatever its code.
        if (!PayResultHelper.isSuccess(json) && !closeOnError) {
            showError(null, PayResultHelper.getErrorMessage(json), null);
            return;
        }
        onData(json);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String text, Throwable error)
    {
        super.onFailure(statusCode, headers, text, error);
        showError(headers, text, error);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray json)
    {
        super.onFailure(statusCode, headers, error, json);
        String text;
        if(json == null)
            text = "";
        else
            text = json.toString();
        showError(headers, text, error);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json)
    {
        super.onFailure(statusCode, headers, error, json);
        String text;
        if(json == null)
            text = "";
        else
            text = json.toString();
        showError(headers, text, error);
    }

    public void onData(JSONObject json)
    {
    }

    @Override
    public final void onStart(){
        super.onStart();
        // Cancelling the loading dialog runs cancelListener, which by default aborts all requests
        // of this Context.
        if(showLoading)
            loadingDialog.showMessage(loadingText, cancelable, cancelListener);
    }

    private void showError(Header[] headers, String s, Throwable throwable)
    {
        if(headers != null)
        {
            int i = headers.length;
            for(int j = 0; j < i; j++)
            {
                Header header = headers[j];
                (new StringBuilder()).append(header.getName()).append("=").append(header.getValue());
            }

        }
        // The stack trace and messages go to standard output.
        if(throwable != null)
        {
            String s1;
            try
            {
                StringWriter stringwriter = new StringWriter();
                PrintWriter printwriter = new PrintWriter(stringwriter);
                throwable.printStackTrace(printwriter);
                s1 = stringwriter.toString();
            }
            catch(Exception exception)
            {
                s1 = "bad getErrorInfoFromException";
            }
            System.out.println(s1);
            System.out.println((new StringBuilder()).append("throwable.getLocalizedMessage()=").append(throwable.getLocalizedMessage()).toString());
            System.out.println((new StringBuilder()).append("throwable.getMessage()=").append(throwable.getMessage()).toString());
            System.out.println((new StringBuilder()).append("throwable.getClass().getName()=").append(throwable.getClass().getName()).toString());
            (new StringBuilder()).append(throwable.getClass().getName()).append(throwable.getMessage());
        }
        // Null or empty text falls back to a fixed message.
        if(TextUtils.isEmpty(s))
            s = "\u670D\u52A1\u6682\u65F6\u4E0D\u53EF\u7528\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01";
        // Any message containing "resolve" is blanked, so the dialog shows empty text.
        if(s.contains("resolve"))
            s = "";
        // With closeOnError, onData(null) runs before any dialog, so onData must accept null.
        if(closeOnError)
            onData(null);
        // suppressDialog hides only the dialog; onData and output still happen. The negative
        // button appears only when negativeListener is set.
        if(!suppressDialog)
            if(negativeListener == null)
                DialogHelper.showDialog(context, s, positiveText, positiveListener);
            else
                DialogHelper.showDialogWithNegative(context, s, positiveText, positiveListener, negativeText, negativeListener);
    }

    @Override
    public final void onFinish()
    {
        // Dismissed only here, so the dialog stays up until sendFinish runs after success or
        // failure.
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onFinish();
    }
}
