// Stand-in for TuSDK's size (org.lasque.tusdk.core.struct.TuSdkSize), which no registry serves.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {

    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
