package unnamed;

/**
 * Kind 2 of SubscriptionEditor (a merged Function2), kept out of the build: the restart lambda of a composable
 * SubscriptionContent.render(EditorHost, boolean, three Function0) that the tree neither defines nor calls, and
 * nothing creates this kind; unidentified (no app caller, no library match found).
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
        byte kind = this.kind;
        Unit retVal = Unit.INSTANCE;
        Object contextValue = this.context;
        Object subscriptionUrlValue = this.subscriptionUrl;
        Object nameValue = this.name;
        Object urlValue = this.url;
        switch (kind) {
            // Unidentified: the restart of SubscriptionContent.render
            case 2: {
                EditorHost owner = (EditorHost) urlValue;
                ClickAction name = (ClickAction) nameValue;
                ClickAction headline = (ClickAction) subscriptionUrlValue;
                ClickAction detailStyle = (ClickAction) contextValue;
                Composer textStyle = (Composer) arg;
                ((Integer) bits).getClass();
                int valueChanged = RecomposeScopeImplKt.updateChangedFlags(24961);
                SubscriptionContent.render(owner, loading, name, headline, detailStyle, textStyle, valueChanged);
                return retVal;
            }
        }
        return retVal;
    }
}
