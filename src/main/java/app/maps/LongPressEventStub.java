/*
 * Turns a map long-press binder call into a Dart message. Code 1 reads a LatLng, converts it with
 * ValueCodec and sends it as a one-element list on the onLongPress channel of the listener's
 * flutterApi. Other codes return false.
 */
package app.maps;

import android.os.Parcel;
import android.os.RemoteException;

import app.callbacks.ReplyCallback;
import app.delegates.BinderStub;
import app.delegates.ParcelUtils;
import app.listeners.MapLongClickListenerWrapper;
import app.mapsplugin.CameraApiImpl;
import app.mapsplugin.FirestoreErrorHandler;
import app.mapsplugin.ValueCodec;

import com.braintreepayments.api.k0_2;
import com.google.android.gms.maps.model.LatLng;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Collections;

public abstract class LongPressEventStub extends BinderStub {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            return false;
        }
        LatLng latLng = (LatLng) ParcelUtils.readParcelable(data, LatLng.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        // The casts require this to be a MapLongClickListenerWrapper whose listener is a
        // CameraApiImpl; anything else throws ClassCastException.
        MapLongClickListenerWrapper wrapper = (MapLongClickListenerWrapper) this;
        FirestoreErrorHandler.MapsCallbackApi callbackApi = ((CameraApiImpl) wrapper.listener).flutterApi;
        FirestoreErrorHandler.PlatformLatLng platformLatLng = ValueCodec.latLngToPigeon(latLng);
        ReplyCallback replyCallback = new ReplyCallback(7);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onLongPress");
        // Appending messageChannelSuffix selects this API's own channel; for example, a suffix
        // ".2" gives "...MapsCallbackApi.onLongPress.2".
        stringBuilder.append(callbackApi.messageChannelSuffix);
        String channelName = stringBuilder.toString();
        new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(platformLatLng)), new k0_2(replyCallback, channelName));
        // The binder reply is written without waiting for Dart, and Dart's answer goes to the
        // reply handler passed to send.
        reply.writeNoException();
        return true;
    }

    public LongPressEventStub(String descriptor) {
        super(descriptor);
    }
}
