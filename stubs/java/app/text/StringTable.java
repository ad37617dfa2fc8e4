package app.text;

/**
 * Stand-in for the app's hidden string table. It decodes nothing: each id gives a neutral
 * placeholder of its own ("s" and the id in hex), so values written and read under the same id
 * meet, and nothing of the app's own text is shown.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(long id) {
        return "s" + Long.toHexString(id);
    }
}
