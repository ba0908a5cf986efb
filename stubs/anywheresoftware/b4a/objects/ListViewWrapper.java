// Stand-in for the app runtime library's ListViewWrapper: single-line items, and
// <name>_itemclick(position, value) when one is clicked.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
    private final SingleLineLayout singleLine = new SingleLineLayout();
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(items.get(position));
            // Only the label's text size carries over to the items in this stub; the library also
            // applies the label's other properties, such as text color and gravity.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, singleLine.Label.getTextSize());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
            return tv;
        }
    };

    public static class SingleLineLayout {
        public final LabelWrapper Label = new LabelWrapper();
        int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        singleLine.Label.setObject(new TextView(getObject().getContext()));
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position));
            }
        });
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void AddSingleLine(CharSequence text) {
        items.add(text);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
