/*
 * Suspend helpers that move animated floats toward a target value. The first two take the primary
 * or secondary animator from a DualAnimationState and do nothing when that animator is null. They
 * use SpecDefaults.defaultSpec whenever useDefaultSpec is set, and owner.spec otherwise.
 * floatRequestForHolder packs the value into a PackedFloatPair, runs it through the suspend
 * function stored under ActionKeys.offsetAction in the node's config, and returns the low half of
 * the result.
 */
package unnamed

internal suspend fun floatRequest(owner: DualAnimationState, value: Float) {
    val channel = owner.primaryAnimator ?: return
    val spec = if (owner.useDefaultSpec) SpecDefaults.defaultSpec else owner.spec
    channel.animateTo(value, spec)
}

internal suspend fun floatRequestSecondary(owner: DualAnimationState, value: Float) {
    val channel = owner.secondaryAnimator ?: return
    val spec = if (owner.useDefaultSpec) SpecDefaults.defaultSpec else owner.spec
    channel.animateTo(value, spec)
}

internal suspend fun floatRequestForHolder(holder: NodeHolder, value: Float): Float {
    val config = holder.node.config
    // checkNotNull throws IllegalStateException when the config has no offsetAction entry.
    val mapper = checkNotNull(
        config.entries.lookup(ActionKeys.offsetAction) as (suspend (PackedFloatPair) -> PackedFloatPair)?
    )
    holder.node.config.valueFor(PropertyKeys.range)
    // 0f in the high 32 bits, value in the low 32 bits
    val packed = PackedFloatPair(
        java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32 or
            (java.lang.Float.floatToRawIntBits(value).toLong() and 0xFFFFFFFFL)
    )
    val result = mapper(packed)
    // Only the low 32 bits are read back as a float, so whatever the mapper puts in the high half
    // is dropped.
    return java.lang.Float.intBitsToFloat((result.packedValue and 0xFFFFFFFFL).toInt())
}
