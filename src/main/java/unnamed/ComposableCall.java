/*
 * Captures every argument of one ItemKind.render call so that call can be replayed later through
 * the two-argument invoke. The Composer comes in as the first argument and the second is ignored.
 * Both bit words pass through ComposerConstants.updateFlags before render, and the call ends by
 * returning KotlinUnit.instance.
 */
package unnamed;

public final class ComposableCall implements SuspendFunction2 {

    /**
     * Receiver of the render call. Every other field is passed to it in declaration order.
     */
    public final ItemKind layoutState;
    public final Object label, text, iconRes, tint;
    public final Boolean isEnabled;
    public final Boolean isSelected;
    public final Boolean isExpanded;
    public final Boolean isVisible;
    public final Boolean isLoading;
    public final Object onClick;
    public final Object onLongClick;
    public final Object onCheckedChange, modifier, trailingContent;
    /**
     * flags reaches render after updateFlags with bit 0 forced on. modifierBits goes through
     * updateFlags only.
     */
    public final int flags, modifierBits;

    public ComposableCall(ItemKind value, Object label, Object text, Object iconRes, Object tint, Boolean isEnabled
            , Boolean isSelected, Boolean isExpanded, Boolean isVisible, Boolean  isLoading, Object onClick, Object onLongClick,
            Object onCheckedChange, Object modifier, Object trailingContent, int flags, int modifierBits) {
        this.layoutState = value;
        this.label = label;
        this.text = text;
        this.iconRes = iconRes;
        this.tint = tint;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isExpanded = isExpanded;
        this.isVisible = isVisible;
        this.isLoading = isLoading;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.trailingContent = trailingContent;
        this.flags = flags;
        this.modifierBits = modifierBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The "| 1" sets the lowest bit of the first updated word, so render always gets an odd
        // value there. For example, if updateFlags yields 6, render receives 7.
        layoutState.render(label, text, iconRes, tint, isEnabled, isSelected, isExpanded, isVisible
                , isLoading, onClick, onLongClick, onCheckedChange, modifier, trailingContent, (Composer) p1, ComposerConstants.updateFlags(flags) | 1, ComposerConstants.updateFlags(modifierBits));
        return KotlinUnit.instance;
    }
}
