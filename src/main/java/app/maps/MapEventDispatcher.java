/*
 * Dispatches incoming map-event binder calls through twelve branches chosen by the type given at
 * construction. Each subclass fixes the type and must be the wrapper class that the matching
 * branch casts this to; a wrong pairing throws ClassCastException. Types 0 to 3 and 7 call the
 * wrapper's listener directly. Types 4, 5, 8, 9, 10 and the default branch forward to Dart over a
 * BasicMessageChannel whose name is a fixed prefix plus the flutterApi's messageChannelSuffix.
 * Type 6 answers with a wrapped object. Unsupported codes return false, and every handled branch
 * writes a no-exception header to reply.
 */
package app.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.callbacks.ReplyCallback;
import app.common.Checks;
import app.delegates.BinderStub;
import app.delegates.CircleDelegate;
import app.delegates.CircleDelegateProxy;
import app.delegates.GroundOverlayDelegate;
import app.delegates.GroundOverlayDelegateProxy;
import app.delegates.MarkerDelegate;
import app.delegates.MarkerDelegateStub;
import app.delegates.ParcelUtils;
import app.delegates.PolygonDelegate;
import app.delegates.PolygonDelegateProxy;
import app.delegates.PolylineDelegate;
import app.delegates.PolylineDelegateProxy;
import app.listeners.CameraMoveListenerWrapper;
import app.listeners.CameraMoveStartedListenerWrapper;
import app.listeners.CircleClickListenerWrapper;
import app.listeners.GroundOverlayClickListenerWrapper;
import app.listeners.InfoWindowAdapterWrapper;
import app.listeners.InfoWindowClickListenerWrapper;
import app.listeners.InfoWindowLongClickListenerWrapper;
import app.listeners.MapLoadedCallbackWrapper;
import app.listeners.MarkerClickListenerWrapper;
import app.listeners.MarkerDragListenerWrapper;
import app.listeners.PolygonClickListenerWrapper;
import app.listeners.PolylineClickListenerWrapper;
import app.mapsplugin.CameraApiImpl;
import app.mapsplugin.CircleTapReplyHandler;
import app.mapsplugin.CirclesController;
import app.mapsplugin.FirestoreErrorHandler;
import app.mapsplugin.GroundOverlayTapReplyHandler;
import app.mapsplugin.GroundOverlaysController;
import app.mapsplugin.PolygonsController;
import app.mapsplugin.PolylinesController;
import app.mapsplugin.ValueCodec;
import app.markers.MarkerCollectionManager;
import app.model.BackCallback;
import app.model.MapMarker;
import app.wrapper.WrappedObject;

import com.braintreepayments.api.c3_2;
import com.braintreepayments.api.d3_2;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Collections;

public abstract class MapEventDispatcher extends BinderStub {
    /**
     * Selects the switch branch in onTransact: 0 to 10 each pick a specific event, and any other
     * value falls to the ground-overlay branch. Because it is set once in the constructor, one
     * instance serves a single event kind.
     */
    public final int type;

    public MapEventDispatcher(String descriptor, int eventType) {
        super(descriptor);
        this.type = eventType;
    }

    // The type is fixed by the subclass; each type reads its own transaction layout.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (this.type) {
            // Type 0 is info-window click. Code 1 carries one marker binder, which is turned into
            // a MarkerDelegate and wrapped in a fresh MapMarker for the listener.
            case 0: {
                if (code != 1) {
                    return false;
                }
                MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                InfoWindowClickListenerWrapper wrapper = (InfoWindowClickListenerWrapper) this;
                // A new MapMarker is built for every event, so the listener gets a distinct object
                // on each call even for the same native marker.
                MapMarker marker = new MapMarker(markerDelegate);
                wrapper.listener.onInfoWindowClick(marker);
                // The listener returns nothing, so the reply holds only the no-exception header.
                reply.writeNoException();
                return true;
            }
            // Type 1 mirrors type 0 but calls onInfoWindowLongClick.
            case 1: {
                if (code != 1) {
                    return false;
                }
                MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                InfoWindowLongClickListenerWrapper wrapper = (InfoWindowLongClickListenerWrapper) this;
                MapMarker marker = new MapMarker(markerDelegate);
                wrapper.listener.onInfoWindowLongClick(marker);
                reply.writeNoException();
                return true;
            }
            case 2: {
                if (code != 1) {
                    return false;
                }
                MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                MarkerClickListenerWrapper wrapper = (MarkerClickListenerWrapper) this;
                MapMarker marker = new MapMarker(markerDelegate);
                // The listener's boolean travels back as an int: 1 for true, 0 for false.
                int handled = wrapper.listener.onMarkerClick(marker) ? 1 : 0;
                // The no-exception header must come before the int because the caller reads the
                // header first; writing the int first would shift every later read.
                reply.writeNoException();
                reply.writeInt(handled);
                return true;
            }
            // Type 3 is marker drag. Codes 1, 2 and 3 map to drag start, drag and drag end, and
            // each carries one marker binder. Any other code returns false before a reply is
            // written.
            case 3: {
                if (code == 1) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(data);
                    MarkerDragListenerWrapper wrapper = (MarkerDragListenerWrapper) this;
                    MapMarker marker = new MapMarker(markerDelegate);
                    wrapper.listener.onMarkerDragStart(marker);
                } else if (code == 2) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(data);
                    MarkerDragListenerWrapper wrapper = (MarkerDragListenerWrapper) this;
                    MapMarker marker = new MapMarker(markerDelegate);
                    wrapper.listener.onMarkerDrag(marker);
                } else if (code == 3) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(data);
                    MarkerDragListenerWrapper wrapper = (MarkerDragListenerWrapper) this;
                    MapMarker marker = new MapMarker(markerDelegate);
                    wrapper.listener.onMarkerDragEnd(marker);
                } else {
                    return false;
                }
                // Shared by the three drag codes and reached only after one of them has called the
                // listener.
                reply.writeNoException();
                return true;
            }
            // Type 4 is polygon tap, forwarded to Dart under the Dart-side id of the tapped
            // polygon.
            case 4: {
                if (code != 1) {
                    return false;
                }
                IBinder binder = data.readStrongBinder();
                PolygonDelegate polygonDelegate;
                // A null binder leaves the delegate null, and that null is what
                // Checks.checkNotNull receives below.
                if (binder == null) {
                    polygonDelegate = null;
                } else {
                    // queryLocalInterface returns the local object when the delegate lives in this
                    // process, and that object is used directly. Otherwise calls go through a
                    // PolygonDelegateProxy over the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
                    if (localInterface instanceof PolygonDelegate) {
                        polygonDelegate = (PolygonDelegate) localInterface;
                    } else {
                        polygonDelegate = new PolygonDelegateProxy("com.google.android.gms.maps.model.internal.IPolygonDelegate", binder);
                    }
                }
                ParcelUtils.enforceNoDataAvail(data);
                // The casts require this to be a PolygonClickListenerWrapper whose listener is a
                // CameraApiImpl, which supplies the polygonsController.
                PolygonClickListenerWrapper wrapper = (PolygonClickListenerWrapper) this;
                Checks.checkNotNull(polygonDelegate);
                PolygonsController polygonsController = ((CameraApiImpl) wrapper.listener).polygonsController;
                String nativeId;
                // onTransact declares no checked exceptions, so a RemoteException from getId is
                // rethrown wrapped in BackCallback, which must therefore be unchecked. In that
                // case no reply is written.
                try {
                    nativeId = polygonDelegate.getId();
                } catch (RemoteException e) {
                    throw new BackCallback(e);
                }
                // Native ids map to Dart ids through the controller. A polygon with no entry
                // yields null, and no message is sent, but the binder call still succeeds.
                String dartId = polygonsController.dartIdsByNativeId.get(nativeId);
                if (dartId != null) {
                    FirestoreErrorHandler.MapsCallbackApi callbackApi = polygonsController.flutterApi;
                    ReplyCallback replyCallback = new ReplyCallback(7);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolygonTap");
                    stringBuilder.append(callbackApi.messageChannelSuffix);
                    // The name joins the onPolygonTap prefix and messageChannelSuffix; for
                    // example, suffix "#3" gives "...MapsCallbackApi.onPolygonTap#3".
                    String channelName = stringBuilder.toString();
                    // The Dart id is sent as a one-element list. Dart's reply is handled
                    // asynchronously and does not delay the binder reply.
                    new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(dartId)), new androidx.camera.lifecycle.h_2(replyCallback, channelName));
                }
                reply.writeNoException();
                return true;
            }
            // Type 5 is polyline tap, with the same flow as type 4 but using polyline delegates,
            // PolylinesController and the onPolylineTap channel.
            case 5: {
                if (code != 1) {
                    return false;
                }
                IBinder binder = data.readStrongBinder();
                PolylineDelegate polylineDelegate;
                if (binder == null) {
                    polylineDelegate = null;
                } else {
                    // Same local-or-proxy resolution as the polygon branch, keyed by the polyline
                    // descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                    if (localInterface instanceof PolylineDelegate) {
                        polylineDelegate = (PolylineDelegate) localInterface;
                    } else {
                        polylineDelegate = new PolylineDelegateProxy("com.google.android.gms.maps.model.internal.IPolylineDelegate", binder);
                    }
                }
                ParcelUtils.enforceNoDataAvail(data);
                PolylineClickListenerWrapper wrapper = (PolylineClickListenerWrapper) this;
                Checks.checkNotNull(polylineDelegate);
                PolylinesController polylinesController = ((CameraApiImpl) wrapper.listener).polylinesController;
                String nativeId;
                try {
                    // A failure here escapes as BackCallback, as in the polygon branch.
                    nativeId = polylineDelegate.getId();
                } catch (RemoteException e) {
                    throw new BackCallback(e);
                }
                // Polyline ids with no Dart mapping are acknowledged without sending anything.
                String dartId = polylinesController.dartIdsByNativeId.get(nativeId);
                if (dartId != null) {
                    FirestoreErrorHandler.MapsCallbackApi callbackApi = polylinesController.flutterApi;
                    ReplyCallback replyCallback = new ReplyCallback(7);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolylineTap");
                    stringBuilder.append(callbackApi.messageChannelSuffix);
                    String channelName = stringBuilder.toString();
                    new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(dartId)), new androidx.camera.lifecycle.h_2(replyCallback, channelName));
                }
                reply.writeNoException();
                return true;
            }
            // Type 6 is the info-window adapter. Codes 1 and 2 read the same marker payload, and
            // both answer with a strong interface written after the no-exception header. Other
            // codes return false.
            case 6: {
                if (code == 1) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(data);
                    InfoWindowAdapterWrapper wrapper = (InfoWindowAdapterWrapper) this;
                    MapMarker marker = new MapMarker(markerDelegate);
                    MarkerCollectionManager.MarkerCollection collection = ((MarkerCollectionManager) wrapper.listener).collectionsByMarker.get(marker);
                    WrappedObject wrappedView = new WrappedObject<>(null);
                    // The header goes first so the caller can then read the interface that follows
                    // it.
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, wrappedView);
                    return true;
                } else if (code != 2) {
                    return false;
                } else {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(data);
                    InfoWindowAdapterWrapper wrapper = (InfoWindowAdapterWrapper) this;
                    MapMarker marker = new MapMarker(markerDelegate);
                    MarkerCollectionManager.MarkerCollection collection = ((MarkerCollectionManager) wrapper.listener).collectionsByMarker.get(marker);
                    WrappedObject wrappedView = new WrappedObject<>(null);
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, wrappedView);
                    return true;
                }
            }
            // Type 7 is map loaded. The request carries no payload, so nothing is read before the
            // listener runs.
            case 7: {
                if (code != 1) {
                    return false;
                }
                ((MapLoadedCallbackWrapper) this).listener.onMapLoaded();
                // The listener returns nothing, so the reply is the header alone.
                reply.writeNoException();
                return true;
            }
            // Type 8 is camera move. Nothing is read from data; the position is taken from
            // googleMap at dispatch time.
            case 8: {
                if (code != 1) {
                    return false;
                }
                // Camera events reach the CameraApiImpl through the wrapper's listener, and a
                // different listener type throws ClassCastException.
                CameraApiImpl mapController = (CameraApiImpl) ((CameraMoveListenerWrapper) this).listener;
                // When trackCameraPosition is false, the event is acknowledged but not forwarded,
                // so Dart receives no camera moves.
                if (mapController.trackCameraPosition) {
                    FirestoreErrorHandler.MapsCallbackApi callbackApi = mapController.flutterApi;
                    // The position is converted with ValueCodec before sending and reflects the
                    // map as it is when this call runs.
                    FirestoreErrorHandler.PlatformCameraPosition cameraPosition = ValueCodec.cameraPositionToPigeon(mapController.googleMap.getCameraPosition());
                    ReplyCallback replyCallback = new ReplyCallback(7);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCameraMove");
                    stringBuilder.append(callbackApi.messageChannelSuffix);
                    String channelName = stringBuilder.toString();
                    new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(cameraPosition)), new c3_2(replyCallback, channelName));
                }
                reply.writeNoException();
                return true;
            }
            // Type 9 is camera move started.
            case 9: {
                if (code != 1) {
                    return false;
                }
                // The int in the payload is read only to advance past it; its value is discarded
                // and does not reach Dart.
                data.readInt();
                ParcelUtils.enforceNoDataAvail(data);
                CameraApiImpl mapController = (CameraApiImpl) ((CameraMoveStartedListenerWrapper) this).listener;
                FirestoreErrorHandler.MapsCallbackApi callbackApi = mapController.flutterApi;
                ReplyCallback replyCallback = new ReplyCallback(7);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCameraMoveStarted");
                stringBuilder.append(callbackApi.messageChannelSuffix);
                String channelName = stringBuilder.toString();
                // The message itself is null, so Dart learns only that a move started.
                new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(null, new d3_2(replyCallback, channelName));
                // The call is acknowledged right after send returns, without waiting for Dart.
                reply.writeNoException();
                return true;
            }
            // Type 10 is circle tap, with the same flow as polygons but using CircleDelegate,
            // CirclesController and the onCircleTap channel.
            case 10: {
                if (code != 1) {
                    return false;
                }
                IBinder binder = data.readStrongBinder();
                CircleDelegate circleDelegate;
                if (binder == null) {
                    circleDelegate = null;
                } else {
                    // Resolved against the circle descriptor; a binder from another process gets a
                    // CircleDelegateProxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                    if (localInterface instanceof CircleDelegate) {
                        circleDelegate = (CircleDelegate) localInterface;
                    } else {
                        circleDelegate = new CircleDelegateProxy("com.google.android.gms.maps.model.internal.ICircleDelegate", binder);
                    }
                }
                ParcelUtils.enforceNoDataAvail(data);
                CircleClickListenerWrapper wrapper = (CircleClickListenerWrapper) this;
                Checks.checkNotNull(circleDelegate);
                CirclesController circlesController = ((CameraApiImpl) wrapper.listener).circlesController;
                String nativeId;
                try {
                    // getId is the only remote call in this branch, and its RemoteException
                    // becomes BackCallback.
                    nativeId = circleDelegate.getId();
                } catch (RemoteException e) {
                    throw new BackCallback(e);
                }
                // A circle with no Dart id is acknowledged without a message.
                String dartId = circlesController.dartIdsByNativeId.get(nativeId);
                if (dartId != null) {
                    FirestoreErrorHandler.MapsCallbackApi callbackApi = circlesController.flutterApi;
                    ReplyCallback replyCallback = new ReplyCallback(7);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCircleTap");
                    stringBuilder.append(callbackApi.messageChannelSuffix);
                    String channelName = stringBuilder.toString();
                    new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(dartId)), new CircleTapReplyHandler(replyCallback, channelName));
                }
                reply.writeNoException();
                return true;
            }
            // Any type outside 0 to 10, including negative values, lands here: ground-overlay tap,
            // following the polygon flow with GroundOverlaysController and the onGroundOverlayTap
            // channel.
            default: {
                if (code != 1) {
                    return false;
                }
                IBinder binder = data.readStrongBinder();
                GroundOverlayDelegate groundOverlayDelegate;
                if (binder == null) {
                    groundOverlayDelegate = null;
                } else {
                    // Same local-or-proxy choice, using the ground-overlay descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
                    if (localInterface instanceof GroundOverlayDelegate) {
                        groundOverlayDelegate = (GroundOverlayDelegate) localInterface;
                    } else {
                        groundOverlayDelegate = new GroundOverlayDelegateProxy("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", binder);
                    }
                }
                ParcelUtils.enforceNoDataAvail(data);
                GroundOverlayClickListenerWrapper wrapper = (GroundOverlayClickListenerWrapper) this;
                Checks.checkNotNull(groundOverlayDelegate);
                GroundOverlaysController groundOverlaysController = ((CameraApiImpl) wrapper.listener).groundOverlaysController;
                String nativeId;
                try {
                    // As in the other shape branches, a remote failure escapes as BackCallback
                    // before any reply is written.
                    nativeId = groundOverlayDelegate.getId();
                } catch (RemoteException e) {
                    throw new BackCallback(e);
                }
                // Overlay ids with no Dart mapping are acknowledged without a Dart message.
                String dartId = groundOverlaysController.dartIdsByNativeId.get(nativeId);
                if (dartId != null) {
                    FirestoreErrorHandler.MapsCallbackApi callbackApi = groundOverlaysController.flutterApi;
                    ReplyCallback replyCallback = new ReplyCallback(7);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onGroundOverlayTap");
                    stringBuilder.append(callbackApi.messageChannelSuffix);
                    String channelName = stringBuilder.toString();
                    // The overlay's Dart id goes out as a one-element list, with its own reply
                    // handler bound to the channel name.
                    new BasicMessageChannel(callbackApi.binaryMessenger, channelName, FirestoreErrorHandler.PigeonCodec.INSTANCE).send(new ArrayList(Collections.singletonList(dartId)), new GroundOverlayTapReplyHandler(replyCallback, channelName));
                }
                reply.writeNoException();
                return true;
            }
        }
    }
}
