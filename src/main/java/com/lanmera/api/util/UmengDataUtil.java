/*
 * Loads data for numeric action codes. loadDataForType and fetchData choose a url and start a
 * DataTask thread, which downloads with downloadData, reads with readFileText, checks freshness
 * with checkUpdateTime and reshapes entries with parseFullJson, parseExitJson or parseBannerJson.
 * Codes map to SharedPrefs keys: 2 to "um_confg", 23 to "um_full", 24 to "um_exit" and 25 to
 * "um_banner". Those keys hold the last accepted "u_time". When GSer.cacheUrls is set, fetchData
 * also keeps urls under "url_<code>".
 */
package com.lanmera.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanmera.api.api.UmengBasic;
import com.lanmera.api.data.UrlUtil;
import com.lanmera.api.service.GSer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UmengDataUtil {

	/**
	 * Reads the whole file in one read, sized by available(), and decodes it as UTF-8; any failure
	 * prints the stack trace and returns "".
	 */
	static String readFileText(String fileName) {
		String res = "";
		try {
			File file = new File(fileName);
			FileInputStream fin = new FileInputStream(file);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Stores the literal "null", the same default checkUpdateTime uses for a missing key, so a
	 * reset key and a never-set key behave alike.
	 */
	public static void resetUpdateTime(int typeInt) {
		String type = "";
		switch (typeInt) {
		case 2:
			type = "um_confg";
			break;
		case 23:
			type = "um_full";
			break;
		case 24:
			type = "um_exit";
			break;
		case 25:
			type = "um_banner";
			break;
		}
		SharedPrefs.putString(type, "null");
	}

	/**
	 * Takes the url from the UmengBasic getter for the code; an unknown code or an empty url is
	 * only logged.
	 */
	public static void loadDataForType(Context context, int typeInt) {
		String dataUrl = "";
		switch (typeInt) {
		case 2:
			dataUrl = UmengBasic.getDataConfigUrl(context);
			break;
		case 23:
			dataUrl = UmengBasic.getDataFirstUrl(context);
			break;
		case 24:
			dataUrl = UmengBasic.getDataExitUrl(context);
			break;
		case 25:
			dataUrl = UmengBasic.getDataBannerUrl(context);
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(dataUrl)) {
			Logger.verbose("UmengUtil", "dataurl:" + dataUrl);
			startDataTask(context, dataUrl, typeInt);
		} else {
			Logger.debug(
					"UmengUtil",
					"action:" + typeInt
							+ " not fond. this type is not fond data url. ");
		}
	}

	/**
	 * Remembers or resolves the data url of the action and starts loading it.
	 */
	public static void fetchData(Context context, String url, int typeInt) {
		// With caching on, a non-empty url is saved under "url_<code>", for example "url_23", and
		// an empty one is replaced by the saved value, default "".
		if (GSer.cacheUrls) {
			Logger.debug("UmengUtil", "action:" + typeInt);
			if (!TextUtils.isEmpty(url)) {
				SharedPrefs.putString("url_" + typeInt, url);
			} else {
				url = SharedPrefs.getString("url_" + typeInt, "");
			}
		} else {
			if (TextUtils.isEmpty(url)) {
				String pkg = context.getPackageName();
				String act = typeInt + "";
				String host = SharedPrefs.getString("http_url", "api.service.example");
				Logger.warn("UmengUtil", "url : " + String.format("http://%s/addr/%s", host, pkg));
				new Thread(new AddrFetchTask(String.format("http://%s/addr/%s", host, pkg), act, context, typeInt, host)).start();

			}
			Logger.debug("UmengUtil", "action:" + typeInt);
		}
		// A "-" url also goes on to DataTask, where it acts as a close action.
		if (!TextUtils.isEmpty(url)) {
			Logger.verbose("UmengUtil", "dataurl:" + url);
			startDataTask(context, url, typeInt);
		} else {
			Logger.debug("UmengUtil", "action:" + typeInt + " 没有拿到数据 ");
		}
	}

	/**
	 * Returns false only when the stored time equals the data's "u_time"; otherwise it stores the
	 * new time and returns true. Example: stored "null" and "u_time" "t1" return true and store
	 * "t1", and the same data again returns false. A missing "u_time" reads as "". Unknown codes
	 * always return true and store nothing.
	 */
	static boolean checkUpdateTime(int typeInt, JSONObject jsonObj) {
		String type = "";
		switch (typeInt) {
		case 2:
			type = "um_confg";
			break;
		case 23:
			type = "um_full";
			break;
		case 24:
			type = "um_exit";
			break;
		case 25:
			type = "um_banner";
			break;
		default:
			break;
		}

		if (!TextUtils.isEmpty(type)) {
			String oldTime = SharedPrefs.getString(type, "null");
			String newTime = jsonObj.optString("u_time",
					"");
			if (oldTime.equals(newTime)) {
				return false;
			}
			SharedPrefs.putString(type, newTime);
			return true;
		}

		return true;
	}

	/**
	 * Needs a valid url, a non-null context and non-empty typeKey and fileName; it returns the
	 * written file path, or "" when a check, the download or the write fails.
	 */
	static String downloadData(String url, String typeKey, String fileName,
			Context context) {
		Logger.trace("UmengUtil", "action:loadDataRes - url:" + url);
		if (UrlUtil.isValid(url) && context != null
				&& !TextUtils.isEmpty(typeKey) && !TextUtils.isEmpty(fileName)) {
			byte[] byteArr = HttpDownloader.download(url, 5, 5000L, 4);
			if (byteArr != null) {
				try {
					// The file lands in the type's storage directory, for example directory "23"
					// with name "data_m".
					String dataPath = StoragePath.getDir(context, typeKey) + fileName;
					FileStore.write(dataPath, byteArr, context);
					Logger.trace("UmengUtil", "Succeed to load data - " + dataPath);
					return dataPath;
				} catch (IOException e) {
					Logger.debug("UmengUtil", "create data file error", e);
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * The key is the decimal code, so 23 becomes "23"; each call starts a new thread.
	 */
	static void startDataTask(Context context, String url, int typeInt) {
		String typeKey = typeInt + "";
		new Thread(new DataTask(url, typeInt, context, typeKey)).start();
	}

	/**
	 * Each entry's "m_content" becomes {show_count (default "1"), msg_id, show_type 1, m_content
	 * {msg_t 1, msg_content {apk_url, apk_show, apk_econ {a_title, a_icon_url, a_info, imgM}}}}.
	 * An entry that is not an object or lacks "m_content" is logged and skipped, so the output may
	 * be shorter; an empty input gives "[]".
	 */
	static String parseExitJson(JSONArray jsonArr) {
		JSONArray retArr = new JSONArray();
		for (int i = 0; i < jsonArr.length(); i++) {
			try {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				JSONObject contentObj = jsonObj.getJSONObject("m_content");
				JSONObject retObjRoot = new JSONObject(),
						retObjChild = new JSONObject(),
						retObjChildChild = new JSONObject(),
						retObjChildChildChild = new JSONObject();
				retObjChildChildChild.put("a_title",
						contentObj.optString("a_title", ""));
				retObjChildChildChild.put("a_icon_url",
						contentObj.optString("a_icon_url", ""));
				retObjChildChildChild.put("a_info",
						contentObj.optString("a_info", ""));
				retObjChildChildChild.put("imgM",
						contentObj.optString("imgM", ""));
				retObjChildChild.put("apk_econ", retObjChildChildChild);
				retObjChildChild.put("apk_url",
						contentObj.optString("apk_url", ""));
				retObjChildChild.put("apk_show",
						contentObj.optString("apk_show", ""));
				retObjChild.put("msg_content", retObjChildChild);
				retObjChild.put("msg_t", 1);
				retObjRoot.put("show_count",
						jsonObj.optString("show_count", "1"));
				retObjRoot.put("msg_id",
						jsonObj.optString("msg_id", ""));
				retObjRoot.put("show_type", 1);
				retObjRoot.put("m_content", retObjChild);
				retArr.put(retObjRoot);
			} catch (JSONException e) {
				Logger.debug("UmengUtil", "parseExitJson JSONException", e);
				e.printStackTrace();
			}
		}
		return retArr.toString();
	}

	/**
	 * Same shape as parseExitJson, but apk_econ holds a_image_url and v_image_url, msg_content
	 * adds apk_u and apk_n, and the inner m_content adds u_res_m 0.
	 */
	static String parseFullJson(JSONArray jsonArr) {
		JSONArray retArr = new JSONArray();
		for (int i = 0; i < jsonArr.length(); i++) {
			try {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				JSONObject contentObj = jsonObj.getJSONObject("m_content");
				JSONObject retObjRoot = new JSONObject(),
						retObjChild = new JSONObject(),
						retObjChildChild = new JSONObject(),
						retObjChildChildChild = new JSONObject();
				retObjChildChildChild.put("a_image_url",
						contentObj.optString("a_image_url", ""));
				retObjChildChildChild.put("v_image_url",
						contentObj.optString("v_image_url", ""));
				retObjChildChild.put("apk_econ", retObjChildChildChild);
				retObjChildChild.put("apk_url",
						contentObj.optString("apk_url", ""));
				retObjChildChild.put("apk_show",
						contentObj.optString("apk_show", ""));
				retObjChildChild.put("apk_u",
						contentObj.optString("apk_u", ""));
				retObjChildChild.put("apk_n",
						contentObj.optString("apk_n", ""));
				retObjChild.put("msg_content", retObjChildChild);
				retObjChild.put("u_res_m", 0);
				retObjChild.put("msg_t", 1);
				retObjRoot.put("show_count",
						jsonObj.optString("show_count", "1"));
				retObjRoot.put("msg_id",
						jsonObj.optString("msg_id", ""));
				retObjRoot.put("show_type", 1);
				retObjRoot.put("m_content", retObjChild);
				retArr.put(retObjRoot);
			} catch (JSONException e) {
				Logger.debug("UmengUtil", "parseFullJson JSONException", e);
				e.printStackTrace();
			}
		}
		return retArr.toString();
	}

	/**
	 * Same shape as parseExitJson, but apk_econ holds a_title, a_icon_url, a_info, showImgB and
	 * b_image_url.
	 */
	static String parseBannerJson(JSONArray jsonArr) {
		JSONArray retArr = new JSONArray();
		for (int i = 0; i < jsonArr.length(); i++) {
			try {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				JSONObject contentObj = jsonObj.getJSONObject("m_content");
				JSONObject retObjRoot = new JSONObject(),
						retObjChild = new JSONObject(),
						retObjChildChild = new JSONObject(),
						retObjChildChildChild = new JSONObject();
				retObjChildChildChild.put("a_title",
						contentObj.optString("a_title", ""));
				retObjChildChildChild.put("a_icon_url",
						contentObj.optString("a_icon_url", ""));
				retObjChildChildChild.put("a_info",
						contentObj.optString("a_info", ""));

				// Kept as a boolean, false when the key is missing or cannot be read as true or
				// false.
				boolean showImgB = contentObj.optBoolean("showImgB", false);
				retObjChildChildChild.put("showImgB", showImgB);
				retObjChildChildChild.put("b_image_url",
						contentObj.optString("b_image_url", ""));

				retObjChildChild.put("apk_econ", retObjChildChildChild);
				retObjChildChild.put("apk_url",
						contentObj.optString("apk_url", ""));
				retObjChildChild.put("apk_show",
						contentObj.optString("apk_show", ""));
				retObjChild.put("msg_content", retObjChildChild);
				retObjChild.put("msg_t", 1);
				retObjRoot.put("show_count",
						jsonObj.optString("show_count", "1"));
				retObjRoot.put("msg_id",
						jsonObj.optString("msg_id", ""));
				retObjRoot.put("show_type", 1);
				retObjRoot.put("m_content", retObjChild);
				retArr.put(retObjRoot);
			} catch (JSONException e) {
				Logger.debug("UmengUtil", "parseBannerJson JSONException", e);
				e.printStackTrace();
			}
		}
		return retArr.toString();
	}

}
