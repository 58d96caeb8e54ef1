/*
 * Builds a POST request describing the device and its notification settings, then hands it to the
 * RequestSender along with the caller's callback. The host, authorization, project and device data
 * all come from the SdkConfiguration held in the shared ReportingContext. They are read again on
 * each publish call, so the request body reflects the settings at send time. The body is a map of
 * device fields plus a nested pushSettings map, which carries a per-channel list only on newer
 * Android versions.
 */
package push;

import android.os.Build;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import callback.RequestCallback;
import channels.ChannelSettings;
import configuration.SdkConfiguration;
import device.DeviceInfo;
import helpers.CoreUtils;
import network.RequestSender;
import notifications.NotificationSettings;
import reporting.ReportingContext;
import request.HttpMethod;
import request.RequestModel;

public final class PushSettingsReporter implements Publisher {
    public final ReportingContext state;
    public final RequestSender sender;

    public PushSettingsReporter(RequestSender requestSender, ReportingContext reportingContext) {
        this.state = reportingContext;
        this.sender = requestSender;
    }

    @Override // push.Publisher
    public final void publish(RequestCallback callback) {
        ReportingContext reportingContext = this.state;
        SdkConfiguration configuration = reportingContext.configuration;
        RequestModel.Builder builder = new RequestModel.Builder(configuration.host, configuration.authorization);
        // The path is the environment base URL followed directly by CoreUtils.getTile128 of the
        // project, with no separator added here.
        builder.path(reportingContext.environment.baseUrl() + CoreUtils.getTile128(configuration.project));
        builder.method = HttpMethod.POST;
        DeviceInfo deviceInfo = configuration.deviceInfo;
        // The platform value depends only on deviceInfo.googleServices: true gives "android" and
        // false gives the other platform string. The map must be mutable because pushSettings is
        // put into it below.
        Map requestValues = MapsKt.mutableMapOf(new Pair("platform", deviceInfo.googleServices ? "android" : "android-huawei"), new Pair("applicationVersion", deviceInfo.applicationVersion()), new Pair("deviceModel", deviceInfo.deviceModel), new Pair("osVersion", deviceInfo.osVersion), new Pair("sdkVersion", deviceInfo.sdkVersion), new Pair("language", deviceInfo.language), new Pair("timezone", deviceInfo.timezone));
        NotificationSettings notificationSettings = deviceInfo.notificationSettings;
        Map pushSettings = MapsKt.mutableMapOf(new Pair("areNotificationsEnabled", notificationSettings.areNotificationsEnabled()), new Pair("importance", notificationSettings.importance()));
        ArrayList arrayList = new ArrayList();
        // Notification channels exist from API 26 on; below that, pushSettings is sent with no
        // channelSettings key at all, rather than with an empty list.
        if (Build.VERSION.SDK_INT >= 26) {
            Iterator it = notificationSettings.channelProvider.getChannels().iterator();
            while (it.hasNext()) {
                ChannelSettings channel = (ChannelSettings) it.next();
                String channelId = channel.channelId;
                int importance = channel.importance;
                boolean canBypassDnd = channel.canBypassDnd;
                boolean canShowBadge = channel.canShowBadge;
                boolean shouldVibrate = channel.shouldVibrate;
                // Each channel becomes an immutable six-field map, added in the iteration order of
                // getChannels.
                arrayList.add(MapsKt.mapOf(new Pair("channelId", channelId), new Pair("importance", Integer.valueOf(importance)), new Pair("canShowBadge", Boolean.valueOf(canShowBadge)), new Pair("canBypassDnd", Boolean.valueOf(canBypassDnd)), new Pair("shouldVibrate", Boolean.valueOf(shouldVibrate)), new Pair("shouldShowLights", Boolean.valueOf(channel.shouldShowLights))));
            }
            pushSettings.put("channelSettings", arrayList);
        }
        requestValues.put("pushSettings", pushSettings);
        builder.values = requestValues;
        this.sender.send(builder.build(), callback);
    }
}
