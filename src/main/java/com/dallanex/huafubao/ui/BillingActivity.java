/*
 * Runs a payment screen that reads an order from the launching intent, posts it to the server, and
 * then switches this one activity between the input, phone-and-code, phone-only, SMS-query,
 * unknown and final screens through showStage. Each switch loads a new layout and rebinds the view
 * fields, so text and listeners are set only after the switch. Server calls go through
 * PayRequestSender with DialogResponseHandler subclasses built with this activity. One broadcast
 * receiver, registered in onCreate and removed in onDestroy, reports SMS results through a shared
 * listener. The static result listener has to be set through setListener before finishWithResult
 * runs, and the stage field decides what the back key does.
 */
package com.dallanex.huafubao.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.huafubao.HuafubaoListener;
import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.model.OrderState;
import com.dallanex.huafubao.model.PayInfo;
import com.dallanex.huafubao.model.PayOrder;
import com.dallanex.huafubao.pay.ApiUrl;
import com.dallanex.huafubao.pay.DialogResponseHandler;
import com.dallanex.huafubao.pay.PayRequestSender;
import com.dallanex.huafubao.pay.RequestParams;
import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.prefs.DialogHelper;
import com.dallanex.huafubao.prefs.PrefsHelper;
import com.dallanex.huafubao.receivers.SMSStatusReceiver;
import com.dallanex.huafubao.receivers.SmsStatusListener;
import com.dallanex.huafubao.view.CountDownButton;
import com.dallanex.huafubao.view.ResetTextListener;

/**
 * Most flow flags are package-visible fields, and each listener and callback object below is built
 * with this activity.
 */
public class BillingActivity extends Activity {

    /**
     * Holds one of the PayStage constants; showStage sets it, and onKeyDown compares it with
     * FINAL.
     */
    private int stage = PayStage.START;
    /**
     * An Activity-typed alias of this, passed as the context to the AppUtils and DialogHelper
     * helpers.
     */
    Activity activity = this;
    //全局对话框对象
    Dialog dialog = null;
    //传入订单
    PayOrder order = null;
    //商品信息及支付金额
    PayInfo payInfo = null;
    //保存订单状态
    OrderState orderState = null;
    //是否提交交易
    boolean submitPending = true;
    //窗体是否可见
    boolean visible = true;
    //查询是否超时
    boolean timedOut = false;
    //是否支付成功
    boolean paySuccess = false;
    //交易查询是否验证
    private boolean verified = false;
    //返回码
    String resultCode = "1";
    //查询按钮点击重试次数
    int retryCount = 0;

    // 支付SDK调用结果通知接口
    private static HuafubaoListener resultListener;
    //短信监听
    SmsStatusListener smsStatusListener = new SmsSendListener(this);

    /**
     * 动态注册广播注册接收器
     */
    private SMSStatusReceiver smsReceiver;
    /**
     * Two filters let the single receiver instance receive both the SMS action and the result
     * action.
     */
    private IntentFilter smsFilter, resultFilter;
    //控件对象
    private TextView titleView;
    private TextView goodsNameView;
    private TextView amountView;
    private TextView phoneView;
    private TextView goodsInfoView;
    private TextView smsInfoView;
    private TextView smsInfoView2;
    private TextView infoView;
    private TextView resultView;
    EditText phoneInput;
    EditText codeInput;
    private CountDownButton codeButton;
    private Button payButton;
    private Button returnButton;
    private Button queryButton;
    private LinearLayout phoneLayout;
    private LinearLayout codeLayout;

    /**
     * showStage(SMSSEND) formats this number into the prompt and highlights it, so it is set
     * before that stage is shown.
     */
    String smsSender;
    //短信超时任务
    Handler smsTimer = new Handler();

    /**
     * These listener objects are created once per activity and reused across every screen rebuild
     * and dialog.
     */
    private View.OnClickListener returnClickListener = new RetryClickListener(this);
    DialogInterface.OnClickListener dialogClickListener = new DialogRetryListener(this);
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogCancelListener(this);
    //短信发送失败对话框的按钮处理
    DialogInterface.OnClickListener confirmListener = new PayConfirmDialogListener(this);

    /**
     * Static, so one listener is shared by every instance of this activity; finishWithResult calls
     * it directly, so it must be set before the activity finishes.
     */
    public static void setListener(HuafubaoListener listener) {
        resultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 输入法布局设置
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The layout is looked up by resource name at run time through AppUtils.
        int layoutId = AppUtils.getLayoutId(activity, "hfb_billingcode");
        setContentView(layoutId);

        // On API levels above Gingerbread, this replaces the main thread's StrictMode policy with
        // one that permits every operation StrictMode can detect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // 初始化广播过滤器对象（设置Action匹配）
        smsFilter = new IntentFilter(AppUtils.SMS_ACTION);
        resultFilter = new IntentFilter(AppUtils.RESULT_ACTION);

        // 初始化配置项
        PrefsHelper.initPrefs(activity);

        // 注册广播接收器
        if (smsReceiver == null) {
            // The receiver is created only once, and its listener is the SmsSendListener built
            // with this activity when the fields were initialised.
            smsReceiver = new SMSStatusReceiver();
            smsReceiver.smsListener = this.smsStatusListener;
        }
        // The same receiver is registered twice with different filters; the single
        // unregisterReceiver call in onDestroy removes both registrations, because unregistering
        // works per receiver object.
        registerReceiver(smsReceiver, smsFilter);
        registerReceiver(smsReceiver, resultFilter);

        // 新建交易对象
        payInfo = new PayInfo();
        // 新建支付状态对象
        orderState = new OrderState();
        // 新建支付订单
        order = createOrder(activity);

        // 若支付类型设置为华付宝则检查条件是否满足，不满足则转为卡支付
        if (!AppUtils.isHfbSupported(activity)
                && order.payType == PayType.HFB) {
            // Falls back to card payment only when HFB was requested and the device check fails;
            // any other type is kept as passed.
            order.payType = PayType.CARDPAY;
        }

        // The input screen is built before the order request is posted.
        showStage(PayStage.START);

        // 将交易信息发往服务端
        requestWxOrder(this, order);
    }

    /**
     * 创建订单对象
     *
     * @param activity 支付界面
     * @return 订单对象
     */
    static PayOrder createOrder(Activity activity) {
        // Every order field comes from the intent extras; getExtras returns null when no extras
        // were attached.
        PayOrder order = new PayOrder(activity);

        Bundle extras = activity.getIntent().getExtras();
        order.merchantId = extras.getString("");
        order.goodsId = extras.getString("goodsId");
        order.orderId = extras.getString("orderId");
        order.merDate = extras.getString("");
        order.amount = extras.getString("amount");
        order.merPriv = extras.getString("");
        order.expand = extras.getString("expand");
        // getBoolean yields false when isNetResult is absent.
        order.isNetResult = extras.getBoolean("isNetResult");
        // Read from the key goodsInf, not goodsInfo.
        order.goodsInfo = extras.getString("goodsInf");
        // PayType.valueOf throws NullPointerException when paytype is missing and
        // IllegalArgumentException for a name that is not a constant.
        order.payType = PayType.valueOf(extras.getString("paytype"));

        new StringBuilder("payType=").append(extras.getString("paytype"));
        order.toString();
        return order;
    }

    /**
     * 将交易信息发往服务端
     *
     * @param activity 当前支付Activity
     * @param order    支付订单
     * */
    private void requestWxOrder(BillingActivity activity, PayOrder order) {
        // Builds the order-creation request from the fields that createOrder filled.
        final RequestParams params = new RequestParams(activity, ApiUrl.DO_WxOrder);
		/*商户号*/
        params.putParam("", order.merchantId);
		/*商品号*/
        params.putParam("goodsId", order.goodsId);
		/*订单号*/
        params.putParam("orderId", order.orderId);
		/*订单日期*/
        params.putParam("", order.merDate);
		/*交易金额 */
        params.putParam("amount", order.amount);
		/*商家私有数据*/
        params.putParam("",
                ((null != order.merPriv && !"".equals(order.merPriv)) ? order.merPriv : ""));
		/*商家扩展数据*/
        params.putParam("expand",
                ((null != order.expand && !"".equals(order.expand)) ? order.expand : "expand"));

	    /*交易信息发往服务端，并等待回调处理*/
        DialogResponseHandler handler = new QueryResponseCallback(activity, activity);
        // Cancelling the loading dialog goes to the shared cancel listener, and its positive
        // button goes to dialogClickListener.
        handler.cancelListener = this.dialogCancelListener;
        handler.setLoadingText("");
        handler.setPositiveButton("", this.dialogClickListener);
        // The post is asynchronous; QueryResponseCallback gets this activity for both of its
        // constructor arguments.
        PayRequestSender.post(params, handler);
    }

    /**
     * 显示业务流程
     *
     * @param stage 需要进行的业务逻辑
     */
    void showStage(int stage) {
        //隐藏消息框
        AppUtils.dismissDialog(dialog);
        //切换当前业务逻辑
        this.stage = stage;

        // Each case loads its own layout before touching any views; findViewById returns null for
        // ids that the new layout lacks.
        switch (this.stage) {
	        /* 输入界面初始化 */
            case PayStage.START:
                bindViews(AppUtils.getLayoutId(activity, "hfb_billingcode"));

                // START hides the phone and code rows, leaving only the order summary and the pay
                // button.
                phoneLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);

                payButton.setOnClickListener(new PayButtonClickListener(this));

                fillOrderInfo();
                break;
	        /* 支付结果界面初始化 */
            case PayStage.FINAL: {
                bindViews(AppUtils.getLayoutId(activity, "hfb_success"));

                if (paySuccess) {
                    titleView.setTextColor(Color.parseColor(""));
                } else {
                    titleView.setTextColor(Color.parseColor(""));
                }

                returnButton.setOnClickListener(returnClickListener);
                // The final screen hides the query button, whereas UNKNOWN shows it.
                queryButton.setVisibility(View.GONE);

                //更新结果标志图标
                String resImg = paySuccess ? "" : "";
                // The icon is resolved by drawable name through AppUtils, so the name must exist
                // among the app's resources.
                Drawable infoImg = activity.getResources().getDrawable(AppUtils.getDrawableId(activity, resImg));

                //更新结果描述文字
                String payText = paySuccess ? "" : "";
                titleView.setText(payText);

                //设置图标尺寸
                infoImg.setBounds(0, 0, infoImg
                        .getMinimumWidth(), infoImg.getMinimumHeight());
                titleView.setCompoundDrawables(infoImg, null, null, null);


                //提示语
                String infoText = "";
                // On success, the message is formatted from payInfo's goods name and amount, each
                // passed through an AppUtils formatter.
                if (paySuccess) {
                    infoText = String
                            .format("",
                                    AppUtils
                                            .formatGoodsName(payInfo.goodsName),
                                    AppUtils
                                            .formatAmount(payInfo.amount));
                } else {
                    infoText = "具体原因请注意查收10658008下发的通知短信。\n支付服务客服：4000000000";
                }
                infoView.setText(infoText);
                break;
            }
	        /* 支付界面中的"未知"界面 */
            case PayStage.UNKNOWN: {
                bindViews(AppUtils.getLayoutId(activity, "hfb_success"));

                titleView.setTextColor(Color.parseColor(""));

                //更新结果参数为"未查询到支付结果"
                resultCode = "2";

                //显示提交按钮和查询结果按钮，绑定事件处理
                queryButton.setVisibility(View.VISIBLE);
                returnButton.setVisibility(View.VISIBLE);

                returnButton.setOnClickListener(returnClickListener);
                // A new RequestClickListener is attached each time this stage is shown.
                queryButton.setOnClickListener(new RequestClickListener(this));

                //更新结果标志图标
                Drawable infoImg = activity.getResources().getDrawable(AppUtils.getDrawableId(activity, "hfb_query"));
                titleView.setText("未查询到支付结果");
                infoImg.setBounds(0, 0, infoImg.getMinimumWidth(), infoImg.getMinimumHeight());
                titleView.setCompoundDrawables(infoImg, null, null, null);

                //提示语
                String infoText = "";
                // Html.fromHtml lets the hint contain markup.
                infoView.setText(Html.fromHtml(infoText));
                break;
            }
	        /* 输入手机号和验证码界面 */
            case PayStage.BILLINGCODE:
                bindViews(AppUtils.getLayoutId(activity, "hfb_billingcode"));

                // BILLINGCODE shows both the phone row and the code row, and it rewires the pay
                // button to SubmitClickListener.
                phoneLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.VISIBLE);

                fillOrderInfo();

                // The countdown button requests a verification code, and ResetTextListener is set
                // as its countdown listener.
                codeButton.setOnCountDownListener(new ResetTextListener(""));
                codeButton.setOnClickListener(new VerifyCodeSendListener(this));
                payButton.setOnClickListener(new SubmitClickListener(this));
                break;
	        /* 输入手机号界面 */
            case PayStage.CARDPAY:
                // CARDPAY shows only the phone row; its pay button uses CardPayClickListener.
                bindViews(AppUtils.getLayoutId(activity, "hfb_billingcode"));

                phoneLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);

                fillOrderInfo();

                payButton.setOnClickListener(new CardPayClickListener(this));
                break;
	        /* 发送和查询SMS界面 */
            case PayStage.SMSSEND:
                // SMSSEND calls setContentView directly instead of bindViews, so the class view
                // fields still point at views from the previous layout; the codeButton and
                // queryButton locals below shadow those fields.
                setContentView(AppUtils.getLayoutId(activity, "hfb_padquery"));

                resultView = (TextView) findViewById(AppUtils
                        .getViewId(activity, "tv_result"));
                // Produces the text "请查收" followed by smsSender and "下发的短信"; a null smsSender
                // would be formatted as the text null.
                String resultText = String.format("请查收%s下发的短信", smsSender);
                resultView
                        .setText(AppUtils
                                .highlight(resultText, smsSender));

                CountDownButton codeButton = (CountDownButton) findViewById(AppUtils
                        .getViewId(activity, "btn_sms"));
                codeButton.setOnCountDownListener(new ResetTextListener(""));
                codeButton.setOnClickListener(new CodeResendClickListener(this));
                Button queryButton = (Button) findViewById(AppUtils.getViewId(activity, "btn_query"));
                queryButton.setOnClickListener(new ResendClickListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * When payInfo has no goods name yet, the order amount is copied into payInfo; once a name
     * exists and verified is false, the merchant id is saved on every call.
     */
    private void fillOrderInfo() {
        // 设置主体信息显示
        if (TextUtils.isEmpty(payInfo.goodsName)) {
            payInfo.amount = order.amount;
        } else {
            if (!verified) {
                // 保存当前商户号
                AppUtils.saveMerchantId(activity, order.merchantId);
            }
        }
        goodsNameView.setText(payInfo.goodsName);

        String payText = String.format("", payInfo.getPriceText());
        // The price text appears twice: once in the formatted line, and once as the part to
        // highlight.
        amountView.setText(AppUtils.highlight(payText, payInfo.getPriceText()));

        phoneView.setText("");
        phoneInput.setHint("限中国移动手机号");
        // Goods info is capped at 60 characters: 75 characters become the first 60, and 59 are
        // kept whole; 60 characters reach substring(0, 60), which returns the whole text.
        AppUtils.setTextOrHide(goodsInfoView,
                TextUtils.isEmpty(order.goodsInfo) ? ""
                        : (order.goodsInfo.length() < 60) ? order.goodsInfo
                        : order.goodsInfo.substring(0, 60));

        String tipText = "点击“确认支付”即同意向10658008发送短信以完成支付；"
                + "费用由本机话费扣除。";
        smsInfoView.setText(AppUtils.highlight(tipText, ""));
        smsInfoView2.setText("* 10658008是中国移动通信账户支付专用短信特服号码");
    }

    /**
     * Replaces the view hierarchy and refreshes every view field from it; fields whose id is
     * missing in the new layout become null.
     */
    private void bindViews(int layoutId) {
        setContentView(layoutId);

        titleView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_title"));
        goodsNameView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_goodsName"));
        amountView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_amount"));
        phoneView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_cusphone"));
        goodsInfoView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_goodsInfo"));
        smsInfoView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_smsInfo"));
        smsInfoView2 = (TextView) findViewById(AppUtils.getViewId(activity, "tv_smsInfo2"));
        phoneInput = (EditText) findViewById(AppUtils.getViewId(activity, "et_phone"));
        codeInput = (EditText) findViewById(AppUtils.getViewId(activity, "et_code"));
        codeButton = (CountDownButton) findViewById(AppUtils.getViewId(activity, "btn_code"));
        payButton = (Button) findViewById(AppUtils.getViewId(activity, "btn_pay"));
        phoneLayout = (LinearLayout) findViewById(AppUtils.getViewId(activity, "ll_phone"));
        codeLayout = (LinearLayout) findViewById(AppUtils.getViewId(activity, "ll_code"));
        infoView = (TextView) findViewById(AppUtils.getViewId(activity, "tv_info"));
        returnButton = (Button) findViewById(AppUtils.getViewId(activity, "btn_return"));
        queryButton = (Button) findViewById(AppUtils.getViewId(activity, "btn_query"));
    }

    @Override
    protected void onStart() {

        // visible is true between onStart and onStop.
        visible = true;
        super.onStart();
    }

    @Override
    protected void onStop() {

        visible = false;
        super.onStop();
        // Leaving the foreground cancels the outstanding requests for this activity.
        PayRequestSender.cancelRequests(activity);
    }

    @Override
    protected void onDestroy() {

        visible = false;
        // 注销广播接收器
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            // Nulling the field makes the guard skip a second unregisterReceiver call, which would
            // throw IllegalArgumentException.
            smsReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 按返回键时：未到结果界面则弹出确认对话框<br/>
     *
     * 在结果界面则结束支付并返回结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Every stage other than FINAL, including UNKNOWN, shows a confirm dialog wired to
                // dialogClickListener; only FINAL finishes straight away.
                if (stage != PayStage.FINAL) {
                    AppUtils.dismissDialog(dialog);
                    String content = "";
                    String title = "";
                    DialogHelper.showConfirm(activity, title, content,
                            dialogClickListener);
                } else {
                    this.finishWithResult();
                }
                break;
        }
        return false;
    }

    /**
     * 返回订单页面处理
     */
    final void finishWithResult() {
        // Cancels any pending requests first, then reports resultCode and the order id to the
        // static listener.
        PayRequestSender.cancelRequests(activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("succ", paySuccess);
        bundle.putString("orderId", order.orderId);
        //设置支付回调

        resultListener.onResult(resultCode, order.orderId);
        // Returns the launching intent with the succ and orderId extras added, under result code
        // 5556, and then finishes.
        activity.setResult(5556, activity.getIntent().putExtras(bundle));
        activity.finish();
    }

    /**
     * 发送支付短信，超时后由定时任务处理
     */
    void sendOrderSms(String smsNumber, String smsContent) {
        AppUtils.dismissDialog(dialog);
        // A null or empty number shows an alert and returns before any timer is scheduled or any
        // SMS is sent.
        if (TextUtils.isEmpty(smsNumber)) {
            dialog = DialogHelper.showAlert(activity,
                    "下单失败，请重新操作!", "",
                    dialogClickListener);
            return;
        }
        // While submitPending is true, the progress text says the order is being submitted; after
        // that it says the payment is being completed.
        if (submitPending) {
            dialog = DialogHelper.showProgress(this,
                    "正在发送短信提交订单...");
        } else {
            dialog = DialogHelper.showProgress(this,
                    "正在发送短信完成支付...");
        }
        // The 17000 ms SmsRetryTask is posted before the send, so it still runs when sendSms
        // throws.
        smsTimer.postDelayed(new SmsRetryTask(this), 17000L);
        try {
            AppUtils.sendSms(activity, smsNumber, smsContent);
        } catch (Exception ex) {
            // A failed send clears submitPending, so a later call shows the completing-payment
            // progress text.
            submitPending = false;
            AppUtils.dismissDialog(dialog);
            dialog = DialogHelper.showMessage(this,
                    "", dialogClickListener);
        }
    }

    /**
     * 查询支付结果
     */
    void queryPayResult() {
        AppUtils.dismissDialog(dialog);
        RequestParams params = new RequestParams(this, ApiUrl.DO_WxQueryOrder);
        params.putParam("", order.merchantId);
        params.putParam("orderId", order.orderId);
        params.putParam("", order.merDate);

        DialogResponseHandler handler = new PayChannelCallback(this, this);
        handler.setLoadingText("正在查询支付结果...");
        // The loading dialog cannot be cancelled; its positive button uses RequestDialogListener
        // and its negative button uses dialogClickListener.
        handler.cancelable = false;
        handler.setPositiveButton("", new RequestDialogListener(this));
        handler.negativeText = "";
        handler.negativeListener = dialogClickListener;
        // postWithRetry is given 2 as its retry argument.
        PayRequestSender.postWithRetry(params, handler, 2);
    }

    /**
     * 请求下发验证码
     */
    void requestVerifyCode(String mobileId) {
        // The phone number is stored on the order before the request is built, so later requests
        // reuse it.
        order.mobileId = mobileId;
        RequestParams params = new RequestParams(this, ApiUrl.DO_verifyCode);
        params.putParam("", order.merchantId);
        params.putParam("orderId", order.orderId);
        params.putParam("", order.merDate);
        params.putParam("goodsId", order.goodsId);
        params.putParam("mobileId", order.mobileId);
        params.putParam("amount", order.amount);

        DialogResponseHandler handler = new ResponseUpdateCallback(this, this);
        handler.setLoadingText("");
        handler.setPositiveButton("", DialogHelper.DISMISS_LISTENER);
        PayRequestSender.post(params, handler);
    }

    /**
     * 校验手机号和验证码后提交支付
     */
    void submitVerifyPay(String verifyCode) {
        String phone = phoneInput.getText().toString();
        // No request is sent unless the phone passes isValidPhone and checkEmpty returns false for
        // the code.
        if (AppUtils.isValidPhone(activity, phone)) {
            // mobileId is overwritten with whatever the phone field currently holds, replacing any
            // number stored earlier.
            order.mobileId = phone;
            if (!AppUtils.checkEmpty(activity, verifyCode, "")) {
                RequestParams params = new RequestParams(this, ApiUrl.DO_verifyPay);
                params.putParam("", order.merchantId);
                params.putParam("orderId", order.orderId);
                params.putParam("", order.merDate);
                params.putParam("goodsId", order.goodsId);
                params.putParam("mobileId", order.mobileId);
                params.putParam("amount", order.amount);
                params.putParam("verifyCode", verifyCode);
                params.putParam("", order.merPriv);
                params.putParam("expand", order.expand);

                DialogResponseHandler handler = new PayOrderCallback(this, this);
                handler.setLoadingText("");
                handler.setPositiveButton("", DialogHelper.DISMISS_LISTENER);
                PayRequestSender.post(params, handler);
            }
        }
    }

    /**
     * 以手机号提交话费订单
     */
    void requestHfOrder(String mobileId) {
        // Stores the phone number on the order, then posts it with the merchant, goods, order and
        // date fields.
        order.mobileId = mobileId;
        RequestParams params = new RequestParams(this, ApiUrl.DO_WxHforder);
        params.putParam("", order.merchantId);
        params.putParam("goodsId", order.goodsId);
        params.putParam("orderId", order.orderId);
        params.putParam("", order.merDate);
        params.putParam("mobileId", order.mobileId);

        DialogResponseHandler handler = new ServicePhoneCallback(this, this);
        handler.setLoadingText("");
        handler.setPositiveButton("", DialogHelper.DISMISS_LISTENER);
        PayRequestSender.post(params, handler);
    }

    /**
     * 请求重新下发短信
     */
    void requestPaySms() {
        RequestParams params = new RequestParams(this, ApiUrl.DO_WxSms);
        params.putParam("", order.merchantId);
        params.putParam("orderId", order.orderId);
        params.putParam("", order.merDate);

        // Uses the plain DialogResponseHandler, so this request has no callback of its own beyond
        // the base handler.
        DialogResponseHandler handler = new DialogResponseHandler(this);
        handler.setLoadingText("");
        handler.setPositiveButton("", DialogHelper.DISMISS_LISTENER);
        PayRequestSender.post(params, handler);
    }

    /**
     * 短信发送失败提示
     */
    void showSmsFailed() {
        AppUtils.dismissDialog(dialog);
        // Choosing the positive option runs confirmListener; the negative option only dismisses
        // the dialog.
        dialog = DialogHelper.showChoice(this, "短信发送失败！",
                "", confirmListener, "", DialogHelper.DISMISS_LISTENER);
    }

    /**
     * 切换到发送和查询SMS界面
     */
    void showSmsStage() {
        // Closes any open dialog before switching to the SMS screen; showStage then dismisses the
        // same dialog reference again.
        AppUtils.dismissDialog(dialog);
        showStage(PayStage.SMSSEND);
    }

}
