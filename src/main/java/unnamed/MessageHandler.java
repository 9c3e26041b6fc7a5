/*
 * For message codes 0 and 1, calls SettingsListener.refresh; msg.obj.getClass() throws if obj is
 * null. Returning false lets the Handler's own handleMessage run too.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler implements Handler.Callback {

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 0) {
            msg.obj.getClass();
            SettingsListener.refresh();
            return false;
        }
        if (i == 1) {
            msg.obj.getClass();
            SettingsListener.refresh();
            return false;
        }
        return false;
    }
}
