/*
 * Stores the typed text in first, then updates second by kind: kind 1 rewrites the config text so
 * it carries the new link, kind 2 clears the error, and kind 4 stores the formula's validation
 * result. Any other kind only updates first.
 */
package unnamed;

import android.util.Base64;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onValueChange of a text field that also updates a second state. Kind 1: the VK link of the profile editor,
 * written back into the config (a JSON config or a freeturn:// link). Kind 2: a text whose error is cleared on
 * every edit (the config of the profile editor, the subscription URL). Kind 4: the strategy formula, whose error
 * (null when it is valid) is checked on every edit.
 */
public final class TextChangeLambda implements Function1 {
    public final MutableState first;
    public final MutableState second;
    public final byte kind;

    public TextChangeLambda(MutableState first, MutableState second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        // first is set before any parsing, so the typed text is kept even when the config update
        // below fails.
        this.first.setValue(text);
        switch (this.kind) {
            case 1: {
                String config = StringsKt.trim((String) this.second.getValue()).toString();
                try {
                    // The link replaces vk.links (or the flat "vk") of the JSON, keeping every other key
                    if (config.startsWith("{")) {
                        JSONObject json = new JSONObject(config);
                        JSONObject vk = json.optJSONObject("vk");
                        if (vk != null) {
                            // An existing vk object gets links as a one-element array with the
                            // trimmed text, replacing any earlier list; without one, vk becomes a
                            // plain string.
                            vk.put("links", new JSONArray().put(text.trim()));
                        } else {
                            json.put("vk", text.trim());
                        }
                        // toString(2) writes the whole object back with two-space indentation, so
                        // the config's own layout is replaced on each edit.
                        this.second.setValue(json.toString(2));
                    } else if (StringsKt.startsWith(config, "freeturn://", true)) {
                        String payload = StringsKt.substringBefore(config.substring(11), " ", config.substring(11)).trim();
                        JSONObject json = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8));
                        json.put("vk", text.trim());
                        // The link is rebuilt with a lowercase scheme and without the text after
                        // the first space, in URL-safe Base64 without line breaks.
                        this.second.setValue("freeturn://" + Base64.encodeToString(json.toString().getBytes(Charsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
                    }
                } catch (Exception e) {
                    // a config that does not parse keeps its text; only the link field changes
                }
                break;
            }
            case 2:
                this.second.setValue(null);
                break;
            case 4:
                this.second.setValue(UiHelpers.chainError(text));
                break;
        }
        return Unit.INSTANCE;
    }
}
