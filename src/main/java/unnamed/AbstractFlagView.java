/*
 * An abstract View base that also implements ViewContract; its static initializer sets FLAG to 0
 * and builds one ViewLambda of kind 3, keeping no reference to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class AbstractFlagView extends View implements ViewContract {
    public static final int FLAG;

    static {
        FLAG = 0;
        new ViewLambda((byte) 3);
    }

    public AbstractFlagView(Context context) {
        super(context);
    }
}
