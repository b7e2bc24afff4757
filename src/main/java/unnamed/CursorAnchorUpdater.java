/*
 * Builds a CursorAnchorInfo from the editor's current selection, composition, text layout and
 * visible rectangles, and passes it to the input method manager for the root view. The layout,
 * offsetMapping, textLayoutHelper, cursorRect and editorBounds fields must all be set before
 * updateCursorAnchorInfo2 runs, because it dereferences each of them. The four include flags
 * choose which parts go into the info. One builder, Matrix and float array are reused across
 * calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorUpdater {
    public final ComposeHostView view;
    public final MatchHolder viewProvider;
    public final Object lock;
    /**
     * Cleared only at the very end of a completed update, so it stays set when the method returns
     * early because the input method is not active.
     */
    public boolean updatePending;
    /**
     * Called with matrixValues to write the local transform before localToScreen maps it; starts
     * as DefaultLambdas.noOpMatrix.
     */
    public UnaryFunction transformProvider;
    public final android.view.inputmethod.CursorAnchorInfo.Builder anchorInfoBuilder;
    public boolean monitorEditor;
    /**
     * Scratch array filled on each update and then copied into matrix; it is not reallocated per
     * call.
     */
    public final float[] matrixValues;
    public final Matrix matrix;
    public boolean includeInsertionMarker;
    public boolean includeComposingText;
    public boolean includeVisibleLineBounds;
    public boolean includeCharacterBounds;
    public EditOperation layout;
    public OffsetMapper offsetMapping;
    public TextLayoutInfo textLayoutHelper;
    public RectBounds cursorRect;
    public RectBounds editorBounds;

    public CursorAnchorUpdater(ComposeHostView view, MatchHolder viewProvider) {
        this.view = view;
        this.viewProvider = viewProvider;
        this.lock = new Object();
        this.transformProvider = DefaultLambdas.noOpMatrix;
        this.anchorInfoBuilder = new CursorAnchorInfo.Builder();
        this.matrixValues = MatrixValues.create();
        this.matrix = new Matrix();
    }

    /**
     * Each coordinate sent is in the transformed layout's space, reached through offsetMapping,
     * and the matrix maps that space to the screen.
     */
    public final void updateCursorAnchorInfo2() {
        MatchHolder vp = this.viewProvider;
        LazyValue imm$delegate = (LazyValue) vp.second;
        android.view.inputmethod.InputMethodManager value = (android.view.inputmethod.InputMethodManager) imm$delegate.getValue();
        Object rootVal = vp.first;
        android.view.View root = (android.view.View) rootVal;
        // The input method manager comes from the lazy delegate in viewProvider.second. Nothing is
        // built or sent while it is not active for the root view.
        if (!value.isActive(root)) {
            return;
        }
        
        // The order matters: the provider writes the local transform into mat, localToScreen then
        // converts it in place, and only then is the result copied into the Matrix.
        float[] mat = this.matrixValues;
        this.transformProvider.invoke(new MatrixValues(mat));
        this.view.localToScreen(mat);
        
        Matrix m = this.matrix;
        ColumnKt.setFrom(m, mat);
        
        EditOperation layout = this.layout;
        // These getClass calls act as null checks, so a field left unset throws
        // NullPointerException before the shared builder is touched.
        layout.getClass();
        long selection = layout.selection;
        
        OffsetMapper mapping = this.offsetMapping;
        mapping.getClass();
        
        TextLayoutInfo textLayoutHelper = this.textLayoutHelper;
        textLayoutHelper.getClass();
        
        MultiParagraphLayout para = textLayoutHelper.paragraphs;
        
        RectBounds cursorRect = this.cursorRect;
        cursorRect.getClass();
        
        float cursorRectBottom = cursorRect.bottom;
        float cursorRectTop = cursorRect.top;
        
        RectBounds editorBounds = this.editorBounds;
        editorBounds.getClass();
        
        boolean inserObj = this.includeInsertionMarker;
        boolean compObj = this.includeComposingText;
        boolean visObj = this.includeVisibleLineBounds;
        boolean charObj = this.includeCharacterBounds;
        
        CursorAnchorInfo.Builder builder = this.anchorInfoBuilder;
        // The builder is shared between calls, so reset clears everything the previous update
        // added.
        builder.reset();
        builder.setMatrix(m);
        
        SelectionRange composition = layout.composition;
        // min and max of the packed selection keep start no greater than end even for a backward
        // selection, e.g. anchor 8 and focus 3 give range 3 to 8.
        int startObj = SelectionRange.min(selection);
        int endObj = SelectionRange.max(selection);
        builder.setSelectionRange(startObj, endObj);
        
        TextDirection rtl = TextDirection.Rtl;
        
        if (inserObj && startObj >= 0) {
            int offset = mapping.mapOffset(startObj);
            RectBounds bounds = textLayoutHelper.getCursorRect(offset);
            
            // The high 32 bits of size hold the layout width. The marker's x is clamped into
            // 0..width so a caret past either edge is still reported inside the layout.
            int layoutWidth = (int) (textLayoutHelper.size >> 32);
            float coercePos = DnsStringSource.coerceInFloat(bounds.left, 0.0F, layoutWidth);
            float top = bounds.top;
            float bot = bounds.bottom;
            
            boolean containsTop = RectChecks.contains(cursorRect, coercePos, top);
            boolean containsBot = RectChecks.contains(cursorRect, coercePos, bot);
            
            TextDirection dir = textLayoutHelper.getDirection(offset);
            // Bit 1 is set when either end of the caret lies in cursorRect, bit 2 when at least
            // one end lies outside it, and bit 4 for right-to-left text. These match
            // CursorAnchorInfo's visible-region, invisible-region and RTL flags. For example, top
            // inside and bottom outside gives 1|2 = 3.
            int flags = 0;
            
            if (containsTop || containsBot) {
                flags |= 1;
            }
            if (!containsTop || !containsBot) {
                flags |= 2;
            }
            if (dir == rtl) {
                flags |= 4;
            }
            
            // The marker's bottom is passed as both its baseline and its bottom.
            builder.setInsertionMarkerLocation(coercePos, top, bot, bot, flags);
        }
        
        if (compObj) {
            // -1 stands for no composition, so the cStart >= 0 check below rejects a null
            // composition as well as an empty one.
            int cStart = -1;
            if (composition != null) {
                cStart = SelectionRange.min(composition.packed);
            }
            
            int cEnd = -1;
            if (composition != null) {
                cEnd = SelectionRange.max(composition.packed);
            }
            
            if (cStart >= 0 && cStart < cEnd) {
                builder.setComposingText(cStart, layout.annotatedText.text.subSequence(cStart, cEnd));
                
                int startOffset = mapping.mapOffset(cStart);
                int endOffset = mapping.mapOffset(cEnd);
                
                // Four floats per transformed character (left, top, right, bottom). For example,
                // mapped offsets 10 to 13 give 12 floats for three characters.
                float[] data = new float[(endOffset - startOffset) * 4];
                para.fillBoundingBoxes(WireGuardProfileFactory.packRange(startOffset, endOffset), data);
                
                int i = cStart;
                while (i < cEnd) {
                    // Each original index is mapped into the transformed text, and its box is read
                    // at (k2 - startOffset) * 4. Bounds are reported under the original index i.
                    int k2 = mapping.mapOffset(i);
                    int idx = (k2 - startOffset) * 4;
                    
                    float left = data[idx];
                    float top = data[idx + 1];
                    float right = data[idx + 2];
                    float bot = data[idx + 3];
                    
                    int flags = 0;
                    // Strict overlap between the character box and cursorRect marks a visible
                    // region. Bit 2 below is set when either corner falls outside.
                    if (cursorRect.left < right && left < cursorRect.right && cursorRectTop < bot && top < cursorRectBottom) {
                        flags |= 1;
                    }
                    if (!RectChecks.contains(cursorRect, left, top) || !RectChecks.contains(cursorRect, right, bot)) {
                        flags |= 2;
                    }
                    if (textLayoutHelper.getDirection(k2) == rtl) {
                        flags |= 4;
                    }
                    
                    builder.addCharacterBounds(i, left, top, right, bot, flags);
                    i++;
                }
            }
        }
        
        // Editor bounds are added only when includeVisibleLineBounds is set, on API 33 or later.
        if (Build.VERSION.SDK_INT >= 33 && visObj) {
            CursorAnchorApi33.setEditorBounds(builder, editorBounds);
        }
        
        // Visible line bounds are added only when includeCharacterBounds is set, on API 34 or
        // later, and when cursorRect is not empty.
        if (Build.VERSION.SDK_INT >= 34 && charObj && !cursorRect.isEmpty()) {
            // The last valid line index is lineCount - 1, or 0 when the layout reports no lines.
            int maxLine = para.lineCount;
            if (maxLine > 0) {
                maxLine--;
            } else {
                maxLine = 0;
            }
            
            int startLine = DnsStringSource.coerceInInt(para.getLineForY(cursorRectTop), 0, maxLine);
            int endLine = DnsStringSource.coerceInInt(para.getLineForY(cursorRectBottom), 0, maxLine);
            
            if (startLine <= endLine) {
                int j = startLine;
                while (true) {
                    CursorAnchorApi34.addVisibleLineBounds(
                        builder, 
                        textLayoutHelper.getLineLeft(j), 
                        para.getLineTop(j), 
                        textLayoutHelper.getLineRight(j), 
                        para.getLineBottom(j)
                    );
                    if (j == endLine) {
                        break;
                    }
                    j++;
                }
            }
        }
        
        CursorAnchorInfo result = builder.build();
        // The manager is fetched again from the same lazy delegate for the final send.
        android.view.inputmethod.InputMethodManager finalValue = (android.view.inputmethod.InputMethodManager) imm$delegate.getValue();
        finalValue.updateCursorAnchorInfo(root, result);
        
        this.updatePending = false;
    }
}
