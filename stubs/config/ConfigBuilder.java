// Stand-in for an unidentified library's configuration builder, which a merged no-op lambda only casts to.
package config;

public class ConfigBuilder {
}
