package cytador.videoplayerhd.allplaydownload.MainFileStrAa;

/**
 * File name helpers for the details dialogs.
 */
public class FilenameUtilsss {

    /**
     * The text after the last dot of the file name, "" when the name has none, null for null.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return dot > sep ? name.substring(dot + 1) : "";
    }
}
