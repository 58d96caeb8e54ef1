// Stand-in for an unidentified library's configuration and its builder observer, which a merged no-op lambda implements.
package crypto;

public class Configuration {
    public static class Builder {
        public interface Observer {
            void accept(Builder builder);
        }
    }
}
