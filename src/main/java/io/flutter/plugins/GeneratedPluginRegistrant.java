/*
 * Adds each plugin instance to the engine's plugin registry, one after another in the order
 * written, when registerWith is called with a FlutterEngine. Each add sits in its own try block,
 * so an exception from one plugin's constructor or its registration is logged with the plugin's
 * package name and class, and the plugins after it are still added. Adding a plugin calls its
 * onAttachedToEngine, which is where the plugins shown here bind their channels and, for the
 * FlutterFire ones, register with FlutterFirebasePluginRegistry.
 */
package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/** Registers every plugin of the program with the engine; a plugin that fails is logged and skipped. */
public final class GeneratedPluginRegistrant {
    /**
     * Tag shared by every failure log below, so all registration failures can be filtered
     * together.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Returns nothing: a caller cannot tell from the call which plugins failed, only the error log
     * shows it.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // The constructor runs inside the try as well, so a failing constructor is logged the
            // same way as a failing add.
            flutterEngine.getPlugins().add(new app.carrier.CarrierInfoPlugin());
        } catch (Exception e) {
            // The exception is passed as the third argument, so its stack trace is written with
            // the message.
            Log.e(TAG, "Error registering plugin carrier_info, app.carrier.CarrierInfoPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.dorsalin.DorsalinPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin dorsalin, com.dorsalin.DorsalinPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.checkout.BraintreePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin braintree, app.checkout.BraintreePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.products.EmarsysPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin emarsys, app.products.EmarsysPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.bridge3.v());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sqflite, app.bridge3.v", e);
        }
        try {
            flutterEngine.getPlugins().add(new compress.ImageCompressPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_image_compress, compress.ImageCompressPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.solraren.flutter.SolrarenPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin solraren, com.solraren.flutter.SolrarenPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new pathprovider.PathProviderImpl());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin path_provider_android, pathprovider.PathProviderImpl", e);
        }
        // firebase_core is added before the crashlytics and firestore plugins further down, which
        // register themselves with FlutterFirebasePluginRegistry while they are added.
        try {
            flutterEngine.getPlugins().add(new firebasecore.FirebaseCorePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_core, firebasecore.FirebaseCorePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new yp.i_2());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_analytics, yp.i_2", e);
        }
        try {
            flutterEngine.getPlugins().add(new tracing.j_2());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_performance, tracing.j_2", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebase.remoteconfig.FirebaseRemoteConfigPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_remote_config, io.flutter.plugins.firebase.remoteconfig.FirebaseRemoteConfigPlugin", e);
        }
        try {
            // Adding this plugin binds its method channel and puts it into
            // FlutterFirebasePluginRegistry under its channel name.
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_crashlytics, io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_messaging, io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.mapsplugin.GoogleMapsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin google_maps_flutter_android, app.mapsplugin.GoogleMapsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new auth.AuthPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_auth, auth.AuthPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new camerax.CameraXPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin camera_android_camerax, camerax.CameraXPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.webviewflutter.WebViewFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin webview_flutter_android, io.flutter.plugins.webviewflutter.WebViewFlutterPlugin", e);
        }
        try {
            // Adding this plugin binds its pigeon channels and registers it with
            // FlutterFirebasePluginRegistry; its reinitialize hook clears the cached Firestore
            // instances.
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin cloud_firestore, io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin", e);
        }
        try {
            // Adding here only binds the picker's channels; its delegate exists only once an
            // activity attaches.
            flutterEngine.getPlugins().add(new imagepicker.ImagePickerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin image_picker_android, imagepicker.ImagePickerPlugin", e);
        }
        try {
            // Only Exception subclasses are caught in these blocks; a thrown Error leaves
            // registerWith before the plugins after it are added.
            flutterEngine.getPlugins().add(new geolocator.GeolocatorPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin geolocator_android, geolocator.GeolocatorPlugin", e);
        }
    }
}
