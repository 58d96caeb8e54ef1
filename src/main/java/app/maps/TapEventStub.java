/*
 * Turns a map tap binder call into a Dart message. Code 1 reads a LatLng, converts it with
 * ValueCodec and sends it as a one-element list on the onTap channel of the CameraApiImpl
 * listener's flutterApi. Other codes return false.
 */
package app.maps;

import android.os.Parcel;
import android.os.RemoteException;

import app.callbacks.ReplyCallback;
import app.delegates.BinderStub;
import app.delegates.ParcelUtils;
import app.listeners.MapClickListenerWrapper;
import app.mapsplugin.CameraApiImpl;
import app.mapsplugin.FirestoreErrorHandler;
import app.mapsplugin.ValueCodec;

import com.google.android.gms.maps.model.LatLng;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Collections;

public abstract class TapEventStub extends BinderStub {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            return false;
        }
        LatLng latLng = (LatLng) ParcelUtils.readParcelable(data, LatLng.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        // Casting this to MapClickListenerWrapper means any other subclass fails with
        // ClassCastException on its first tap.
        MapClickListenerWrapper wrapper = (MapClickListenerWrapper) this;
        FirestoreErrorHandler.MapsCallbackApi callbackApi = ((CameraApiImpl) wrapper.listener).flutterApi;
        FirestoreErrorHandler.PlatformLatLng platformLatLng = ValueCodec.latLngToPigeon(latLng);
        ReplyCallback replyCallback = new ReplyCallback(7);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onTap");
        stringBuilder.append(callbackApi.messageChannelSuffix);
        // The channel name is the fixed onTap prefix plus messageChannelSuffix; for example,
        // suffix "_1" yields "...MapsCallbackApi.onTap_1".
        String channelName = stringBuilder.toString();
        new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(platformLatLng)), new androidx.camera.lifecycle.e_2(replyCallback, channelName));
        // Success is reported to the binder caller as soon as send returns, and Dart's answer
        // arrives later at the handler passed to send.
        reply.writeNoException();
        return true;
    }

    public TapEventStub(String descriptor) {
        super(descriptor);
    }
}
