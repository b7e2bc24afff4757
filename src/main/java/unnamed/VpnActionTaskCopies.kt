/*
 * Places the children of a box-style layout. invoke casts its six constructor values and its
 * argument to layout types. For kind 0, it walks the children array and passes each child to
 * BoxMeasurePolicy.placeInBox, together with its matching measurable, the layout direction, two
 * shared sizes and one alignment. Any other kind does nothing and returns the Unit instance.
 */
package unnamed

/**
 * Library branch of VpnActionTask (a merged Function1), kept out of the build: nothing creates this kind.
 */
class VpnActionTaskCopies(val target: Any?, val profiles: Any?, val owner: Any?, val primary: Any?, val secondary: Any?, val tunnel: Any?, val kind: Byte) : EventListener {

    /**
     * Every path returns the Unit instance. The argument is used only by kind 0, where it must be
     * a PlacementContext or the cast throws ClassCastException.
     */
    override fun invoke(tunnelProfileable: Any?): Any? {
        val unit = KotlinUnit.instance
        when (this.kind.toInt()) {
            // Library: foundation-layout BoxMeasurePolicy.measure, the layout {} block placing every child (placeInBox)
            0 -> {
                val children = this.target as Array<LayoutChild>
                val measurables = this.profiles as List<*>
                val measureScope = this.owner as MeasureContext
                val firstRef = this.primary as IntHolder
                val secondRef = this.secondary as IntHolder
                val boxSpec = this.tunnel as BoxLayoutSpec
                val placementScope = tunnelProfileable as PlacementContext
                // Children and measurables share one index, so measurables must hold at least
                // children.size entries or get throws IndexOutOfBoundsException.
                val length = children.size
                var i = 0
                var index = 0
                while (i < length) {
                    val child = children[i]
                    // Every child gets the same two sizes from the shared holders and the same
                    // alignment.
                    BoxMeasurePolicy.placeInBox(placementScope, child, measurables[index] as IntValueSource, measureScope.getLayoutDirection(), firstRef.value, secondRef.value, boxSpec.alignment)
                    i++
                    index++
                }
                return unit
            }
        }
        return unit
    }
}
