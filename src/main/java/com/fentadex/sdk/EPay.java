/*
 * Holds merchant credentials in static fields and a session id on one shared instance, and uses
 * them to drive a remote checkout flow. init stores the credentials and sends a request whose
 * success callback fills static fields on d and sets the session id. pay checks the order data,
 * packs it into a b model and starts EPayActivity. queryOrder sends an order lookup and hands the
 * result, through a Handler, to the registered listener. loadConfig fetches one config value by
 * key, and every public call uses the Context last passed to getInstance.
 */
package com.fentadex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fentadex.sdk.a.b;
import com.fentadex.sdk.activity.EPayActivity;
import com.fentadex.sdk.b.d;
import com.fentadex.sdk.b.e;
import com.fentadex.sdk.b.g;
import com.fentadex.sdk.b.k;
import com.fentadex.sdk.bean.QueryOrderModel;
import com.fentadex.sdk.listener.ConfigResultListener;
import com.fentadex.sdk.listener.HttpListener;
import com.fentadex.sdk.listener.PayResultListener;
import com.fentadex.sdk.listener.QueryOrderListener;

import org.json.JSONObject;

public final class EPay {
	public static final String TAG = "E-PAY";
	public final static String os = "1";
	static final String sdkVersion = "3.3.6";
	private Context context;
	/**
	 * Credentials are static, so every instance and every caller shares one set, and the setters
	 * below overwrite it directly.
	 */
	private static String openId;
	private static String token;
	private static String appKey;
	private static String channel;
	private String sid = "";
	/**
	 * Set only by init, once the init request has been issued; it is not set when the response
	 * arrives.
	 */
	private volatile boolean isInit = false;
	private PayResultListener payResultListener;
	private QueryOrderListener queryOrderListener;
	private static EPay instance;

	private EPay() {
	}

	/**
	 * Each call replaces the stored context, even when it returns the existing instance, so pay,
	 * queryOrder and closePayView use the Context from the most recent caller.
	 */
	public static EPay getInstance(Context context) {
		if (instance != null) {
			instance.context = context;
			return instance;
		}
		synchronized (EPay.class) {
			if (instance == null) {
				instance = new EPay();
				instance.context = context;
			} else {
				instance.context = context;
				return instance;
			}
		}
		return instance;
	}

	public synchronized EPay init(String openId, String token, String appKey,
			String channel) {
		// A repeat call is a no-op once isInit is true or k.d accepts the current sid.
		if (isInit || k.d(getSid())) {
			return this;
		}

		EPay.appKey = k.b(appKey);
		EPay.openId = k.b(openId);
		EPay.token = k.b(token);
		EPay.channel = k.b(channel);

		// The credentials are stored before this check, so a failing call leaves the new values in
		// the static fields and isInit false, which lets a later init call try again.
		if (k.a(EPay.appKey) || k.a(EPay.openId) || k.a(EPay.token)
				|| k.a(EPay.channel)) {
			throw new RuntimeException("配置信息不能为空");
		}
		initSystemPara(this);
		isInit = true;
		return this;
	}

	private void initSystemPara(final EPay ePay) {
		try {
			e.a("https://www.checkout-host.example/api/v1/pay/init", g.a(ePay,
					this.context), new HttpListener() {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					try {
						// getString throws if a key is missing, and that skips every assignment
						// after it, including the uuid. The optString keys read an absent value as
						// an empty string instead.
						d.a = jsonObject.getJSONObject("data").getString(
								"payConfig");
						d.b = jsonObject.getJSONObject("data").getString("qq");
						d.e = jsonObject.getJSONObject("data").getString(
								"showReduce");
						d.c = jsonObject.getJSONObject("data").getString(
								"contractInfo");
						d.f = jsonObject.getJSONObject("data").optString(
								"referer");
						d.h = jsonObject.getJSONObject("data").optString(
								"maxWxQuery");
						d.g = jsonObject.getJSONObject("data").optString(
								"querySleepTime");
						d.l = jsonObject.getJSONObject("data").optString(
								"disabledWxSleepQuery");
						ePay.setSid(jsonObject.getJSONObject("data").getString(
								"uuid"));
						// This runs after setSid, so d.d receives the new uuid rather than the
						// previous sid.
						d.d = ePay.getSid();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pay(String subject, String body, Integer price, String orderId,
			String userId, String backPara,
			PayResultListener payResultListener) {
		subject = k.b(subject);
		body = k.b(body);
		orderId = k.b(orderId);
		userId = k.b(userId);
		backPara = k.b(backPara);
		b payModel = new b();
		try {
			// Only subject, body, a price of at least 1 and a listener are required; orderId,
			// userId and backPara may be null. For example, price 0 logs an error and returns
			// without starting the activity.
			if (subject != null && body != null && price != null && price >= 1
					&& payResultListener != null) {
				this.payResultListener = payResultListener;
				payModel.setSubject(subject);
				payModel.setBody(body);
				payModel.setOrderId(orderId);
				payModel.setUserId(userId);
				payModel.setBackPara(backPara);
				payModel.setPrice(price);
				JSONObject jsonObject = g.a(this);
				payModel.setBasePara(com.fentadex.sdk.b.b.c(jsonObject));
			} else {
				Log.e("CheckoutSdk", "支付参数有误！");
				return;
			}

		} catch (Exception e) {
			// A failure while building the base parameters is rethrown unchecked, so the caller
			// sees it directly.
			throw new RuntimeException(e);
		}
		Intent intent = new Intent(context, EPayActivity.class);
		// NEW_TASK allows startActivity to be called from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("payModel", payModel);
		context.startActivity(intent);
	}

	/**
	 * A what of 1 carries a QueryOrderModel; any other what carries an Exception. The listener is
	 * read when the message is handled, so it is whichever listener queryOrder stored last.
	 */
	private Handler queryOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object obj = msg.obj;
			if (what == 1) {
				QueryOrderModel queryOrderModel = (QueryOrderModel) obj;
				if (queryOrderModel.getPayStatus().equalsIgnoreCase("SUCCESS")) {
					EPay
							.getInstance(context).queryOrderListener
							.onFinish(true, queryOrderModel.getPayStatusMsg(),
									queryOrderModel);
				} else {
					EPay
							.getInstance(context).queryOrderListener
							.onFinish(false, queryOrderModel.getPayStatusMsg(),
									queryOrderModel);
				}
			} else {
				Exception e = (Exception) obj;
				EPay
						.getInstance(context).queryOrderListener.onFinish(
								false, e.getMessage(), null);
			}
		}
	};

	/**
	 * A second call replaces the listener, so a result still pending from an earlier query goes to
	 * the newer listener.
	 */
	public void queryOrder(final Long orderId,
			QueryOrderListener queryOrderListener) {
		if (orderId == null || orderId < 1 || queryOrderListener == null) {
			throw new IllegalArgumentException("查询参数不能为空");
		}

		this.queryOrderListener = queryOrderListener;
		initQueryOrder(orderId, this);

	}

	private void initQueryOrder(final Long orderId, final EPay ePay) {
		// A single Message is obtained before the request; whichever callback runs fills it in and
		// sends it.
		final Message msg = queryOrderHandler.obtainMessage();
		try {
			e.a("https://www.checkout-host.example/api/v1/pay/query/pay", g
					.a(ePay, orderId), new HttpListener() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					try {
						jsonObject = jsonObject.getJSONObject("data");
						QueryOrderModel queryOrderModel = new QueryOrderModel();
						queryOrderModel.setOpenId(jsonObject
								.optString("openId"));
						// optLong and optInt return 0 for absent keys, and payStatus comes from
						// optString, so the handler's equalsIgnoreCase never sees null from this
						// path.
						queryOrderModel.setAppId(jsonObject.optLong("appId"));
						queryOrderModel.setOrderId(jsonObject
								.optString("orderId"));
						queryOrderModel.setPayId(jsonObject.optLong("payId"));
						queryOrderModel.setOrderId(jsonObject
								.optString("orderId"));
						queryOrderModel
								.setPayType(jsonObject.optInt("payType"));
						queryOrderModel.setPayStatus(jsonObject
								.optString("payStatus"));
						queryOrderModel.setPayStatusMsg(jsonObject
								.optString("payStatusMsg"));
						queryOrderModel.setPayTime(jsonObject
								.optString("payTime"));
						msg.what = 1;
						msg.obj = queryOrderModel;
					} catch (Exception e) {
						msg.what = 0;
						msg.obj = e;
					}
					EPay
							.getInstance(context).queryOrderHandler
							.sendMessage(msg);
				}

				@Override
				public void onError(Exception e, boolean mayContract) {
					msg.what = 0;
					msg.obj = e;
					EPay
							.getInstance(context).queryOrderHandler
							.sendMessage(msg);
				}

				@Override
				public void onHttpError(Exception e) {
					msg.what = 0;
					msg.obj = e;
					EPay
							.getInstance(context).queryOrderHandler
							.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			// A synchronous failure is also routed through the handler, so the listener is always
			// reached through a handler message, never called directly from this method.
			msg.what = 0;
			msg.obj = e;
			getInstance(context).queryOrderHandler.sendMessage(msg);
		}
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		EPay.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		EPay.token = token;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		EPay.appKey = appKey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		EPay.channel = channel;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public static String getOs() {
		return os;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	public static String getTAG() {
		return TAG;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public PayResultListener getPayResultListener() {
		return payResultListener;
	}

	/**
	 * If the stored context is not an Activity, the cast throws and the exception is only printed.
	 */
	public void closePayView() {
		try {
			((Activity) instance.context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadConfig(final String configKey, final ConfigResultListener listener) {
		// A null or empty key logs an error and returns without calling the listener.
		if (configKey == null || "".equals(configKey)) {
			Log.e("error", "配置参数有误！");
			return;
		}
		
		try {
			e.a(
					"https://www.checkout-host.example/api/v1/pay/config",
					g.b(this,
							this.context), new HttpListener() {

						@Override
						public void onSuccess(JSONObject jsonObject) {
							try {
								// A missing key yields an empty string through optString; a
								// missing data object throws, and the listener then also receives
								// an empty string.
								listener
										.onSuccess(jsonObject
												.getJSONObject("data")
												.optString(configKey));
							} catch (Exception e) {
								listener.onSuccess("");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
