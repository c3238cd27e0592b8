// Stand-in for the TuSDK component result (org.lasque.tusdk.core.TuSdkResult), which no registry
// serves: the picked or cropped image (imageSqlInfo: file path and size).
package org.lasque.tusdk.core;

import org.lasque.tusdk.core.struct.ImageSqlInfo;

public class TuSdkResult {

    public ImageSqlInfo imageSqlInfo;

    public TuSdkResult(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
    }
}
