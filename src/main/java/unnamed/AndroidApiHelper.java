/*
 * Groups one-line static helpers, each forwarding its arguments to a single Android platform call
 * and returning that call's result. They cover notification and action builder flags, content
 * capture events for virtual views, Insets creation and activity lifecycle registration. The
 * AutofillId and ViewStructure values that the session helpers create are the same types the
 * notify helpers take.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public abstract class AndroidApiHelper {
    public static void allowSystemContextualActions(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on this builder.
        builder.setBubbleMetadata(null);
    }

    public static ContentCaptureSession getContentCaptureSession(View host) {
        return host.getContentCaptureSession();
    }

    public static Insets insetsOf(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    /**
     * Derives an id for the virtual child virtualChildId under the host's AutofillId.
     */
    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostInputId, long virtualChildId) {
        return session.newAutofillId(hostInputId, virtualChildId);
    }

    public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
        return session.newVirtualViewStructure(parentId, virtualId);
    }

    public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
        session.notifyViewAppeared(structure);
    }

    public static void notifyViewDisappeared(ContentCaptureSession session, AutofillId virtualId) {
        session.notifyViewDisappeared(virtualId);
    }

    public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id, String text) {
        session.notifyViewTextChanged(id, text);
    }

    /**
     * Reports several virtual children under one parent in a single call, rather than one
     * notifyViewDisappeared per id.
     */
    public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] virtualIds) {
        session.notifyViewsDisappeared(parentId, virtualIds);
    }

    /**
     * The callback type must implement Application.ActivityLifecycleCallbacks for this call to
     * compile.
     */
    public static final void registerLifecycleCallbacks(Activity activity, LifecycleHooks.ActivityCallbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }

    public static void setNotContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

}
