/*
 * Prepares a framework MediaBrowser for a given service component, linking the supplied
 * BrowserCallback back to this connection first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

public class MediaBrowserConnection {

    public final Context context;
    public final MediaBrowser mediaBrowser;

    /**
     * callbacksMessenger, serviceBinder and sessionToken start null and are not set in the
     * constructor.
     */
    public Messenger callbacksMessenger;

    public ServiceBinder serviceBinder;

    public MediaSessionCompat$Token sessionToken;

    public final CallbackHandler callbackHandler = new CallbackHandler(this);

    public final l7 subscriptions = new l7(0);

    public final Bundle rootHints;

    public MediaBrowserConnection(Context context, ComponentName componentName, BrowserCallback browserCallback) {
        this.context = context;
        Bundle bundle = new Bundle();
        this.rootHints = bundle;
        // The same bundle is kept as rootHints and sent to the service, carrying client version 1.
        bundle.putInt("extra_client_version", 1);
        // The callback is linked to this connection before the browser is built, and the
        // constructor does not call connect.
        browserCallback.connection = this;
        BrowserCallbackStub callbackStub = (BrowserCallbackStub) browserCallback.frameworkCallback;
        this.mediaBrowser = new MediaBrowser(context, componentName, callbackStub, bundle);
    }
}
