/*
 * Holds the SDK's shared static state and drives a reporting cycle. init resolves the channel and
 * partner code, builds a random session id, registers a battery-change receiver and starts a
 * worker thread running ReportTask. buildReport later reads the static results and uploaded flags
 * of five gatherer classes and turns them into one encoded JSON string. It relies on init having
 * set sessionId first, because the same id is written into the report and used as the key for
 * encoding the data field. stop undoes the receiver registration that init made.
 */
package cn.b.a;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.b.a.a.SdkConfig;
import cn.b.a.b.AppInfoTask;
import cn.b.a.b.BaseInfoTask;
import cn.b.a.b.BatteryReceiver;
import cn.b.a.b.BuildInfoTask;
import cn.b.a.b.ConfigInfoGatherer;
import cn.b.a.b.PhoneStateGatherer;
import cn.b.a.c.ContextUtils;
import cn.b.a.c.DeviceInfoUtil;
import cn.b.a.e.AppConfig;
import cn.b.a.e.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class FMAgent {

	/**
	 * Filled by init from its partner argument, or from manifest meta-data through the
	 * two-argument overload.
	 */
	public static String partnerCode = "";
	public static String channel = "";
	static String sessionId = "";
	static Context appContext = null;
	/**
	 * Built up by appendField during buildReport and emptied right after it is encoded, so the
	 * next report starts from nothing.
	 */
	private static String payload = "";
	static Thread worker = null;

	// 构造报文
	public static String buildReport() {
		long start = 0;
		if (Logger.debugEnabled) {
			start = System.currentTimeMillis();
		}
		JSONObject json = new JSONObject();
		String rets = "";
		try {
			json.put("", SdkConfig.platform);
			json.put("version", SdkConfig.sdkVersion);
			json.put("session_id", sessionId);
			json.put("device_id",
					ConfigInfoGatherer.getBlackBoxData());
			// 各采集项目采集结果
			appendField(ConfigInfoGatherer.uploaded,
					ConfigInfoGatherer.profileSummary, "");
			appendField(PhoneStateGatherer.uploaded,
					PhoneStateGatherer.cachedInfo, "");
			appendField(BuildInfoTask.uploaded, BuildInfoTask.buildSummary, "");
			appendField(BaseInfoTask.uploaded, BaseInfoTask.androidId, "");
			appendField(AppInfoTask.uploaded, AppInfoTask.summary, "");

			// DeviceInfoUtil.xorBase64Encrypt encodes the concatenated segments, using the session
			// id as its second argument.
			payload = DeviceInfoUtil.xorBase64Encrypt(payload, sessionId);
			json.put("data", payload);
			payload = "";

			// Clearing every flag means the next report includes the gatherers' full content again
			// rather than the XX marker.
			ConfigInfoGatherer.uploaded = false;
			PhoneStateGatherer.uploaded = false;
			BuildInfoTask.uploaded = false;
			BaseInfoTask.uploaded = false;
			AppInfoTask.uploaded = false;
			long end = System.currentTimeMillis();
			Logger.debug("FMAgent", "" + (end - start));
			// The whole JSON object is Base64-encoded. If a JSONException is thrown, rets keeps
			// its initial empty value.
			rets = DeviceInfoUtil.base64Encode(json.toString());
		} catch (JSONException e) {
			Logger.info("FMAgent", "");
			if (Logger.traceEnabled) {
				e.printStackTrace();
			}
		}
		return rets;
	}

	public static void init(Context context, String partner, boolean debug) {
		channel = ContextUtils.getChannel(context);
		Logger.info("FMAgent", channel);
		partnerCode = partner;
		AppConfig.debug = debug;
		appContext = context.getApplicationContext();
		long startTime = Logger.startTimer("FMAgent",
				"initTime ");
		// Without an application context, or with a blank partner code, no session id is made and
		// no worker is started.
		if (appContext == null) {
			// 不能允许SDK引用contextnull，否则不启动检查任务。
			Log.i("FMAgent", "");
		} else if (DeviceInfoUtil.isBlank(partner)) {
			Log.i("FMAgent",
					"partner_code \u4e3a\u7a7a\uff0c\u662f\u5426\u672a\u5728manifest\u4e2d\u914d\u7f6e\uff0c\u6216\u8005\u672a\u5728init\u4e2d\u4f20\u9012\u8be5\u53c2\u6570\uff01");
		} else {
			if (!DeviceInfoUtil.isBlank(partner)) {
				SecureRandom random = new SecureRandom();
				// The id is the partner code followed by two random 64-bit values in hex.
				// toString(16) drops leading zeros, so each part has at most 16 digits and the
				// total length varies; partner "p" gives "p" plus up to 32 hex characters.
				sessionId = partner
						+ (new BigInteger(64, random).toString(16) + new BigInteger(
								64, random).toString(16));
				Logger.debug("FMAgent",
						"" + sessionId);
			}

			try {
				// The receiver is kept in AppInfoTask.batteryReceiver so stop can unregister it. A
				// registration failure is only logged, and the worker still starts.
				AppInfoTask.batteryReceiver = new BatteryReceiver(appContext);
				appContext.registerReceiver(AppInfoTask.batteryReceiver,
						new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			} catch (Exception e) {
				Logger.info("FMAgent", "");
				if (Logger.traceEnabled) {
					e.printStackTrace();
				}
			}

			// 开启异步采集上报线程
			worker = new Thread(new ReportTask());
			worker.start();
			ConfigInfoGatherer.timestamp = Logger.stopTimer("FMAgent",
					"\u521d\u59cb\u5316\u6240\u82b1\u65f6\u95f4", startTime);
			Log.i("FMAgent", "" + SdkConfig.sdkVersion
					+ ":\u521d\u59cb\u5316\u6210\u529f\uff01");
		}
	}

	/**
	 * appContext must be set before readPartnerCode, which reads the manifest through it.
	 */
	public static void init(Context context, boolean debug) {
		appContext = context.getApplicationContext();
		String partnerCode = readPartnerCode();
		init(appContext, partnerCode, debug);
	}

	/**
	 * Appends prefix, then the content if uploaded is false, or the literal XX if it is true.
	 */
	private static void appendField(boolean uploaded, String content,
			String prefix) {
		payload += prefix;
		if (!uploaded) {
			payload += content;
		} else {
			payload += "XX";
		}
	}

	public static String getSessionId() {
		if (DeviceInfoUtil.isBlank(sessionId)) {
			Log.i("FMAgent",
					"");
			return "";
		}
		return sessionId;
	}

	public static String getVersion() {
		return SdkConfig.sdkVersion;
	}

	/**
	 * Nulling the field after unregistering makes a second call do nothing. A failure is logged,
	 * not thrown.
	 */
	public static void stop() {
		try {
			if (AppInfoTask.batteryReceiver != null) {
				appContext.unregisterReceiver(AppInfoTask.batteryReceiver);
				AppInfoTask.batteryReceiver = null;
				Logger.info("FMAgent", "\u7535\u91cf\u5e7f\u64ad\u5df2\u7ecf\u6ce8\u9500\uff01");
			}
		} catch (Exception e) {
			Logger.info("FMAgent", "");
			if (Logger.traceEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从Manifest中读取PartnerCode
	 */
	private static String readPartnerCode() {
		// Missing meta-data makes ai.metaData null, which throws and yields "". A missing key
		// makes Bundle.getString return null.
		String partnerCode = "";
		try {
			ApplicationInfo ai = appContext
					.getPackageManager()
					.getApplicationInfo(appContext.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			partnerCode = bundle.getString("PARTNER_CODE");
			Logger.info("FMAgent", "PARTNER_CODE: "+partnerCode);
		} catch (Exception e) {
			Logger.info("FMAgent", "");
			if (Logger.traceEnabled) {
				e.printStackTrace();
			}
			partnerCode = "";
		}
		return partnerCode;
	}
}
