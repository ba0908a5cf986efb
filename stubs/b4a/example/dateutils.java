// Stand-in for the dateutils library module: the app only runs its globals initialisation.
package b4a.example;

public class dateutils {

    public static String _process_globals() throws Exception {
        return "";
    }
}
