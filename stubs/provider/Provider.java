// Stand-in for an unidentified library's provider (R8-renamed), which a merged provider factory makes.
package provider;

public interface Provider {
}
