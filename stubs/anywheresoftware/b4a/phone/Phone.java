// Stand-in for the app runtime library's Phone class: only its Email helper, which builds an
// android.content.Intent.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

/**
 * Builds an email Intent from the recipient and attachment lists: one attachment goes as a single
 * stream extra, and several go as a Uri list under the multiple-send action.
 */
public class Phone {

    public static class Email {
        public List To = new List();
        public List Attachments = new List();
        public String Body = "";
        public String Subject = "";

        public Email() {
            To.Initialize();
            Attachments.Initialize();
        }

        public Intent GetIntent() {
            int count = Attachments.getSize();
            Intent intent = new Intent(count > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++)
                to[i] = String.valueOf(To.Get(i));
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            intent.putExtra(Intent.EXTRA_TEXT, Body);
            if (count == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(String.valueOf(Attachments.Get(0)))));
            } else if (count > 1) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < count; i++)
                    uris.add(Uri.fromFile(new java.io.File(String.valueOf(Attachments.Get(i)))));
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            return intent;
        }
    }
}
