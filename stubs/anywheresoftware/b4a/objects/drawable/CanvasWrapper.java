// Stand-in for the app runtime library's CanvasWrapper; the app uses only its BitmapWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = File.OpenInput(dir, fileName);
            try {
                setObject(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        }
    }
}
