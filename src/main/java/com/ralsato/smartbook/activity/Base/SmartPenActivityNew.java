/*
 * Base activity that keeps a smart pen connected while a screen is shown and passes pen events to
 * subclasses. On resume it registers gattReceiver, marks the screen as foreground and starts
 * auto-connect. When a pen was saved earlier and the intent brings no device, it also queues
 * message 702 with the saved address. Scan matches in scanCallback send message 700, and devices
 * from the picker or a new intent send 701. The handler decides what each code does. Broadcasts
 * from the pen stack update the static penInfo map, which every instance shares. They also reset
 * the connect flags, open the password dialog and, after a connect, post the pen MAC to a server
 * on a background thread, clearing the saved addresses when the server rejects it. Dot, status and
 * offline-data callbacks go to abstract handle methods or to handler messages.
 */
package com.ralsato.smartbook.activity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqAddPen;
import com.ralsato.smartbook.bean.net.RespAddPen;
import com.ralsato.smartbooklib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BluetoothBean;
import unnamed.BluetoothException;
import unnamed.BluetoothListener;
import unnamed.BluetoothPenListener;
import unnamed.BluetoothPrinter;
import unnamed.BluetoothUtils;
import unnamed.ApiUrls;
import unnamed.RalsatoDot;
import unnamed.LocationUtils;
import unnamed.ParsedData;
import unnamed.PasswordDialog;
import unnamed.PenConnectionListener;
import unnamed.Channel;
import unnamed.UserInfoProvider;

public abstract class SmartPenActivityNew extends SelectPhotoBaseActivity implements BluetoothPenListener {

   /**
    * Used only inside log strings in connectRunnable and onResume; subclasses change it through
    * setTag.
    */
   public String tag = "SmartPenActivityNew";

   /**
    * Created by the first password broadcast and then reused by all three password branches of
    * gattReceiver.
    */
   public PasswordDialog passwordDialog;

   /**
    * Set from onModeChanged's count, set to 100 when an offline data list arrives, and reset to 0
    * once onSizeChanged2 reports 100 or more.
    */
   public int offlineDataCount;

   // 蓝牙相关
   public BluetoothPrinter penManager;
   /**
    * Set by connectPen just before sendData. The connected broadcast compares its address and SPP
    * MAC with the reported pen MAC to decide what to save.
    */
   public BluetoothBean currentDevice;
   /**
    * Receives all connect and offline-data messages. Several paths skip their work when it is
    * null, so a screen without a handler never reconnects from scan results or the device picker.
    */
   public WeakHandler handler;
   /**
    * Cleared by the connected, disconnected and failed broadcasts, together with pendingConnect
    * and connectRequested.
    */
   public boolean gattConnecting = false;
   /**
    * True from onResume until onPause. connectRunnable only re-posts itself while it is false, and
    * the connected broadcast stops before saving MACs or verifying the pen.
    */
   public boolean foreground = true;
   /**
    * Set by the first scan result that matches the saved pen, so later matches are ignored. The
    * connected, disconnected or failed broadcast clears it.
    */
   public boolean connectRequested = false;
   /**
    * While true, connectRunnable returns without scanning or re-posting itself.
    */
   public boolean retryPending = false;
   /**
    * onResume runs after every pause, so this flag keeps gattReceiver from being registered twice
    * on the same activity.
    */
   private boolean receiverRegistered = false;


   // 笔的信息
   public static Map<String, Object> penInfo = new HashMap<>();
   /**
    * Cleared by the connected, disconnected and failed broadcasts.
    */
   public boolean pendingConnect;

   public void setTag(String tag) {
      this.tag = tag;
   }

   /**
    * Reads the pen manager from the application again on each call, so every entry point works on
    * the manager the application currently holds.
    */
   public synchronized void refreshPenManager() {
      penManager = PregnantApplication.instance.getPen();
   }

   /**
    * 重试重新连接
    */
   public Runnable connectRunnable = new Runnable() {
      // Retry loop. It stops when the pen is already open or no address is saved. In the
      // background it checks again every 1 s without scanning. In the foreground it enables
      // scanning and runs again 12 s later. The loop ends when the pen opens, the saved address is
      // removed, retryPending is set, or onPause or a scan match removes the callback.
      @Override
      public void run() {
         refreshPenManager();
         if (penManager.isOpen()) {
            return;
         }
         String strMac = (String) SharedPreferencesUtils.getParam(ApplicationUtils.getApp(), "blueToothPenAddress", "");
         if (TextUtils.isEmpty(strMac)) {
            return;
         }
         String log = "the pen connect : the Act " + tag + "'s  mIsForground = " + foreground;
         if (!foreground) {
            if (handler != null) {
               log = "the pen connect : ACT " + tag + "is background and for 1s again ";
               // In the background the runnable only reschedules itself; scanning waits until the
               // screen is in front again.
               handler.postDelayed(this, 1000);
            }
            return;
         } else if (retryPending) {
            return;
         }
         // Attaches scanCallback each round, so a device seen during the next 12 s can trigger the
         // connect.
         setScanEnabled(ApplicationUtils.getApp(), true);
         if (handler != null) {
            handler.postDelayed(this, 12 * 1000);
         }
      }
   };

   /**
    * 设置扫描状态，开启时设置扫描回调，关闭时断开
    *
    * @param application
    * @param enable
    */
   public final void setScanEnabled(Application application, boolean enable) {
      // Enabling does nothing when Bluetooth is off; otherwise scanCallback becomes the manager's
      // listener. Disabling disconnects the pen. Any RuntimeException, including a
      // NullPointerException from a null adapter or manager, is printed and swallowed.
      try {
         refreshPenManager();
         if (enable) {
            BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter(this);
            if (!bluetoothAdapter.isEnabled()) {
               return;
            } else {
               penManager.setListener(scanCallback);
            }
         } else {
            penManager.disconnect();
         }
      } catch (RuntimeException e) {
         e.printStackTrace();
      }
   }


   /**
    * 自动连接 通过保存的mac 循环扫描设备连接！
    */
   public BluetoothListener scanCallback = new BluetoothListener() {
      // Only this callback and onDeviceResult act on scan results; the other callbacks just build
      // log strings.
      @Override
      public void onScanStateChanged(boolean scanning) {
         String log = "the pen connect onScanStarted => return " + scanning;
      }

      @Override
      public void onError(String message) {
         String log = "the pen connect onScanError => return " + message;
      }

      @Override
      public void onDeviceFound(BluetoothDevice bluetoothDevice) {

      }

      @Override
      public void onDeviceStateChanged(BluetoothDevice bluetoothDevice, String sppMac, boolean isBle) {
         // The saved values are read again on each call, so a pen saved or removed meanwhile
         // counts for the next scan result.
         String strMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "blueToothPenAddress", "");
         String strSppMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "SPP_MAC", "");
         // A match on the saved address or the SPP MAC connects only while no connect is already
         // requested. An empty sppMac never matches.
         if ((strMac.equals(bluetoothDevice.getAddress()) || !TextUtils.isEmpty(sppMac) && sppMac.equalsIgnoreCase(strSppMac)) && !connectRequested) {
            String log = "run to connect pen :" + bluetoothDevice.getAddress();
            // The flag is set before the handler check, so it stays set even when no message is
            // sent.
            connectRequested = true;
            if (handler == null) {
               return;
            } else if (handler != null) {
               // A matching device was found, so the periodic retry is cancelled before the
               // connect request.
               handler.removeCallbacks(connectRunnable);
            }
            // Copies the result into a new bean with the reported sppMac and transport flag;
            // message 700 carries it to the handler.
            BluetoothBean device = new BluetoothBean();
            device.setAddress(bluetoothDevice.getAddress());
            device.setSppMac(sppMac);
            device.setName(bluetoothDevice.getName());
            device.setBle(isBle);
            handler.sendMessage(700, device);
         }
      }

      @Override
      public void onBondedDevicesListed(List<BluetoothDevice> devices) {
         String log = "the pen connect onScanFinished return device num:" + devices.size();
         for (BluetoothDevice d : devices) {
            log = "pen onScanFinished bluetoothDevice => return " + d.toString();
         }

      }

      @Override
      public void onDevicesListed(List<BluetoothBean> devices) {
         String log = "the pen connect onScanFinished return device num:" + devices.size();
         for (BluetoothBean d : devices) {
            log = "pen onScanFinished bluetoothDevice => return " + d.toString();
         }
      }

      @Override
      public void onDeviceResult(BluetoothBean device, String sppMac, boolean isBle) {
         // Same matching rule as onDeviceStateChanged, applied to results that arrive as
         // BluetoothBean.
         String address = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "blueToothPenAddress", "");
         String strSppMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "SPP_MAC", "");
         String log = "BLUETOOTH_PEN_ADDRESS:" + address;
         log = "BLUETOOTH_PEN_SPP_ADDRESS" + strSppMac;
         // Same rule as onDeviceStateChanged: either match needs no request in flight, and the SPP
         // match needs a non-empty sppMac.
         if ((address.equals(device.getAddress()) || !TextUtils.isEmpty(sppMac) && sppMac.equalsIgnoreCase(strSppMac)) && !connectRequested) {
            log = "run to connect pen :" + device.getAddress();
            connectRequested = true;
            if (handler == null) {
               return;
            } else if (handler != null) {
               handler.removeCallbacks(connectRunnable);
            }
            // The SPP MAC comes from the sppMac argument, not from the incoming bean.
            BluetoothBean device1 = new BluetoothBean();
            device1.setAddress(device.getAddress());
            device1.setSppMac(sppMac);
            device1.setName(device.getName());
            device1.setBle(isBle);
            handler.sendMessage(700, device1);
         }
      }

      @Override
      public void onDeviceSelected(BluetoothBean bluetoothBean) {

      }


   };

   /**
    * 连接笔！
    */
   public PenConnectionListener gattCallback = new PenConnectionListener() {

      // connectPen passes gattCallback to sendData. All four of its methods are empty, so this
      // activity learns about connection outcomes only through gattReceiver broadcasts.
      @Override
      public void onConnectionStateChanged(boolean connected, String sppMac, BluetoothGatt gatt, int gattStatus) {

      }

      @Override
      public void onConnectionLost() {

      }

      @Override
      public void onGattEvent(String event, BluetoothGatt gatt, int currentPenStatus, String sppMac) {

      }

      @Override
      public void onDataReceived(String event, String data) {

      }
   };

   /**
    * gattReceiver only gets actions listed here; a new branch in onReceive needs its action string
    * added to this filter as well.
    */
   public static IntentFilter buildIntentFilter() {
      final IntentFilter intentFilter = new IntentFilter();
      // Intents
      intentFilter.addAction("ACTION_GATT_CONNECTED");
      intentFilter.addAction("ACTION_GATT_DISCONNECTED");
      intentFilter.addAction("ACTION_GATT_CONNECT_FAILED");

      intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
      intentFilter.addAction("ACTION_DATA_AVAILABLE");

      intentFilter.addAction("RECEVICE_DOT");

      intentFilter.addAction("ACTION_SCAN_WAIT");
      intentFilter.addAction("ACTION_SCAN_RESUME");

      intentFilter.addAction("ACTION_GATT_CONNECT_PREPAIR");

      intentFilter.addAction("ACTION_GATT_CONNECTED_BY_OTHER");

      intentFilter.addAction("ACTION_PEN_INVALID");

      intentFilter.addAction("ACTION_PEN_AUTHED");

      intentFilter.addAction("ACTION_PEN_REQ_PWD");

      intentFilter.addAction("ACTION_PEN_PASS_PWD");

      intentFilter.addAction("ACTION_PEN_ILLEGAL_PWD");

      intentFilter.addAction("ACTION_PEN_WRONG_PWD");

      intentFilter.addAction("ACTION_PEN_POWER");

      intentFilter.addAction("ACTION_PEN_MEMORY");

      intentFilter.addAction("ACTION_PEN_MAC");

      intentFilter.addAction("ACTION_PEN_NAME");
      return intentFilter;
   }

   /**
    * Dispatches on the action string. It is registered in onResume and unregistered in onDestroy,
    * so it keeps receiving while paused; the connected and disconnected branches check foreground
    * for that reason.
    */
   public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(final Context context, final Intent intent) {
         final String action = intent.getAction();
         if ("ACTION_GATT_CONNECTED".equals(action)) {
            final String penMac = intent.getStringExtra("PEN_MAC");
            String log = "the pen connect it's have connected device." + penMac;

            // The connect finished, so all three pending flags are cleared and a later scan match
            // may request a connect again.
            pendingConnect = false;
            connectRequested = false;
            gattConnecting = false;

            showConnecting(true);
            // The manager resumes only when it reports permission for this pen MAC.
            if (penManager.hasPermission(penMac)) {
               penManager.resume();


            }

            // Background screens stop here, so MAC saving and server verification run only in the
            // screen that is in front.
            if (!foreground) {
               return;
            }
            // Clearing the first-connect flag makes later onResume calls try to reconnect the
            // saved pen, and makes switchActivity open the picker for a result.
            Boolean firstConnect = SharedPreferencesUtils.setParam(SmartPenActivityNew.this, "FIRST_CONNECT_PEN", false);
            if (!firstConnect) {
               // 保存首次连接标记失败
            }

            String macCurrent = null;
            String sppMacCurrent = null;
            if (currentDevice != null) {
               macCurrent = currentDevice.getAddress();
               sppMacCurrent = currentDevice.getSppMac();
            }
            log = "BLUETOOTH_PEN_ADDRESS : " + macCurrent;
            log = "BLUETOOTH_PEN_SPP_ADDRESS : " + sppMacCurrent;
            log = "BLUETOOTH_PEN_ADDRESS penMac: " + penMac;
            // The pen MAC becomes the saved address when it equals, ignoring case, the requested
            // device's address or its SPP MAC. For example, "aa:bb:cc:dd:ee:ff" matches
            // "AA:BB:CC:DD:EE:FF". With no currentDevice, neither check matches.
            if (!TextUtils.isEmpty(penMac) && !TextUtils.isEmpty(macCurrent) && penMac.equalsIgnoreCase(macCurrent)) {
               log = "the pen connect MAC:" + macCurrent;
               SharedPreferencesUtils.setParam(SmartPenActivityNew.this, "blueToothPenAddress", penMac);
            }

            if (!TextUtils.isEmpty(penMac) && !TextUtils.isEmpty(sppMacCurrent) && penMac.equalsIgnoreCase(sppMacCurrent)) {
               log = "the pen connect MAC:" + macCurrent;
               SharedPreferencesUtils.setParam(SmartPenActivityNew.this, "blueToothPenAddress", penMac);
            }

            // The SPP MAC is saved whenever the requested device had one, even if the pen MAC
            // matched neither value.
            if (!TextUtils.isEmpty(sppMacCurrent)) {
               log = "the pen connect SPPMAC:" + sppMacCurrent;
               SharedPreferencesUtils.setParam(SmartPenActivityNew.this, "SPP_MAC", sppMacCurrent);
            }

            // 验证笔
            new Thread(new Runnable() {
               @Override
               public void run() {
                  penManager.stop();
                  // An empty pen MAC skips verification; the manager has already been stopped by
                  // then.
                  if (TextUtils.isEmpty(penMac)) {
                     return;
                  }
                  UserInfo user = UserInfoProvider.getUserInfo(getApplication());
                  ReqAddPen query = new ReqAddPen();
                  query.setToken(user.getToken());
                  query.setUid(user.getId());

                  String mac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "blueToothPenAddress", "");
                  String sppMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "SPP_MAC", "");
                  String threadLog = "the pen connect MAC:" + mac;
                  threadLog = "the pen connect SPPMAC:" + sppMac;
                  // Prefers the SPP MAC, then removes colons and uppercases. For example,
                  // "aa:bb:cc:dd:ee:ff" is sent as "AABBCCDDEEFF".
                  String strDevice = TextUtils.isEmpty(sppMac) ? mac : sppMac;
                  strDevice = strDevice.replace(":", "").toUpperCase();
                  query.setDeviceMac(strDevice);
                  threadLog = "the pen connect SPPMAC:" + strDevice;
                  query.setChannelId(Channel.CHANNEL_RALSATO.getValue());
                  try {
                     Map<String, Object> map = ReqAddPen.toMapParam(query);
                     String strUrl = ApiUrls.notifyDeviceMacUrl;
                     threadLog = "the pen connect valid req " + query.toString();
                     String strJson = HttpUtils.doPostSyn(getApplication(), strUrl, null, map, null);
                     threadLog = "the pen valid json " + strJson;
                     RespAddPen respAddPen = null;
                     // An empty or malformed reply returns before anything is cleared, so the
                     // saved pen survives a failed request.
                     if (TextUtils.isEmpty(strJson)) {
                        return;
                     }
                     boolean isGoodJson = JsonUtil.isGoodJson(strJson);
                     if (!isGoodJson) {
                        return;
                     }
                     RespBase respBase1 = JsonUtil.getGson().fromJson(strJson, RespBase.class);
                     // Only status "200" with isValid "1001" keeps the pen; a "200" with null data
                     // also returns early. Any other status or isValid value falls through and
                     // removes both saved addresses.
                     if (respBase1.getStatus().equals("200")) {
                        respAddPen = JsonUtil.getGson().fromJson(strJson, RespAddPen.class);
                        if (respAddPen.getData() == null) {
                           return;
                        } else if (respAddPen.getData().getIsValid().equals("1001")) {
                           // 验证通过
                           return;
                        }
                     }
                     SharedPreferencesUtils.removeString(SmartPenActivityNew.this, "blueToothPenAddress");
                     SharedPreferencesUtils.removeString(SmartPenActivityNew.this, "SPP_MAC");
                     // For a status other than "200", respAddPen is still null here, so the
                     // addresses are cleared but no message is stored or broadcast.
                     if (respAddPen == null || respAddPen.getData() == null) {
                        return;
                     }
                     String msg = respAddPen.getData().getValidMsg();
                     // The server message is stored under the uppercased pen MAC. The
                     // ACTION_PEN_INVALID broadcast comes back to this receiver, which sends
                     // message 12006 after 500 ms; message 12009 is sent at once.
                     SharedPreferencesUtils.setParam(getApplication(), penMac.toUpperCase(), msg);
                     Intent invalidIntent = new Intent("ACTION_PEN_INVALID");
                     invalidIntent.putExtra("validMsg", respAddPen.getData().getValidMsg());
                     sendBroadcast(invalidIntent);
                     if (handler != null) {
                        handler.sendEmptyMessage(12009);
                     }

                  } catch (NetException e) {
                     // Network and parameter-mapping failures are only printed, and the saved
                     // addresses stay as they were.
                     e.printStackTrace();
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                  }
               }
            }).

               start();

         } else if ("ACTION_GATT_DISCONNECTED".equals(action) || "ACTION_GATT_CONNECT_FAILED".equals(action)) {

            // Disconnect and connect failure share this path; only a failure shows the toast.
            showConnecting(false);
            if ("ACTION_GATT_CONNECT_FAILED".equals(action)) {
               ToastUtils.showToast(SmartPenActivityNew.this, R.string.device_connect_failed);
            }
            pendingConnect = false;
            connectRequested = false;
            gattConnecting = false;
            // penInfo is static, so clearing it removes the battery, memory and name for every
            // screen.
            penInfo.clear();
            String strMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "blueToothPenAddress", "");
            String strSppMac = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "SPP_MAC", "");
            // Reconnects only when a pen address is saved, a handler exists and the screen is in
            // front. It sends message 702 after 1.5 s with the saved address and SPP MAC.
            if (!TextUtils.isEmpty(strMac) && handler != null && foreground) {
               BluetoothBean bluetoothBean = new BluetoothBean();
               bluetoothBean.setAddress(strMac);
               bluetoothBean.setSppMac(strSppMac);
               String log = "the pen connect : ACT is " + tag + "  mIsForeground is" + foreground;

               Message msg = Message.obtain();
               msg.what = 702;
               msg.obj = bluetoothBean;
               handler.sendMessageDelayed(msg, 1500);
            }
         } else if ("ACTION_PEN_MEMORY".equals(action)) {

            String memory = intent.getStringExtra("PEN_MEMORY");
            String log = "pen  penMemory:" + memory;
            // Stored with a percent sign, so "35" becomes "35%"; onProgressUpdate stores memory
            // without one.
            penInfo.put("penMemory", memory + "%");
         } else if ("ACTION_PEN_NAME".equals(action)) {

            String name = intent.getStringExtra("PEN_NAME");
            penInfo.put("penName", name);

         } else if ("ACTION_PEN_MAC".equals(action)) {

            String mac = intent.getStringExtra("PEN_MAC");
            penInfo.put("penMac", mac);


            if (TextUtils.isEmpty((String) penInfo.get("penName"))) {
               // Needs a MAC with at least six colon-separated groups; the fifth and sixth form
               // the fallback name, e.g. "11:22:33:44:55:66" gives "Ralsato-5566". A null or
               // shorter MAC throws here.
               String[] macInfo = mac.split(":");
               // Only a missing or empty name is replaced, so a name from ACTION_PEN_NAME or a
               // callback takes priority.
               penInfo.put("penName", "Ralsato-" + macInfo[4] + macInfo[5]);
            }

         } else if ("ACTION_PEN_POWER".equals(action)) {

            String power = intent.getStringExtra("PEN_POWER");
            // PEN_POWER must be a decimal string, or Integer.parseInt throws. For example, "15"
            // stores "15%" and 15, and because 15 is below 20 it shows the toast and calls
            // showLowBattery(15).
            int powerInt = Integer.parseInt(power);
            String log = "pen  penBattery:" + powerInt;
            penInfo.put("penBattery", powerInt + "%");
            penInfo.put("penBatteryNumber", powerInt);
            if (powerInt < 20) {
               ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.pen_lower_power), powerInt));
               showLowBattery(powerInt);
            }
         } else if ("ACTION_PEN_INVALID".equals(action)) {

            if (handler != null) {
               // The invalid-pen message goes out 500 ms late, as message 12006.
               handler.sendEmptyMessageDelayed(12006, 500);
            }
         } else if ("ACTION_GATT_CONNECTED_BY_OTHER".equals(action)) {

            String app = intent.getStringExtra("PEN_CONNECTED_BY_OTHER_APP");
            // The other app's name fills both placeholders of the string resource.
            ToastUtils.showToast(SmartPenActivityNew.this, String.format(SmartPenActivityNew.this.getString(R.string.pen_connected_by_other), app, app));
         } else if ("ACTION_PEN_REQ_PWD".equals(action)) {


            final String macString = intent.getStringExtra("PEN_MAC");
            String log = "pen RalsatoPen.STATUS_PASSWORD_REQUEST:" + macString;
            // Each password broadcast replaces the dialog's listener with one that passes the
            // submitted key and value to the pen manager's setAttribute, then shows the dialog for
            // the pen's MAC.
            if (passwordDialog == null) {
               passwordDialog = new PasswordDialog(SmartPenActivityNew.this);
            }
            passwordDialog.setListener(new PasswordDialog.OnSubmitListener() {
               @Override
               public void onSubmit(String key, String value) {
                  if (penManager != null) {
                     penManager.setAttribute(key, value);
                  }
               }
            });
            passwordDialog.show(macString);

         } else if ("ACTION_PEN_ILLEGAL_PWD".equals(action)) {


            final String macString = intent.getStringExtra("PEN_MAC");
            String log = "pen RalsatoPen.PEN_ILLEGAL_PASSWORD_0000:" + macString;
            // An illegal-password broadcast uses the same dialog and submit path as a password
            // request.
            if (passwordDialog == null) {
               passwordDialog = new PasswordDialog(SmartPenActivityNew.this);
            }
            passwordDialog.setListener(new PasswordDialog.OnSubmitListener() {
               @Override
               public void onSubmit(String key, String value) {
                  if (penManager != null) {
                     penManager.setAttribute(key, value);
                  }
               }
            });
            passwordDialog.show(macString);
         } else if ("ACTION_PEN_WRONG_PWD".equals(action)) {
            final String macString = intent.getStringExtra("PEN_MAC");
            String log = "pen RalsatoPen.ACTION_PEN_WRONG_PWD:" + macString;

            // A wrong-password broadcast opens the same dialog again, so the user can retry.
            if (passwordDialog == null) {
               passwordDialog = new PasswordDialog(SmartPenActivityNew.this);
            }
            passwordDialog.setListener(new PasswordDialog.OnSubmitListener() {
               @Override
               public void onSubmit(String key, String value) {
                  if (penManager != null) {
                     penManager.setAttribute(key, value);
                  }
               }
            });
            passwordDialog.show(macString);
         } else if ("ACTION_SWITCH_PEN".equals(action)) {

            //切换笔
         }
      }
   };

   @Override
   public void onDeviceConnected(boolean connected, BluetoothDevice device) {
   }

   @Override
   public void onDisconnected() {
   }

   @Override
   public void onErrorCode(int errorCode) {
   }

   /**
    * Only codes strictly between 0 and 4095 are passed on: 1 through 4094 reach handleDotCode,
    * while 0 and 4095 are dropped.
    */
   @Override
   public void onDurationChanged(final long duration) {
      if (duration > 0 && duration < 4095) {
         handleDotCode(duration);
      }
   }

   @Override
   public void onStrokeReceived(int source, String name, float startX, float startY, int delta, int duration, long startTime, int i1, int i2) {
   }

   /**
    * Each hover dot is logged and then passed to the subclass.
    */
   @Override
   public void onItemAdded(RalsatoDot ndd) {
      String log = "hoverDot ======>" + ndd.toString();
      handleHoverDot(ndd);
   }

   @Override
   public void onItemsChanged(RalsatoDot ndd1, RalsatoDot ndd2) {
      handleItemsChanged(ndd1, ndd2);
   }

   @Override
   public void onItemSelected(RalsatoDot ndd) {
      handleItemSelected(ndd);

   }

   @Override
   public void onTimeUpdated(long l) {
   }

   /**
    * Stores the status as the battery value without a percent sign, unlike ACTION_PEN_POWER;
    * penBatteryNumber holds the int in both cases.
    */
   @Override
   public void onStatusChanged(int status) {
      String log = "pen  Battery:" + status;
      penInfo.put("penBattery", String.valueOf(status));
      penInfo.put("penBatteryNumber", status);
   }

   /**
    * Both this callback and onTitleChanged overwrite penName, so the last one to arrive wins.
    */
   @Override
   public void onMessageReceived(String message) {
      String log = "pen  name:" + message;
      penInfo.put("penName", message);
   }

   @Override
   public void onDeviceListLoaded(List<HashMap<String, String>> offlineData) {
      // A null or empty list is ignored. Otherwise each entry is only logged, and unless the
      // activity is finishing the count becomes 100 and the list goes out as message 3002.
      if (offlineData == null || offlineData.size() == 0) {
         return;
      }
      for (HashMap<String, String> map : offlineData) {
         Set<Map.Entry<String, String>> entries = map.entrySet();
         for (Map.Entry<String, String> entry : entries) {
            String str = "---------onOfflineData--------" + entry.getKey() + "=" + entry.getValue();
         }
      }

      if (isFinishing()) {
         return;
      }
      offlineDataCount = 100;
      handler.sendMessage(3002, offlineData);
   }

   @Override
   public void onFileSaved(String s, String s1, String s2) {

   }

   /**
    * The reported count replaces offlineDataCount and goes out as message 3001, unless the
    * activity is finishing.
    */
   @Override
   public void onModeChanged(final int count) {

      String str = "---------onOfflineDataNum1--------" + count;

      if (isFinishing()) {
         return;
      }
      offlineDataCount = count;
      handler.sendMessage(3001, count);
   }

   @Override
   public void onEnabledChanged(boolean result) {
      String ret = "onOfflineDotDelRet :" + result;
      // Both messages are sent whatever the result is: 1001 first, then 600.
      handler.sendMessage(1001, null);
      handler.sendMessage(600, null);

   }

   @Override
   public void onSizeChanged2(int progress) {
      // Progress 0 is ignored. At 100 or more it sends 501, resets the count, dismisses the dialog
      // and clamps the value, so 130 goes out as 500 with 100, while 40 goes out as 500 with 40.
      if (progress == 0) {
         return;
      }
      if (progress >= 100) {
         handler.sendMessage(501, null);
         offlineDataCount = 0;
         progress = 100;
         dismissProgressDialog();
      }
      handler.sendMessage(500, progress);
   }

   @Override
   public void onTitleChanged(String message) {
      String log = "pen  name:" + message;
      penInfo.put("penName", message);
   }

   /**
    * Only progress is stored as penMemory; the mem argument is not used.
    */
   @Override
   public void onProgressUpdate(int progress, int mem) {
      String log = "pen  memory:" + progress;
      penInfo.put("penMemory", String.valueOf(progress));
   }

   @Override
   public void onWarning(String message) {
   }

   @Override
   public void onNameChanged(String name) {
   }

   @Override
   public void onDataReceived(ParsedData data) {

   }

   @Override
   public String getUmengPageName() {
      return null;
   }

   /**
    * Called with the battery percent, only when it is below 20.
    */
   public abstract void showLowBattery(int battery);

   public abstract void handleItemSelected(RalsatoDot ndd);

   public abstract void handleHoverDot(RalsatoDot ndd);

   /**
    * Receives only codes from 1 to 4094, as filtered in onDurationChanged.
    */
   public abstract void handleDotCode(long code);

   /**
    * Receives true on connect, false on disconnect or failure, and the manager's isOpen() on every
    * resume.
    */
   public abstract void showConnecting(boolean connecting);

   public abstract void handleItemsChanged(RalsatoDot ndd1, RalsatoDot ndd2);

   @Override
   public void onFilePathChanged(String path) {

   }

   /**
    * 选择设备页面返回的设备
    *
    * @param requestCode
    * @param resultCode
    * @param data
    */
   @Override
   public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Code 1500 is the request code switchActivity uses for the picker; the chosen device is
      // passed on as message 701.
      if (requestCode == 1500 && resultCode == Activity.RESULT_OK) {
         if (data != null && handler != null) {
            BluetoothBean device = (BluetoothBean) (data.getSerializableExtra(BluetoothDevice.EXTRA_DEVICE));
            handler.sendMessage(701, device);
         }
      }
   }

   @Override
   public void onDestroy() {
      if (gattReceiver != null) {
         unregisterReceiver(gattReceiver);
      }
      super.onDestroy();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent lets the next onResume read the new intent's device. Message 701 is sent even
      // when that extra is absent, in which case it carries null.
      setIntent(intent);
      if (handler != null) {
         BluetoothBean bluetoothBean = (BluetoothBean) getIntent().getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);
         handler.sendMessage(701, bluetoothBean);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      foreground = false;
      if (handler != null) {
         // Cancels the retry loop while paused; onResume starts auto-connect again.
         handler.removeCallbacks(connectRunnable);
      }
   }

   @Override
   public void onResume() {

      super.onResume();
      String log = "==============> " + tag + "  onResume";
      final IntentFilter intentFilter = buildIntentFilter();
      // On Android 13 and later the receiver is registered as not exported, so broadcasts from
      // other apps are not delivered to it.
      if (!receiverRegistered) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(gattReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
         } else {
            registerReceiver(gattReceiver, intentFilter);
         }
         receiverRegistered = true;
      }
      foreground = true;

      refreshPenManager();

      //设置成自动连接
      autoConnectPen();
      // After auto-connect, a reconnect is queued only when the intent has no device, a first
      // connection has happened, a MAC is saved and the pen is not open. For example, a saved MAC
      // with FIRST_CONNECT_PEN false sends message 702 after 500 ms.
      Boolean isFirstConnect = (Boolean) SharedPreferencesUtils.getParam(this, "FIRST_CONNECT_PEN", true);
      String strMac = (String) SharedPreferencesUtils.getParam(this, "blueToothPenAddress", "");
      String strSppMac = (String) SharedPreferencesUtils.getParam(this, "SPP_MAC", "");
      BluetoothBean selectDevice = (BluetoothBean) getIntent().getSerializableExtra(BluetoothDevice.EXTRA_DEVICE);
      log = "the pen connectNew : strLastMac=" + strMac;
      log = "the pen connectNew : strSPPMac=" + strSppMac;
      if (selectDevice == null && !isFirstConnect && !TextUtils.isEmpty(strMac)) {
         if (!penManager.isOpen()) {
            BluetoothBean device = new BluetoothBean();
            device.setSppMac(strSppMac);
            device.setAddress(strMac);
            log = "the pen connect =====>onResume and need to scan and connect" + strMac;
            Message message = Message.obtain();
            message.what = 702;
            message.obj = device;
            handler.sendMessageDelayed(message, 500);
         }
      }
      showConnecting(penManager.isOpen());
   }



   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * Starts the manager with start2; a null manager only shows a toast.
    */
   public void initPenManager() {
      penManager = PregnantApplication.instance.getPen();
      if (penManager == null) {
         ToastUtils.showShort("you need restart u application");
         return;
      }
      penManager.start2();
   }

   /**
    * 自动连接笔！
    */
   public void autoConnectPen() {
      // Initializes with the application context and stops if that returns false. It then calls
      // connectDevice with this activity as the pen listener; a BluetoothException opens the
      // location prompt.
      refreshPenManager();
      if (penManager == null) {
         return;
      }
      try {
         boolean result = penManager.initializeWithContext(ApplicationUtils.getApp());
         if (!result) {
            return;
         }
         penManager.connectDevice(null, this);
      } catch (BluetoothException e) {
         e.printStackTrace();
         showLocationDialog(this);
      }

   }

   /**
    * 连接笔！isAuto 为 true 时按保存的 mac 扫描连接
    *
    * @param device
    */
   public void connectDevice(final BluetoothBean device, boolean isAuto) {
      // Does nothing when the manager already reports permission for the address. The auto path
      // needs a saved MAC and then runs connectRunnable at once; the manual path connects
      // directly. device must not be null.
      refreshPenManager();
      if (!penManager.hasPermission(device.getAddress())) {
         if (isAuto) {
            String macStr = (String) SharedPreferencesUtils.getParam(SmartPenActivityNew.this, "blueToothPenAddress", "");
            if (TextUtils.isEmpty(macStr)) {
               return;
            }
            handler.postDelayed(connectRunnable, 0);
         } else {
            connectPen(device);
         }

      }
   }

   /**
    * Initializes with the activity. An empty address returns before currentDevice is set, so the
    * connected broadcast still compares against the previous device.
    */
   public final void connectPen(BluetoothBean device) {
      refreshPenManager();
      try {
         boolean result = penManager.initializeWithContext(this);
         if (!result) {
            return;
         }
         if (TextUtils.isEmpty(device.getAddress())) {
            return;
         }
         currentDevice = device;
         penManager.sendData(device.getAddress(), device.getSppMac(), device.isBle(), gattCallback);
      } catch (BluetoothException e) {
         e.printStackTrace();
      }
   }

   /**
    * A null bean is ignored. Otherwise the current pen is disconnected and the retry loop
    * cancelled before the manual connect, so the old pen does not reconnect through the loop.
    */
   public synchronized void connectWithNewMac(BluetoothBean bluetoothBean) {
      if (bluetoothBean != null) {
         String loginfo = "the pen connect : connectWithNewMac mac=" + bluetoothBean.getAddress();
         if (penManager != null) {
            penManager.disconnect();
         }
         if (handler != null) {
            handler.removeCallbacks(connectRunnable);
         }
         connectDevice(bluetoothBean, false);
      }
   }

   /**
    * 提示开启位置服务
    */
   public final void showLocationDialog(final Context act) {
      // The confirm button opens the location settings and the neutral button only closes the
      // dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(act);
      builder.setMessage(R.string.device_need_location);
      builder.setPositiveButton(R.string.tv_submit, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            LocationUtils.openLocationSettings(act);
         }
      });
      builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      builder.show();
   }

   /**
    * After a successful init, the source screen's simple name is recorded as INTENT_FROM and as
    * the pen type. First-time users go to cls; others open bluetoothActivity for result 1500,
    * which onActivityResult turns into message 701.
    */
   public void switchActivity(Class cls, Class bluetoothActivity, Class fromActivity) {
      refreshPenManager();
      try {
         boolean result = penManager.initializeWithContext(this);
         if (!result) {
            return;
         }
         HashMap<String, String> map = new HashMap<>();
         map.put("INTENT_FROM", fromActivity.getSimpleName());
         PregnantApplication.instance.setPenType(fromActivity.getSimpleName());
         Boolean isFirstConnect = (Boolean) SharedPreferencesUtils.getParam(this, "FIRST_CONNECT_PEN", true);
         if (isFirstConnect) {
            IntentUtils.switchActivity(this, cls, map);
         } else {
            IntentUtils.switchActivityForResult(this, bluetoothActivity, 1500, map);
         }
      } catch (BluetoothException e) {
         e.printStackTrace();
         showLocationDialog(this);
      }
   }
}
