// Stand-in for a 3-D Secure SDK's request payload kinds (renamed): JOSE goes out as bytes, JSON as text.
package app.net;

public enum PayloadType { JSON, JOSE }
