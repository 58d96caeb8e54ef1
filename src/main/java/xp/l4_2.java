package xp;

/** The camerax plugin's SystemServicesManager pigeon API (R8 name). */
public class l4_2 {
    public static class a_2 {
        /** The manager Dart creates, which reports camera errors to Dart. */
        public static class a {
        }
    }
}
