/*
 * Keeps a static list of directly connected cameras and the first TS entry. parseESData builds
 * both from the camera info JSON, pairing each IPC with the first channel of the ES entry with the
 * same nid, and replaces IPCJsonUtils's shared instance; parseUpdateESData later changes the
 * online, cloud and open flags of the existing CameraInfo objects in place. getCameraList returns
 * the live list.
 */
package com.tg.cxzk.alarmsystem.utils;

import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.model.CAMinfoSchema;
import com.tg.cxzk.alarmsystem.model.ESinfoSchema;
import com.tg.cxzk.alarmsystem.model.IPCinfoSchema;
import com.tg.cxzk.alarmsystem.model.ParseEs;
import com.tg.cxzk.alarmsystem.model.ParseIPC;
import com.tg.cxzk.alarmsystem.model.TS;
import com.tg.cxzk.alarmsystem.model.TSinfoSchema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直连摄像头列表: 由摄像头信息 (ipc, es, ts) 生成, 由状态更新 (jsonstr) 刷新
 */
public class ESListUtils {

	private static List<CameraInfo> cameraList = new ArrayList<CameraInfo>();
	private static TS ts;

	/**
	 * 解析登录后得到的摄像头信息
	 */
	public static void parseESData(JSONObject json) {
		ParseIPC parseIPC = new ParseIPC();
		ParseEs parseEs = new ParseEs();
		List<CameraInfo> list = new ArrayList<CameraInfo>();
		try {
			parseIPC.parseJson(json.toString());
			parseEs.parseJson(json.toString());
		} catch (JSONException e) {
			LogUtil.e("ESListUtils", "camera info: " + e);
			// On a parse failure the previous list, TS and IPCJsonUtils instance stay as they
			// were.
			return;
		}
		IPCJsonUtils.ipcJsonUtils = new IPCJsonUtils(parseIPC);
		ArrayList ipcs = parseIPC.getIpc() == null ? new ArrayList() : parseIPC.getIpc();
		for (Object o : ipcs) {
			IPCinfoSchema ipc = (IPCinfoSchema) o;
			CameraInfo info = new CameraInfo();
			// nid must be numeric; Long.parseLong throws otherwise, and that exception is not
			// caught here.
			info.setId(Long.parseLong(ipc.getNid()));
			info.setName(ipc.getIpcname());
			// Flags: online when online is 1, open when devicestatus is 0, supportCloud when ptz
			// is 1, cloud storage open when cloudState is 1.
			info.setOnline(ipc.getOnline() == 1);
			info.setOpen(ipc.getDevicestatus() == 0);
			info.setSupportCloud(ipc.getPtz() == 1);
			info.setCloudStorageOpen(ipc.getCloudState() == 1);
			info.setCid(firstCid(parseEs, ipc.getNid()));
			list.add(info);
		}
		// The list is replaced, not cleared, so a list fetched earlier from getCameraList keeps
		// the old entries.
		cameraList = list;
		// TS is reset and rebuilt only from the first entry, so it stays null when the JSON has
		// none.
		ts = null;
		if (parseIPC.getTs() != null && !parseIPC.getTs().isEmpty()) {
			TSinfoSchema schema = (TSinfoSchema) parseIPC.getTs().get(0);
			ts = new TS();
			ts.setTip(schema.getTip());
			ts.setTcp(schema.getTcp());
			ts.setTsp(schema.getTsp());
			ts.setTrp(schema.getTrp());
		}
	}

	private static int firstCid(ParseEs parseEs, String nid) {
		if (parseEs.getEs() != null) {
			for (Object o : parseEs.getEs()) {
				ESinfoSchema es = (ESinfoSchema) o;
				// The first ES with the same nid and a non-empty cam list wins; 0 is returned when
				// none matches.
				if (nid.equals(es.getNid()) && !es.getCam().isEmpty()) {
					return Integer.parseInt(((CAMinfoSchema) es.getCam().get(0)).getCid());
				}
			}
		}
		return 0;
	}

	public static List<CameraInfo> getCameraList() {
		return cameraList;
	}

	public static TS getTS() {
		return ts;
	}

	/**
	 * 按摄像头 id 和通道合并状态更新, 更新中没有的摄像头视为离线
	 */
	public static void parseUpdateESData(JSONObject json) {
		try {
			JSONObject jsonStr = json.getJSONObject("jsonstr");
			JSONArray esArray = jsonStr.optJSONArray("es");
			for (CameraInfo camera : cameraList) {
				boolean found = false;
				// A camera matches when an es entry's esid equals its id and a cam's camid equals
				// its cid; found ends both loops at the first match.
				for (int i = 0; esArray != null && i < esArray.length() && !found; i++) {
					JSONObject es = esArray.getJSONObject(i);
					if (Long.parseLong(es.getString("esid")) != camera.getId()) {
						continue;
					}
					JSONArray cams = es.getJSONArray("cams");
					for (int j = 0; j < cams.length() && !found; j++) {
						JSONObject cam = cams.getJSONObject(j);
						// Camera id 5, cid 1 with es [{esid "5", cams [{camid 1, state 1,
						// cloudstate 0}]}] becomes online, cloud storage off, and open because
						// devicestatus is absent.
						if (cam.getInt("camid") == camera.getCid()) {
							camera.setOnline(cam.getInt("state") == 1);
							camera.setCloudStorageOpen(cam.getInt("cloudstate") == 1);
							// optInt gives 0 when devicestatus is missing, so such a camera counts
							// as open.
							camera.setOpen(cam.optInt("devicestatus") == 0);
							found = true;
						}
					}
				}
				// Unmatched cameras, all of them when es is absent, only go offline; their other
				// flags keep old values.
				if (!found) {
					camera.setOnline(false);
				}
			}
		} catch (JSONException e) {
			// The catch sits outside the loop, so cameras before a malformed entry keep their
			// updates and later ones are untouched; a missing jsonstr changes nothing.
			LogUtil.e("ESListUtils", "status update: " + e);
		}
	}
}
