/*
 * Chooses camera preview and picture sizes from a device's supported list by minimum width and
 * aspect ratio. CameraInterface calls findPictureSize and findPreviewSize, which both sort the
 * given list in place by width with SizeComparator and return the first size that fits.
 */
package im.best.ui.camera.view;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeHelper {
    private static CameraSizeHelper instance = null;
    private SizeComparator sizeComparator = new SizeComparator();

    private CameraSizeHelper() {
    }

    public static CameraSizeHelper getInstance() {
        if (CameraSizeHelper.instance == null) {
            CameraSizeHelper.instance = new CameraSizeHelper();
            return CameraSizeHelper.instance;
        }
        return CameraSizeHelper.instance;
    }

    /**
     * Sorts sizes by ascending width, then returns the first one at least width wide whose ratio
     * matches. Example: ratio 1.777 and width 1080 over 640x480, 1280x720 and 1920x1080 give
     * 1280x720. With no match the index reaches sizes.size() and is pulled back to the widest
     * size; an empty list leaves -1 and get throws.
     */
    public Camera.Size findPreviewSize(List<Camera.Size> sizes, float ratio, int width) {
        Collections.sort(sizes, sizeComparator);
        int index = 0;
        for (Camera.Size size : sizes) {
            if (size.width >= width && matchesRatio(size, ratio)) {
                break;
            } else {
                index++;
            }
        }
        // avoid exceeds the maximum？
        if (index == sizes.size()) {
            index = sizes.size() - 1;
        }
        return sizes.get(index);
    }

    /**
     * Same search as findPreviewSize, applied to picture sizes.
     */
    public Camera.Size findPictureSize(List<Camera.Size> sizes, float ratio, int width) {
        Collections.sort(sizes, sizeComparator);
        int index = 0;
        for (Camera.Size size : sizes) {
            if (size.width >= width && matchesRatio(size, ratio)) {
                break;
            } else {
                index++;
            }
        }
        // avoid exceeds the maximum？
        if (index == sizes.size()) {
            index = sizes.size() - 1;
        }
        return sizes.get(index);
    }

    /**
     * Width over height must be within 0.03 of ratio; 1280x720 gives 1.778, which matches 1.75
     * (difference 0.028) but not 1.333.
     */
    public boolean matchesRatio(Camera.Size size, float ratio) {
        float tolerance = 0.03f;
        float sizeRatio = ((float) size.width) / ((float) size.height);
        if (Math.abs(sizeRatio - ratio) <= tolerance)
            return true;
        else
            return false;
    }

    public void logPreviewSizes(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
        }
    }

    public void logPictureSizes(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
        }
    }

    public void logFocusModes(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        for (String mode : focusModes) {
        }
    }

    /**
     * Orders by width alone, so sizes of equal width compare as 0, and Collections.sort, being
     * stable, keeps their list order.
     */
    public class SizeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareSize((Camera.Size) o1, (Camera.Size) o2);
        }

        public int compareSize(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
