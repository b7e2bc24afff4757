/*
 * Loops over change events from a BooleanFlow scope, awaiting each event first in the Main pass
 * and then in the Final pass, and keeps the tracked and matched holders pointing at the followed
 * change. label records which await is pending, and flag, event and scope keep the loop's progress
 * across suspension so invokeSuspend can rebuild its locals and re-enter the matching case. The
 * loop goes on only while flag stays 0. It becomes 1 when all changes are released, when one is
 * consumed or outside the bounds, when the event type is 2, or when no pressed change remains to
 * follow.
 */
package unnamed

class ProfileSyncCoroutine(val stopFlag: ProxyStartResult, val tracked: ProxyErrorHolder, val matched: ProxyErrorHolder, completion: Resumable?) : SuspendLambdaBase(completion), TwoArgFunction {
    /**
     * Resume point: 0 at start, 1 while waiting on the Main pass, 2 while waiting on the Final
     * pass; any other value is rejected.
     */
    var label: Byte = 0
    /**
     * Stop flag carried across suspensions; a nonzero value ends the loop at the next return to
     * case 0.
     */
    var flag: Int = 0
    var event: ObjectValue? = null
    var scope: Any? = null

    override fun create(value: Any?, completion: Resumable?): Resumable {
        val copy = ProfileSyncCoroutine(stopFlag, tracked, matched, completion)
        // The receiver is kept in scope, and invokeSuspend casts it back to BooleanFlow.
        copy.scope = value
        return copy
    }

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return (create(receiver as BooleanFlow, continuation as Resumable) as ProfileSyncCoroutine).invokeSuspend(KotlinUnit.instance)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val step = this.label
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var done: Int
        var firstEvent: ObjectValue? = null
        var resumedScope: BooleanFlow? = null
        var finalEvent: Any? = null
        var activeScope: BooleanFlow? = null
        var mainEvent: Any? = null
        var state: Int
        // Rebuilds locals from the saved fields according to label, then enters the loop at the
        // case after the await that suspended.
        if (step.toInt() != 0) {
            if (step.toInt() != 1) {
                if (step.toInt() != 2) {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                done = this.flag
                firstEvent = this.event
                resumedScope = this.scope as BooleanFlow
                ResultChecks.throwIfFailure(result)
                finalEvent = result
                state = 2
            } else {
                done = this.flag
                activeScope = this.scope as BooleanFlow
                ResultChecks.throwIfFailure(result)
                mainEvent = result
                state = 1
            }
        } else {
            ResultChecks.throwIfFailure(result)
            activeScope = this.scope as BooleanFlow
            done = 0
            state = 0
        }
        while (true) {
            when (state) {
                0 -> {
                    if (done == 0) {
                        // Fields are written before awaiting because a suspension returns out of
                        // this method, and resumption restarts at the top with only these fields.
                        this.scope = activeScope
                        this.event = null
                        this.flag = done
                        this.label = 1
                        mainEvent = activeScope!!.awaitEvent(EventPass.Main, this)
                        if (mainEvent == suspended) {
                            return suspended
                        }
                        state = 1
                        continue
                    }
                    return KotlinUnit.instance
                }

                1 -> {
                    firstEvent = mainEvent as ObjectValue
                    // Done once every item is released
                    val changes = firstEvent!!.changes
                    val size = changes.size
                    var index = 0
                    while (true) {
                        // Reaching the end means no unreleased change was found, so all are
                        // released; an empty changes list also counts as done.
                        if (index >= size) {
                            done = 1
                            break
                        }
                        if (!NetworkUtils.isReleased((changes as List<*>)[index] as ValueItem)) {
                            break
                        }
                        index++
                    }
                    // Done as well when an item is consumed or out of bounds
                    val allChanges = firstEvent.changes
                    val allSize = allChanges.size
                    for (k in 0 until allSize) {
                        val item = (allChanges as List<*>)[k] as ValueItem
                        // Bounds come from the scope's node size together with its touch padding.
                        if (item.isConsumed() || NetworkUtils.isOutside(item, activeScope!!.node.boundsSize, activeScope.touchPadding())) {
                            done = 1
                            break
                        }
                    }
                    // Type 2 sets the shared stop flag and ends the loop after this event's Final
                    // pass.
                    if (firstEvent.type == 2) {
                        stopFlag.value = true
                        done = 1
                    }
                    this.scope = activeScope
                    this.event = firstEvent
                    this.flag = done
                    this.label = 2
                    // The Final pass is awaited even when done is already 1, so the holders are
                    // updated once more before the loop returns.
                    finalEvent = activeScope!!.awaitEvent(EventPass.Final, this)
                    if (finalEvent == suspended) {
                        return suspended
                    }
                    resumedScope = activeScope
                    state = 2
                    continue
                }

                else -> {
                    val finalChanges = (finalEvent as ObjectValue).changes
                    val finalSize = finalChanges.size
                    for (k in 0 until finalSize) {
                        // Any consumed change in the Final pass also ends the loop.
                        if (((finalChanges as List<*>)[k] as ValueItem).isConsumed()) {
                            done = 1
                            break
                        }
                    }
                    val trackedRef = this.tracked
                    // Checks whether the Main event releases the tracked change, looked up by the
                    // id of the holder's current value.
                    val released = GestureUtils.containsRelease(firstEvent!!, (trackedRef.value as ValueItem).id)
                    val changes = firstEvent!!.changes
                    val matchedRef = this.matched
                    if (released) {
                        // Tracked item was released: move on to another pressed one
                        val size = changes.size
                        var index = 0
                        var candidate: Any?
                        while (true) {
                            if (index >= size) {
                                candidate = null
                                break
                            }
                            candidate = (changes as List<*>)[index]
                            // Example: with changes [a released, b pressed], b becomes both the
                            // tracked and the matched change.
                            if ((candidate as ValueItem).pressed) {
                                break
                            }
                            index++
                        }
                        val pressedItem = candidate as ValueItem?
                        if (pressedItem == null) {
                            done = 1
                            activeScope = resumedScope
                            state = 0
                            continue
                        }
                        trackedRef.value = pressedItem
                        matchedRef.value = pressedItem
                    } else {
                        val size = changes.size
                        var index = 0
                        while (true) {
                            var candidate: Any?
                            if (index < size) {
                                candidate = (changes as List<*>)[index]
                                // Otherwise matched gets the change whose id equals the tracked
                                // id, or null when no change has it.
                                if (!IdUtils.idsEqual((candidate as ValueItem).id, (trackedRef.value as ValueItem).id)) {
                                    index++
                                    continue
                                }
                            } else {
                                candidate = null
                            }
                            matchedRef.value = candidate
                            break
                        }
                    }
                    activeScope = resumedScope
                    state = 0
                    continue
                }
            }
        }
    }
}
