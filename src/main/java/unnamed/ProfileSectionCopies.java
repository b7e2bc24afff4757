/*
 * Keeps one of two argument sets under caseIndex and replays it through invoke with the composer
 * it receives. The fields are declared as Object or as the wider LambdaHolder so both constructors
 * can fill them, and invoke casts them back by case, so each field's runtime type must match the
 * constructor that set it. Both branches pass a fixed flag word through updateChangedFlags rather
 * than anything taken from the call.
 */
package unnamed;

/**
 * ProfileSection's restart lambdas of two composables, moved out unchanged and kept out of the build: nothing
 * creates them. Case 1 reruns the "+" menu (MainScreens.kt MainScreen, whose Kotlin compiler makes its own restart
 * lambda); case 2 reruns CoroutineScopes.section, a composable that is in no file of the tree.
 */
final class ProfileSectionCopies {
    /**
     * Only 1 or 2 is ever stored; invoke sends 1 to the MainScreens branch and every other value
     * to the default branch.
     */
    public final byte caseIndex;
    public final Object urlState;
    public final Object titleState;
    public final Object commentState;
    public final Object context;
    public final Object profile;
    public final ClickAction trailingContent;
    /**
     * Holds a ClickAction for case 1 and a ContentBody for case 2, and invoke casts it back to
     * match.
     */
    public final LambdaHolder contentLambda;

    /**
     * caseIndex 1. All seven actions go unchanged to MainScreens.content, and flags is not stored.
     */
    public ProfileSectionCopies(ClickAction trailingContent, ClickAction contentLambda, ClickAction urlState, ClickAction titleState, ClickAction commentState, ClickAction context, ClickAction profile, int flags) {
        this.caseIndex = 1;
        this.trailingContent = trailingContent;
        this.contentLambda = contentLambda;
        this.urlState = urlState;
        this.titleState = titleState;
        this.commentState = commentState;
        this.context = context;
        this.profile = profile;
    }

    /**
     * caseIndex 2. The five strings and two lambdas go unchanged to CoroutineScopes.section, and
     * flags is not stored.
     */
    public ProfileSectionCopies(String urlState, String titleState, String commentState, String context, String profile, ClickAction trailingContent, ContentBody contentLambda, int flags) {
        this.caseIndex = 2;
        this.urlState = urlState;
        this.titleState = titleState;
        this.commentState = commentState;
        this.context = context;
        this.profile = profile;
        this.trailingContent = trailingContent;
        this.contentLambda = contentLambda;
    }

    public final Object invoke(Object obj, Object obj2) {
        byte index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        LambdaHolder lambda = this.contentLambda;
        Object profileValue = this.profile;
        Object contextValue = this.context;
        Object commentValue = this.commentState;
        Object titleValue = this.titleState;
        Object urlValue = this.urlState;
        switch (index) {
            case 1: {
                Composer composer = (Composer) obj;
                // The flag word is the same constant on every replay, whatever flags the
                // constructor received.
                int changed = RecomposeScopeImplKt.updateChangedFlags(224257);
                MainScreens.content(this.trailingContent, (ClickAction) lambda, (ClickAction) urlValue, (ClickAction) titleValue, (ClickAction) commentValue, (ClickAction) contextValue, (ClickAction) profileValue, composer, changed);
                break;
            }
            // The default branch serves caseIndex 2; its String and ContentBody casts succeed
            // because only the second constructor stores those types.
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1769473);
                CoroutineScopes.section((String) urlValue, (String) titleValue, (String) commentValue, (String) contextValue, (String) profileValue, this.trailingContent, (ContentBody) lambda, composer, changed);
                break;
            }
        }
        return unit;
    }
}
