/*
 * Stand-in for the platform's web service that HttpUtil calls: a JDK HttpServer on 127.0.0.1:8080
 * answering from its own in-memory demo platform (accounts, organisations, alarms generated relative
 * to the start time, camera sensors). Test scope only.
 */
package webstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub {

	/** id, name, password */
	static final String[] ACCOUNTS = { "1001", "demo", "123456", "1002", "direct", "123456", "1003", "nocam", "123456" };
	/** id|parent|account|name|lalo|ipc|online|contact|phone; a device has an ipc, parents come first */
	static final String[] ORGS = { "10|0|1001|城东分局|118.80,32.06|||张伟|13951000010",
			"30|0|1001|江北分局||||王强|13951000030", "20|0|1001|城西分局|118.70,32.05|||李娜|13951000020",
			"11|10|1001|东门派出所|118.81,32.07|||赵敏|13951000011", "21|20|1001|西门派出所|118.71,32.04|||刘洋|13951000021",
			"101|11|1001|东门仓库|118.812,32.072|100001|1|陈刚|13951000101",
			"102|11|1001|东门商铺|118.806,32.068|100002|0|周丽|13951000102",
			"201|21|1001|西门超市|118.712,32.042|200001|1|吴军|13951000201",
			"301|30|1001|江北学校|118.72,32.15|300001|1|郑芳|13951000301", "50|0|1002|我的家|118.78,32.04|||孙磊|13951000050",
			"501|50|1002|客厅|118.781,32.041|500001|1|孙磊|13951000050", "502|50|1002|门口|118.782,32.04|500002|1|孙磊|13951000050",
			"503|50|1002|车库|118.78,32.039|500003|0|孙磊|13951000050" };
	static final int[] TYPES = { 512, 513, 514, 515, 516, 517, 518, 519, 520, 768 };
	static final String[] TYPE_NAMES = { "温湿度", "温度", "湿度", "烟雾", "燃气", "红外", "粉尘", "风速", "风向", "声光" };
	static final String[] DIRECTIONS = { "东", "东南", "南", "西南", "西", "西北", "北", "东北" };
	static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static HttpServer server;
	static Map<Integer, Org> orgs;
	static List<JSONObject> alarms;

	static class Org {
		int id, parent, account, level;
		String name, lalo, ipc, person, phone;
		boolean online;
	}

	/** Starts the service once per JVM (fresh data) and returns it. */
	public static synchronized HttpServer start() throws IOException {
		if (server == null) {
			load();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			server.createContext("/TGWebAPI/service/", WebServiceStub::handle);
			server.start();
		}
		return server;
	}

	static void load() {
		orgs = new LinkedHashMap<>();
		List<String> rows = new ArrayList<>(Arrays.asList(ORGS));
		for (int i = 2; i <= 25; i++) {
			rows.add(String.format("%d|30|1001|江北监控点%02d||%d|%d|郑芳|13951000301", 300 + i, i, 300000 + i, i % 5 != 0 ? 1 : 0));
		}
		for (String row : rows) {
			String[] f = row.split("\\|", -1);
			Org o = new Org();
			o.id = Integer.parseInt(f[0]);
			o.parent = Integer.parseInt(f[1]);
			o.account = Integer.parseInt(f[2]);
			o.name = f[3];
			o.lalo = f[4];
			o.ipc = f[5];
			o.online = "1".equals(f[6]);
			o.person = f[7];
			o.phone = f[8];
			o.level = o.parent == 0 ? 1 : orgs.get(o.parent).level + 1;
			orgs.put(o.id, o);
		}
		alarms = new ArrayList<>();
		String[] nodes = { "101_1", "101_2", "102_1", "201_1", "301_1" };
		long now = System.currentTimeMillis();
		try {
			for (int i = 0; i < 34; i++) {
				String[] node = (i < 30 ? nodes[i % 5] : "501_1").split("_");
				Org d = orgs.get(Integer.parseInt(node[0]));
				long time = now - (i % 30 * 330 + 7) * 60000L;
				int t = i % TYPES.length, status = i % 3;
				alarms.add(new JSONObject().put("id", i + 1).put("deviceId", d.id)
						.put("deviceNodeid", d.ipc + "_" + node[1]).put("deviceName", d.name)
						.put("alarmType", TYPES[t]).put("alarmStatus", status)
						.put("alarmContext", d.name + TYPE_NAMES[t] + "报警").put("alarmTime", FMT.format(new Date(time)))
						.put("handlePersonId", status == 0 ? 0 : d.account)
						.put("handlePersonName", status == 0 ? "" : name(d.account))
						.put("remark", status == 0 ? "" : status == 1 ? "已处理" : "已安排人员前往")
						.put("handleTime", status == 1 ? FMT.format(new Date(time + 1800000L)) : "")
						.put("preHandleTime", status == 2 ? FMT.format(new Date(time + 2 * 86400000L)) : ""));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		alarms.sort((a, b) -> b.optString("alarmTime").compareTo(a.optString("alarmTime")));
	}

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : ((query == null ? "" : query) + "&" + (in.hasNext() ? in.next() : "")).split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		String reply;
		try {
			reply = answer(ex.getRequestURI().getPath().substring("/TGWebAPI/service/".length()), p).toString();
		} catch (Exception e) {
			// unknown ids and missing parameters end here
			reply = "{\"result\":1}";
		}
		byte[] out = reply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static JSONObject answer(String path, Map<String, String> p) throws Exception {
		JSONObject r = new JSONObject().put("result", 0);
		switch (path) {
		case "account/login":
			for (int i = 0; i < ACCOUNTS.length; i += 3) {
				if (ACCOUNTS[i + 1].equals(p.get("userName")) && ACCOUNTS[i + 2].equals(p.get("password"))) {
					return r.put("msg", new JSONObject().put("accountinfo",
							new JSONObject().put("id", Integer.parseInt(ACCOUNTS[i])).put("name", ACCOUNTS[i + 1])));
				}
			}
			return r.put("result", 1);
		case "organize/getOrganOnlineStatusList": {
			int account = num(p, "accountId"), organ = num(p, "organId"), min = 0;
			JSONArray list = new JSONArray();
			for (Org o : orgs.values()) {
				if (o.account == account) {
					min = min == 0 ? o.level : Math.min(min, o.level);
					if (o.parent == organ) {
						list.put(status(o));
					}
				}
			}
			return r.put("data", new JSONObject().put("minOrganLevel", min).put("recordList", list));
		}
		case "organize/getOrganizeInfo":
			return r.put("data", info(orgs.get(orgs.get(num(p, "deviceId")).parent)));
		case "alarm/getAlarmListByTime": {
			int user = num(p, "userId"), status = num(p, "alarmType"), limit = num(p, "limit");
			int skip = (num(p, "startIndex") - 1) * limit;
			JSONArray list = new JSONArray();
			for (JSONObject a : alarms) {
				String time = a.getString("alarmTime");
				if (orgs.get(a.getInt("deviceId")).account == user
						&& (status == -1 || a.getInt("alarmStatus") == status)
						&& time.compareTo(p.get("startTime")) >= 0 && time.compareTo(p.get("endTime")) <= 0
						&& skip-- <= 0 && list.length() < limit) {
					list.put(a);
				}
			}
			return r.put("msg", new JSONObject().put("recordList", list));
		}
		case "alarm/getAlarmListByDeviceId":
			return r.put("msg", records(num(p, "userId"), num(p, "deviceId"), false));
		case "alarm/getAlarmByOrganize":
			return r.put("data", records(num(p, "userId"), num(p, "organizeId"), true));
		case "alarm/handleAlarm":
		case "alarm/preHandleAlarm": {
			JSONObject alarm = null;
			for (JSONObject a : alarms) {
				if (a.getInt("id") == num(p, "alarmId")) {
					alarm = a;
				}
			}
			if (alarm == null) {
				return r.put("result", 1);
			}
			if (alarm.getInt("alarmStatus") == 1) {
				return r.put("result", 957);
			}
			int user = num(p, "userId");
			if (path.equals("alarm/handleAlarm")) {
				alarm.put("alarmStatus", 1).put("handleTime", FMT.format(new Date()));
			} else {
				alarm.put("alarmStatus", 2).put("preHandleTime", p.getOrDefault("preHandleTime", ""));
			}
			alarm.put("handlePersonId", user).put("handlePersonName", name(user))
					.put("remark", p.getOrDefault("remark", ""));
			return r;
		}
		case "sensor/getSensorStatusByNodeId": {
			JSONArray msg = new JSONArray();
			for (Org d : orgs.values()) {
				if (d.ipc.equals(p.get("nodeId"))) {
					msg.put(new JSONObject().put("nodeId", d.ipc).put("sensorStatus",
							new JSONObject().put("sensors", sensors(d))));
				}
			}
			return msg.length() == 0 ? r.put("result", 1) : r.put("msg", msg);
		}
		default:
			return r.put("result", 1);
		}
	}

	static int num(Map<String, String> p, String key) {
		return Integer.parseInt(p.get(key));
	}

	static String name(int account) {
		for (int i = 0; i < ACCOUNTS.length; i += 3) {
			if (ACCOUNTS[i].equals("" + account)) {
				return ACCOUNTS[i + 1];
			}
		}
		return "";
	}

	static boolean under(Org d, int id) {
		for (; d != null; d = orgs.get(d.parent)) {
			if (d.id == id) {
				return true;
			}
		}
		return false;
	}

	/** Alarms of the account on the device, or on every device under the organisation (tree). */
	static JSONObject records(int user, int id, boolean tree) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject a : alarms) {
			Org d = orgs.get(a.getInt("deviceId"));
			if (d.account == user && (tree ? under(d, id) : d.id == id)) {
				list.put(a);
			}
		}
		return new JSONObject().put("recordList", list);
	}

	static JSONObject info(Org o) throws JSONException {
		return new JSONObject().put("id", o.id).put("accountId", o.account).put("orgnName", o.name)
				.put("orgnParent", o.parent).put("orgnType", o.ipc.isEmpty() ? 1 : 0)
				.put("orgnDesc", o.ipc.isEmpty() ? o.name + "辖区" : "摄像机" + o.ipc).put("contactPerson", o.person)
				.put("contactPhone", o.phone).put("servicePhone", "025-5" + (1000000 + o.id)).put("policePhone", "110")
				.put("governmentPhone", "025-6" + (1000000 + o.id)).put("orgnLalo", o.lalo).put("orgnLevel", o.level);
	}

	/** info plus the counts over the devices under o: all, offline, unprocessed alarms */
	static JSONObject status(Org o) throws JSONException {
		int devices = 0, offline = 0, unprocessed = 0;
		for (Org d : orgs.values()) {
			if (!d.ipc.isEmpty() && under(d, o.id)) {
				devices++;
				offline += d.online ? 0 : 1;
			}
		}
		for (JSONObject a : alarms) {
			if (a.getInt("alarmStatus") == 0 && under(orgs.get(a.getInt("deviceId")), o.id)) {
				unprocessed++;
			}
		}
		return info(o).put("haveDeviceNum", devices).put("notOnlineCount", offline)
				.put("isOnline", offline < devices ? 1 : 0).put("alarmCount", unprocessed)
				.put("isAlarm", unprocessed > 0 ? 1 : 0).put("orderAccName", name(o.account));
	}

	/** Four sensors per camera; values follow the clock, switch states the unprocessed alarms. */
	static JSONArray sensors(Org d) throws JSONException {
		JSONArray list = new JSONArray();
		int v = (int) (System.currentTimeMillis() / 60000 % 1000) + d.id, k = Integer.parseInt(d.ipc) % 7;
		for (int j = 0; j < 4; j++) {
			int t = (k + j * 3) % TYPES.length;
			JSONObject s = new JSONObject().put("sensorid", d.id * 10 + j).put("sensortype", TYPES[t])
					.put("sensorname", TYPE_NAMES[t] + "传感器").put("isOnline", d.online ? 1 : 0);
			switch (TYPES[t]) {
			case 512:
				s.put("T", "" + (18 + v % 12)).put("H", "" + (40 + v % 30));
				break;
			case 513:
				s.put("T", "" + (18 + v % 12));
				break;
			case 514:
				s.put("H", "" + (40 + v % 30));
				break;
			case 516:
				s.put("density", "" + v % 50);
				break;
			case 518:
				s.put("dustcount", "" + (20 + v % 80));
				break;
			case 519:
				s.put("speed", "" + v % 8);
				break;
			case 520:
				s.put("direction", DIRECTIONS[v % 8]);
				break;
			default:
				int state = 0;
				for (JSONObject a : alarms) {
					if (a.getInt("deviceId") == d.id && a.getInt("alarmType") == TYPES[t] && a.getInt("alarmStatus") == 0) {
						state = 1;
					}
				}
				s.put("state", state);
			}
			list.put(s);
		}
		return list;
	}
}
