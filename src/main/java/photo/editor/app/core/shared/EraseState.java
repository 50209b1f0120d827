/*
 * A static field keeps its value for the whole process, across activity instances.
 */
package photo.editor.app.core.shared;

/**
 * State of the girl's erase screen (GPS_EraseActivity2) kept outside the activity instance.
 */
public class EraseState {
    public static int canvasHeight;
}
