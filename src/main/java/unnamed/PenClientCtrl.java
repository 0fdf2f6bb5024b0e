/*
 * Bridges a pen SDK to the app's listeners and broadcasts. The SDK calls back into this class with
 * numbered messages, live dots and offline strokes. Each message updates the connection,
 * authorization and pen-info fields, then goes to statusListener as an integer event code, to
 * dataListener, or out as an Intent through BroadcastSender or broadcastMessage. Dots and stroke
 * points become RalsatoDot objects, raw or scaled. The constructor registers the instance as the
 * SDK's message, dot and offline-stroke listener, so no callbacks arrive before it runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.Stroke;
import kr.neolab.sdk.metadata.structure.Symbol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PenClientCtrl implements PenMessageListener, PenDotListener,
		OfflineStrokeListener {
	/**
	 * Set lazily by getInstance; being public, it can also be replaced or cleared from outside.
	 */
	public static PenClientCtrl instance = null;
	public PenSdk sdk;
	public PenConnectionListener statusListener;
	public BluetoothPenListener dataListener;
	/**
	 * Set true by message 2; cleared together with authorized by messages 3 and 4.
	 */
	public boolean connected = false;
	/**
	 * Set true by message 5, the authorization message.
	 */
	public boolean authorized = false;
	/**
	 * Holds the new password from the last setPassword call; message 82 writes it to preferences
	 * under the pen's MAC.
	 */
	public String password = null;
	public Context context;

	/**
	 * penFwVersion, subName and deviceName are filled in by message 16.
	 */
	public String penFwVersion = null;
	public String subName = null;
	public String deviceName = null;
	/**
	 * batteryLeft and memoryLeft are assigned in this class only by status message 17.
	 */
	public int batteryLeft = 0;
	public int memoryLeft = 0;

	/**
	 * Recorded by connectLeMode and read only by log strings in connect and connectWithName.
	 */
	public boolean leMode = false;
	/**
	 * Created in the constructor and fetched again on each status message 17.
	 */
	public SharedPreferences sharedPreferences;

	public int getMemoryLeft() {
		return memoryLeft;
	}

	public int getBatteryLeft() {
		return batteryLeft;
	}

	/**
	 * 获取笔的名字
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * 获取笔的数据监听
	 */
	public BluetoothPenListener getDataListener() {
		return dataListener;
	}
	/**
	 * 获取笔的类型
	 */
	public int getPenType() {
		// Asked on every call, not cached; toScaledPenDotData uses it to choose force scaling.
		return sdk.getPenType();
	}
	/**
	 * 获取副名
	 */
	public String getSubName() {
		return subName;
	}
	/**
	 * 是否有验证
	 */
	public boolean isAuthorized() {
		return authorized;
	}
	/**
	 * 是否链接
	 */

	public boolean isConnected() {
		return connected;
	}

	public void startScan() {
		sdk.startScan();
	}

	public void stopScan() {

		sdk.stopScan();
	}

	public void clearSession() {

		sdk.clearSession();
	}

	/**
	 * 设置监听器
	 */
	public void setStatusListener(PenConnectionListener listener) {
		this.statusListener = listener;
	}
	/**
	 * 上下文
	 */
	public void setContext(Context context) {
		// Only the SDK receives this context; this.context keeps the constructor's context for
		// preferences and broadcasts.
		sdk.setContext(context);
	}
	/**
	 * 设置数据监听
	 */

	public synchronized void setDataListener(BluetoothPenListener listener) {
		String log = "setPenDataLisenter " + listener;
		new StringBuilder().append("setPenDataLisenter ").append(listener == null ? " is null" : "not null").toString();
		// A null listener is ignored and the previous one stays, so this method cannot clear
		// dataListener.
		if (listener == null)
			return;
		this.dataListener = listener;
	}
	/**
	 * 保存密码
	 * @param oldPwd
	 * @param pwd
	 */

	public void setPassword(String oldPwd, String pwd) {
		// Stored before the SDK call, so a later success message 82 saves the new password, not
		// the old one.
		this.password = pwd;
		this.sdk.setPassword(oldPwd, pwd);
	}

	public String getStoredPassword(String address) {
		// Passwords are kept per MAC address. With nothing saved, the default "0000" is returned.
		// The cast assumes a String was stored under that key.
		return (String) SharedPreferencesUtils.getParam(context, address, "0000");
	}



	/**
	 * 处理笔发来的消息
	 */
	@Override
	public void onReceiveMessage(String macAddress, PenMessage penMsg) {
		PenLog2.debug(
				(new StringBuilder("PenClientCtrl onReceiveMessage penMsg="))
						.append(penMsg.getType()).append(",getContent:").append(penMsg.getContent()).toString());
		// Types handled here map to statusListener event codes and named broadcasts; any other
		// type is rebroadcast unchanged by broadcastMessage.
		switch (penMsg.type) {
		case 2: {
			PenLog2.debug("PenClientCtrl PEN_CONNECTION_SUCCESS getConnectingDevice"
					+ getConnectingDevice());
			// Message 2 reports event 1; the map built here is never sent, so no broadcast goes
			// out.
			connected = true;
			if (statusListener != null)
				statusListener.onGattEvent(macAddress, null,
						1, null);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("PEN_MAC", macAddress);
			break;
		}
		case 3: {
			// Messages 3 and 4 both clear connected and authorized. 3 reports state 2 with a
			// connect-failed broadcast; 4 reports state 3 with a disconnected broadcast.
			connected = false;
			authorized = false;
			if (statusListener != null)
				statusListener.onConnectionStateChanged(
						true,
						macAddress, null,
						2);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_GATT_CONNECT_FAILED", param);
			break;
		}

		case 4: {
			connected = false;
			authorized = false;
			if (statusListener != null)
				statusListener.onConnectionStateChanged(
						true,
						macAddress, null,
						3);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_GATT_DISCONNECTED", param);
			break;
		}

		case 1: {
			// Message 1 arrives before connection success and reports event 0 plus a prepare
			// broadcast.
			if (statusListener != null) {
				statusListener
						.onGattEvent(
								macAddress, null,
								0,
								null);
			}

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_GATT_CONNECT_PREPAIR", event);
			break;
		}
		case 5: {
			PenLog2.debug("PenClientCtrl PEN_AUTHORIZED getConnectDevice"
					+ getConnectedDevice());
			// Set before listeners are notified, so isAuthorized already reads true inside their
			// callbacks.
			authorized = true;
			if (statusListener != null)
				statusListener.onGattEvent(
						macAddress, null,
						4, null);

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_GATT_CONNECTED", event);


			JSONObject json = penMsg.getContentJson();
			String passwordStr = null;
			try {
				// An empty pen_password falls back to the password stored for this MAC, or "0000".
				// The result is saved under pen_mac_address from the message. If either key is
				// missing, nothing is saved.
				passwordStr = json.getString("pen_password");
				String macAddresstr = json.getString("pen_mac_address");
				if (StringUtils.isEmpty(passwordStr) ){
				     passwordStr = getStoredPassword(macAddress);
				}
				SharedPreferencesUtils.setParam(context, macAddresstr, passwordStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}



			// Runs even when the JSON above failed, so sensing is enabled on every authorization.
			setSensing(true);
			sdk.onPenAuthorized();
			break;
		}
		case 16: {
			JSONObject json = penMsg.getContentJson();

			try {
				// Each field has its own try, so a missing key does not block the rest.
				// penFwVersion keeps its old value on failure, deviceName becomes null, and
				// subName keeps its old value when the key is absent.
				penFwVersion = json.getString("pen_fw_version");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				if (json.has("sub_name")) {
					subName = json.getString("sub_name");
				}
			} catch (JSONException e) {
				subName = null;
				e.printStackTrace();
			}

			try {
				deviceName = json.getString("device_name");
			} catch (JSONException e) {
				deviceName = null;
				e.printStackTrace();
			}

			PenLog2.debug("PEN_FW_VERSION=" + json.toString());

			// Fallback name from the MAC: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", substring(8)
			// gives "EEFF", and the name is "SmartPen_EEFF".
			if (TextUtils.isEmpty(deviceName))
				deviceName = "SmartPen_" + macAddress.replaceAll(":", "").substring(8);
			if (statusListener != null) {
				// Fields are joined with "###". A null field appears as the text "null", e.g.
				// "1.02###null###SmartPen_EEFF".
				String info = penFwVersion + "###" + subName + "###"
						+ deviceName;
				statusListener.onGattEvent(
						macAddress, null,
						6, info);
			}
			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			event.put("PEN_NAME", deviceName);
			BroadcastSender.send(context, "ACTION_PEN_NAME", event);

			break;
		}

		case 99: { // power
			try {
				// Battery from this message is passed on and broadcast, but batteryLeft is not
				// updated.
				int power = new JSONObject(penMsg.getContent()).getInt("battery");
				PenLog2.debug("PenClientCtrl", "left power is:" + power);
				if (dataListener != null) {
					dataListener.onStatusChanged(power);
				}

				HashMap<String, String> event = new HashMap<String, String>();
				event.put("PEN_POWER", String.valueOf(power));
				event.put("PEN_MAC", macAddress);
				BroadcastSender.send(context, "ACTION_PEN_POWER", event);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 17: { // status info

			JSONObject json = penMsg.getContentJson();
			// A null payload returns from onReceiveMessage entirely, with no listener call or
			// broadcast.
			if (json == null)
				return;
			PenLog2.debug(json.toString());
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			try {
				String protocol_version = json.getString("protocol_version");
				long time_tick = json.getLong("timetick");

				int force_max = json.getInt("force_max");
				int battery = json.getInt("battery");
				int used_memory = json.getInt("used_memory");

				boolean auto_power_onoff = json
						.getBoolean("auto_power_onoff");

				// pencap_onoff, hover_mode and offlinedata_save are optional and default to false.
				// A missing required key throws, so nothing is saved, stored or broadcast.
				boolean pencap_onoff = false;
				try {
					pencap_onoff = json.getBoolean("pencap_onoff");
				} catch (Exception e1) {
				}
				boolean hover_onoff = false;
				try {
					hover_onoff = json.getBoolean("hover_mode");
				} catch (Exception e1) {
				}

				boolean offlinedata_save = false;
				try {
					offlinedata_save = json.getBoolean("offlinedata_save");
				} catch (Exception e1) {
				}
				boolean is_beep = json.getBoolean("beep");
				int curOffPower = json.getInt("auto_power_off_time");
				int curSensity = json.getInt("sensitivity");

				// Power-off time and sensitivity are saved as strings, the booleans as booleans.
				editor.putString("auto_power_off_time", curOffPower + "");
				editor.putBoolean("auto_power_onoff", auto_power_onoff);
				editor.putBoolean("beep_onoff", is_beep);
				editor.putString("sensitivity", curSensity + "");
				editor.putBoolean("hover_onoff", hover_onoff);

				editor.putBoolean("pencap_onoff", pencap_onoff);
				editor.putBoolean("offlinedata_save", offlinedata_save);
				// commit writes synchronously before the fields and listeners are updated.
				editor.commit();
				batteryLeft = battery;
				// Memory is kept as percent free: used_memory 30 gives memoryLeft 70.
				memoryLeft = 100 - used_memory;
				if (statusListener != null) {
					// For example battery 80, used 30 and force_max 1023 give "80###30###1023".
					String info = String.format("%d###%d###%d", battery, used_memory,
							force_max);
					statusListener.onGattEvent(
							macAddress, null,
							7, info);
				}

				HashMap<String, String> event = new HashMap<String, String>();
				event.put("PEN_MAC", macAddress);
				event.put("PEN_POWER", String.valueOf(battery));
				BroadcastSender.send(context, "ACTION_PEN_POWER", event);

				// The same map is cleared and refilled, so the memory broadcast carries no power
				// entry.
				event.clear();
				event.put("PEN_MAC", macAddress);
				event.put("PEN_MEMORY", String.valueOf(used_memory));
				BroadcastSender.send(context, "ACTION_PEN_MEMORY", event);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 48:
			try {
				// Message 48 lists offline notes; each entry becomes a map of ids as strings. One
				// malformed entry aborts the whole list, and the listener is not called.
				JSONArray noteArray = new JSONArray(penMsg.getContent());
				List<HashMap<String, String>> noteList = new ArrayList<HashMap<String, String>>();
				int index = 0;
				while (index < noteArray.length()) {
					JSONObject note = noteArray.getJSONObject(index);
					int sectionId = note.getInt("section_id");
					int ownerId = note.getInt("owner_id");
					int noteId = note.getInt("note_id");
					index++;
					PenLog2.debug("offline(" + index + ") note => sectionId : " + sectionId
							+ ", ownerId : " + ownerId + ", noteId : " + noteId);
					HashMap<String, String> noteInfo = new HashMap<String, String>();
					noteInfo.put("section_id", String.valueOf(sectionId));
					noteInfo.put("owner_id", String.valueOf(ownerId));
					noteInfo.put("note_id", String.valueOf(noteId));
					noteList.add(noteInfo);
				}
				if (dataListener != null) {
					dataListener.onDeviceListLoaded(noteList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 49:
			if (dataListener != null) {
				// Message 49 resets offline transfer progress to 0.
				dataListener.onSizeChanged2(0);
			}
			break;
		case 50:
			try {
				JSONObject json = new JSONObject(penMsg.getContent());
				int totalSize = json.getInt("total_size");
				int receivedSize = json.getInt("received_size");
				String log = "offline data send status => total : " + totalSize
						+ ", progress : " + receivedSize;
				if (dataListener != null) {
					// Integer percent: 512 received of 2048 total gives 51200 / 2048 = 25.
					dataListener.onSizeChanged2(receivedSize * 100 / totalSize);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 51:
			// Message 51 starts parsing the offline files saved for this pen.
			parseOfflineFile(macAddress);
			break;
		case 52:
			if (dataListener != null) {
				dataListener.onFilePathChanged("OfflineData process failed!");
			}
			break;
		case 53:
			try {
				JSONObject json = new JSONObject(penMsg.getContent());
				String log = "offline data file created => sectionId : "
						+ json.getInt("section_id") + ", ownerId : "
						+ json.getInt("owner_id") + ", noteId : "
						+ json.getInt("note_id") + ", pageId : "
						+ json.getInt("page_id") + " filePath : "
						+ json.getString("file_path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 54:
			if (dataListener != null) {
				// Message 54 reports enabled as true to the data listener.
				dataListener.onEnabledChanged(true);
			}
			break;
		case 81: {

			JSONObject json = penMsg.getContentJson();

			try {
				// Message 81 reports event 8 as "retry###reset", e.g. "2###10". It then resends
				// the password stored for this MAC, or the "0000" default.
				int retry_count = json.getInt("retry_count");
				int reset_count = json.getInt("reset_count");

				PenLog2.debug("password count : " + retry_count);

				if (statusListener != null) {
					statusListener.onGattEvent(
							macAddress, null,
							8,
							String.format("%d###%d", retry_count, reset_count));
				}

				HashMap<String, String> event = new HashMap<String, String>();
				event.put("PEN_MAC", macAddress);
				String curPwd = getStoredPassword(macAddress);

				PenLog2.debug("PenClientCtrl onReceiveMessage penMsg=" + penMsg.getType());
				if (!StringUtils.isEmpty(curPwd)) {
					sendPassword(curPwd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
		case 82: {// password success
			if (statusListener != null) {
				statusListener.onGattEvent(
						macAddress, null,
						9,
						null);
			}

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			// What gets saved is the password last passed to setPassword, not one read from the
			// pen. Nothing is saved if setPassword was never called.
			if (password != null)
				SharedPreferencesUtils.setParam(context, macAddress, password);
			BroadcastSender.send(context, "ACTION_PEN_PASS_PWD", event);
			break;
		}
		case 83: { // password fail
			if (statusListener != null) {
				statusListener
						.onGattEvent(
								macAddress, null,
								11,
								null);
			}

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_PEN_WRONG_PWD", event);
			break;
		}
		case 38: {
			if (statusListener != null) {
				statusListener
						.onGattEvent(
								macAddress, null,
								10,
								"您的密码太简单，请重新设置");
			}

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_PEN_ILLEGAL_PWD", event);
			break;
		}
		case 84: {
			// Stays empty when the content has no packageName, and is still reported as event 12
			// and broadcast.
			String packageName = "";
			try {
				JSONObject json = new JSONObject(penMsg.getContent());
				packageName = json.getString("packageName");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (statusListener != null)
				statusListener
						.onGattEvent(
								macAddress, null,
								12,
								packageName);

			HashMap<String, String> event = new HashMap<String, String>();
			event.put("PEN_CONNECTED_BY_OTHER_APP", packageName);
			event.put("PEN_MAC", macAddress);
			BroadcastSender.send(context, "ACTION_GATT_CONNECTED_BY_OTHER", event);
		}

			break;

		default:
			PenLog2.debug("onReceiveMessage mac: " + macAddress
					+ "   msgType:" + penMsg.getType()
					+ "   pen Msg:" + penMsg.getContent());

			broadcastMessage(macAddress, penMsg);
			break;

		}
	}

	public final void broadcastMessage(final String mac, final PenMessage penMessage) {
		// Generic relay for unhandled message types: pen address, numeric type and raw content go
		// into the extras of "action_pen_message".
		Intent intent = new Intent("action_pen_message");
		intent.putExtra("pen_address", mac);
		intent.putExtra("message_type", penMessage.getType());
		intent.putExtra("content", penMessage.getContent());
		context.sendBroadcast(intent);
	}

	public void sendPassword(String pwd) {
		sdk.sendPassword(pwd);
	}

	public void connect(String sppAddress) throws ConnectException {
		String addressLog = "connect pen sppAddress=" + sppAddress;
		String modeLog = "connect pen isLeMode=" + leMode;
		sdk.connect(sppAddress);
	}

	public String getConnectingDevice() {
		return sdk.getConnectingDevice();
	}

	public void connectWithName(String sppAddress, String name) {
		String addressLog = "connect pen sppAddress=" + sppAddress;
		String addressLog2 = "connect pen sppAddress=" + sppAddress;
		String modeLog = "connect pen isLeMode=" + leMode;
		sdk.connect(sppAddress, name);
	}

	public String getConnectedDevice() {
		return sdk.getConnectedDevice();
	}

	/**
	 * The field is updated even when the SDK returns false.
	 */
	public boolean connectLeMode(boolean isLe) {
		String log = "connect pen isLe=" + isLe;
		this.leMode = isLe;
		return sdk.setLeMode(isLe);
	}
	/**
	 * 把笔的点转换为未缩放的点
	 */
	public final RalsatoDot toPenDotData(Dot _dot) {
		// A dot that counts as both down and up is reported as down, because that check comes
		// first. A dot that is neither is a move (1).
		int onPen = (PenTypeUtil.isPenDown(_dot.c)? 0 :
			(PenTypeUtil.isPenUp(_dot.c)? 2 : 1));
		// Keeps raw coordinates and leaves force unset; toScaledPenDotData fills both.
		RalsatoDot d = new RalsatoDot();
		d.dotType = onPen;
		d.color = _dot.m;
		d.fx = _dot.a;
		d.fy = _dot.b;
		d.timelong = _dot.e;

		d.sectionId = _dot.i;
		d.ownerId = _dot.j;
		d.noteId = _dot.k;
		d.pageId = _dot.l;
		return d;
	}

	public void disconnect() {
		sdk.disconnect();
	}

	public void setPenPower(boolean on) {
		try {
			sdk.setPenPower(on);
		} catch (PenOperationException e) {
		}
	}

	@Override
	public void onReceiveDot(String macAddress, Dot dot) {
		String smacAddress = "NeoSampleService Dot onReceiveDot mac_address="
				+ macAddress + "dotType=" + dot.c + " ,pressure="
				+ dot.d + ",x=" + dot.a() + ",y=" + dot.b();
		if (dataListener != null) {
			// Each live dot goes to the listener twice, scaled first and raw second.
			dataListener.onItemsChanged(toScaledPenDotData(dot), toPenDotData(dot));
		}
	}

	public void registerDotReceiver(Context context) {
		// Only "action_pen_dot" is in this filter, so the offline-strokes branch below is not
		// reached through this registration.
		IntentFilter intentFilter = new IntentFilter("action_pen_dot");
		context.registerReceiver(dotReceiver, intentFilter);
	}

	public BroadcastReceiver dotReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Extras are unpacked locally and the dot is recoloured black; nothing is forwarded to
			// a listener from here.
			if ("action_pen_dot".equals(action)) {
				String mac_address = intent.getStringExtra("pen_address");
				Dot dot = intent.getParcelableExtra("dot");
				dot.m = Color.BLACK;
			} else if ("action_offline_strokes".equals(action)) {
				String mac_address = intent.getStringExtra("pen_address");
				Parcelable[] parcelArrStrokes = intent
						.getParcelableArrayExtra("offline_strokes");
				if (parcelArrStrokes != null) {
					Stroke[] strokes = new Stroke[parcelArrStrokes.length];
					for (int i = 0; i < parcelArrStrokes.length; i++) {
						strokes[i] = (Stroke) parcelArrStrokes[i];
					}
				}
			}

		}

	};

	@Override
	public void onReceiveOfflineStrokes(Object arg0, String macAddress,
			Stroke[] strokes, int sectionId, int ownerId, int note, Symbol[] arg5) {
		// A null or empty array is only logged; nothing reaches the listener.
		if (strokes == null || strokes.length <= 0) {
			PenLog2.error("onReceiveOfflineStrokes strokes size =0!!");
		} else {
			String addressLog = "onReceiveOfflineStrokes address:" + macAddress;
			String noteLog = "onReceiveOfflineStrokes sectionId:" + sectionId
					+ "   ownerId:" + ownerId + "   noteId:" + note;
			for (Stroke toast : strokes) {
				String strokeLog = "onReceiveOfflineStrokes stroke:"
						+ toast.toString();
			}
			if (dataListener != null) {
				for (Stroke stroke : strokes) {
					for (Dot dot : stroke.a()) {
						RalsatoDot d = new RalsatoDot();
						d.dotType = (PenTypeUtil.isPenDown(dot.c)? 0
								: (PenTypeUtil.isPenUp(dot.c)? 2 : 1));
						d.color = dot.m;
						// Offline force is multiplied by 4 whatever the pen type, unlike live
						// dots. For example, pressure 100 gives 400 and x 50 gives 77.8.
						d.force = dot.d * 4;
						d.fx = dot.a * 1.556F;
						d.fy = dot.b * 1.556F;
						d.timelong = dot.e;
						d.sectionId = dot.i;
						d.ownerId = dot.j;
						d.noteId = dot.k;
						d.pageId = dot.l;
						dataListener.onItemSelected(d);
					}
				}
			}
		}
	}

	public final RalsatoDot toScaledPenDotData(Dot _dot) {
		int onPen = (PenTypeUtil.isPenDown(_dot.c)? 0 :
			(PenTypeUtil.isPenUp(_dot.c)? 2 : 1));
		RalsatoDot d = new RalsatoDot();
		d.dotType = onPen;
		d.color = _dot.m;
		// Pen type 1 has its force multiplied by 4 (pressure 100 becomes 400); any other type
		// keeps the raw pressure.
		if (getPenType() == 1) {
			d.force = _dot.d * 4;
		} else {
			d.force = _dot.d;
		}
		// Both axes share one factor: a raw x of 100 becomes 155.6.
		d.fx = _dot.a * 1.556F;
		d.fy = _dot.b * 1.556F;
		d.timelong = _dot.e;
		d.sectionId = _dot.i;
		d.ownerId = _dot.j;
		d.noteId = _dot.k;
		d.pageId = _dot.l;
		return d;
	}
	/**
	 * Files are parsed in the order returned. Any exception stops the remaining files, skips the
	 * final 100% progress notification and is reported as "OfflineData process failed!". Nothing
	 * is reported when there are no files.
	 */
	public final void parseOfflineFile(String macAddress) {
		String[] filePathList = OfflineFileParser.getOfflineFiles(macAddress);
		// With no files, the method returns before any progress or failure is reported.
		if (filePathList == null || filePathList.length == 0) {
			return;
		}
		try {
			for (String filePath : filePathList) {
				String log = "parse file file:" + filePath;
				// A parser is created per file and closed in the finally block, even when parse
				// throws.
				OfflineFileParser parser = new OfflineFileParser(filePath);
				try {
				Stroke[] listOfStroke = parser.parse();
				if (listOfStroke != null) {
					ArrayList<Stroke> strokeList = new ArrayList<Stroke>(
							Arrays.asList(listOfStroke));
					for (Stroke item : strokeList) {
						if (dataListener != null) {
							for (Dot dot : item.a()) {
								RalsatoDot d = new RalsatoDot();

								int tempPenDotType = (PenTypeUtil.isPenDown(dot.c)? 0
										: (PenTypeUtil.isPenUp(dot.c)? 2 : 1));

								d.dotType = tempPenDotType;
								d.color = dot.m;

								// Uses the same fixed force factor and coordinate factor as
								// onReceiveOfflineStrokes.
								d.force = dot.d * 4;
								d.fx = dot.a * 1.556F;
								d.fy = dot.b * 1.556F;

								d.timelong = dot.e;
								d.sectionId = dot.i;
								d.ownerId = dot.j;
								d.noteId = dot.k;
								d.pageId = dot.l;
								dataListener.onItemSelected(d);
							}

						}
					}
				}
				} finally {
					parser.close();
				}
			}
			if (dataListener != null) {
				// Sent once, after every file has been parsed.
				dataListener.onSizeChanged2(100);// 解析完成
			}
		} catch (Exception e) {
			if (dataListener != null) {
				dataListener.onFilePathChanged("OfflineData process failed!");
			}
		}
	}




	public void setSensing(boolean enabled) {
		sdk.setSensing(enabled);
	}

	public void configure(int sectionId, int ownerId, int noteId) {
		sdk.configure(sectionId, ownerId, noteId);
	}
	/**
	 * 构造初始化
	 */
	public PenClientCtrl(Context context) {
		// Keeps the context for preferences and broadcasts; the SDK comes from SdkManager's shared
		// instance.
		this.context = context;
		sdk = SdkManager.getInstance();
		sdk.setMessageListener((PenMessageListener) this);
		sdk.setDotListener((PenDotListener) this);
		sdk.setOfflineStrokeListener((OfflineStrokeListener) this);
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
	}
	/**
	 * 获取实例
	 */
	public static synchronized PenClientCtrl getInstance(Context context) {
		// Synchronized, so concurrent first calls build one instance; later calls ignore their
		// context argument.
		if (instance == null) {
			instance = new PenClientCtrl(context);
		}
		return instance;
	}
}
