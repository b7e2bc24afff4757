// Library code found in UiHelpers.kt (R8-merged top-level functions), kept out of the build: the real libraries
// do this work. Each piece is marked with the library code it copies. UiHelpers.kt keeps the app's functions.
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.ExtractedText
import com.talbenor.wireguard.model.EvasionStrategy
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler

// library: material-icons caches of Icons.Filled.Edit and Icons.Filled.FileOpen, and an unused icon cache
var editIcon: cb0? = null
/**
 * Null until getFileOpenIcon first runs; every call after that returns the stored instance.
 */
var fileOpenIcon: cb0? = null
var filledIcon: cb0? = null

// library: foundation text selection, the TextLayoutResult offset-for-position helper
fun textOffsetAt(
    packedValue: Long,
    layout: eq1
): Int {
    // The low 32 bits of packedValue hold a Float. Values at or below 0 map to offset 0, and
    // values at or past paragraph.e map to the text length.
    if (Float.fromBits(packedValue.toInt()) <= 0.0f) return 0
    // Only the low half of packedValue is tested against the two bounds. For a value strictly
    // between 0 and paragraph.e, the whole packed value, high half included, goes to paragraph.g.
    val paragraph = layout.b
    if (Float.fromBits(packedValue.toInt()) >= paragraph.e) {
        return layout.a.a.e.length
    }
    return paragraph.g(packedValue)
}

// library: compose-ui LookaheadDelegate.rootLookaheadDelegate
fun findRootNode(node: in0): in0 {
    // Starts from node.r.r and climbs one step at a time through u() and then its l. The walk
    // stops as soon as either is null, so currentNode ends at the topmost one it can reach.
    var currentNode: jh0 = node.r.r
    while (true) {
        val parentNode = (currentNode.u() ?: break).l ?: break
        currentNode = parentNode
    }
    // The !! makes a null from R0() throw a NullPointerException instead of returning.
    return currentNode.J.d.R0()!!
}

// library: foundation-layout RowColumnImpl rowColumnParentData
fun toLayoutValue(source: Measurable): e81? {
    // Parent data of any other type, or null, gives null, and valueOrZero then turns that into
    // 0.0f.
    val value = source.j()
    return if (value is e81) {
        value
    } else {
        null
    }
}

// library: foundation-layout RowColumnImpl weight
fun valueOrZero(holder: e81?): Float {
    return holder?.a ?: 0.0f
}

// library: kotlinx.coroutines CoroutineExceptionHandlerKt.handleCoroutineException
/**
 * A handler in the context takes the exception and nothing else runs. If the handler throws a
 * different throwable, that error is wrapped with the original attached as suppressed, and both go
 * to the fallback. A handler that rethrows the same exception passes it on unchanged.
 */
fun handleCoroutineException(
    context: CoroutineContext,
    exception: Throwable
) {
    var primaryException = exception

    try {
        // The lookup uses the CoroutineExceptionHandler key, so at most one handler from the
        // context is consulted.
        val dispatcher =
            context[CoroutineExceptionHandler] as CoroutineExceptionHandler?
        if (dispatcher != null) {
            dispatcher.handleException(context, primaryException)
            return
        }
    } catch (handlerError: Throwable) {
        // Reference comparison. The same object rethrown is not wrapped, which keeps it from being
        // added as suppressed onto itself; addSuppressed rejects self-suppression with
        // IllegalArgumentException.
        if (primaryException !== handlerError) {
            val suppressed =
                RuntimeException("Exception while trying to handle coroutine exception", handlerError)
            suppressed.addSuppressed(primaryException)
            primaryException = suppressed
        }
    }
    // Reached when no handler is in the context or the handler threw. bu.E then gets either the
    // original exception or the wrapping RuntimeException.
    bu.E(context, primaryException)
}

// library: foundation PointerEvent source check (mouse or touchpad)
/**
 * Changes whose i equals 2 are skipped. The first other change decides the result from the event's
 * source. An empty list, or one where every change has i == 2, gives true.
 */
fun isFromMouseOrStylus(data: o21): Boolean {
    val changes = data.a
    val count = changes.size
    var index = 0
    while (index < count) {
        // Every element is cast to v21, so the list must hold only v21 changes.
        if ((changes[index] as v21).i == 2) {
            index++
        } else {
            // The source test uses data.a(), the event as a whole, not the change at index. The
            // loop only decides whether some change has i other than 2.
            val event = data.a()
            // Either source flag is enough for true. A null from data.a() fails both tests and
            // gives false.
            if (event == null || !event.isFromSource(8194)) {
                val event2 = data.a()
                if (event2 == null || !event2.isFromSource(1048584)) {
                    return false
                }
            }
            return true
        }
    }
    return true
}

// library: a foundation lazy/pager scroll helper
fun isAtEnd(
    state: uy0,
    delta: Float
): Boolean {
    // When state.s() is true, delta is negated, so a delta of -3 tests 3 > 0 and gives false.
    // Otherwise the viewport size is tested, and any positive size gives false.
    state.n()
    // Negated comparison, so NaN also counts as at the end.
    return !((if (state.s()) -delta else getMainAxisSize(state)) > 0.0f)
}

// library: androidx.emoji2.text.MetadataListReader.read
/**
 * Works on a duplicate so the caller's buffer keeps its own position and byte order; the header is
 * read big-endian.
 */
@Throws(IOException::class)
fun readFontMetadata(buffer: MappedByteBuffer): aq0 {
    val duplicate = buffer.duplicate()
    duplicate.order(ByteOrder.BIG_ENDIAN)
    // Skips the 4-byte field in front of the font count.
    duplicate.position(duplicate.position() + 4)
    // The count is an unsigned 16-bit field; more than 100 entries is rejected as unreadable
    // rather than scanned.
    val numFonts = duplicate.short.toInt() and 65535
    if (numFonts > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skips the remaining 6 header bytes, so the header is 12 bytes in all and the position sits
    // at the first record.
    duplicate.position(duplicate.position() + 6)
    // -1 cannot clash with a real offset, because offsets are masked into 0..4294967295.
    var offset: Long = -1
    var index = 0
    // Each record is 16 bytes: tag, 4 skipped, unsigned 32-bit offset, 4 skipped. The loop stops
    // at the first matching tag.
    while (true) {
        if (index >= numFonts) {
            // Reached only when no record matched, so the offset from the last record is
            // discarded.
            offset = -1
            break
        }
        val tag = duplicate.int
        duplicate.position(duplicate.position() + 4)
        // Masking reads the int as unsigned, so the bit pattern 0xFFFFFFFF becomes 4294967295
        // rather than -1.
        offset = duplicate.int.toLong() and 4294967295L
        duplicate.position(duplicate.position() + 4)
        // The tag is compared as a raw big-endian int read from the record.
        if (1835365473 == tag) {
            break
        }
        index++
    }
    if (offset == -1L) {
        throw IOException("Cannot read metadata.")
    }
    // Jumps to the absolute offset of the matched table.
    duplicate.position(duplicate.position() + (offset - duplicate.position()).toInt())
    // Skips 12 bytes at the start of the matched table, before its entry count.
    duplicate.position(duplicate.position() + 12)
    // Read as unsigned. Since n is an Int compared with this Long, the loop bound is the full
    // unsigned value.
    val tablesCount = duplicate.int.toLong() and 4294967295L
    var n = 0
    while (n < tablesCount) {
        val tag = duplicate.int
        val offset2 = duplicate.int.toLong() and 4294967295L
        // Each entry here is 12 bytes; the third int is read only to advance.
        duplicate.int
        // A skipped entry needs no repositioning, because its three ints have already been read
        // and the position sits at the next entry.
        if (1164798569 != tag && 1701669481 != tag) {
            n++
            continue
        }
        // Entry offsets are relative to the start of the matched table, so both are added.
        duplicate.position((offset2 + offset).toInt())
        val fontMetadata = aq0()
        // Data inside the table is little-endian, unlike the header.
        duplicate.order(ByteOrder.LITTLE_ENDIAN)
        // The absolute getInt leaves the position unchanged. Example: position 200 and a stored
        // value of 16 give valueStart 216, and an int of 8 at 216 gives base 208.
        val start = duplicate.getInt(duplicate.position())
        val valueStart = duplicate.position() + start
        // The metadata keeps this duplicate, now little-endian, so later reads through b use that
        // order.
        fontMetadata.b = duplicate
        fontMetadata.a = valueStart
        // The int at valueStart is a signed distance back to base; d is the short stored at base.
        val base = valueStart - duplicate.getInt(valueStart)
        fontMetadata.c = base
        // An absolute read; it leaves the position at the table start.
        fontMetadata.d = fontMetadata.b.getShort(base)
        return fontMetadata
    }
    // No entry carried either accepted tag.
    throw IOException("Cannot read metadata.")
}

// library: compose-ui DelegatableNode.requireView
fun getAndroidView(node: tw): View {
    // The attached check runs before any view lookup; oc0.b gets the message when d.q is false.
    if (!(node as iq0).d.q) {
        oc0.b("Cannot get View because the Modifier node is not currently attached.")
    }
    // The value from mh0.a is cast, so anything that is not a View throws ClassCastException.
    return mh0.a(bu.Y(node)) as View
}

// library: an identity toString helper
fun describeIdentity(obj: Any): String {
    // Anonymous classes have an empty simpleName, so the full name is used for them.
    val className =
        if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
    // Lowercase hex padded to at least seven digits. Example: a hash of 255 on class Foo gives
    // Foo@00000ff, while longer hashes print in full.
    return StringBuilder(className).append('@')
        .append(String.format("%07x", System.identityHashCode(obj))).toString()
}

// library: kotlinx.coroutines.internal.SystemPropsKt.systemProp (Long)
/**
 * The range is inclusive. A missing property, or one hidden by a SecurityException, gives default.
 * A value that doesn't parse or is out of range throws instead of falling back.
 */
fun getLongSystemProperty(
    name: String,
    default: Long,
    min: Long,
    max: Long
): Long {
    ml1.a
    val property = try {
        System.getProperty(name)
    } catch (ignored: SecurityException) {
        null
    }
    if (property == null) return default
    // A null from tj1.b0 becomes an IllegalStateException that names the property and its raw
    // text.
    val value = tj1.b0(property)
        ?: throw IllegalStateException("System property '$name' has unrecognized value '$property'")
    // Example: with range 1..2097150, both ends are accepted and 0 throws.
    if (min <= value && value <= max) return value
    throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$value'")
}

// library: kotlinx.coroutines.internal.SystemPropsKt.systemProp (Int)
fun getIntSystemProperty(
    default: Int,
    flags: Int,
    name: String
): Int {
    // Flag bit 8 lifts the upper bound to Int.MAX_VALUE. Since the bound never exceeds
    // Int.MAX_VALUE, the toInt below cannot overflow. The lower bound is always 1.
    val maxValue =
        if (((flags and 8) != 0)) Int.MAX_VALUE.toLong() else 2097150L
    // The default widens to Long without loss. When the property is absent it comes back
    // unchanged, with no check against 1..maxValue.
    val defaultValue = default.toLong()
    // Example: with flags 0, a property of 3000000 throws. With flags 8 the same value is
    // returned.
    return getLongSystemProperty(name, defaultValue, 1L, maxValue).toInt()
}

// library: compose-ui Constraints.copy
fun copyEdgeValues(packed: Long): Long {
    // Unpacks with wq.k, i, j, h and repacks with xq.a in that order, the order swapAxes uses for
    // Horizontal, so the result holds the same four values.
    return xq.a(
        wq.k(packed),
        wq.i(packed),
        wq.j(packed),
        wq.h(packed)
    )
}

// library: compose-ui TextFieldValue.toExtractedText (InputState_android)
fun toExtractedText(edit: mp1): ExtractedText {
    return ExtractedText().apply {
        // edit.a.e is both the reported text and the range end, so partialEndOffset covers its
        // full length.
        val fullText = edit.a.e
        text = fullText
        startOffset = 0
        partialEndOffset = fullText.length
        // -1 reports the whole text rather than a changed slice.
        partialStartOffset = -1
        val selection = edit.b
        // Both ends come from the one packed value edit.b, through lq1.f and lq1.e.
        selectionStart = lq1.f(selection)
        selectionEnd = lq1.e(selection)
        // Flag 1 (single line) is set only when the text has no newline.
        flags = if (!mj1.d0(edit.a.e, '\n')) 1 else 0
    }
}

// library: compose-ui PointerId.toString
fun pointerIdToString(id: Long): String =
    "PointerId(value=$id)"

// library: compose-ui scrollcapture visitScrollCaptureCandidates
/**
 * Depth-first walk using queue as a stack. A subtree is dropped when its node is invisible, has
 * ae1.i, or has empty clipped bounds. A scrollable node with a positive range is forwarded at
 * depth + 1 and walked by recursion, so its children are never pushed here.
 */
fun collectScrollableNodes(
    node: vd1,
    currentDepth: Int,
    forwarder: ga1
) {
    // queue.f is the current count, so d(f, list) inserts at the end and k(f - 1) removes from the
    // end.
    val queue = vs0(arrayOfNulls<vd1>(16))
    // Only the children of node are queued, so node itself is never forwarded or tested.
    queue.d(queue.f, node.i(false, false))

    // depth-first: the last queued node is visited next
    while (queue.f != 0) {
        // Takes the last element, so the most recently pushed children are visited first.
        val operand = queue.k(queue.f - 1) as vd1
        val isInvisible = w4.I(operand)
        val config = operand.d
        if (!isInvisible && !config.d.c(ae1.i)) {
            val coordinator = operand.d()
                ?: throw m2.g("Expected semantics node to have a coordinator.")
            // Clip is true, so bounds are clamped to the root before the emptiness test below.
            val bounds = wr.O(getClippedBounds(coordinator, true))
            // Example: bounds (0, 0, 100, 0) have zero height, so the node and its subtree are
            // dropped.
            if (bounds.a < bounds.c && bounds.b < bounds.d) {
                val scrollBy = config.d.g(qd1.e) as a80?
                val scrollRange = config.d.g(ae1.v) as fa1?
                if (scrollBy != null && scrollRange != null && (scrollRange.b.a() as Number).toFloat() > 0.0f) {
                    // The forwarded depth and the recursive call share this value, so each nested
                    // scrollable reports one more than the scrollable that encloses it.
                    val depth = currentDepth + 1
                    forwarder.c(ia1(operand, depth, bounds, coordinator))
                    collectScrollableNodes(operand, depth, forwarder)
                } else {
                    // A node that is visible and non-empty but not scrollable passes its children
                    // to the stack at the same depth.
                    queue.d(queue.f, operand.i(false, false))
                }
            }
        }
    }
}

// library: a packed value-class constructor (a float and two flags)
/**
 * Float bits go in the high 32 bits and the flags in bits 0 and 1. For example, 1.0f with both
 * flags set gives 0x3F800000_00000003.
 */
fun packFloatAndFlags(value: Float, firstFlag: Boolean, secondFlag: Boolean): Long {
    val bits = value.toRawBits()
    val firstBit = if (firstFlag) 1L else 0L
    val secondBit = if (secondFlag) 2L else 0L
    // A negative float's bits sign-extend in toLong, but the shift by 32 pushes those extension
    // bits out.
    return ((firstBit or secondBit) and 4294967295L) or (bits.toLong() shl 32)
}

// library: compose-ui Offset/Size packing
fun packFloatPair(x: Float, y: Float): Long {
    // Example: x = 1.0f and y = -2.0f give 0x3F800000_C0000000. Without the mask on y, its sign
    // extension would overwrite x.
    val xBits = x.toRawBits().toLong()
    val yBits = y.toRawBits().toLong()
    // Masking stops a negative bit pattern from sign-extending over the other half. x goes high
    // and y goes low.
    return (yBits and 4294967295L) or ((xBits and 4294967295L) shl 32)
}

// library: foundation LazySaveableStateHolderProvider
fun SaveableStateHolderProvider(content: km, composer: vn, changed: Int) {
    // The numeric group keys identify these groups to the composer between compositions.
    composer.Z(-709502251)
    // When Q returns false, the else branch skips the group and the previous output stays.
    if (composer.Q(changed and 1, (changed and 3) != 2)) {
        val registryLocal = a91.a
        // Read once before the nested group; the saver, the initializer and the lazy holder's
        // inputs all use this value.
        val parentRegistry = composer.j(registryLocal) as y81?
        composer.Y(1967007413)
        val empty = pn.a
        var factory = composer.N()
        if (factory === empty) {
            // The factory is created once and reused across compositions.
            factory = SaveableHolderFactory(0.toByte())
            composer.i0(factory)
        }
        // The result of rs.P, built through factory with the v81.h saver, is cast to v81.
        val holder = rs.P(arrayOf<Any?>(), v81.h, factory as l70, composer, 384) as v81
        // Refreshed on every composition so the holder sees the current registry.
        holder.f = composer.j(registryLocal) as y81?
        composer.p(false)
        // The restore side gets parentRegistry and holder, the same pair the initializer gets.
        val saver = FunctionSaver(
            SaverSaveFunction(12.toByte()),
            SaverRestoreFunction(parentRegistry, holder, 11.toByte()),
            22.toByte()
        )
        // A non-short-circuit or, so both h calls run on every composition and the composer
        // records each input.
        val inputsChanged = composer.h(parentRegistry) or composer.h(holder)
        var initializer = composer.N()
        // Rebuilt whenever the parent registry or holder changes, so the initializer never
        // captures stale ones.
        if (inputsChanged || initializer === empty) {
            initializer = HolderInitializer(parentRegistry, holder, 14.toByte())
            composer.i0(initializer)
        }
        val lazyHolder = rs.P(arrayOf<Any?>(parentRegistry), saver, initializer as l70, composer, 0) as hk0
        // The content sees registryLocal bound to lazyHolder, so descendants read lazyHolder
        // rather than the parent registry.
        dv.a(
            registryLocal.a(lazyHolder),
            lk.R(-412824043, HolderContent(content, lazyHolder, 13.toByte()), composer),
            composer,
            56
        )
    } else {
        composer.T()
    }
    // Runs whether or not the body ran; the restart lambda holds the same content and changed.
    val scope = composer.t()
    if (scope != null) {
        scope.d = HolderProviderRestart(content, changed, 2.toByte())
    }
}

// library: compose-ui Rect(offset, size)
/**
 * The first argument is the top-left corner (x high, y low) and the second is the size. For
 * example, (10,20) and (5,7) give a rect from (10,20) to (15,27).
 */
fun toRectFromPacked(packedInt: Long, packedInt1: Long): s51 {
    // A negative size half gives a right or bottom smaller than left or top, and nothing here
    // reorders them.
    val left = Float.fromBits((packedInt shr 32).toInt())
    val top = Float.fromBits(packedInt.toInt())
    val right = Float.fromBits((packedInt shr 32).toInt()) +
        Float.fromBits((packedInt1 shr 32).toInt())
    val bottom = Float.fromBits(packedInt.toInt()) +
        Float.fromBits(packedInt1.toInt())
    return s51(left, top, right, bottom)
}

// library: foundation ForEachGesture allPointersUp
fun isNotDirty(state: bl1): Boolean =
    state.h.v.a.none { (it as v21).d }

// library: foundation SnapFlingBehavior animateDecay
suspend fun animateToTarget(
    scope: ma1,
    offset: Float,
    animationState: xa,
    spec: fv,
    onDelta: w70
): ta {
    // The AnimationStep fills this holder, and its d is read once wt.i returns.
    val usedValue = w51()
    // Animation is flagged off when the current value is exactly 0.
    val shouldAnimate = (animationState.a() as Number).toFloat() != 0.0f
    // The same AnimationStep class is built with kind 0 here and kind 1 in animateWithDecay.
    wt.i(animationState, spec, shouldAnimate, AnimationStep(offset, usedValue, scope, onDelta, 0.toByte()))
    // Returns the part of offset that was not consumed.
    return ta(offset - usedValue.d, animationState)
}

// library: foundation SnapFlingBehavior consumeDelta
fun animateAndCheck(
    handle: va,
    scope: ma1,
    onDelta: w70,
    delta: Float
) {
    // Cancellation counts as nothing consumed, and the animation is stopped.
    val newValue = try {
        scope.a(delta)
    } catch (e: CancellationException) {
        handle.a()
        0.0f
    }
    // onDelta gets the consumed amount, 0 after cancellation, before the stop check.
    onDelta.c(newValue)
    // Stops the animation when consumption fell short of delta by more than half a pixel.
    if (abs(delta - newValue) > 0.5f) {
        // Example: delta 10 with 9.4 consumed differs by 0.6 and stops, while 9.6 consumed differs
        // by 0.4 and goes on. After a cancellation with |delta| over 0.5, handle.a() runs a second
        // time here.
        handle.a()
    }
}

// library: foundation SnapFlingBehavior animateWithTarget
suspend fun animateWithDecay(
    scope: ma1,
    offset: Float,
    stepTarget: Float,
    animationState: xa,
    decaySpec: ki1,
    onDelta: w70
): ta {
    val usedValue = w51()
    // Read before the animation and used afterwards as the limit for clampToLimit.
    val initialValue = (animationState.a() as Number).toFloat()
    val shouldAnimate = (animationState.a() as Number).toFloat() != 0.0f
    // offset goes to wt.j while stepTarget goes to the AnimationStep, so the two can differ.
    wt.j(
        animationState,
        offset,
        decaySpec,
        shouldAnimate,
        AnimationStep(stepTarget, usedValue, scope, onDelta, 1.toByte())
    )
    // Keeps the final value from overshooting the starting value in the same direction.
    val limitedValue = clampToLimit((animationState.a() as Number).toFloat(), initialValue)
    // Example: initial value 5 and final value 8 give 5. An initial value of 0 gives 0 whatever
    // the final value.
    return ta(
        offset - usedValue.d,
        gp0.j(animationState, 0.0f, limitedValue, 29)
    )
}

// library: foundation SelectionLayout Direction helper
fun resolveAnchorPosition(
    start: ux,
    end: ux,
    selection: cd1,
    position: Long,
    anchor: cc1?
): ux =
    if (anchor != null) {
        // The sign from the comparator selection.f chooses the direction, and equality gives ON.
        val comparisonResult = selection.f.compare(anchor.c, position)
        when {
            comparisonResult < 0 -> ux.BEFORE
            comparisonResult > 0 -> ux.AFTER
            else -> ux.ON
        }
    } else {
        // Without an anchor, the result depends only on start and end, through wr.M.
        wr.M(start, end)
    }

// library: foundation ForEachGesture awaitAllPointersUp
/**
 * Returns at once if nothing is pending. Otherwise it keeps awaiting events on pass until one
 * arrives with no change marked d.
 */
suspend fun settleUntilStable(scope: bl1, pass: p21) {
    // Checks the scope's current event first, so no await happens when no change has d set.
    if (!isNotDirty(scope)) {
        // Each await returns a new event, and the loop tests the changes of that event.
        var event = scope.a(pass)
        while (true) {
            var hasPending = false
            for (change in event.a) {
                if ((change as v21).d) {
                    hasPending = true
                    break
                }
            }
            if (!hasPending) {
                break
            }
            event = scope.a(pass)
        }
    }
}

// library: foundation ForEachGestureKt.awaitEachGesture
suspend fun runWithContext(scope: z21, block: a80) {
    // The caller's context is captured and passed into ScopedBlock, then run through L0. scope
    // must be a cl1, or the cast throws.
    val context = coroutineContext
    (scope as cl1).L0(ScopedBlock(context, block, null, 0.toByte()))
}

// library: compose-ui LayoutCoordinates.boundsInParent
fun getBoundsInRoot(coordinates: sg0): s51 {
    val parent = coordinates.l()
    // O() holds two Ints, not float bits, so its halves are converted with toFloat rather than
    // Float.fromBits.
    return if (parent != null) {
        // Same call shape as getClippedBounds: the coordinates and a clip flag, here always true.
        parent.N(coordinates, true)
    } else {
        // Without a parent, the bounds are the node's own size, with width in the high 32 bits and
        // height in the low.
        s51(
            0.0f,
            0.0f,
            (coordinates.O() shr 32).toInt().toFloat(),
            (coordinates.O() and 4294967295L).toInt().toFloat()
        )
    }
}

// library: compose-ui LayoutCoordinates.boundsInWindow
fun getClippedBounds(coordinates: sg0, clip: Boolean): s51 {
    // The topmost coordinates from findLayoutRoot supply both the clamp limits and the final
    // mapping.
    val root = findLayoutRoot(coordinates)
    // O() packs integer width and height, so a 1080 by 2400 root gives limits 1080 and 2400.
    val width = (root.O() shr 32).toInt().toFloat()
    val height = (root.O() and 0xffffffffL).toInt().toFloat()
    val localBounds = root.N(coordinates, clip)

    // With clip, each edge is clamped into the root's width and height.
    var left = localBounds.a
    // Example on a 1080-wide root with clip: left -20 becomes 0 and right 1200 becomes 1080.
    if (clip && left < 0.0f) left = 0.0f
    if (clip && left > width) left = width

    var top = localBounds.b
    if (clip && top < 0.0f) top = 0.0f
    if (clip && top > height) top = height

    var right = localBounds.c
    if (clip && right < 0.0f) right = 0.0f
    if (clip && right > width) right = width

    var bottom = localBounds.d
    if (clip && bottom < 0.0f) bottom = 0.0f
    if (clip && bottom > height) bottom = height

    // A collapsed side yields the shared empty rect.
    if (left == right || top == bottom) {
        // Without clip, only an exactly zero width or height returns here; reversed edges go on to
        // the mapping.
        return s51.e
    }

    // All four corners are mapped, because the transform may rotate. The min and max below give
    // the axis-aligned box that encloses them.
    val topLeft = root.i((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
    // Each corner is packed with x high and y low, the layout packFloatPair uses, before root.i
    // maps it.
    val topRight = root.i((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
    val bottomRight = root.i((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))
    val bottomLeft = root.i((left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))

    // The mapped corners are unpacked as float bits, x from the high half and y from the low.
    val topLeftX = Float.fromBits((topLeft shr 32).toInt())
    val topLeftY = Float.fromBits((topLeft and 0xffffffffL).toInt())
    val topRightX = Float.fromBits((topRight shr 32).toInt())
    val topRightY = Float.fromBits((topRight and 0xffffffffL).toInt())
    val bottomRightX = Float.fromBits((bottomRight shr 32).toInt())
    val bottomRightY = Float.fromBits((bottomRight and 0xffffffffL).toInt())
    val bottomLeftX = Float.fromBits((bottomLeft shr 32).toInt())
    val bottomLeftY = Float.fromBits((bottomLeft and 0xffffffffL).toInt())

    val rootLeft = minOf(topLeftX, topRightX, bottomRightX, bottomLeftX)
    val rootRight = maxOf(topLeftX, topRightX, bottomRightX, bottomLeftX)
    val rootTop = minOf(topLeftY, topRightY, bottomRightY, bottomLeftY)
    val rootBottom = maxOf(topLeftY, topRightY, bottomRightY, bottomLeftY)

    return s51(rootLeft, rootTop, rootRight, rootBottom)
}

// library: foundation lazy layout calculateLazyLayoutPinnedIndices
fun findVisibleIndices(itemSource: si0, itemList: cj0, rangeInfo: uf): List<*> {
    val intervals = rangeInfo.a
    // Returns the shared empty list when there are neither intervals nor pinned items.
    if (intervals.f == 0 && itemList.d.isEmpty()) {
        return e20.d
    }
    val indices = ArrayList<Int>()
    // With intervals, the range runs from the smallest start to the largest end. Otherwise wd0.g
    // is used, and its d and e decide whether the final loop adds anything.
    val ranges: ud0 = if (rangeInfo.a.f != 0) {
        wd0.g
        val minSize = intervals.f
        if (minSize == 0) {
            throw NoSuchElementException("MutableVector is empty.")
        }
        val minElements = intervals.d
        // Example: intervals (3, 5) and (1, 4) give minStart 1 and maxEnd 5.
        var minStart = (minElements[0] as ei0).a
        for (index in 0 until minSize) {
            val currentStart = (minElements[index] as ei0).a
            if (currentStart < minStart) {
                minStart = currentStart
            }
        }
        if (minStart < 0) {
            rc0.a("negative minIndex")
        }

        val maxSize = intervals.f
        if (maxSize == 0) {
            throw NoSuchElementException("MutableVector is empty.")
        }
        val maxElements = intervals.d
        var maxEnd = (maxElements[0] as ei0).b
        for (index in 0 until maxSize) {
            val currentEnd = (maxElements[index] as ei0).b
            if (currentEnd > maxEnd) {
                maxEnd = currentEnd
            }
        }
        // The range end is clamped to the last valid item index.
        val clampedEnd = minOf(maxEnd, itemSource.a() - 1)
        // Example: maxEnd 5 with 4 items is clamped to 3, giving 1..3.
        wd0(minStart, clampedEnd, 1)
    } else {
        wd0.g
    }

    // Pinned items outside the range are added first, if their index is valid. Items inside the
    // range are left to the loop below, so no index is added twice.
    val count = itemList.d.size
    // Each pinned entry's key, with entry.c and itemSource, goes through rs.t to get its current
    // index.
    for (position in 0 until count) {
        val entry = itemList.get(position) as aj0
        val key = entry.a
        val index = rs.t(entry.c, itemSource, key)
        val first = ranges.d
        val isInRange = index <= ranges.e && first <= index
        // Indices that are negative, or at or past itemSource.a(), are skipped.
        if (!isInRange && index >= 0 && index < itemSource.a()) {
            indices.add(index)
        }
    }

    // When start exceeds last, for instance after clamping against a short list, nothing more is
    // added.
    val start = ranges.d
    val last = ranges.e
    if (start <= last) {
        var index = start
        while (true) {
            indices.add(index)
            // Comparing with last before the increment lets the loop end even when last is
            // Int.MAX_VALUE.
            if (index == last) break
            index++
        }
    }
    return indices
}

// library: androidx.core ContextCompat.checkSelfPermission
fun checkPermissionCompat(context: Context, permission: String): Int {
    // Below API 33 this permission is not granted at runtime, so the answer comes from whether
    // notifications are enabled. The values -1 and 0 match PERMISSION_DENIED and
    // PERMISSION_GRANTED.
    if (
        Build.VERSION.SDK_INT < 33 &&
        TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)
    ) {
        // The answer depends only on areNotificationsEnabled, reached through mu0(context).a.
        if (!mu0(context).a.areNotificationsEnabled()) {
            return -1
        } else {
            return 0
        }
    } else {
        // Other permissions, and any permission on API 33 or later, are checked for this process's
        // pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
    }
}

// library: foundation SnapFlingBehavior coerceToTarget
/**
 * A limit of 0 gives 0. A positive limit caps from above and a negative one caps from below, so
 * (5, 3) gives 3, (-5, -3) gives -3, and (-5, 3) gives -5.
 */
fun clampToLimit(value: Float, limit: Float): Float {
    if (limit == 0.0f) return 0.0f

    // A NaN value fails every comparison below and comes back as NaN.
    return if (limit > 0.0f) {
        if (value > limit) limit else value
    } else {
        if (value < limit) limit else value
    }
}

// library: equals of a Long value class
fun areEqual(first: Long, second: Long): Boolean =
    first == second

// library: foundation-layout OrientationIndependentConstraints
fun swapAxes(constraints: Long, orientation: yh0): Long {
    val horizontal = yh0.Horizontal
    // For Horizontal, main takes k and i and cross takes j and h. Any other orientation swaps the
    // pairs.
    val minMain = if (orientation == horizontal) wq.k(constraints) else wq.j(constraints)
    val maxMain = if (orientation == horizontal) wq.i(constraints) else wq.h(constraints)
    val minCross = if (orientation == horizontal) wq.j(constraints) else wq.k(constraints)
    val maxCross = if (orientation == horizontal) wq.h(constraints) else wq.i(constraints)
    // Packed with the main pair first and the cross pair second.
    return xq.a(minMain, maxMain, minCross, maxCross)
}

// library: a foundation-layout constraints helper
fun toVerticalConstraints(flags: Int, constraints: Long): Long {
    // Min width is always dropped to 0. Min height is kept only when flag bit 4 is set.
    val minHeight = if ((flags and 4) != 0) {
        wq.j(constraints)
    } else {
        0
    }
    // The values from wq.i and wq.h pass through unchanged; only the two minimums are set here.
    return xq.a(0, wq.i(constraints), minHeight, wq.h(constraints))
}

// library: the lazy/pager viewport main-axis size
fun getMainAxisSize(state: uy0): Float {
    // state.r() holds two float halves. Horizontal reads the high half and any other orientation
    // the low.
    return if (state.n().e == ax0.Horizontal) {
        Float.fromBits((state.r() shr 32).toInt())
    } else {
        Float.fromBits((state.r() and 0xffffffffL).toInt())
    }
}

// library: compose-ui LayoutCoordinates.findRootCoordinates
/**
 * Climbs the parent chain first, then any further au0.t links above that.
 */
fun findLayoutRoot(coordinates: sg0): sg0 {
    var parent: sg0? = coordinates.l()
    var current = coordinates
    while (parent != null) {
        current = parent
        parent = current.l()
    }
    var rootCoordinator: au0? = current as? au0
    // When the top of the l() chain is not an au0, it is the result.
    if (rootCoordinator == null) return current

    // The t links form a separate chain, and the last au0 reached through them is returned.
    var parentCoordinator: au0? = rootCoordinator.t
    while (parentCoordinator != null) {
        rootCoordinator = parentCoordinator
        parentCoordinator = rootCoordinator.t
    }
    return rootCoordinator
}

// library: material-icons Icons.Filled.Edit
fun getEditIcon(): cb0 {
    val cached = editIcon
    // Built once and cached in editIcon. Later calls return the same instance.
    if (cached != null) return cached

    // The builder gets the icon name and four size values of 24.
    val builder = bb0("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    kv1.a
    // Filled with a single solid color taken from qk.b.
    val solidColor = ai1(qk.b)
    val node = e1(18.toByte())
    // Two subpaths, each begun with y and ended with k.
    node.y(3.0f, 17.25f)
    node.L(21.0f)
    node.u(3.75f)
    node.w(17.81f, 9.94f)
    node.x(-3.75f, -3.75f)
    node.w(3.0f, 17.25f)
    node.k()
    node.y(20.71f, 7.04f)
    node.o(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
    node.x(-2.34f, -2.34f)
    node.o(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
    node.x(-1.83f, 1.83f)
    node.x(3.75f, 3.75f)
    node.x(1.83f, -1.83f)
    node.k()

    // The commands collected in node.e are added to the builder with the fill before building.
    bb0.a(builder, node.e as ArrayList<Any?>, solidColor)
    val icon = builder.b()
    // Stored only after building, so a throw during the build leaves the cache null and a later
    // call tries again.
    editIcon = icon
    return icon
}

// library: compose-ui viewinterop, the interop view of a node
fun getInteropView(node: iq0): View? {
    // A null at s or from getInteropView leads to the log and a null result.
    val view = bu.Y(node.d).s?.getInteropView()
    return if (view != null) {
        view
    } else {
        // Logs and returns null instead of throwing when no interop view exists.
        th.i("Could not fetch interop view")
        null
    }
}

// library: material-icons-extended Icons.Filled.FileOpen
fun getFileOpenIcon(): cb0 {
    val cached = fileOpenIcon
    // Same check-then-build order as getEditIcon, with its own cache field.
    if (cached != null) return cached

    val builder = bb0("Filled.FileOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    kv1.a
    val solidColor = ai1(qk.b)
    val node = e1(18.toByte())

    // Three subpaths here, each begun with y and ended with k.
    node.y(14.0f, 2.0f)
    node.t(6.0f)
    node.n(4.9f, 2.0f, 4.0f, 2.9f, 4.0f, 4.0f)
    node.M(16.0f)
    node.o(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
    node.t(15.0f)
    node.M(-8.0f)
    node.u(5.0f)
    node.L(8.0f)
    node.w(14.0f, 2.0f)
    node.k()
    node.y(13.0f, 9.0f)
    node.L(3.5f)
    node.w(18.5f, 9.0f)
    node.t(13.0f)
    node.k()
    node.y(17.0f, 21.66f)
    node.L(16.0f)
    node.u(5.66f)
    node.M(2.0f)
    node.u(-2.24f)
    node.x(2.95f, 2.95f)
    node.x(-1.41f, 1.41f)
    node.w(19.0f, 19.41f)
    node.x(0.0f, 2.24f)
    node.t(17.0f)
    node.k()

    bb0.a(builder, node.e as ArrayList<Any?>, solidColor)
    val icon = builder.b()
    // Set only after a successful build, as in getEditIcon.
    fileOpenIcon = icon
    return icon
}
