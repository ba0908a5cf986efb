// Stand-in for the app runtime library's Msgbox: shows a dialog modally. The call returns only when
// the dialog is closed; meanwhile the main thread's message queue is pumped so that posted work
// (a click on the dialog's button included) still runs.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    /**
     * Shows a dialog with the message, an optional view and the buttons (an empty text means no such
     * button) until it closes; returns the button pressed, or CANCEL when closed without one.
     */
    public static int show(Context context, CharSequence message, CharSequence title, View view, String positive,
            String cancel, String negative, Bitmap icon) {
        final int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(context.getResources(), icon));
        showAndWait(b.create());
        return result[0];
    }

    /** Shows the dialog and waits until it is dismissed. */
    private static void showAndWait(Dialog dialog) {
        final boolean[] closed = new boolean[1];
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                closed[0] = true;
            }
        });
        Dialog outer = current;
        current = dialog;
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!closed[0]) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    break;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            current = outer;
        }
    }

    /** Closes the dialog being shown, if any; its call returns as cancelled. */
    public static void dismiss(boolean onPause) {
        if (current != null && current.isShowing()) {
            isDismissing = true;
            current.dismiss();
        }
    }
}
