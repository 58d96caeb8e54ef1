// Stand-in for Facebook's FetchedAppSettings: an app's settings as Facebook's server sends them (none come here).
package com.facebook.internal;

public class FetchedAppSettings {
    public boolean nuxEnabled;
    public String nuxContent;
}
