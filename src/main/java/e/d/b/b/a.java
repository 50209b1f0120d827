package e.d.b.b;

import android.os.Environment;

import java.io.File;
import java.util.Random;

public class a {
    /**
     * The public pictures folder the app saves its creations under: Pictures on the shared
     * storage, which the file provider's external path covers.
     */
    public static File u() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int w(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
