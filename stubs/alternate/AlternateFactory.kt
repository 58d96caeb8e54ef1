// Stand-in for a library's alternate factory (renamed), used once a default factory is current.
package alternate

class AlternateFactory : factory.Factory
