/*
 * Finds the ALIGN_LEFT and ALIGN_RIGHT constants of Layout.Alignment by name once, when the class
 * loads, and exposes them as two static fields.
 */
package unnamed;

import android.text.Layout;

public abstract class TextAlignments {

    public static final Layout.Alignment LeftAlignment;
    public static final Layout.Alignment RightAlignment;

    static {
        Layout.Alignment[] values = Layout.Alignment.values();
        Layout.Alignment left = values[0];
        int length = values.length;
        // Both fields start as the first enum constant and keep it when no constant has the name
        // being sought.
        Layout.Alignment right = left;
        int index = 0;
        while (index < length) {
            Layout.Alignment value = values[index];
            if (ObjectUtils.equal(value.name(), "ALIGN_LEFT")) {
                left = value;
            } else if (ObjectUtils.equal(value.name(), "ALIGN_RIGHT")) {
                right = value;
            }
            index++;
        }
        LeftAlignment = left;
        RightAlignment = right;
    }
}
