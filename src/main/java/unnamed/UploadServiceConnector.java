/*
 * Binds UploadTaskService through the application context and tracks the service object behind its
 * local binder, using one instance per process. On connect it stores the service and calls
 * initialize. Only when that succeeds does it watch the binder for death and notify the listener.
 * Disconnect clears the service and notifies the listener. A dead binding is unbound and bound
 * again, and a dead binder triggers a rebind only while a service is still held.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartwriting.service.UploadTaskService;

public class UploadServiceConnector {

    public UploadTaskService service = null;
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    public static UploadServiceConnector instance;
    /**
     * Optional; each callback checks it for null before notifying.
     */
    public ConnectionListener listener;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            String message = "================>onServiceConnected name:" + name;
            // The cast holds only for a same-process binding, where the binder is the service's
            // LocalBinder.
            UploadServiceConnector.this.service = ((UploadTaskService.LocalBinder) service).getService();
            if (!UploadServiceConnector.this.service.initialize()) {
                return;
            }
            try {
                // Here service is the IBinder parameter, which shadows the field, so the death
                // recipient is linked to the binder itself.
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String message = "================>onServiceDisconnected name:" + name;
            // No parameter shadows the field in this callback, so this clears the stored service
            // and isBound turns false.
            service = null;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            String message = "================>onBindingDied  name:" + name.getShortClassName();
            service = null;
            // The dead connection is unbound before bindService2 registers the same
            // ServiceConnection again.
            ApplicationUtils.getApp().unbindService(this);
            bindService2();
        }
    };

    public static UploadServiceConnector getInstance() {
        if (instance == null) {
            instance = new UploadServiceConnector();
        }
        return instance;
    }

    public void bindService2() {
        Intent intent = new Intent(ApplicationUtils.getApp(), UploadTaskService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and the application context
        // keeps the binding independent of any activity.
        ApplicationUtils.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // If the service field was already cleared by a disconnect or binding-death callback,
            // no second rebind is started here.
            if (service == null) {
                return;
            }
            bindService2();
        }
    };

    public boolean isBound() {
        return service != null;
    }


    public UploadTaskService getService() {
        return service;
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
