// Stand-in for TuSDK's camera settings (org.lasque.tusdk.impl.components.camera.TuCameraOption),
// which no registry serves. It only holds what the app sets; the stand-in has no camera.
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {

    Class<?> componentClazz;
    int rootViewLayoutId;
    int ratioType;
    boolean saveToAlbum;
    String saveToAlbumName;
    boolean saveToTemp;
    boolean enableFilters;
    boolean outputImageData;
    int outputCompress;

    public void setComponentClazz(Class<?> clazz) {
        componentClazz = clazz;
    }

    public void setRootViewLayoutId(int id) {
        rootViewLayoutId = id;
    }

    public void setRatioType(int type) {
        ratioType = type;
    }

    public void setSaveToAlbum(boolean value) {
        saveToAlbum = value;
    }

    public void setSaveToAlbumName(String name) {
        saveToAlbumName = name;
    }

    public void setSaveToTemp(boolean value) {
        saveToTemp = value;
    }

    public void setEnableFilters(boolean value) {
        enableFilters = value;
    }

    public void setOutputImageData(boolean value) {
        outputImageData = value;
    }

    public void setOutputCompress(int quality) {
        outputCompress = quality;
    }
}
