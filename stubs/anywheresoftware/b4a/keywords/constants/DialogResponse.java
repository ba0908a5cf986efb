// Stand-in for the app runtime library's DialogResponse constants: the dialog button values.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    public static final int YES = POSITIVE;
    public static final int NO = NEGATIVE;
}
