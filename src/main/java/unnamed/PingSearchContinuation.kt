/*
 * Runs three pointer-gesture coroutine bodies as one resumable state machine, picked by variant.
 * Variant 0 stores the offset from the first down to the release of every pointer. Variant 1
 * counts repeated presses and routes them to a mouse or touch handler. Any other variant watches a
 * press for a move past the slop, then focuses a node and runs its press action. create copies the
 * variant and captured objects into a fresh instance bound to a pointer scope, and invoke starts
 * that copy. Across suspensions each body keeps its step in label, the scope in receiver, and
 * intermediate values in savedFirst and savedSecond.
 */
package unnamed

class PingSearchContinuation : RestrictedLambdaBase, BinaryFunction {
    @JvmField
    var label: Byte = 0
    @JvmField
    var receiver: Any? = null
    @JvmField
    val variant: Byte
    @JvmField
    val captured: Any?
    @JvmField
    var savedFirst: Any? = null
    @JvmField
    var savedSecond: Any? = null

    /**
     * Builds the click-tracking variant; create hands the same counter object to every copy, so
     * click counts carry over from one gesture to the next.
     */
    constructor(
        counter: ClickCounter,
        mouseHandler: MouseHandler,
        touchHandler: TouchHandler,
        completion: CoroutineContinuation
    ) : super(completion) {
        variant = 1
        savedFirst = counter
        savedSecond = mouseHandler
        captured = touchHandler
    }

    /**
     * Builds variant 0 or the focus variant around a single captured target; savedFirst and
     * savedSecond start out null.
     */
    constructor(target: Any?, completion: CoroutineContinuation, variant: Byte) : super(completion) {
        this.variant = variant
        captured = target
    }

    /**
     * Each copy starts with label 0 and its own saved fields, so separate invokes never share
     * progress, while the captured objects stay the same.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val variant = this.variant
        val captured = this.captured
        when (variant.toInt()) {
            0 -> {
                val copy = PingSearchContinuation(captured as DragOffsetHolder, completion, 0)
                copy.receiver = value
                return copy
            }
            1 -> {
                val copy = PingSearchContinuation(
                    savedFirst as ClickCounter,
                    savedSecond as MouseHandler,
                    captured as TouchHandler,
                    completion
                )
                copy.receiver = value
                return copy
            }
            else -> {
                val copy = PingSearchContinuation(captured as FocusableGestureNode, completion, 2)
                copy.receiver = value
                return copy
            }
        }
    }

    /**
     * Binds a new instance to the given scope and runs it from the start, passing Unit as the
     * first result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerScope
        val completion = p2 as CoroutineContinuation
        return (create(scope, completion) as PingSearchContinuation).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant.toInt()) {
            0 -> searchFirstPair(result)
            1 -> trackSession(result)
            else -> searchWithMain(result)
        }
    }

    // Waits until every pointer is up, then stores the offset between the first down and the first up.
    private fun searchFirstPair(result: Any?): Any? {
        val state = label.toInt()
        val pass = PointerPass.Initial
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val holder = captured as DragOffsetHolder
        val scope: PointerScope
        val down: PointerChange
        var up: PointerChange?
        var event: Any?
        if (state == 2) {
            // Label 2 is a resume from awaitEvent: the down change and scope are restored, and the
            // result is the new event.
            up = savedSecond as PointerChange?
            down = savedFirst as PointerChange
            scope = this.receiver as PointerScope
            ResultChecks.throwOnFailure(result)
            event = result
        } else {
            val firstDown: Any?
            if (state == 0) {
                ResultChecks.throwOnFailure(result)
                scope = this.receiver as PointerScope
                this.receiver = scope
                // Label is set to 1 before the wait, so if awaitFirstDown suspends, the resumed
                // call takes the state 1 branch with the down as its result.
                label = 1
                firstDown = PointerWaits.awaitFirstDown(scope, false, pass, this)
                if (firstDown === suspended) {
                    return suspended
                }
            } else if (state == 1) {
                scope = this.receiver as PointerScope
                ResultChecks.throwOnFailure(result)
                firstDown = result
            } else {
                // Any other label means the body was resumed without being started.
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            down = firstDown as PointerChange
            // Clears the stored offset at the start of each gesture, so the previous gesture's
            // delta is not left visible while this one runs.
            holder.offsetState.setValue(PackedOffset(0L))
            up = null
            this.receiver = scope
            savedFirst = down
            savedSecond = up
            label = 2
            event = scope.awaitEvent(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
        while (true) {
            val pointerEvent = event as PointerEventData
            val changes = pointerEvent.changes
            val size = changes.size
            var index = 0
            // Leaving the scan at the first change that did not go up keeps up null; only when all
            // changes went up is the first change taken as the release. With two pointers where
            // only one lifts, the loop waits again.
            while (true) {
                if (index >= size) {
                    up = pointerEvent.changes.get(0) as PointerChange
                    break
                }
                if (!GestureUtils.changedToUp(changes.get(index) as PointerChange)) {
                    break
                }
                index++
            }
            if (up != null) {
                // The stored value is up minus down, so a down at (10, 20) and a release at (40,
                // 25) store (30, 5).
                val delta = PackedOffset.minus(up.position, down.position)
                holder.offsetState.setValue(PackedOffset(delta))
                return unit
            }
            // State is saved before every wait so that a resume enters the label 2 branch above.
            this.receiver = scope
            savedFirst = down
            savedSecond = up
            label = 2
            event = scope.awaitEvent(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
    }

    // Counts consecutive clicks within the timeout and slop, then hands the press to the mouse or touch handler.
    private fun trackSession(result: Any?): Any? {
        val state = label.toInt()
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        // The counter outlives each gesture, so its previous change and click count come from
        // earlier presses.
        val counter = savedFirst as ClickCounter
        val scope: PointerScope
        val downEvent: Any?
        if (state != 0) {
            if (state != 1) {
                // Labels 2, 3 and 4 resume after the final handler call, which ends the body.
                if (state != 2 && state != 3 && state != 4) {
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                return unit
            }
            scope = this.receiver as PointerScope
            ResultChecks.throwOnFailure(result)
            downEvent = result
        } else {
            ResultChecks.throwOnFailure(result)
            scope = this.receiver as PointerScope
            this.receiver = scope
            label = 1
            downEvent = GestureUtils.awaitDown(scope, this)
            if (downEvent === suspended) {
                return suspended
            }
        }
        val event = downEvent as PointerEventData
        val config = counter.config as GestureConfig
        val previous = counter.previousChange as PointerChange?
        val change = event.changes.get(0) as PointerChange
        // A press extends the run only if it comes within the click timeout of the previous press
        // and within the touch slop for the previous pointer's type. For example, a press with
        // uptime 150 later and 3 away raises clicks from 1 to 2 when both limits are larger;
        // otherwise clicks resets to 1.
        if (previous != null && change.uptime - previous.uptime < config.clickTimeout()) {
            val slop = SlopUtils.touchSlop(config, previous.type)
            if (PackedOffset.distance(PackedOffset.minus(previous.position, change.position)) < slop) {
                counter.clicks++
            } else {
                counter.clicks = 1
            }
        } else {
            counter.clicks = 1
        }
        // Stored before routing, so the next press is compared against this one.
        counter.previousChange = change
        val mouse = PointerUtils.isMouseEvent(event)
        // A mouse event with any of the 0x21 bits set in buttons goes to mouseSelection, but only
        // when no change in the event is already consumed.
        if (mouse && (event.buttons and 0x21) != 0) {
            val changes = event.changes
            val size = changes.size
            var index = 0
            while (true) {
                if (index >= size) {
                    val handler = savedSecond as MouseHandler
                    this.receiver = null
                    label = 2
                    if (GestureUtils.mouseSelection(scope, handler, counter, event, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                // A consumed change ends the scan, and a mouse event then falls through to the end
                // without calling either handler.
                if ((changes.get(index) as PointerChange).isConsumed()) {
                    break
                }
                index++
            }
        }
        // Non-mouse events go to the first-press handler when the count is 1 and to the repeat
        // handler with the count otherwise.
        if (!mouse) {
            val clicks = counter.clicks
            val handler = captured as TouchHandler
            if (clicks == 1) {
                // The scope is not read after the handler returns, so receiver is cleared before
                // the last suspending call.
                this.receiver = null
                label = 3
                if (GestureUtils.handleFirstPress(scope, handler, event, this) === suspended) {
                    return suspended
                }
            } else {
                this.receiver = null
                label = 4
                if (GestureUtils.handleRepeatPress(scope, handler, event, clicks, this) === suspended) {
                    return suspended
                }
            }
        }
        return unit
    }

    // Waits for a mouse press that moves past the slop within the timeout, then focuses, runs the press action
    // and consumes the rest of that pointer's changes.
    private fun searchWithMain(result: Any?): Any? {
        val state = label.toInt()
        val initial = PointerPass.Initial
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val target = captured as FocusableGestureNode
        val scope: PointerScope
        val down: PointerChange
        var event: Any?
        if (state == 3) {
            down = savedFirst as PointerChange
            scope = this.receiver as PointerScope
            ResultChecks.throwOnFailure(result)
            event = result
        } else {
            val pass: PointerPass
            if (state == 2) {
                pass = savedSecond as PointerPass
                down = savedFirst as PointerChange
                scope = this.receiver as PointerScope
                ResultChecks.throwOnFailure(result)
                event = result
            } else {
                val firstDown: Any?
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    scope = this.receiver as PointerScope
                    this.receiver = scope
                    label = 1
                    // Label 1 is set first, so a suspended awaitFirstDown resumes into the state 1
                    // branch with the down change as its result.
                    firstDown = PointerWaits.awaitFirstDown(scope, true, initial, this)
                    if (firstDown === suspended) {
                        return suspended
                    }
                } else if (state == 1) {
                    scope = this.receiver as PointerScope
                    ResultChecks.throwOnFailure(result)
                    firstDown = result
                } else {
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                down = firstDown as PointerChange
                val type = down.type
                val position = down.position
                // Only pointer types 3 and 4 go on; any other type ends the body at once.
                if (type != 3 && type != 4) {
                    return unit
                }
                // The position packs x in the high 32 bits and y in the low 32 bits as float bits,
                // and boundsSize packs width and height as integers the same way. inside therefore
                // tests 0 <= x < width and 0 <= y < height, so a down at (5.0, 300.0) in a 100 by
                // 200 node is outside.
                val xBits = (position shr 32).toInt()
                val yBits = (position and 0xffffffffL).toInt()
                val inside = Float.fromBits(xBits) >= 0.0f &&
                    Float.fromBits(xBits) < (scope.node.boundsSize shr 32).toInt() &&
                    Float.fromBits(yBits) >= 0.0f &&
                    Float.fromBits(yBits) < (scope.node.boundsSize and 0xffffffffL).toInt()
                // An unfocused target with a press outside its bounds listens on the Main pass;
                // every other case uses the Initial pass.
                pass = if (!target.isFocused && !inside) PointerPass.Main else initial
                this.receiver = scope
                savedFirst = down
                savedSecond = pass
                label = 2
                event = scope.awaitEvent(pass, this)
                if (event === suspended) {
                    return suspended
                }
            }
            var candidate: PointerChange? = null
            while (true) {
                val pointerEvent = event as PointerEventData
                val changes = pointerEvent.changes
                val size = changes.size
                var index = 0
                var found: Any? = null
                // Finds the first unconsumed, still-pressed change whose id matches the down.
                while (true) {
                    if (index >= size) {
                        found = null
                        break
                    }
                    found = changes.get(index)
                    val change = found as PointerChange
                    if (!change.isConsumed() && PointerUtils.idEquals(change.id, down.id) && change.pressed) {
                        break
                    }
                    index++
                }
                candidate = found as PointerChange?
                if (candidate == null ||
                    candidate.uptime - down.uptime >= scope.viewConfiguration().gestureTimeout() ||
                    pointerEvent.eventType == 2
                ) {
                    // The press is dropped if its pointer lifted or was consumed, if the gesture
                    // timeout has passed since the down, or if the event type is 2.
                    candidate = null
                    break
                }
                // A move farther than the gesture slop from the down accepts the press; shorter
                // moves wait for the next event on the same pass.
                if (PackedOffset.distance(PackedOffset.minus(candidate.position, down.position)) >
                    scope.viewConfiguration().gestureSlop()
                ) {
                    break
                }
                this.receiver = scope
                savedFirst = down
                savedSecond = pass
                label = 2
                event = scope.awaitEvent(pass, this)
                if (event === suspended) {
                    return suspended
                }
            }
            if (candidate == null) {
                return unit
            }
            if (!target.isFocused) {
                // Requests focus on the first focus target in this node's delegates, or else in its children.
                var current: TreeNode? = target.node
                var pending: NodeVector? = null
                while (true) {
                    // When the node's own delegate chain yields no focus target, the children's
                    // subtrees are searched depth-first, with branches used as a stack.
                    if (current == null) {
                        // The report does not stop the search; the walk over the children still
                        // runs.
                        if (!target.node.attached) {
                            NodeErrors.report("visitChildren called on an unattached node")
                        }
                        val branches = NodeVector(arrayOfNulls<TreeNode>(16))
                        val root = target.node
                        val firstChild = root.child
                        if (firstChild == null) {
                            // With no direct child, the root's children are pushed through
                            // addChildren instead.
                            GestureUtils.addChildren(branches, root)
                        } else {
                            branches.add(firstChild)
                        }
                        search@ while (true) {
                            var size = branches.size
                            if (size == 0) {
                                break
                            }
                            size--
                            var branch: TreeNode? = branches.removeAt(size) as TreeNode
                            // A branch whose aggregateKinds lacks bit 0x400 has nothing to search
                            // along its own chain, so only its children are queued.
                            if ((branch.aggregateKinds and 0x400) == 0) {
                                GestureUtils.addChildren(branches, branch)
                                continue
                            }
                            chain@ while (true) {
                                if (branch == null) {
                                    continue@search
                                }
                                // A chain node with bit 0x400 in kinds is searched through its
                                // delegates; the first FocusTarget found gets focus and ends the
                                // whole search.
                                if ((branch.kinds and 0x400) != 0) {
                                    var stack: NodeVector? = null
                                    while (branch != null) {
                                        if (branch is FocusTarget) {
                                            FocusTarget.requestFocus(branch)
                                            break@chain
                                        }
                                        if ((branch.kinds and 0x400) != 0 && branch is DelegatingNode) {
                                            var delegate = branch.delegate
                                            var count = 0
                                            // When exactly one delegate has the bit, the walk
                                            // moves straight into it; with two or more, the
                                            // current node and every matching delegate are pushed
                                            // onto stack and popped one at a time.
                                            while (delegate != null) {
                                                if ((delegate.kinds and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = NodeVector(arrayOfNulls<TreeNode>(16))
                                                        }
                                                        if (branch != null) {
                                                            stack.add(branch)
                                                            branch = null
                                                        }
                                                        stack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        branch = GestureUtils.popOrNull(stack)
                                    }
                                    // When this chain node yields no focus target, the search
                                    // moves on to the next queued branch.
                                    continue@search
                                }
                                // Nodes without the bit are skipped by following child along the
                                // chain.
                                branch = branch.child
                            }
                            break
                        }
                        break
                    }
                    if (current is FocusTarget) {
                        FocusTarget.requestFocus(current)
                        break
                    }
                    // Same delegate walk as above, applied to the target node itself before any
                    // children are searched.
                    if ((current.kinds and 0x400) != 0 && current is DelegatingNode) {
                        var delegate = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kinds and 0x400) != 0) {
                                if (++count == 1) {
                                    current = delegate
                                } else {
                                    if (pending == null) {
                                        pending = NodeVector(arrayOfNulls<TreeNode>(16))
                                    }
                                    if (current != null) {
                                        pending.add(current)
                                        current = null
                                    }
                                    pending.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // Takes the next pushed delegate; once pending is empty, current becomes null
                    // and the children search begins.
                    current = GestureUtils.popOrNull(pending)
                }
            }
            // Runs the press action and consumes the triggering change, so later handlers see it
            // as consumed.
            target.pressAction.perform()
            candidate.consume()
            this.receiver = scope
            savedFirst = down
            savedSecond = null
            label = 3
            // From here on only the Initial pass is used, and label 3 makes a resume enter the
            // consuming loop below.
            event = scope.awaitEvent(initial, this)
            if (event === suspended) {
                return suspended
            }
        }
        // Consumes each later change of the same pointer while it stays pressed; the body ends at
        // the first event without such a change.
        while (true) {
            val changes = (event as PointerEventData).changes
            val size = changes.size
            var index = 0
            var found: Any? = null
            while (true) {
                if (index >= size) {
                    found = null
                    break
                }
                found = changes.get(index)
                val change = found as PointerChange
                if (!change.isConsumed() && PointerUtils.idEquals(change.id, down.id) && change.pressed) {
                    break
                }
                index++
            }
            val change = found as PointerChange? ?: break
            change.consume()
            this.receiver = scope
            savedFirst = down
            savedSecond = null
            label = 3
            event = scope.awaitEvent(initial, this)
            if (event === suspended) {
                return suspended
            }
        }
        return unit
    }
}
