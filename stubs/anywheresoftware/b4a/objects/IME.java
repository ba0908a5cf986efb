// Stand-in for the app runtime library's IME: the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        InputMethodManager imm = (InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ba.activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
