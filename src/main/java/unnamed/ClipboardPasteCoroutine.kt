/*
 * Performs one of two paste actions chosen by kind. Kind 0 waits for the owner, reads a text and a
 * packed offset from it, and inserts the text into the controlled editor. Any other kind reads the
 * first item of the primary clip. It rebuilds style ranges from annotation spans that carry a
 * base64 parcel of tagged style entries, then splices the pasted text over the current selection.
 * The edit is handed to the owner's edit listener, after which edit mode is cleared and the change
 * state marked dirty.
 */
package unnamed

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64

/**
 * The owner supplies readiness, selection, clipboard, current value and edit sinks; kind only
 * picks the branch inside run.
 */
class ClipboardPasteCoroutine(
    val owner: EditorState,
    val kind: Byte
) {
    /**
     * Both branches return quietly when a required piece is missing, such as no selection result,
     * editor, clipboard, clip or text, or when the owner is not editable.
     */
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                // Waits on the owner before reading the selection, so the text and offset come
                // from a ready state.
                owner.awaitReady()
                // A null result means nothing is inserted; otherwise the first element is the text
                // and the second a LongBox.
                val pasteResult = owner.selectedTextAndRange()
                if (pasteResult != null) {
                    val text = pasteResult.first as String
                    // The packed value is used directly as the insertion offset, without
                    // unpacking.
                    val insertionOffset = (pasteResult.second as LongBox).packedValue
                    
                    val controlledEditor = owner.controlledEditor
                    // Without a controlled editor the fetched text is dropped.
                    if (controlledEditor != null) {
                        val insertStartIndex = insertionOffset
                        controlledEditor.insert(text, insertStartIndex)
                    }
                }
            }
            else -> {
                // Reading the clip needs the platform clipboard manager, so the clipboard is cast
                // to PlatformClipboard.
                val clipboard = owner.clipboard ?: return
                val clipData = (clipboard as PlatformClipboard).clipboardManager.manager.getPrimaryClip()
                val clipboardContent = if (clipData != null) ClipboardWrapper(clipData) else null
                if (clipboardContent == null) {
                    return
                }
                // Only the first clip item is read; any further items are ignored.
                val itemAt = clipboardContent.clip.getItemAt(0)
                val annotatedTextToInsert = if (itemAt != null) {
                    val textInClipboard = itemAt.getText()
                    if (textInClipboard != null) {
                        val tempText: AnnotatedText
                        if (textInClipboard is Spanned) {
                            val spanned = textInClipboard as Spanned
                            // Collects every Annotation span over the whole text, from 0 to its
                            // length.
                            val spans = spanned.getSpans(0, spanned.length, Annotation::class.java)
                            val spanStyles = ArrayList<Any>()
                            var i = 0
                            // size holds the last index, and the loop runs i from 0 to size
                            // inclusive. Three spans give size 2 and visit 0, 1 and 2. An empty
                            // array gives -1 and skips the loop.
                            val size = spans.size - 1
                            if (size >= 0) {
                                while (true) {
                                    val span = spans[i]
                                    // Annotations with any other key are skipped and add no range.
                                    if (span.getKey() == "androidx.compose.text.SpanStyle") {
                                        val start = spanned.getSpanStart(span)
                                        val end = spanned.getSpanEnd(span)
                                        val encodedParcel = span.getValue()
                                        
                                        // The annotation value is a base64-encoded parcel of style attributes
                                        val parcelReader = ParcelReader()
                                        val parcel = Parcel.obtain()
                                        parcelReader.parcel = parcel
                                        // Flag 0 is Base64.DEFAULT; the decoded bytes become the
                                        // parcel contents.
                                        val rawBytes = Base64.decode(encodedParcel, 0)
                                        parcel.unmarshall(rawBytes, 0, rawBytes.size)
                                        // Unmarshalling leaves the position at the end, so it is
                                        // reset to 0 before the first tag is read.
                                        parcel.setDataPosition(0)
                                        
                                        // Each attribute keeps its unspecified or null default
                                        // unless its tag appears; background starts from the
                                        // unspecified color and letterSpacing from the unspecified
                                        // font size.
                                        var color = ColorValue.UNSPECIFIED
                                        var fontSize = ColorLambda.UNSPECIFIED
                                        var background = color
                                        var letterSpacing = fontSize
                                        var fontWeight: FontWeightValue? = null
                                        var fontStyle: ShadowValue? = null
                                        var fontSynthesis: DecorationValue? = null
                                        var fontFeatureSettings: String? = null
                                        var baselineShift: FontSizeValue? = null
                                        var textGeometricTransform: DecorationValue2? = null
                                        var textDecoration: TextDecorationFlags? = null
                                        var shadow: ShadowOffsetValue? = null
                                        
                                        // Each entry is a tag byte followed by its payload; stop when a payload is truncated
                                        while (true) {
                                            // When one byte or none is left, the loop stops. Any
                                            // tag whose size check fails falls through to the
                                            // break after the chain, which drops the rest of the
                                            // parcel but keeps the attributes already read.
                                            if (parcel.dataAvail() <= 1) {
                                                break
                                            }
                                            val id = parcel.readByte()
                                            // Tag 1 is the color. readColor needs at least 8
                                            // bytes.
                                            if (id.toInt() == 1) {
                                                if (parcel.dataAvail() >= 8) {
                                                    color = parcelReader.readColor()
                                                    continue
                                                }
                                            } else if (id.toInt() == 2) {
                                                if (parcel.dataAvail() >= 5) {
                                                    // Text units need at least 5 bytes of payload.
                                                    fontSize = parcelReader.readTextUnit()
                                                    continue
                                                }
                                            } else if (id.toInt() == 3) {
                                                if (parcel.dataAvail() >= 4) {
                                                    val weightData = parcel.readInt()
                                                    fontWeight = FontWeightValue(weightData)
                                                    continue
                                                }
                                            } else if (id.toInt() == 4) {
                                                if (parcel.dataAvail() >= 1) {
                                                    // Only the byte 1 gives 1; every other byte gives 0.
                                                    val styleData = if (parcel.readByte().toInt() == 1) 1 else 0
                                                    fontStyle = ShadowValue(styleData)
                                                    continue
                                                }
                                            } else if (id.toInt() == 5) {
                                                if (parcel.dataAvail() >= 1) {
                                                    val synthesisByte = parcel.readByte().toInt()
                                                    // Maps 0 to 0, 1 to 65535, 2 to 1 and 3 to 2; any
                                                    // other byte falls back to 0.
                                                    val synthesisData = when (synthesisByte) {
                                                        0 -> 0
                                                        1 -> 65535
                                                        2 -> 1
                                                        3 -> 2
                                                        else -> 0
                                                    }
                                                    fontSynthesis = DecorationValue(synthesisData)
                                                    continue
                                                }
                                            } else if (id.toInt() == 6) {
                                                // Tag 6 reads a parcel string with no size check and
                                                // always continues.
                                                fontFeatureSettings = parcel.readString()
                                                continue
                                            } else if (id.toInt() == 7) {
                                                // Tag 7 uses the same text unit reader as tag 2 but
                                                // stores letter spacing.
                                                if (parcel.dataAvail() >= 5) {
                                                    letterSpacing = parcelReader.readTextUnit()
                                                    continue
                                                }
                                            } else if (id.toInt() == 8) {
                                                if (parcel.dataAvail() >= 4) {
                                                    val baselineShiftData = parcel.readFloat()
                                                    baselineShift = FontSizeValue(baselineShiftData)
                                                    continue
                                                }
                                            } else if (id.toInt() == 9) {
                                                if (parcel.dataAvail() >= 8) {
                                                    // X is read before Y, so the parcel must hold them
                                                    // in that order.
                                                    val textGeometricTransformX = parcel.readFloat()
                                                    val textGeometricTransformY = parcel.readFloat()
                                                    textGeometricTransform = DecorationValue2(textGeometricTransformX, textGeometricTransformY)
                                                    continue
                                                }
                                            } else if (id.toInt() == 10) {
                                                if (parcel.dataAvail() >= 8) {
                                                    background = parcelReader.readColor()
                                                    continue
                                                }
                                            } else if (id.toInt() == 11) {
                                                // Unlike the other tags, tag 11 breaks here itself
                                                // when fewer than 4 bytes remain.
                                                if (parcel.dataAvail() < 4) {
                                                    break
                                                }
                                                val flags = parcel.readInt()
                                                // Bit value 2 means line-through and bit value 1
                                                // means underline; other bits are ignored.
                                                val lineThrough = (flags and 2) != 0
                                                val underline = (flags and 1) != 0
                                                // With at most one bit set, a single constant is
                                                // chosen. Flags 2 give LINE_THROUGH, 1 gives
                                                // UNDERLINE and 0 gives NONE.
                                                if (!lineThrough || !underline) {
                                                    textDecoration = if (lineThrough) {
                                                        TextDecorationFlags.LINE_THROUGH
                                                    } else if (underline) {
                                                        TextDecorationFlags.UNDERLINE
                                                    } else {
                                                        TextDecorationFlags.NONE
                                                    }
                                                } else {
                                                    val decorations = listOf(TextDecorationFlags.LINE_THROUGH, TextDecorationFlags.UNDERLINE)
                                                    // With both bits set, for example flags 3, the two
                                                    // masks are ORed together starting from 0 into one
                                                    // combined value.
                                                    val fold = decorations.fold(0) { acc, d -> acc or d.mask }
                                                    textDecoration = TextDecorationFlags(fold)
                                                }
                                                continue
                                            } else if (id.toInt() == 12) {
                                                // The shadow needs 20 bytes: 8 for the color plus
                                                // three 4-byte floats for x, y and blur.
                                                if (parcel.dataAvail() >= 20) {
                                                    val shadowColor = parcelReader.readColor()
                                                    val shadowOffsetX = parcel.readFloat()
                                                    val shadowOffsetY = parcel.readFloat()
                                                    // X's raw bits go into the upper 32 bits and Y's
                                                    // into the lower 32. The mask keeps a negative Y bit
                                                    // pattern, such as that of -1f, from sign-extending
                                                    // over X.
                                                    val offset = (shadowOffsetX.toRawBits().toLong() shl 32) or
                                                            (shadowOffsetY.toRawBits().toLong() and 0xFFFFFFFFL)
                                                    val shadowBlur = parcel.readFloat()
                                                    shadow = ShadowOffsetValue(shadowColor, offset, shadowBlur)
                                                    continue
                                                }
                                            } else {
                                                // An unknown tag reads no payload and continues, so
                                                // the next byte is taken as a tag.
                                                continue
                                            }
                                            break
                                        }
                                        // The parcel is recycled only after every attribute has
                                        // been copied into locals.
                                        parcel.recycle()
                                        
                                        val style = SpanStyleData(
                                            color, fontSize, fontWeight, fontStyle, fontSynthesis, null, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, null, background, textDecoration, shadow, 49152
                                        )
                                        // The range uses the annotation's own start and end in the
                                        // clip text, so offsets are relative to the pasted text.
                                        spanStyles.add(Range(start, end, style))
                                    }
                                    // Stops after the last index; otherwise i advances to the next
                                    // span.
                                    if (i == size) {
                                        break
                                    }
                                    i++
                                }
                            }
                            val annotatedString = textInClipboard.toString()
                            // An empty style list is passed as null rather than as an empty list.
                            val finalSpans = if (spanStyles.isEmpty()) null else spanStyles
                            tempText = AnnotatedText(finalSpans, annotatedString)
                        } else {
                            tempText = AnnotatedText(textInClipboard.toString())
                        }
                        tempText
                    } else {
                        null
                    }
                } else {
                    null
                }
                
                val textToPaste = annotatedTextToInsert
                // Pasting needs decoded text and an editable owner; otherwise the clip is read and
                // discarded.
                if (textToPaste != null && owner.isEditable()) {
                    val editor = owner.currentValue()
                    // The full text length is passed as the bound for the text before the
                    // selection.
                    val textBefore = SelectionUtils.textBeforeSelection(editor, editor.annotatedText.text.length)
                    val prefixText = AnnotatedBuilder(textBefore)
                    prefixText.append(textToPaste)
                    // The prefix holds the text before the selection followed by the pasted text,
                    // styles included.
                    val prefixAnnotatedString = prefixText.build()
                    
                    val textAfter = SelectionUtils.textAfterSelection(editor, editor.annotatedText.text.length)
                    val suffixBuilder = AnnotatedBuilder(prefixAnnotatedString)
                    suffixBuilder.append(textAfter)
                    // The result is the text before, the pasted text and the text after, so the
                    // selected text is replaced rather than kept.
                    val fullPastedContext = suffixBuilder.build()
                    
                    // The cursor is placed after the pasted text. A selection starting at 4 with
                    // the pasted text "abc" gives 7.
                    val pasteStartIdx = LongBox.startOf(editor.selection)
                    val pasteEndIdx = textToPaste.text.length + pasteStartIdx
                    
                    val editOperation = EditorState.createEdit(
                        fullPastedContext,
                        TransitionResult.encodeBytes(pasteEndIdx, pasteEndIdx)
                    )
                    
                    // The edit is queued first, then edit mode is cleared and the change state is
                    // flagged dirty.
                    owner.editListener.insertOperation(editOperation)
                    owner.setEditMode(EditMode.None)
                    owner.changeState.dirty = true
                }
            }
        }
        return Unit
    }
}
