// Stand-in for a 3-D Secure SDK's request failure kinds (renamed).
package app.net;

public enum ErrorKind { IO_EXCEPTION, MALFORMED_URL_EXCEPTION, PROTOCOL_EXCEPTION, SOCKET_TIMEOUT_EXCEPTION }
