// Stand-in for the app runtime library's InputDialog and DateDialog: modal dialogs that return the
// button pressed (see Msgbox) and keep what the user entered.
package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import android.widget.DatePicker;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.util.Calendar;

public class InputDialog {
    private String input = "";
    private String hint = "";
    private int hintColor;
    private int inputType = 1;

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        edit.setHint(hint);
        edit.setHintTextColor(hintColor);
        int result = Msgbox.show(ba.context, message, title, edit, positive, cancel, negative, icon);
        input = edit.getText().toString();
        return result;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintColor(int color) {
        hintColor = color;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public static class DateDialog {
        private final Calendar date = Calendar.getInstance();

        public void setYear(int year) {
            date.set(Calendar.YEAR, year);
        }

        /** 1 to 12. */
        public void setMonth(int month) {
            date.set(Calendar.MONTH, month - 1);
        }

        public void setDayOfMonth(int day) {
            date.set(Calendar.DAY_OF_MONTH, day);
        }

        public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
                Bitmap icon) {
            DatePicker picker = new DatePicker(ba.context);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            int result = Msgbox.show(ba.context, message, title, picker, positive, cancel, negative, icon);
            if (result == DialogResponse.POSITIVE)
                date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            return result;
        }

        /** The chosen date at midnight. */
        public long getDateTicks() {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            return c.getTimeInMillis();
        }
    }
}
