package app.stream

import m0.P_2

class ScaleLayerBlock(private val xFactor: Float, private val pose: GiftPose, private val yFactor: Float, private val alpha: Float) :
    Function1<P_2, Unit> {
    override fun invoke(layer: P_2) {
        // pose.x and pose.y are scaled by separate factors, and pose.scale is passed twice.
        layer.p(xFactor * pose.x)
        layer.r(yFactor * pose.y)
        layer.f(pose.scale)
        layer.g(pose.scale)
        layer.e(pose.rotation)
        layer.b(alpha)
    }
}
