// Stand-in for TuSDK's crop editor settings (org.lasque.tusdk.impl.components.edit.TuEditCuterOption),
// which no registry serves. fragment() makes the editor with these settings.
package org.lasque.tusdk.impl.components.edit;

public class TuEditCuterOption {

    boolean saveToTemp;
    boolean saveToAlbum;
    String saveToAlbumName;
    int[] ratioTypeList;
    int outputCompress = 90;

    public void setSaveToTemp(boolean value) {
        saveToTemp = value;
    }

    public void setSaveToAlbum(boolean value) {
        saveToAlbum = value;
    }

    public void setSaveToAlbumName(String name) {
        saveToAlbumName = name;
    }

    public void setRatioTypeList(int[] types) {
        ratioTypeList = types;
    }

    public void setOutputCompress(int quality) {
        outputCompress = quality;
    }

    public TuEditCuterFragment fragment() {
        return new TuEditCuterFragment(this);
    }
}
