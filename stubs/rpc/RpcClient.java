// Stand-in for gRPC's client channel as Cloud Firestore holds it (renamed): no server here.
package rpc;

public class RpcClient {
    public static class Connection extends checks.Checks.Guard {
    }
}
