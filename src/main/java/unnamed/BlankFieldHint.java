/*
 * A composable body that emits one text while the observed state holds a blank string and nothing
 * otherwise, wrapping each case in its own replace group.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The supporting text under a settings field that must not stay blank: kind 7 the custom DNS servers, kind 8 the
 * custom WARP relay URL. It shows what to enter while the field is blank.
 */
public final class BlankFieldHint implements Function2 {
    public final MutableState state;
    public final byte kind;

    public BlankFieldHint(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        // Runs unless the flags say the inputs are unchanged; otherwise it skips to the group end
        // and keeps the last output.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Whitespace-only input counts as blank, so "  " still shows the hint.
            if (StringsKt.isBlank((String) this.state.getValue())) {
                // The two branches use different group keys, so Compose treats showing and hiding
                // the hint as distinct groups. endReplaceGroup below closes whichever was opened.
                c.startReplaceGroup(-1577202128);
                // Kind 7 picks the DNS text; every other kind gets the relay text.
                Texts.text(this.kind == 7 ? "Укажите хотя бы один DNS-сервер" : "Укажите URL реля", null, 0L, 0L,
                        null, null, 0L, 0L, 0, false, 0, 0, null, c, 0, 0, 262142);
            } else {
                c.startReplaceGroup(-1577202129);
            }
            c.endReplaceGroup();
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
