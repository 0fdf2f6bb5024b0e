package standin.media;

/*
 * Stand-in for the phone binding the app's own services (UploadTaskService, MusicService):
 * Robolectric hands a bindService caller no binder unless it is told one. bindable() creates the
 * service and has Robolectric hand its binder to whoever binds it, as the phone would.
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

public final class OwnServices {

    private OwnServices() {
    }

    public static <T extends Service> T bindable(Application app, Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }
}
