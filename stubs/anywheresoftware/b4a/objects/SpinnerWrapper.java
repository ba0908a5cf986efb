// Stand-in for the app runtime library's SpinnerWrapper: a drop-down list of texts.
package anywheresoftware.b4a.objects;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;

    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        adapter = new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No item listener is set, so this stub never raises <name>_itemclick, which the library
        // raises when an item is picked.
        getObject().setAdapter(adapter);
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public int getSize() {
        return adapter.getCount();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index < 0 ? AdapterView.INVALID_POSITION : index);
    }

    /** The selected text, or "" when nothing is selected. */
    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 || i >= adapter.getCount() ? "" : adapter.getItem(i);
    }
}
