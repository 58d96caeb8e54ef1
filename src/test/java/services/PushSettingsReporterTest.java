/*
 * Checks the request that PushSettingsReporter.publish builds, under Robolectric so that a real
 * NotificationManager holds a channel. A RequestSender subclass overrides send to keep the model
 * and never connect. The test then reads the URL, method, Authorization header and payload fields
 * straight from that model.
 */
package services;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import callback.RequestCallback;
import configuration.SdkConfiguration;
import device.DeviceInfo;
import java.util.List;
import java.util.Map;
import network.RequestSender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import push.PushSettingsReporter;
import reporting.ReportingContext;
import reporting.ServiceEnvironment;
import request.HttpMethod;
import request.RequestModel;

/** The request goes no further than the sender here: its POST is HttpTransportTest's, outside Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsReporterTest {
    @Test
    public void postsDeviceAndChannelSettingsToTheProjectsClientPath() {
        Context context = RuntimeEnvironment.getApplication();
        // Badge display is turned off, unlike a new channel's default, so the false asserted for
        // canShowBadge must come from this channel.
        NotificationChannel offers = new NotificationChannel("offers_info", "Offers", NotificationManager.IMPORTANCE_HIGH);
        offers.setShowBadge(false);
        context.getSystemService(NotificationManager.class).createNotificationChannel(offers);
        // Traced through the asserts: "EMS1-2345" becomes the path segment, "Bearer t" the
        // Authorization header and "3.7.0" the sdkVersion.
        SdkConfiguration configuration = new SdkConfiguration("EMS1-2345", "hw-1", "Bearer t", new DeviceInfo(context, "3.7.0", true));
        ReportingContext reporting = new ReportingContext(configuration, new ServiceEnvironment("http://127.0.0.1:1"));
        // A one-slot array lets the anonymous sender hand the model out, since captured locals
        // must stay effectively final.
        RequestModel[] sent = new RequestModel[1];
        RequestSender sender = new RequestSender(model -> null) {
            @Override
            public void send(RequestModel requestModel, RequestCallback callback) {
                sent[0] = requestModel;
            }
        };

        new PushSettingsReporter(sender, reporting).publish((response, error) -> { });

        assertEquals("http://127.0.0.1:1/v3/apps/EMS1-2345/client", sent[0].url);
        assertEquals(HttpMethod.POST, sent[0].method);
        assertEquals("Bearer t", sent[0].headers.get("Authorization"));
        assertEquals("android", sent[0].payload.get("platform"));
        assertEquals("3.7.0", sent[0].payload.get("sdkVersion"));
        Map<?, ?> pushSettings = (Map<?, ?>) sent[0].payload.get("pushSettings");
        Map<?, ?> channel = (Map<?, ?>) ((List<?>) pushSettings.get("channelSettings")).get(0);
        assertEquals("offers_info", channel.get("channelId"));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.get("importance"));
        assertEquals(false, channel.get("canShowBadge"));
    }
}
