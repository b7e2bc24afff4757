/*
 * Keeps the arguments of one SubscriptionContent.render call and replays that call from invoke.
 * The url field holds the EditorHost, while name, subscriptionUrl and context hold ClickAction
 * values. invoke casts each one back before passing it on, together with the loading flag and the
 * composer given as arg.
 */
package unnamed;

/**
 * SubscriptionEditor's kind 2, moved out unchanged and kept out of the build: the restart lambda of
 * SubscriptionContent.render, a composable that is in no file of the tree; nothing creates this kind.
 */
final class SubscriptionEditorCopies {
    public final byte kind;
    public final Object url;
    public final boolean loading;
    public final Object name;
    public final Object subscriptionUrl;
    public final Object context;

    /**
     * Builds kind 2. The extra parameter is not stored.
     */
    public SubscriptionEditorCopies(EditorHost url, boolean loading, ClickAction name, ClickAction subscriptionUrl,
                        ClickAction context, int extra) {
        kind = 2;
        this.url = url;
        this.loading = loading;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.context = context;
    }

    public final Object invoke(Object arg, Object bits) {
        Unit retVal = Unit.INSTANCE;
        Object contextValue = this.context;
        Object subscriptionUrlValue = this.subscriptionUrl;
        Object nameValue = this.name;
        Object urlValue = this.url;
        // The constructor always sets kind to 2, so case 2 always runs and the return after the
        // switch is not reached.
        switch (kind) {
            case 2: {
                EditorHost owner = (EditorHost) urlValue;
                ClickAction name = (ClickAction) nameValue;
                ClickAction headline = (ClickAction) subscriptionUrlValue;
                ClickAction detailStyle = (ClickAction) contextValue;
                Composer textStyle = (Composer) arg;
                ((Integer) bits).getClass();
                // The changed flags come from a constant rather than from bits, so every replay
                // reports the same argument state.
                int valueChanged = RecomposeScopeImplKt.updateChangedFlags(24961);
                SubscriptionContent.render(owner, loading, name, headline, detailStyle, textStyle, valueChanged);
                return retVal;
            }
        }
        return retVal;
    }
}
