// Stand-in for the app runtime library's Regex class: hands on to java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {

    /** Keeps trailing empty strings: "a,b,," gives four parts. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text, -1);
    }
}
