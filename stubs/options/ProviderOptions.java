// Stand-in for an unidentified library's provider options (R8-renamed), which a merged provider factory is handed.
package options;

public class ProviderOptions {
}
