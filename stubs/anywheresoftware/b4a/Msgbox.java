// Stand-in for the app runtime library's Msgbox: shows a dialog modally. The call returns only when
// the dialog is closed; meanwhile the main thread's message queue is pumped so that posted work
// (a click on the dialog's button included) still runs.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    /** Shows the dialog and waits until it is dismissed. */
    public static void showAndWait(Dialog dialog) {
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
