/*
 * Declares one callback that receives a NorlaVo quality value as a String.
 */
package com.solraren.flutter.infrastructure.bridges;

public interface ExternalBridgeInterfaceCompatibility {
    void notifyNorlaVoQualityChanged(String norlaVoQuality);
}
