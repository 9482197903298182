/*
 * Serializable RTMP ingress details whose fields all default to empty strings, also exposed under
 * a second name.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ObsIngress(
    val ingressId: String = "",
    val rtmpUrl: String = "",
    val streamKey: String = "",
)

typealias StreamIngressResponse = ObsIngress
