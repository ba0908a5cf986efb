// Stand-in for the app runtime library's InputDialog and DateDialog: modal dialogs that return the
// button pressed (see Msgbox) and keep what the user entered.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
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

    /** Shows the dialog with its view and buttons (an empty text means no button) until it closes. */
    static int show(View view, String message, String title, String positive, String cancel, String negative,
            BA ba, Bitmap icon) {
        final int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(view);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        Msgbox.showAndWait(b.create());
        return result[0];
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        edit.setHint(hint);
        edit.setHintTextColor(hintColor);
        int result = show(edit, message, title, positive, cancel, negative, ba, icon);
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
            int result = show(picker, message, title, positive, cancel, negative, ba, icon);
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
