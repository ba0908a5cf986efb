// Stand-in for the app runtime library's File class: file access through java.io and Android's
// storage and asset APIs.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class File {

    /**
     * For File.getDirAssets() this stub looks for a file under a folder named AssetsDir, so it
     * gives false for assets, unlike the library, which checks the app's assets.
     */
    public static boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) {
        return new java.io.File(dir, name).isDirectory();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static InputStream OpenInput(String dir, String name) throws IOException {
        if (getDirAssets().equals(dir))
            return BA.applicationContext.getAssets().open(name);
        return new FileInputStream(new java.io.File(dir, name));
    }

    public static Map ReadMap(String dir, String name) throws IOException {
        Properties props = new Properties();
        try (InputStream in = OpenInput(dir, name)) {
            props.load(in);
        }
        Map map = new Map();
        map.Initialize();
        for (String key : props.stringPropertyNames())
            map.Put(key, props.getProperty(key));
        return map;
    }

    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties props = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            props.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            props.store(out, null);
        }
    }

    public static void WriteList(String dir, String name, List list) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)),
                StandardCharsets.UTF_8)) {
            for (Object item : list.getObject())
                w.write(String.valueOf(item) + "\n");
        }
    }

    public static List ReadList(String dir, String name) throws IOException {
        List list = new List();
        list.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null)
                list.Add(line);
        }
        return list;
    }

    /**
     * A folder that cannot be listed gives an empty, initialized list in this stub, unlike the
     * library, which returns an uninitialized list.
     */
    public static List ListFiles(String dir) {
        List list = new List();
        list.Initialize();
        String[] names = new java.io.File(dir).list();
        if (names != null) {
            for (String n : names)
                list.Add(n);
        }
        return list;
    }

    public static long LastModified(String dir, String name) {
        return new java.io.File(dir, name).lastModified();
    }

    public static long Size(String dir, String name) {
        return new java.io.File(dir, name).length();
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public static String Combine(String dir, String name) {
        return new java.io.File(dir, name).toString();
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    public static class OutputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] data, int start, int length) throws IOException {
            getObject().write(data, start, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
