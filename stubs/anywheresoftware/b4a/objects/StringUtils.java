// Stand-in for the app runtime library's StringUtils class: writes CSV files through java.io.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.objects.collections.List;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static void SaveCSV2(String dir, String fileName, char separator, List rows, List headers)
            throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)),
                StandardCharsets.UTF_8)) {
            String[] header = new String[headers.getSize()];
            for (int i = 0; i < header.length; i++)
                header[i] = String.valueOf(headers.Get(i));
            writeLine(w, separator, header);
            for (int i = 0; i < rows.getSize(); i++)
                writeLine(w, separator, (String[]) rows.Get(i));
        }
    }

    private static void writeLine(Writer w, char separator, String[] fields) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0)
                sb.append(separator);
            String f = fields[i] == null ? "" : fields[i];
            if (f.indexOf(separator) >= 0 || f.indexOf('"') >= 0 || f.indexOf('\r') >= 0 || f.indexOf('\n') >= 0)
                f = "\"" + f.replace("\"", "\"\"") + "\"";
            sb.append(f);
        }
        sb.append('\n');
        w.write(sb.toString());
    }
}
