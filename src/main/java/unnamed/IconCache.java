package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Icons that the content lambdas build from path data on first use; each stays null until then and is
 * reused afterwards.
 */
public final class IconCache {
    public static ImageVector altRouteIcon;
    public static ImageVector checkIcon;
    public static ImageVector deleteSweepIcon;
    public static ImageVector folderOpenIcon;
    public static ImageVector publicIcon;
    public static ImageVector stopIcon;

    private IconCache() {}
}
