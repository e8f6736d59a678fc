// Stand-in for the photo-picker library's result callback (not served here), used with com.bumptech.glide.c_2.
package picker;

import java.io.File;
import java.util.ArrayList;

public abstract class BitmapLoader {
    /** Where a picked image came from, as handed to cleanupLastPhoto. */
    public static final int SOURCE_GALLERY = 1;
    public static final int SOURCE_DOCUMENTS = 2;

    /** The picked images, each copied to a file of its own. */
    public abstract void startCrop(ArrayList<File> files);

    /** The picked image could not be read. */
    public void handleError(Exception e) {
    }

    /** The user left the picker without choosing; source is one of the SOURCE_ values. */
    public void cleanupLastPhoto(int source) {
    }
}
