package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 OutlinedTextField.

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OutlinedTextFields {
    private OutlinedTextFields() {}

    /** OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon,
     *  trailingIcon, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine,
     *  maxLines, minLines). R8 dropped readOnly, prefix, suffix, one of interactionSource/shape/colors (the last two
     *  arguments here, always null) and $changed2; their default bits are set in every caller's mask. */
    public static void show(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
            TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon,
            Function2 supportingText, boolean isError, VisualTransformation visualTransformation,
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
            int minLines, Object unused1, Object unused2, Composer composer, int changed, int changed1, int defaults) {
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, false, textStyle, label,
                placeholder, leadingIcon, trailingIcon, null, null, supportingText, isError, visualTransformation,
                keyboardOptions, keyboardActions, singleLine, maxLines, minLines, null, null, null, composer, changed,
                changed1, 0, defaults);
    }
}
