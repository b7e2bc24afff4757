/*
 * Holds a separator line and the same line twice, joined by a newline.
 */
package unnamed;

public abstract class NewlineConstants {

    public static final String separatorLine = StringPrefixKt.repeat(10, "H");
    public static final String doubleSeparator = NewlineConstants.separatorLine + "\n" + NewlineConstants.separatorLine;
}
