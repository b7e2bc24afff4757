/*
 * Gathers static helpers that a larger Compose app calls without an instance: cached vector icons,
 * one-dimensional focus search over modifier-node trees, pointer drag smoothing and axis
 * projection, coroutine and Result plumbing, composables for a pager, a screen scaffold and
 * segmented buttons, and small numeric and formatting helpers. The icon getters share the nullable
 * companion fields as a write-once cache. Focus search is mutually recursive: searchFocus and
 * searchFocusRecursive dispatch on a target's focus state into the child pickers or into
 * searchFocusFallback, which calls searchFocusInDirection and then BeyondBounds, and those call
 * back into the dispatchers for each candidate. trackVelocity keeps its sample window in a
 * caller-owned SampleBuffer between calls. Every composable must open a restart group, read its
 * remembered slots in the same fixed order on each pass, and close the group before installing a
 * restart block.
 */
package unnamed

import java.util.Arrays
import java.util.Collections

/**
 * Library code of the merged VpnUtils class, kept out of the build: the real libraries named on each member do
 * this work (material icons, compose-ui focus search and node invalidation, foundation HorizontalPager, material3
 * Scaffold and SegmentedButton, runtime collectAsState and updateChangedFlags, kotlinx.coroutines, kotlin stdlib,
 * emoji2). Moved unchanged from VpnUtils.kt.
 */
abstract class VpnUtilsCopies {
    companion object {

        // Library: material-icons-extended: the Icons.Filled.FolderOpen cache
        @JvmField
        var defaultIcon: VectorIcon? = null

        // Library: unidentified static slot of the merged class (nothing reads it)
        @JvmField
        var sharedState: StateHolder? = null

        // Library: unidentified static slot of the merged class (nothing reads it)
        @JvmField
        var sharedConfig: ConfigHolder? = null

        // Library: unidentified static slot of the merged class (nothing reads it)
        @JvmField
        var sharedHolder: ResourceHolder? = null

        // Library: material-icons-core: the Icons.Filled.KeyboardArrowDown cache
        @JvmField
        var keyboardArrowDownIcon: VectorIcon? = null

        // Library: material-icons-core: the Icons.Filled.MoreVert cache
        @JvmField
        var moreVertIcon: VectorIcon? = null

        // Library: material-icons: an unidentified icon cache (nothing reads it)
        @JvmField
        var secondaryIcon: VectorIcon? = null

        // Library: material-icons-core: the Icons.Filled.Share cache
        @JvmField
        var shareIcon: VectorIcon? = null

        // Library: material-icons-extended: the Icons.Filled.Speed cache
        @JvmField
        var speedIcon: VectorIcon? = null

        // Library: material-icons-core Icons.Filled.KeyboardArrowDown
        @JvmStatic
        fun getKeyboardArrowDownIcon(): VectorIcon {
            // The icon is built once and cached in the companion field, so later calls return the
            // same instance. The path uses a 24 x 24 viewport.
            val cached = keyboardArrowDownIcon
            // A non-null cache returns at once, so the path below runs only while the field is
            // still null. The same check, build and store pattern repeats in every icon getter
            // here.
            if (cached != null) return cached
            // Default width and height and the viewport width and height are all 24, so path
            // coordinates map one to one onto the icon's default size. The remaining arguments are
            // passed as given.
            val builder = VectorIconBuilder("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = PathDefaults.defaultFillType
            val fill = SolidFill(ColorValues.BLACK)
            // Nodes are added straight into a list instead of going through a path command
            // builder. 32 is only the initial capacity; the list ends up holding eight nodes.
            val nodes = ArrayList<Any>(32)
            // The first node sets the start point. Relative nodes are offsets from the previous
            // end point, so LineNode to (12, 13.17) followed by RelativeLineNode (4.59, -4.58)
            // ends at (16.59, 8.59). Reordering or removing a node moves every relative point
            // after it.
            nodes.add(MoveNode(7.41f, 8.59f))
            nodes.add(LineNode(12.0f, 13.17f))
            nodes.add(RelativeLineNode(4.59f, -4.58f))
            nodes.add(LineNode(18.0f, 10.0f))
            nodes.add(RelativeLineNode(-6.0f, 6.0f))
            nodes.add(RelativeLineNode(-6.0f, -6.0f))
            nodes.add(RelativeLineNode(1.41f, -1.41f))
            // CloseNode joins the last point back to the start of the subpath and ends it.
            nodes.add(CloseNode.INSTANCE)
            // The whole list goes in as one path with the black fill, so the icon has a single
            // filled shape.
            VectorIconBuilder.addPath(builder, nodes, fill)
            // build() turns the collected path into the VectorIcon; the builder is not touched
            // again after this.
            val icon = builder.build()
            // The cache is written only after the icon is complete, so no caller ever sees a
            // partly built icon through the field.
            keyboardArrowDownIcon = icon
            return icon
        }

        // Library: material-icons-core Icons.Filled.MoreVert
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getMoreVertIcon(): VectorIcon {
            val cached = moreVertIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = PathDefaults.defaultFillType
            val fill = SolidFill(ColorValues.BLACK)
            // Each path call records one node into path.nodes, which is handed to addPath at the
            // end; the byte argument is passed to the constructor as given.
            val path = PathCommands(18.toByte())
            // Three closed subpaths follow, each starting at x 12 and built from one relative
            // curve and three reflective curves, so the three shapes come out the same size, one
            // under another.
            path.moveTo(12.0f, 8.0f)
            // curveToRelative takes two control points and an end point, all offsets from the
            // current point, so from (12, 8) the end lands at (14, 6).
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            // A reflective curve omits its first control point and uses the mirror of the previous
            // curve's second control point, so each of these calls depends on the curve just
            // before it and they cannot be reordered.
            path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
            path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
            path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
            // close() ends the subpath, so the next moveTo starts a separate shape instead of
            // drawing a line from here.
            path.close()
            path.moveTo(12.0f, 10.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
            path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
            path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            path.moveTo(12.0f, 16.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
            path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
            path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            // path.nodes is cast to ArrayList<Any?> to match addPath's parameter type; that
            // unchecked cast is what the suppression on this method covers.
            VectorIconBuilder.addPath(builder, path.nodes as ArrayList<Any?>, fill)
            val icon = builder.build()
            moreVertIcon = icon
            return icon
        }

        // Library: material-icons-core Icons.Filled.Share
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getShareIcon(): VectorIcon {
            val cached = shareIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder("Filled.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = PathDefaults.defaultFillType
            val fill = SolidFill(ColorValues.BLACK)
            val path = PathCommands(18.toByte())
            // One subpath built from absolute and relative lines and curves, closed once at the
            // end.
            path.moveTo(18.0f, 16.08f)
            path.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
            // lineTo is absolute while lineToRelative is an offset, so every relative step after
            // an absolute one depends on where that absolute step ended.
            path.lineTo(8.91f, 12.7f)
            path.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
            path.reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
            path.lineToRelative(7.05f, -4.11f)
            path.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
            path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
            path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
            path.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
            path.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
            path.lineTo(8.04f, 9.81f)
            // curveTo is the absolute form: both control points and the end point are in viewport
            // coordinates, ending here at (6, 9) whatever the current point was.
            path.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
            path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
            path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
            path.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
            path.lineToRelative(7.12f, 4.16f)
            path.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
            // Three successive relative curves of 2.92 form a round outline; each starts where the
            // previous one ended.
            path.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
            path.curveToRelative(1.61f, 0.0f, 2.92f, -1.31f, 2.92f, -2.92f)
            path.reflectiveCurveToRelative(-1.31f, -2.92f, -2.92f, -2.92f)
            path.close()
            VectorIconBuilder.addPath(builder, path.nodes as ArrayList<Any?>, fill)
            val icon = builder.build()
            // Same caching rule as the other getters: the field is set only once the icon is fully
            // built.
            shareIcon = icon
            return icon
        }

        // Library: material-icons-extended Icons.Filled.Speed
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getSpeedIcon(): VectorIcon {
            val cached = speedIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder("Filled.Speed", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = PathDefaults.defaultFillType
            val fill = SolidFill(ColorValues.BLACK)
            val path = PathCommands(18.toByte())
            // nodes is the same list object as path.nodes (the cast does not copy), taken before
            // any command, so the ArcNode values added directly below land in the same list in
            // call order with the builder's own nodes.
            val nodes = path.nodes as ArrayList<Any?>
            path.moveTo(20.38f, 8.57f)
            path.lineToRelative(-1.23f, 1.85f)
            // Arcs added through the builder and ArcNode values added straight to nodes share one
            // list, so their order in the path is exactly the order of these calls.
            path.arcToRelative(8.0f, 8.0f, -0.22f, 7.58f, true)
            path.lineTo(5.07f, 18.0f)
            // Added directly to the node list, so it sits between the lineTo before it and the
            // lineToRelative after it.
            nodes.add(ArcNode(8.0f, 8.0f, 0.0f, false, true, 15.58f, 6.85f))
            path.lineToRelative(1.85f, -1.23f)
            nodes.add(ArcNode(10.0f, 10.0f, 0.0f, false, false, 3.35f, 19.0f))
            path.arcToRelative(2.0f, 2.0f, 1.72f, 1.0f, false)
            // horizontalLineToRelative moves along x only, by 13.85 from the current point,
            // keeping y.
            path.horizontalLineToRelative(13.85f)
            path.arcToRelative(2.0f, 2.0f, 1.74f, -1.0f, false)
            path.arcToRelative(10.0f, 10.0f, -0.27f, -10.44f, false)
            path.close()
            // A second closed subpath starts here, so the icon is drawn as two shapes under the
            // same fill.
            path.moveTo(10.59f, 15.41f)
            path.arcToRelative(2.0f, 2.0f, 2.83f, 0.0f, false)
            path.lineToRelative(5.66f, -8.49f)
            path.lineToRelative(-8.49f, 5.66f)
            path.arcToRelative(2.0f, 2.0f, 0.0f, 2.83f, false)
            path.close()
            // Passing nodes hands over both the builder's commands and the directly added arcs,
            // since they live in one list.
            VectorIconBuilder.addPath(builder, nodes, fill)
            val icon = builder.build()
            speedIcon = icon
            return icon
        }

        // Library: equals-impl0 of a Long value class
        @JvmStatic
        fun isSameValue(l: Long, r: Long): Boolean {
            // Compares the raw Long values, so two packed values are equal only when every bit
            // matches; packed floats 0f and -0f therefore compare unequal here even though the
            // floats themselves are equal.
            return l == r
        }

        // Library: compose-ui DrawModifierNodeKt.invalidateDraw
        @JvmStatic
        fun DrawNode.invalidateLayoutNode() {
            // Does nothing while the node is not attached.
            if ((this as ModifierNode).node.isAttached) {
                // Only the coordinator found for kind 1 has its layer invalidated; the node itself
                // and its layout are not changed.
                NodeUtils.requireCoordinator(this, 1).invalidateLayer()
            }
        }

        // Library: compose-ui SemanticsModifierNodeKt.invalidateSemantics
        @JvmStatic
        fun SemanticsElement.invalidateSemanticsNode() {
            // Unlike invalidateLayoutNode there is no attach check here, so callers must use this
            // only on a node that has a layout node to find.
            NodeUtils.requireLayoutNode(this).invalidateSemantics()
        }

        // Library: compose-ui-graphics MatrixKt.isIdentity
        @JvmStatic
        fun isIdentityMatrix(values: FloatArray): Boolean {
            // Expects at least 16 values; fewer return false and extra values are ignored. Only
            // exact 1s at positions 0, 5, 10 and 15 and 0s everywhere else count, and -0f compares
            // equal to 0f.
            if (values.size < 16) return false
            // && stops at the first mismatch, so an array with 2 at index 0 is rejected after a
            // single read.
            return values[0] == 1f && values[1] == 0f && values[2] == 0f && values[3] == 0f &&
                    values[4] == 0f && values[5] == 1f && values[6] == 0f && values[7] == 0f &&
                    values[8] == 0f && values[9] == 0f && values[10] == 1f && values[11] == 0f &&
                    values[12] == 0f && values[13] == 0f && values[14] == 0f && values[15] == 1f
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.backwardFocusSearch
        /**
         * Backward search (direction 2) from target. Ordinals 0 and 2 search the children from
         * last to first. Ordinal 3 searches the children first and only then the target itself if
         * canFocus, so in this direction a node is tried after its descendants. Ordinal 1 requires
         * a focused child; without one the call is an illegal-argument error.
         */
        @JvmStatic
        fun searchFocus(target: FocusTarget, callback: FocusCallback): Boolean {
            // The result is true as soon as the callback accepts a node; false means nothing in
            // this subtree, and nothing beyond bounds where that is asked, accepted.
            val ordinal = target.focusState().ordinal
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val activeChild = FocusTraversal.findFocusedChild(target)
                    if (activeChild != null) {
                        // With a focused child: a child of ordinal 1 is searched into first, then
                        // the siblings before it, then the child itself. A child of ordinal 0 or 2
                        // goes straight to the siblings before it, and ordinal 3 is an error.
                        val childOrdinal = activeChild.focusState().ordinal
                        if (childOrdinal != 0) {
                            if (childOrdinal == 1) {
                                // Recursing into a child of ordinal 1 reaches the deepest focused
                                // node first, and the search widens one level per returning call.
                                // Each callback result is cast to Boolean, so a callback returning
                                // anything else throws ClassCastException.
                                return searchFocus(activeChild, callback) ||
                                        searchFocusFallback(target, activeChild, 2, callback) ||
                                        activeChild.focusProperties().canFocus && (callback.test(activeChild) as Boolean)
                            }
                            if (childOrdinal != 2) {
                                if (childOrdinal != 3) {
                                    // Errors.noWhenBranchMatched and Errors.illegalArgument are
                                    // each followed by return false, which is reached only if the
                                    // helper returns normally.
                                    Errors.noWhenBranchMatched()
                                    return false
                                }
                                Errors.illegalArgument("ActiveParent must have a focusedChild")
                                return false
                            }
                        }
                        // Ordinals 0 and 2 for the child arrive here: the search skips the child's
                        // own subtree and continues, in direction 2, with the siblings before it
                        // and then beyond bounds through searchFocusFallback.
                        return searchFocusFallback(target, activeChild, 2, callback)
                    }
                    Errors.illegalArgument("ActiveParent must have a focusedChild")
                    return false
                }
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Errors.noWhenBranchMatched()
                        return false
                    }
                    // The canFocus check comes after the children, so a target whose children
                    // accept is never offered itself, and a target that cannot take focus gives
                    // false once its children fail.
                    return searchFocusBackward(target, callback) ||
                            (if (target.focusProperties().canFocus) (callback.test(target) as Boolean) else false)
                }
            }
            // Ordinal 0 reaches here by skipping the whole outer chain, and ordinal 2 by skipping
            // the ordinal-3 branch; both only search the children backward.
            return searchFocusBackward(target, callback)
        }

        // Library: kotlin stdlib ListBuilderKt.subarrayContentToString
        @JvmStatic
        fun Array<Any?>.joinWithSelfMarker(
            offset: Int,
            length: Int,
            selfMarker: ArrayCollection
        ): String {
            // Formats length elements starting at offset as "[a, b]". An element identical to
            // selfMarker prints as "(this Collection)", so a collection that contains itself does
            // not recurse forever. The capacity of length * 3 + 2 is only an initial size.
            val builder = StringBuilder(length * 3 + 2)
            // With length 0 the loop never runs and the result is "[]".
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                // No bounds check is made: offset + length must not exceed the array size, or the
                // read throws ArrayIndexOutOfBoundsException.
                val element = this[offset + i]
                // Identity (===), not equals, is used, so only the very same collection object
                // prints as the marker.
                if (element === selfMarker) {
                    builder.append("(this Collection)")
                } else {
                    // append(Any?) uses the element's toString, and a null element prints as
                    // "null".
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        // Library: kotlin stdlib ListBuilderKt.resetRange
        @JvmStatic
        fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
            // Clears from fromIndex inclusive to toIndex exclusive, so the array stops holding
            // references to removed elements.
            for (index in fromIndex until toIndex) {
                // An empty or reversed range (fromIndex >= toIndex) does nothing; an index outside
                // the array throws.
                this[index] = null
            }
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.pickChildForBackwardSearch
        // Collects the focusable children, sorts them and tries them from last to first.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun searchFocusBackward(target: FocusTarget, callback: FocusCallback): Boolean {
            // The array starts with 16 slots and is replaced, not resized, when it fills, so it
            // must always be read through this variable.
            var children = arrayOfNulls<FocusTarget>(16) as Array<Any?>
            // Attachment is checked before any child link is read.
            if (!target.node.isAttached) {
                Preconditions.fail("visitChildren called on an unattached node")
            }
            // An explicit stack drives the depth-first walk instead of recursion; nodes are taken
            // from its end, so the last one pushed is visited first.
            val stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
            val self = target.node
            val firstChild = self.child
            // With no next node in the target's own chain, NodeUtils.addChildren fills the stack
            // from self; otherwise only the chain's next node is pushed.
            if (firstChild == null) {
                NodeUtils.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                val size = stack.size
                if (size == 0) {
                    break
                }
                // removeAt(size - 1) pops the top; the cast relies on only ModifierNode values
                // ever being pushed.
                var node: ModifierNode? = stack.removeAt(size - 1) as ModifierNode
                // When aggregateChildKinds lacks the 0x400 bit, this node's chain is not scanned
                // and only its children are pushed.
                if ((node!!.aggregateChildKinds and 0x400) == 0) {
                    NodeUtils.addChildren(stack, node)
                    continue
                }
                // Walks down the chain by child links until a node carrying the bit is found or
                // the chain ends.
                while (node != null) {
                    // Only the first node carrying the 0x400 bit on each chain is examined, and
                    // the break below ends that chain. This collects the nearest FocusTarget
                    // children; deeper targets are reached later by the recursive search.
                    if ((node.kindSet and 0x400) != 0) {
                        // branches queues delegates when a delegating node has more than one
                        // matching delegate; it is allocated only when a second match appears.
                        var branches: ObjectVector? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                // The array grows to max(count + 1, 2 * size), so 16 slots become
                                // 32 on the 17th target.
                                if (children.size < next) {
                                    val length = children.size
                                    val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                    System.arraycopy(children, 0, grown, 0, length)
                                    children = grown
                                }
                                children[count] = node
                                count = next
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        // With exactly one matching delegate the walk moves into
                                        // it with no allocation. From the second match on, the
                                        // earlier match and every later one are queued in branches
                                        // and node is cleared, so delegates A and B both matching
                                        // leave node null and branches holding A and B.
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                branches.add(node)
                                                node = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // continue re-enters the loop with node set to the single delegate
                                // and skips the pop below.
                                if (matches == 1) {
                                    continue
                                }
                            }
                            // The next queued delegate, if any, is visited; a null result ends
                            // this loop.
                            node = NodeUtils.pop(branches)
                        }
                        break
                    }
                    // Nodes without the bit are passed over by following child links down the
                    // chain.
                    node = node.child
                }
            }
            // Only the first count slots are sorted; the rest of the array holds nulls.
            Arrays.sort(children, 0, count, FocusOrder.COMPARATOR as Comparator<Any?>)
            // Children are tried from the last in sorted order backward, and the first success
            // ends the search.
            var index = count - 1
            if (index < children.size) {
                // With count 0, index starts at -1 and nothing is tried, so the result is false.
                while (index >= 0) {
                    val candidate = children[index] as FocusTarget
                    // isFocusable filters before recursing, and each candidate's own focus state
                    // then decides how searchFocus enters it, so backward order holds at every
                    // level.
                    if (FocusTraversal.isFocusable(candidate) && searchFocus(candidate, callback)) {
                        return true
                    }
                    index--
                }
            }
            return false
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.pickChildForForwardSearch
        // Collects the focusable children, sorts them and tries them from first to last.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun searchFocusForward(target: FocusTarget, callback: FocusCallback): Boolean {
            // The child collection below works step for step like searchFocusBackward; only the
            // order of trying and the recursive call differ.
            var children = arrayOfNulls<FocusTarget>(16) as Array<Any?>
            if (!target.node.isAttached) {
                Preconditions.fail("visitChildren called on an unattached node")
            }
            val stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
            val self = target.node
            val firstChild = self.child
            if (firstChild == null) {
                NodeUtils.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                val size = stack.size
                if (size == 0) {
                    break
                }
                var node: ModifierNode? = stack.removeAt(size - 1) as ModifierNode
                // Same filter as the backward picker: a node whose aggregateChildKinds lacks the
                // 0x400 bit only has its children pushed.
                if ((node!!.aggregateChildKinds and 0x400) == 0) {
                    NodeUtils.addChildren(stack, node)
                    continue
                }
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        var branches: ObjectVector? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                if (children.size < next) {
                                    val length = children.size
                                    val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                    System.arraycopy(children, 0, grown, 0, length)
                                    children = grown
                                }
                                children[count] = node
                                count = next
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                branches.add(node)
                                                node = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            node = NodeUtils.pop(branches)
                        }
                        break
                    }
                    node = node.child
                }
            }
            // Arrays.sort on objects is stable, so children that compare equal under
            // FocusOrder.COMPARATOR keep the order in which the walk collected them.
            Arrays.sort(children, 0, count, FocusOrder.COMPARATOR as Comparator<Any?>)
            // Children are tried in sorted order. Each goes through the forward recursive search,
            // so forward ordering also applies inside each child.
            for (index in 0 until count) {
                val candidate = children[index] as FocusTarget
                if (FocusTraversal.isFocusable(candidate) && searchFocusRecursive(candidate, callback)) {
                    return true
                }
            }
            // False when no child accepted, including when there were none.
            return false
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.searchChildren
        // Searches the siblings after (direction 1) or before (direction 2) the leaf, then the ancestors.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun searchFocusInDirection(
            target: FocusTarget,
            leaf: FocusTarget,
            direction: Int,
            callback: FocusCallback
        ): Boolean {
            // The target must be in the ActiveParent state; any other state is an illegal-argument
            // error that returns false.
            if (target.focusState() != FocusStateKind.ActiveParent) {
                Errors.illegalArgument("This function should only be used within a parent that has focus.")
                return false
            }
            // Children are gathered and sorted exactly as in the two picker functions, so leaf is
            // located in the same order those functions try candidates.
            var children = arrayOfNulls<FocusTarget>(16) as Array<Any?>
            if (!target.node.isAttached) {
                Preconditions.fail("visitChildren called on an unattached node")
            }
            val stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
            val self = target.node
            val firstChild = self.child
            if (firstChild == null) {
                NodeUtils.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                val size = stack.size
                if (size == 0) {
                    break
                }
                var node: ModifierNode? = stack.removeAt(size - 1) as ModifierNode
                // Same 0x400 filter as in the pickers: chains without the bit are not scanned,
                // only their children are pushed.
                if ((node!!.aggregateChildKinds and 0x400) == 0) {
                    NodeUtils.addChildren(stack, node)
                    continue
                }
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        var branches: ObjectVector? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                if (children.size < next) {
                                    val length = children.size
                                    val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                    System.arraycopy(children, 0, grown, 0, length)
                                    children = grown
                                }
                                children[count] = node
                                count = next
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                branches.add(node)
                                                node = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            node = NodeUtils.pop(branches)
                        }
                        break
                    }
                    node = node.child
                }
            }
            Arrays.sort(children, 0, count, FocusOrder.COMPARATOR as Comparator<Any?>)
            // Direction 2 walks the sorted children from last to first and tries only those
            // reached after leaf, which are the children before leaf in sort order. Direction 1
            // tries the children after leaf. Any other direction is rejected. If leaf is not among
            // the children, nothing is tried.
            if (direction != 1) {
                if (direction != 2) {
                    Errors.illegalArgument("This function should only be used for 1-D focus search")
                    return false
                }
                var passedLeaf = false
                // For sorted children [A, B, C, D] with leaf C, direction 2 visits D, then C and
                // sets the flag, then tries B and then A.
                for (index in count - 1 downTo 0) {
                    if (passedLeaf) {
                        val candidate = children[index] as FocusTarget
                        if (FocusTraversal.isFocusable(candidate) && searchFocus(candidate, callback)) {
                            return true
                        }
                    }
                    // The leaf itself is never tried, because the flag is set only after the
                    // check.
                    if (children[index] == leaf) {
                        passedLeaf = true
                    }
                }
            } else {
                var passedLeaf = false
                // For sorted children [A, B, C, D] with leaf B, direction 1 passes A before the
                // flag is set, then tries C and then D.
                for (index in 0 until count) {
                    if (passedLeaf) {
                        val candidate = children[index] as FocusTarget
                        // Forward candidates go through searchFocusRecursive and backward ones
                        // through searchFocus, so each side keeps its own ordering inside the
                        // candidate.
                        if (FocusTraversal.isFocusable(candidate) && searchFocusRecursive(candidate, callback)) {
                            return true
                        }
                    }
                    // Kotlin == calls equals, so leaf matches whichever child equals it.
                    if (children[index] == leaf) {
                        passedLeaf = true
                    }
                }
            }
            // For direction 2 only, and only when the target can take focus, the ancestors are
            // walked for the nearest FocusTarget. With no such ancestor the result is false;
            // otherwise the callback runs on target.
            if (direction != 1 && target.focusProperties().canFocus) {
                // The ancestor walk has the same attach precondition as the child walk above.
                if (!target.node.isAttached) {
                    Preconditions.fail("visitAncestors called on an unattached node")
                }
                var ancestor: ModifierNode? = null
                // The walk starts at the node before target in its own chain, then climbs through
                // parent layout nodes.
                var parent = target.node.parent
                var layout = NodeUtils.requireLayoutNode(target)
                ancestors@ while (layout != null) {
                    // A layout node whose head's aggregateChildKinds lacks the bit has its chain
                    // skipped without a scan.
                    if ((layout.nodes.head.aggregateChildKinds and 0x400) != 0) {
                        while (parent != null) {
                            if ((parent.kindSet and 0x400) != 0) {
                                var current: ModifierNode? = parent
                                var branches: ObjectVector? = null
                                while (current != null) {
                                    // The first FocusTarget found, including one reached through a
                                    // delegate, ends the whole ancestor walk through the labelled
                                    // break.
                                    if (current is FocusTarget) {
                                        ancestor = current
                                        break@ancestors
                                    }
                                    if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++matches == 1) {
                                                    current = delegate
                                                } else {
                                                    if (branches == null) {
                                                        branches = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        branches.add(current)
                                                        current = null
                                                    }
                                                    branches.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    // Queued delegates are visited in turn; a null result ends the
                                    // scan of this ancestor.
                                    current = NodeUtils.pop(branches)
                                }
                            }
                            parent = parent.parent
                        }
                    }
                    // Moving to the parent layout node continues from the tail of its node chain.
                    // When there is no parent layout, the walk ends.
                    layout = layout.parentNode()
                    if (layout != null) {
                        val chain = layout.nodes
                        if (chain != null) {
                            parent = chain.tail
                            continue
                        }
                    }
                    // A parent layout without a chain leaves parent null, so the next pass skips
                    // straight to that layout's own parent.
                    parent = null
                }
                if (ancestor == null) {
                    return false
                }
                // The callback receives target, not the ancestor found; the ancestor only decides
                // whether the callback runs.
                return callback.test(target) as Boolean
            }
            // Direction 1, or a target that cannot take focus, ends here with false once no child
            // has accepted.
            return false
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.forwardFocusSearch
        /**
         * Forward search (direction 1). Ordinal 3 tries the target itself first when canFocus, and
         * searches its children only when the target cannot take focus. Ordinals 0 and 2 search
         * the children from first to last. Ordinal 1 searches into the focused child, then the
         * siblings after it.
         */
        @JvmStatic
        fun searchFocusRecursive(currentItem: FocusTarget, callback: FocusCallback): Boolean {
            val ordinal = currentItem.focusState().ordinal
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val activeChild = FocusTraversal.findFocusedChild(currentItem)
                    if (activeChild != null) {
                        // The focused child is searched forward first; only if nothing there
                        // accepts does searchFocusFallback try the siblings after it and then
                        // beyond bounds.
                        return searchFocusRecursive(activeChild, callback) ||
                                searchFocusFallback(currentItem, activeChild, 1, callback)
                    }
                    Errors.illegalArgument("ActiveParent must have a focusedChild")
                    return false
                }
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        // A focusable target answers through the callback alone; its children are
                        // not tried even when the callback returns false.
                        if (currentItem.focusProperties().canFocus) {
                            return callback.test(currentItem) as Boolean
                        }
                        return searchFocusForward(currentItem, callback)
                    }
                    Errors.noWhenBranchMatched()
                    return false
                }
            }
            // Ordinals 0 and 2 land here and search the children from first to last.
            return searchFocusForward(currentItem, callback)
        }

        // Library: compose-ui OneDimensionalFocusSearchKt.generateAndSearchChildren
        @JvmStatic
        fun searchFocusFallback(
            node: FocusTarget,
            leafNode: FocusTarget,
            direction: Int,
            callback: FocusCallback
        ): Boolean {
            // The siblings in the given direction are tried first. BeyondBounds is asked only when
            // none of them accepts, and it receives the owner's active target; a null answer
            // counts as false.
            if (searchFocusInDirection(node, leafNode, direction, callback)) {
                // true ends the search without asking BeyondBounds at all.
                return true
            }
            // The owner is cast to HostView and its focusOwner to FocusManagerState; any other
            // owner type makes these casts throw ClassCastException.
            val active = ((NodeUtils.requireOwner(node) as HostView).focusOwner as FocusManagerState).activeTarget()
            // The fallback object captures active, node, leafNode, direction and callback, so
            // BeyondBounds can run the search again with the same inputs. The result is cast to
            // Boolean?, so any other result type throws.
            val found = BeyondBounds.search(node, direction, FocusSearchFallback(active, node, leafNode, direction, callback)) as Boolean?
            if (found != null) {
                return found
            }
            return false
        }

        // Library: a compose-foundation pointer drag helper (function not pinned)
        // Smooths the pointer position over the last three samples and reports the delta along the locked axis.
        @JvmStatic
        fun trackVelocity(
            tracker: DragTracker,
            event: PointerChange,
            axis: Axis?,
            selector: AxisSelector,
            buffer: SampleBuffer,
            origin: Long
        ) {
            // samples and buffer.index persist between calls, so one SampleBuffer must belong to
            // one pointer stream.
            val samples = buffer.samples
            val position = event.position
            // The sample ring is cleared when the pointer lifts, meaning it is not pressed now but
            // was pressed before.
            val previousPressed = event.previousPressed
            // position is a packed Long: the high 32 bits hold x's float bits and the low 32 bits
            // hold y's.
            var x = Float.fromBits((position shr 32).toInt())
            var y = Float.fromBits((event.position and 0xffffffffL).toInt())
            val pressed = event.pressed
            // The reset happens before sampling, so the next press starts a fresh window with no
            // samples from the previous gesture.
            if (!pressed && previousPressed) {
                buffer.index = 0
                samples.clear()
            }
            // Samples are taken only when pressed equals previousPressed, so the first down and
            // the lift are never averaged in. Without a new sample, x and y stay at the raw
            // position.
            if (!isReleaseEvent(event) && (pressed || !previousPressed)) {
                // Ring of three samples: once it is full, the slot at buffer.index is overwritten
                // and the index wraps from 3 back to 0.
                if (samples.size == 3) {
                    // set at buffer.index, then post-increment: slots [a, b, c] with index 1 and a
                    // new event d become [a, d, c] with index 2.
                    samples.set(buffer.index++, event)
                } else {
                    // While fewer than three samples exist, events are appended and buffer.index
                    // stays where it is.
                    samples.add(event)
                }
                if (buffer.index == 3) {
                    buffer.index = 0
                }
                // The average covers however many samples exist, one to three, so the first sample
                // after a reset comes through unsmoothed.
                val xs = ArrayList<Float>(samples.size)
                for (index in 0 until samples.size) {
                    xs.add(Float.fromBits(((samples[index] as PointerChange).position shr 32).toInt()))
                }
                // Averaging smooths jitter; x positions 10, 12 and 17 give 13.
                x = xs.average().toFloat()
                val ys = ArrayList<Float>(samples.size)
                for (index in 0 until samples.size) {
                    ys.add(Float.fromBits(((samples[index] as PointerChange).position and 0xffffffffL).toInt()))
                }
                y = ys.average().toFloat()
            }
            // Packs x into the high 32 bits and y into the low 32 bits as raw float bits, the same
            // layout as event.position.
            var packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
            // With a null axis the smoothed position is reported on both axes.
            if (axis != null) {
                // Component 1 keeps x and 2 keeps y. Any other value sends the delta without an
                // axis lock.
                val component = selector.component
                val value: Float
                if (component == 1) {
                    value = Float.fromBits((packed shr 32).toInt())
                } else {
                    if (component != 2) {
                        val id = event.id
                        // An unknown component reports the smoothed but unprojected position
                        // relative to origin and returns without projecting.
                        val delta = OffsetMath.subtract(packed, origin)
                        (tracker.listener as DeltaListener).onDelta(id, delta)
                        return
                    }
                    value = Float.fromBits((packed and 0xffffffffL).toInt())
                }
                // The kept value goes into the slot of the locked axis and the other half is
                // zeroed. For example, Horizontal with a kept value of 30 gives (30, 0).
                packed = if (axis == Axis.Horizontal) {
                    (value.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                } else {
                    (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                }
            }
            // The delta is taken against origin, not against the previous event, so each call
            // reports the full offset from origin. tracker.listener must be a DeltaListener, or
            // the cast throws.
            val id = event.id
            val delta = OffsetMath.subtract(packed, origin)
            (tracker.listener as DeltaListener).onDelta(id, delta)
        }

        // Library: compose-ui PointerInputChange.changedToDownIgnoreConsumed
        @JvmStatic
        fun isReleaseEvent(event: PointerChange): Boolean {
            // True only when the pointer is pressed in this change and was not pressed in the
            // previous one.
            return event.pressed && !event.previousPressed
        }

        // Library: compose-runtime SnapshotStateKt.collectAsState
        @JvmStatic
        fun rememberValueState(source: ValueStream, composer: UiComposer): MutableValue {
            // Three remembered slots are read in fixed order: producer, state, effect. Reordering
            // or skipping one would shift every later read. State is seeded from source.value only
            // when it is first created and is kept when the producer is rebuilt for a new source.
            val initial = source.value
            // The same context object is used on every call, so in practice only a new source
            // instance rebuilds the producer.
            val context = EmptyContext.INSTANCE
            // or, not ||, so both changedInstance calls always run; each one consumes a slot in
            // the composer, and short-circuiting would shift every later slot read.
            val producerChanged = composer.changedInstance(context) or composer.changedInstance(source)
            var producer = composer.rememberedValue()
            val empty = ComposerSentinel.EMPTY
            if (producerChanged || producer === empty) {
                producer = StreamCollector(context, source, null, 1.toByte())
                composer.updateRememberedValue(producer)
            }
            val block = producer as Action2
            var stateSlot = composer.rememberedValue()
            if (stateSlot === empty) {
                stateSlot = ComposeState.mutableState(initial)
                composer.updateRememberedValue(stateSlot)
            }
            val state = stateSlot as MutableValue
            // A rebuilt producer is a new instance, so changedInstance(block) turns true and the
            // effect is rebuilt too; it then writes into the same state, which keeps its current
            // value.
            val blockChanged = composer.changedInstance(block)
            var effect = composer.rememberedValue()
            if (blockChanged || effect === empty) {
                effect = StateSyncTask(block, state, null, 1.toByte())
                composer.updateRememberedValue(effect)
            }
            // The returned state holds initial until the effect writes to it, so the first
            // composition always sees source.value.
            CommonHelpers.launchEffect2(source, context, effect as Action2, composer)
            return state
        }

        // Library: emoji2 EmojiExclusions_Reflections.getExclusions
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getEmojiConsistencySet(): Set<IntArray> {
            // Looked up by reflection. An empty set is returned when the class or method is
            // missing, the call throws or returns null, or any element is not an IntArray; mixed
            // contents are never partly returned.
            try {
                // invoke(null) calls the method statically; a null result returns the empty set
                // through the elvis.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.emptySet()
                val resultSet = result as Set<*>
                // Every element is checked before the cast, so the unchecked cast on the return
                // never exposes a non-IntArray element.
                for (item in resultSet) {
                    if (item !is IntArray) {
                        return Collections.emptySet()
                    }
                }
                return resultSet as Set<IntArray>
            } catch (e: Throwable) {
                // Catching Throwable also covers errors such as NoSuchMethodError or LinkageError,
                // so every failure reads as an empty set.
                return Collections.emptySet()
            }
        }

        // Library: compose-runtime RecomposeScopeImplKt.updateChangedFlags
        /**
         * Works on 3-bit groups at bits 0-2, 3-5, up to 27-29; bit 0 of each group and bits 30-31
         * pass through. In each group the new bit 1 is bit 1 OR bit 2, and the new bit 2 is bit 1
         * AND bit 2. So 4 (100) becomes 2 (010), 6 stays 6, and 2 stays 2.
         */
        @JvmStatic
        fun mixBits(n: Int): Int {
            // 0x12492492 selects bit 1 of each 3-bit group and 0x24924924 selects bit 2.
            val lowBits = 0x12492492 and n
            val highBits = 0x24924924 and n
            // 0xc9249249 keeps bit 0 of each group plus bits 30 and 31. highBits shr 1 moves bit 2
            // down into bit 1 and ORs it with lowBits; lowBits shl 1 ANDed with highBits keeps bit
            // 2 only where both bits were set. For n = 36 (groups 4 and 4) the result is 18
            // (groups 2 and 2).
            return (n and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        // Library: kotlinx.coroutines JobSupport completion cause (CompletedExceptionally.cause)
        @JvmStatic
        fun completionCause(source: StateSource): Any? {
            // Returns the cause only for a FailedState; every other state gives null.
            val state = source.currentState()
            // The safe cast gives null for any state that is not a FailedState, a null state
            // included.
            val failed = state as? FailedState
            if (failed != null) {
                return failed.cause
            }
            return null
        }

        // Library: the compose-foundation drag helper of trackVelocity (Orientation projection)
        /**
         * Projects the position onto axis. A null axis, or a selector component other than 1 or 2,
         * returns the position unchanged. Component 1 takes x and 2 takes y; the value lands in x
         * for Horizontal and in y otherwise, with the other half zeroed. For example, (5, 8) with
         * component 2 and Vertical gives (0, 8).
         */
        @JvmStatic
        fun axisPosition(change: PointerChange, axis: Axis?, selector: AxisSelector): Long {
            // A null axis returns the position untouched, whatever the selector holds.
            if (axis == null) {
                return change.position
            }
            val component = selector.component
            val value: Float
            if (component == 1) {
                value = Float.fromBits((change.position shr 32).toInt())
            } else {
                if (component != 2) {
                    return change.position
                }
                value = Float.fromBits((change.position and 0xffffffffL).toInt())
            }
            // The low half must be masked to 32 bits before the OR: raw float bits of a negative
            // value sign-extend when widened to Long and would otherwise fill the high half.
            val low: Long
            val high: Long
            if (axis == Axis.Horizontal) {
                val bits = value.toRawBits().toLong()
                low = 0.0f.toRawBits().toLong()
                high = bits shl 32
            } else {
                val bits = 0.0f.toRawBits().toLong()
                low = value.toRawBits().toLong()
                high = bits shl 32
            }
            return high or (0xffffffffL and low)
        }

        // Library: the compose-foundation drag helper of trackVelocity (Orientation projection)
        /**
         * Same projection as axisPosition, applied to previousPosition.
         */
        @JvmStatic
        fun axisPreviousPosition(change: PointerChange, axis: Axis?, selector: AxisSelector): Long {
            // previousPosition is read once, so both halves come from the same packed value.
            val previous = change.previousPosition
            if (axis == null) {
                return previous
            }
            val component = selector.component
            val value: Float
            if (component == 1) {
                value = Float.fromBits((previous shr 32).toInt())
            } else {
                if (component != 2) {
                    return previous
                }
                value = Float.fromBits((previous and 0xffffffffL).toInt())
            }
            if (axis == Axis.Horizontal) {
                return (value.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            }
            val high = 0.0f.toRawBits().toLong()
            // The low half is masked before combining, giving the same layout as axisPosition.
            return (value.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Library: kotlinx.coroutines DispatchedTaskKt.resume
        /**
         * Resumes delegate with the task's outcome: Failure(exception) when the state holds an
         * exception, otherwise the success value. When undispatched is true, delegate must be a
         * DispatchedContinuation; the continuation is resumed on the current thread with its
         * thread context installed.
         */
        @JvmStatic
        fun dispatchResume(task: DispatchedTask, delegate: TaskContinuation, undispatched: Boolean) {
            // takeState is called once, and the same state feeds both the exception check and the
            // success value.
            val state = task.takeState()
            val exception = task.exceptionalResult(state)
            // Failure wraps the exception so resumeWith sees a failed result; throwOnFailure below
            // is the matching unwrap.
            val result: Any? = if (exception != null) {
                Failure(exception)
            } else {
                task.successfulResult(state)
            }
            if (undispatched) {
                // This cast throws ClassCastException if undispatched is true for any other
                // continuation type.
                val dispatched = delegate as DispatchedContinuation
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                // oldValue is what restoreThreadContext needs to put the previous thread context
                // back afterwards.
                val oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement)
                // NO_THREAD_ELEMENTS means updateThreadContext installed nothing, so no completion
                // is tracked.
                val completion = if (oldValue !== ThreadContextSupport.NO_THREAD_ELEMENTS) {
                    CoroutineSupport.undispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWith(result)
                } catch (e: Throwable) {
                    // On an exception the context is restored before rethrowing, unless a
                    // completion exists and clearThreadContext() returns false.
                    if (completion == null || completion.clearThreadContext()) {
                        ThreadContextSupport.restoreThreadContext(context, oldValue)
                    }
                    throw e
                }
                // The same rule applies on a normal return. When a completion's
                // clearThreadContext() is false, the installed context is left in place and not
                // restored here.
                if (completion != null && !completion.clearThreadContext()) {
                    return
                }
                ThreadContextSupport.restoreThreadContext(context, oldValue)
                return
            }
            // Without undispatched the delegate is resumed directly, and no thread context is
            // changed here.
            delegate.resumeWith(result)
        }

        // Library: compose-ui ConstraintsKt.addMaxWithMinimum
        @JvmStatic
        fun subtractConstraint(value: Int, amount: Int): Int {
            // Int.MAX_VALUE is returned unchanged. Other results are clamped at 0: (10, 15) gives
            // 0 and (10, 4) gives 6.
            if (value == Int.MAX_VALUE) {
                return value
            }
            val result = value - amount
            // A negative amount increases the value: (10, -3) gives 13.
            return if (result < 0) 0 else result
        }

        // Library: kotlin stdlib ResultKt.throwOnFailure
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            // Rethrows the wrapped exception. Any other value, including null, passes through.
            if (result is Failure) {
                // The stored exception is thrown as is, without wrapping, so it keeps the stack
                // trace from where it was created.
                throw result.exception
            }
        }

        // Library: compose-ui-geometry CornerRadius.toString-impl
        @JvmStatic
        fun cornerRadiusToString(packed: Long): String {
            val xBits = (packed shr 32).toInt()
            val x = Float.fromBits(xBits)
            val yBits = (packed and 0xffffffffL).toInt()
            // x is read from the high 32 bits and y from the low 32 bits. Equal radii print the
            // single-value circular form. NaN never equals itself, so NaN radii always print the
            // elliptical form.
            if (x == Float.fromBits(yBits)) {
                // Radii x 4 and y 4 take this branch; x 4 and y 6 take the elliptical form below.
                return "CornerRadius.circular(" + LayoutHelpers.formatDecimal(Float.fromBits(xBits)) + ")"
            }
            return "CornerRadius.elliptical(" + LayoutHelpers.formatDecimal(Float.fromBits(xBits)) + ", " +
                    LayoutHelpers.formatDecimal(Float.fromBits(yBits)) + ")"
        }

        // Library: compose-foundation PagerKt.HorizontalPager
        @JvmStatic
        fun snappingList(
            state: PagedState,
            modifier: UiModifier,
            contentPadding: PaddingSpec,
            alignment: Alignments,
            verticalAlignment: VerticalAlign,
            flingBehavior: SnapFling,
            userScrollEnabled: Boolean,
            nestedScroll: NestedScrollHook,
            marker: SharedMarker,
            overscroll: OverscrollEffectRef,
            content: ComposableBlock,
            composer: UiComposer,
            changed: Int
        ) {
            // The restart group opened here is closed by endRestartGroup on every path below; its
            // key is a fixed group id that matches this call site's state across recompositions.
            composer.beginRestartGroup(1860873769)
            // Only state and modifier are compared; the remaining parameter slots are filled by
            // the constant instead of by changed() calls.
            val dirty = changed or (if (composer.changed(state)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or 0x365b6d80
            var scrollEnabled = userScrollEnabled
            val markerValue: SharedMarker
            val overscrollValue: OverscrollEffectRef
            val verticalValue: VerticalAlign
            val scrollHook: NestedScrollHook
            val alignmentValue: Alignments
            val flingValue: SnapFling
            val paddingValue: PaddingSpec
            // The second argument is false only when bit 0 is clear and every group masked by
            // 0x12492493 reads the unchanged value 2 (0x12492492 is 306783378); then the body may
            // be skipped.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val flags: Int
                // When the defaults are still valid the caller's values are used. Otherwise the
                // defaults are zero padding, a snap fling, ListNestedScroll and scrolling enabled.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    // flags is dirty with bits 22 to 24 cleared before it is remapped for
                    // pagedListImpl.
                    flags = dirty and 0xfe3fffff.toInt()
                    paddingValue = contentPadding
                    alignmentValue = alignment
                    verticalValue = verticalAlignment
                    flingValue = flingBehavior
                    scrollHook = nestedScroll
                    markerValue = marker
                    overscrollValue = overscroll
                } else {
                    val padding = FixedPadding(0.0f, 0.0f, 0.0f, 0.0f)
                    alignmentValue = Alignments.DEFAULT_ALIGNMENT
                    verticalValue = Alignments.VERTICAL_CENTER
                    // stateFlags builds a local dirty word for the state slot, so the fling test
                    // below can decide without always calling changed(state).
                    val stateFlags = (dirty and 0xe) or 0x30000
                    val snap = PageSnap()
                    val decay = Decays.remember(composer)
                    val thresholds = VisibilityThresholds.MAP
                    val spring = UiFactory.spring(0.0f, 400.0f, 1.0f, 1)
                    val density = composer.consume(Locals.DENSITY) as DensityValue
                    val direction = composer.consume(Locals.LAYOUT_DIRECTION) as LayoutDir
                    // changed(state) runs only when the state slot is uncertain (0), and a slot
                    // reading 4 counts as changed outright. The other terms are joined with or, so
                    // every changed() call runs and the slot reads stay in step.
                    val flingChanged = ((((stateFlags and 0xe) xor 6) > 4 && composer.changed(state)) || (stateFlags and 6) == 4) or
                            composer.changed(decay) or composer.changed(spring) or composer.changed(snap) or
                            composer.changed(density) or composer.changedInt(direction.ordinal)
                    var fling = composer.rememberedValue()
                    val empty = ComposerSentinel.EMPTY
                    // The fling is rebuilt when the state, decay, spring, snap, density or layout
                    // direction changes.
                    if (flingChanged || fling === empty) {
                        val offset = DirectionalOffset(state, direction, 2.toByte())
                        val layoutInfo = SnapLayoutInfo(state, offset, snap)
                        fling = SnapFling(layoutInfo, decay, spring)
                        composer.updateRememberedValue(fling)
                    }
                    flingValue = fling as SnapFling
                    flags = dirty and 0xfe3fffff.toInt()
                    // The same state-slot test is repeated for the nested-scroll hook, so
                    // ListNestedScroll is rebuilt only for a new state.
                    val hookFlags = (dirty and 0xe) or 0x1b0
                    val hookChanged = (((hookFlags and 0xe) xor 6) > 4 && composer.changed(state)) || (hookFlags and 6) == 4
                    var hook = composer.rememberedValue()
                    if (hookChanged || hook === empty) {
                        hook = ListNestedScroll(state)
                        composer.updateRememberedValue(hook)
                    }
                    val listHook = hook as ListNestedScroll
                    markerValue = SharedMarker.DEFAULT
                    overscrollValue = Overscroll.remember(composer)
                    scrollEnabled = true
                    paddingValue = padding
                    scrollHook = listHook
                }
                composer.endDefaults()
                // The flags are remapped into the slot layout of pagedListImpl's parameters, with
                // the ORed constant supplying the slots for values resolved here.
                ComposeState.pagedListImpl(
                    modifier, state, paddingValue, flingValue, scrollEnabled, overscrollValue, alignmentValue,
                    scrollHook, verticalValue, markerValue, content, composer,
                    ((flags shl 3) and 0x70) or (((flags shr 3) and 0xe) or 0x6000) or 0x36180d80, 1797510
                )
            } else {
                // On skip the caller's values are kept, so the restart block below captures them
                // unchanged.
                composer.skipToGroupEnd()
                paddingValue = contentPadding
                alignmentValue = alignment
                verticalValue = verticalAlignment
                flingValue = flingBehavior
                scrollHook = nestedScroll
                markerValue = marker
                overscrollValue = overscroll
            }
            // A non-null scope gets a block that calls this function again with the values
            // resolved above, so defaults chosen on this pass are reused on restart along with the
            // original changed flags.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = SnappingListRestart(
                    state, modifier, paddingValue, alignmentValue, verticalValue, flingValue, scrollEnabled,
                    scrollHook, markerValue, overscrollValue, content, changed
                )
            }
        }

        // Library: unidentified composable content host (nothing calls it)
        @JvmStatic
        fun contentHost(onBack: Action0, modifier: UiModifier, host: RouteHost, spec: RouteSpec, composer: UiComposer, changed: Int) {
            composer.beginRestartGroup(1055276397)
            // Each parameter takes a 3-bit slot in dirty, holding 4 when changed and 2 when
            // unchanged: onBack 0x6, modifier 0x30, host 0x180, spec 0xc00. (dirty and 0x493)
            // equals 0x492 only when all four read unchanged and bit 0 is clear.
            val dirty = (if (composer.changedInstance(onBack)) 4 else 2) or changed or
                    (if (composer.changed(modifier)) 32 else 16) or (if (composer.changed(host)) 256 else 128) or
                    (if (composer.changed(spec)) 2048 else 1024)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // rememberUpdated keeps a state holding the latest onBack, so the body can call
                // the newest callback without being rebuilt.
                val currentOnBack = ComposeState.rememberUpdated(onBack, composer)
                // The body runs as a composable block under a fixed key; ContentHostBody receives
                // host, modifier, spec and the updated onBack.
                Providers.provide(
                    CommonHelpers.composableBlock(-933153643, ContentHostBody(host, modifier, spec, currentOnBack, 1.toByte()), composer),
                    composer,
                    6
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The restart block reuses the original arguments, since none are replaced by
                // defaults here.
                restartScope.block = ContentHostRestart(onBack, modifier, host, spec, changed)
            }
        }

        // Library: material3 ScaffoldKt.Scaffold
        @JvmStatic
        fun screenFrame(
            modifier: UiModifier,
            header: ComposableBlock,
            footer: ComposableBlock,
            overlay: Action2,
            action: Action2,
            actionPosition: Int,
            background: Long,
            foreground: Long,
            insets: InsetsSpec,
            body: ComposableBlock,
            composer: UiComposer,
            changed: Int
        ) {
            composer.beginRestartGroup(-1211482744)
            // Only modifier is compared; the constant 0x24b6c00 fills the other slots without
            // changed() calls.
            val modifierChanged = composer.changed(modifier)
            // position stays 2 on the defaults path and takes actionPosition on the reuse path.
            var position = 2
            val dirty = changed or (if (modifierChanged) 4 else 2) or 0x24b6c00
            var backgroundColor = background
            var foregroundColor = foreground
            val insetsValue: InsetsSpec
            val positionValue: Int
            val actionValue: Action2
            val overlayValue: Action2
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val actionSlot: Action2
                // When bit 0 of changed is set and the defaults are still valid, the caller's
                // values are reused as given. Otherwise the defaults apply: overlay and action
                // from FrameDefaults, background from the palette, the matching content colour,
                // and insets as the union of system bars and display cutout.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    overlayValue = overlay
                    actionSlot = action
                    position = actionPosition
                    insetsValue = insets
                } else {
                    overlayValue = FrameDefaults.OVERLAY
                    actionSlot = FrameDefaults.ACTION
                    // The background comes from the palette and the foreground is derived from it,
                    // so caller-given colours are replaced whenever the defaults apply.
                    backgroundColor = (composer.consume(ColorSchemes.LOCAL) as ColorPalette).background
                    foregroundColor = ColorSchemes.contentColorFor(backgroundColor, composer)
                    val registry = InsetsRegistry.VIEWS
                    val bars = NodeUpdates.windowInsets(composer).bars
                    val cutout = NodeUpdates.windowInsets(composer).cutout
                    insetsValue = UnionInsets(bars, cutout)
                }
                composer.endDefaults()
                // changed(insetsValue) runs on both paths, so the remembered-slot sequence is the
                // same whichever branch ran above.
                val insetsChanged = composer.changed(insetsValue)
                var mutableSlot = composer.rememberedValue()
                val empty = ComposerSentinel.EMPTY
                // MutableInsets is rebuilt when the insets change, and the updater keeps it in
                // step with insetsValue.
                if (insetsChanged || mutableSlot === empty) {
                    mutableSlot = MutableInsets(insetsValue)
                    composer.updateRememberedValue(mutableSlot)
                }
                val mutableInsets = mutableSlot as MutableInsets
                val updaterChanged = composer.changed(mutableInsets) or composer.changed(insetsValue)
                var updater = composer.rememberedValue()
                if (updaterChanged || updater === empty) {
                    updater = InsetsUpdater(mutableInsets, insetsValue, 18.toByte())
                    composer.updateRememberedValue(updater)
                }
                positionValue = position
                actionValue = actionSlot
                // The updater is attached to modifier through withUpdate, and the surface gets the
                // resolved background and foreground; the body block receives the resolved
                // position, slots and mutableInsets.
                Surfaces.surface(
                    LayoutBuilders.withUpdate(modifier, updater as Action1), null, backgroundColor, foregroundColor, 0.0f, 0.0f, null,
                    CommonHelpers.composableBlock(
                        848889571,
                        ScreenFrameBody(positionValue, header, body, overlayValue, actionValue, mutableInsets, footer),
                        composer
                    ),
                    composer, 12582912, 114
                )
            } else {
                composer.skipToGroupEnd()
                overlayValue = overlay
                actionValue = action
                positionValue = actionPosition
                insetsValue = insets
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ScreenFrameRestart(
                    modifier, header, footer, overlayValue, actionValue, positionValue, backgroundColor, foregroundColor,
                    insetsValue, body, changed
                )
            }
        }

        // Library: material3 ScaffoldKt.ScaffoldLayout
        @JvmStatic
        fun screenFrameLayout(
            actionPosition: Int,
            header: ComposableBlock,
            footer: ComposableBlock,
            overlay: Action2,
            action: Action2,
            insets: InsetsSpec,
            body: ComposableBlock,
            composer: UiComposer,
            changed: Int
        ) {
            composer.beginRestartGroup(-280287501)
            // Slots: actionPosition 0xe, header 0x70, footer 0x380, overlay 0x1c00, action 0xe000,
            // insets 0x70000, body 0x380000, each 4 when changed and 2 when not. (dirty and
            // 0x92493) equals 0x92492 only when all of them read unchanged and bit 0 is clear.
            val dirty = changed or (if (composer.changedInt(actionPosition)) 4 else 2) or
                    (if (composer.changedInstance(header)) 32 else 16) or
                    (if (composer.changedInstance(footer)) 256 else 128) or
                    (if (composer.changedInstance(overlay)) 2048 else 1024) or
                    (if (composer.changedInstance(action)) 16384 else 8192) or
                    (if (composer.changed(insets)) 131072 else 65536) or
                    (if (composer.changedInstance(body)) 1048576 else 524288)
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                // FrameSlotState is created once and shared by the footer wrapper and the policy,
                // so both work on the same slot state.
                var slots = composer.rememberedValue()
                val empty = ComposerSentinel.EMPTY
                if (slots === empty) {
                    slots = FrameSlotState()
                    composer.updateRememberedValue(slots)
                }
                val slotState = slots as FrameSlotState
                // Each slot wrapper is rebuilt only when its own parameter's slot reads changed,
                // e.g. header when (dirty and 0x70) == 32.
                val headerChanged = (dirty and 0x70) == 32
                var headerSlot = composer.rememberedValue()
                if (headerChanged || headerSlot === empty) {
                    // The wrapper goes inside a ComposableBlock with a fixed key; remembering it
                    // keeps the same instance across passes, so changed(headerBlock) below is
                    // false unless this branch just ran.
                    val wrapper = SlotWrapper(header, 2.toByte())
                    headerSlot = ComposableBlock(605195056, true, wrapper)
                    composer.updateRememberedValue(headerSlot)
                }
                val headerBlock = headerSlot as Action2
                val overlayChanged = (dirty and 0x1c00) == 2048
                var overlaySlot = composer.rememberedValue()
                if (overlayChanged || overlaySlot === empty) {
                    val wrapper = ActionSlotWrapper(overlay, 4.toByte())
                    overlaySlot = ComposableBlock(418899191, true, wrapper)
                    composer.updateRememberedValue(overlaySlot)
                }
                val overlayBlock = overlaySlot as Action2
                val actionChanged = (0xe000 and dirty) == 16384
                var actionSlot = composer.rememberedValue()
                if (actionChanged || actionSlot === empty) {
                    val wrapper = ActionSlotWrapper(action, 3.toByte())
                    actionSlot = ComposableBlock(338600263, true, wrapper)
                    composer.updateRememberedValue(actionSlot)
                }
                val actionBlock = actionSlot as Action2
                val footerChanged = (dirty and 0x380) == 256
                var footerSlot = composer.rememberedValue()
                if (footerChanged || footerSlot === empty) {
                    // Only the footer wrapper also receives slotState.
                    val wrapper = ContentSlotWrapper(footer, slotState, 3.toByte())
                    footerSlot = ComposableBlock(-1776388365, true, wrapper)
                    composer.updateRememberedValue(footerSlot)
                }
                val footerBlock = footerSlot as Action2
                val bodyChanged = (dirty and 0x380000) == 1048576
                var bodySlot = composer.rememberedValue()
                if (bodyChanged || bodySlot === empty) {
                    val wrapper = SlotWrapper(body, 1.toByte())
                    val block = ComposableBlock(-1731662488, true, wrapper)
                    composer.updateRememberedValue(block)
                    bodySlot = block
                }
                val bodyBlock = bodySlot as Action2
                // The layout policy is rebuilt when insets or actionPosition change, or when any
                // wrapped block is replaced.
                val policyChanged = ((dirty and 0x70000) == 131072) or composer.changed(headerBlock) or
                        composer.changed(overlayBlock) or composer.changed(actionBlock) or ((dirty and 0xe) == 4) or
                        composer.changed(bodyBlock) or composer.changed(footerBlock)
                var policy = composer.rememberedValue()
                if (policyChanged || policy === empty) {
                    val framePolicy = ScreenFramePolicy(insets, headerBlock, overlayBlock, actionBlock, actionPosition, bodyBlock, slotState, footerBlock)
                    composer.updateRememberedValue(framePolicy)
                    policy = framePolicy
                }
                // The same policy instance is passed on every pass unless policyChanged rebuilt it
                // above.
                LayoutBuilders.subcompose(null, policy as Action2, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ScreenFrameLayoutRestart(actionPosition, header, footer, overlay, action, insets, body, changed)
            }
        }

        // Library: material3 SegmentedButton (SingleChoiceSegmentedButtonRowScope)
        @JvmStatic
        fun segmentedItem(
            scope: WeightScope,
            selected: Boolean,
            onClick: Action0,
            shape: ItemShape,
            modifier: UiModifier,
            enabled: Boolean,
            colors: ItemColors,
            border: StrokeStyle,
            contentPadding: PaddingSpec,
            icon: ComposableBlock,
            label: ComposableBlock,
            composer: UiComposer,
            changed: Int
        ) {
            composer.beginRestartGroup(1532041126)
            // Unlike the other composables here, each slot is compared only when the caller left
            // it at 0; a slot the caller already set is taken as given.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedBoolean(selected)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            var dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (composer.changed(shape)) 2048 else 1024) else dirty) or 0x6000
            if ((0x30000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.changedBoolean(enabled)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty2 = dirty2 or 0x80000
            }
            val dirty3 = (if ((0xc00000 and changed) == 0) dirty2 or 0x400000 else dirty2) or 0x36000000
            val modifierValue: UiModifier
            val borderValue: StrokeStyle
            var colorsValue: ItemColors?
            val paddingValue: PaddingSpec
            if (composer.shouldExecute(dirty3 and 1, (0x12492493 and dirty3) != 306783378)) {
                composer.startDefaults()
                val flags: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    colorsValue = colors
                    borderValue = border
                    paddingValue = contentPadding
                    flags = dirty3 and 0xfe07ffff.toInt()
                    modifierValue = modifier
                } else {
                    val borderWidth = ItemDefaults.BORDER_WIDTH
                    val palette = composer.consume(ColorSchemes.LOCAL) as ColorPalette
                    colorsValue = palette.segmentedColors
                    // Colors are built once and stored on the palette, so later items with the
                    // same palette reuse them.
                    if (colorsValue == null) {
                        val selectedContainerToken = ItemTokens.SELECTED_CONTAINER
                        val selectedContainer = ColorSchemes.resolve(palette, selectedContainerToken)
                        val selectedContent = ColorSchemes.resolve(palette, ItemTokens.SELECTED_CONTENT)
                        val borderToken = ItemTokens.BORDER
                        val selectedBorder = ColorSchemes.resolve(palette, borderToken)
                        val transparent = ColorValues.TRANSPARENT
                        val content = ColorSchemes.resolve(palette, ItemTokens.UNSELECTED_CONTENT)
                        // The unselected border and both disabled borders resolve the same border
                        // token as the selected border; only the disabled ones take an alpha. The
                        // disabled selected container is the selected container colour at full
                        // strength.
                        val itemBorder = ColorSchemes.resolve(palette, borderToken)
                        val disabledSelectedContainer = ColorSchemes.resolve(palette, selectedContainerToken)
                        val disabledToken = ItemTokens.DISABLED_CONTENT
                        val disabledColor = ColorSchemes.resolve(palette, disabledToken)
                        val disabledContentAlpha = ItemTokens.DISABLED_CONTENT_ALPHA
                        val disabledSelectedContent = ColorValues.withAlpha(disabledContentAlpha, disabledColor)
                        val disabledBorderColor = ColorSchemes.resolve(palette, borderToken)
                        val disabledBorderAlpha = ItemTokens.DISABLED_BORDER_ALPHA
                        val disabledSelectedBorder = ColorValues.withAlpha(disabledBorderAlpha, disabledBorderColor)
                        val disabledContent = ColorValues.withAlpha(disabledContentAlpha, ColorSchemes.resolve(palette, disabledToken))
                        val disabledBorder = ColorValues.withAlpha(disabledBorderAlpha, ColorSchemes.resolve(palette, borderToken))
                        // TRANSPARENT is passed twice, once among the enabled colours and once
                        // among the disabled ones.
                        colorsValue = ItemColors(
                            selectedContainer, selectedContent, selectedBorder, transparent, content, itemBorder,
                            disabledSelectedContainer, disabledSelectedContent, disabledSelectedBorder, transparent,
                            disabledContent, disabledBorder
                        )
                        palette.segmentedColors = colorsValue
                    }
                    // Border, container and content colours each pick one of four values from the
                    // enabled and selected pair.
                    val borderColor = if (enabled && selected) colorsValue.enabledSelectedBorder
                    else if (enabled && !selected) colorsValue.enabledBorder
                    else if (!enabled && selected) colorsValue.disabledSelectedBorder
                    else colorsValue.disabledBorder
                    // Border colour is chosen only on the defaults path; on the reuse path the
                    // caller's border is used as given.
                    borderValue = Borders.stroke(ItemDefaults.BORDER_WIDTH, borderColor)
                    val padding = ItemDefaults.CONTENT_PADDING
                    val base = BaseModifier.INSTANCE
                    paddingValue = padding
                    flags = dirty3 and 0xfe07ffff.toInt()
                    modifierValue = base
                }
                composer.endDefaults()
                // The replace group around the remembered tracker keeps its slot apart from the
                // slots around it.
                composer.startReplaceGroup(-1579561419)
                var interactionSlot = composer.rememberedValue()
                val empty = ComposerSentinel.EMPTY
                // The interaction tracker lives for as long as this item stays in composition.
                if (interactionSlot === empty) {
                    interactionSlot = InteractionTracker()
                    composer.updateRememberedValue(interactionSlot)
                }
                val interactions = interactionSlot as InteractionTracker
                composer.endGroup(false)
                // For enabled false and selected true the container is disabledSelectedContainer
                // and the content colour is disabledSelectedContent.
                val container = if (enabled && selected) {
                    colorsValue!!.enabledSelectedContainer
                } else {
                    if (enabled && !selected) colorsValue!!.enabledContainer
                    else if (!enabled && selected) colorsValue!!.disabledSelectedContainer
                    else colorsValue!!.disabledContainer
                }
                val contentColor = if (enabled && selected) colorsValue.enabledSelectedContent
                else if (enabled && !selected) colorsValue.enabledContent
                else if (!enabled && selected) colorsValue.disabledSelectedContent
                else colorsValue.disabledContent
                // counter is a remembered state starting at 0, shared by the interaction collector
                // and the selection indicator.
                var counterSlot = composer.rememberedValue()
                if (counterSlot === empty) {
                    counterSlot = CounterState(0)
                    composer.updateRememberedValue(counterSlot)
                }
                val counter = counterSlot as CounterState
                // The collector is rebuilt only when the tracker instance changes.
                val collectorChanged = composer.changed(interactions)
                var collector = composer.rememberedValue()
                if (collectorChanged || collector === empty) {
                    collector = InteractionCollector(interactions, counter, null, 17.toByte())
                    composer.updateRememberedValue(collector)
                }
                CommonHelpers.launchEffectFor(composer, collector as Action2, interactions)
                // scope.weight is applied with 1.0 and true first, then the selection indicator,
                // then the minimum width and height, in that order.
                val itemModifier = Sizing.minSize(
                    ItemTokens.selectionIndicator(scope.weight(modifierValue, 1.0f, true), SelectionIndicator(counter, selected, 3.toByte())),
                    MinSizes.MIN_WIDTH,
                    MinSizes.MIN_HEIGHT
                )
                // ItemSemantics is remembered once and never rebuilt while the item stays in
                // composition.
                var semantics = composer.rememberedValue()
                if (semantics === empty) {
                    semantics = ItemSemantics(26.toByte())
                    composer.updateRememberedValue(semantics)
                }
                // The last flags word moves each forwarded parameter's slot from flags to its
                // position in selectableSurface's parameter list.
                Surfaces.selectableSurface(
                    selected, onClick, Semantics.withSemantics(itemModifier, semantics as Action1), enabled, shape, container,
                    contentColor, 0.0f, borderValue, interactions,
                    CommonHelpers.composableBlock(-1208080836, ItemSlots(icon, label, paddingValue, 2.toByte()), composer),
                    composer,
                    ((flags shr 6) and 0x1c00) or ((flags shr 3) and 0x7e) or (0xe000 and (flags shl 3)),
                    384
                )
            } else {
                composer.skipToGroupEnd()
                modifierValue = modifier
                colorsValue = colors
                borderValue = border
                paddingValue = contentPadding
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = SegmentedItemRestart(
                    scope, selected, onClick, shape, modifierValue, enabled, colorsValue, borderValue, paddingValue,
                    icon, label, changed
                )
            }
        }

        // Library: material3 SegmentedButtonContent
        @JvmStatic
        fun itemContent(icon: ComposableBlock, label: ComposableBlock, contentPadding: PaddingSpec, composer: UiComposer, changed: Int) {
            composer.beginRestartGroup(-1069265073)
            val dirty = (if (composer.changedInstance(icon)) 4 else 2) or changed or
                    (if (composer.changedInstance(label)) 32 else 16) or (if (composer.changed(contentPadding)) 256 else 128)
            // 0x93 covers bit 0 and the unchanged bit of the three slots; 146 is 0x92, all three
            // unchanged with bit 0 clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val alignment = Alignments.ALIGN_CENTER
                val boxModifier = LayoutBuilders.paddingValues(BaseModifier.INSTANCE, contentPadding)
                val boxPolicy = BoxLayout.policy(alignment, false)
                val keyHash = UiFactory.currentKeyHash(composer)
                val locals = composer.currentLocals()
                val content = ModifierSupport.materialize(composer, boxModifier)
                val factory = NodeSetters.FACTORY
                // startNode opens a node group: while inserting a new node comes from the factory,
                // otherwise the existing node is reused, and endGroup(true) closes the group.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The measure policy, locals and modifier are written onto the node through the
                // setters, in this order on every pass.
                NodeUpdates.update(composer, NodeSetters.SET_POLICY, boxPolicy)
                NodeUpdates.update(composer, NodeSetters.SET_LOCALS, locals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                // The key hash is stored only when inserting or when it differs from the
                // remembered one.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposerOutlines.storeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdates.update(composer, NodeSetters.SET_MODIFIER, content)
                // The children render under the label text style, and ItemSlots receives a fast
                // spatial motion spec.
                val textStyle = TextStyles.resolve(ItemTokens.LABEL_TEXT_STYLE, composer)
                val motion = ComposeState.motionSpec(MotionScheme.FastSpatial, composer)
                TextViews.withTextStyle(
                    textStyle,
                    CommonHelpers.composableBlock(-1372614088, ItemSlots(icon, label, motion, 3.toByte()), composer),
                    composer,
                    48
                )
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ItemContentRestart(icon, label, contentPadding, changed)
            }
        }

        // Library: material3 SingleChoiceSegmentedButtonRow
        @JvmStatic
        fun segmentedRow(modifier: UiModifier, spacing: Float, content: ComposableBlock, composer: UiComposer, changed: Int) {
            composer.beginRestartGroup(2041406825)
            var spacingValue = spacing
            // The constant 0x30 fills spacing's slot without comparing it.
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changed or 0x30
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // When the body runs, spacingValue becomes ItemDefaults.BORDER_WIDTH, and that
                // value is what the restart block captures.
                spacingValue = ItemDefaults.BORDER_WIDTH
                // The row height is capped at 40 and sized to its minimum intrinsic height.
                val rowModifier = CommonHelpers.intrinsicHeight(
                    Sizing.heightRange(Semantics.withSemantics(modifier, ItemSemantics(27.toByte())), 0.0f, 40.0f, 1),
                    SizeMode.Min
                )
                // Negative spacing lets neighbouring item borders overlap.
                val rowPolicy = RowLayout.policy(
                    SpacedArrangement(-spacingValue, true, ArrangementAlignment(0.toByte())),
                    Alignments.VERTICAL_CENTER,
                    composer,
                    48
                )
                val keyHash = UiFactory.currentKeyHash(composer)
                val locals = composer.currentLocals()
                val materialized = ModifierSupport.materialize(composer, rowModifier)
                val factory = NodeSetters.FACTORY
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdates.update(composer, NodeSetters.SET_POLICY, rowPolicy)
                NodeUpdates.update(composer, NodeSetters.SET_LOCALS, locals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposerOutlines.storeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdates.update(composer, NodeSetters.SET_MODIFIER, materialized)
                // One WeightScope is remembered per row and handed to content as its receiver.
                var scopeSlot = composer.rememberedValue()
                if (scopeSlot === ComposerSentinel.EMPTY) {
                    scopeSlot = WeightScope()
                    composer.updateRememberedValue(scopeSlot)
                }
                content.render(scopeSlot as WeightScope, composer, 54)
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = SegmentedRowRestart(modifier, spacingValue, content, changed)
            }
        }

        // Library: compose-foundation lazy-layout IntervalList binarySearch
        // Binary search over entries sorted by key; returns the entry at or just below the key.
        @JvmStatic
        fun findGroupIndex(key: Int, entries: ObjectVector): Int {
            // Empty entries return 0. A key below every entry also returns 0, the first entry,
            // even though its key is larger. For keys [2, 5, 9]: key 6 gives 1, key 10 gives 2,
            // and key 1 gives 0.
            var high = entries.size - 1
            var low = 0
            while (low < high) {
                // mid = low + (high - low) / 2 avoids the overflow that (low + high) / 2 can hit
                // for large indices.
                val mid = (high - low) / 2 + low
                val content = entries.content
                val midKey = (content[mid] as KeyedEntry).key
                if (midKey == key) {
                    return mid
                }
                if (midKey >= key) {
                    // For keys [2, 5, 9] and key 1: mid 1 holds 5, high becomes 0, the loop ends
                    // and low 0 is returned.
                    high = mid - 1
                    continue
                }
                low = mid + 1
                // For keys [2, 5, 9] and key 6: mid 1 holds 5, low becomes 2, and 6 < 9 returns 1
                // without another loop.
                if (key < (content[low] as KeyedEntry).key) {
                    return mid
                }
            }
            // Also reached for a single entry, where low and high start equal, and for empty
            // entries, where high is -1.
            return low
        }

        // Library: compose-foundation text ceilToIntPx (ceil(x).roundToInt())
        @JvmStatic
        fun ceilToInt(value: Float): Int {
            // Takes the ceiling and then rounds: 2.1 gives 3 and -2.7 gives -2. Math.round(float)
            // saturates at the Int range and maps NaN to 0.
            return Math.round(Math.ceil(value.toDouble()).toFloat())
        }

        // Library: kotlin stdlib Intrinsics.checkNotNull(Object, String)
        @JvmStatic
        fun requireValue(value: Any?, message: String) {
            // Only null throws; the message is used as given.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // Library: kotlin stdlib ResultKt.createFailure
        @JvmStatic
        fun createFailure(exception: Throwable): Failure {
            // Only wraps; nothing is thrown until the result reaches throwOnFailure or resumeWith.
            return Failure(exception)
        }

        // Library: kotlinx.coroutines FlowKt.first(Flow, predicate)
        /**
         * Returns the first flow element that the predicate accepts. NO_VALUE marks "nothing
         * found", so a matching null element can still be returned. Throws NoSuchElementException
         * when the flow completes with no match.
         */
        @JvmStatic
        suspend fun firstMatching(flow: ValueFlow, predicate: Action2): Any? {
            val noValue = CommonHelpers.NO_VALUE
            // result is shared with MatchingCollector, which writes the matching element into it.
            val result = ValueRef()
            result.value = noValue
            val collector = MatchingCollector(predicate, result)
            try {
                // A flow that completes without the collector aborting leaves result at NO_VALUE.
                flow.collect(collector)
            } catch (e: AbortCollection) {
                // Only the abort raised by this collector ends the search.
                if (e.owner !== collector) {
                    // An abort raised by another collector, such as an outer search around this
                    // one, is rethrown so that collection ends as well.
                    throw e
                }
            }
            // The matched element is stored in result before collection ends.
            val value = result.value
            // Identity comparison with the sentinel, so any element value, null included, counts
            // as found.
            if (value === noValue) {
                throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
            }
            return value
        }
    }
}
