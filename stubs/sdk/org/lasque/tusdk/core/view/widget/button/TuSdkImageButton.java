// Stand-in for TuSDK's image button (org.lasque.tusdk.core.view.widget.button.TuSdkImageButton),
// which no registry serves: a plain ImageButton.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TuSdkImageButton extends ImageButton {

    public TuSdkImageButton(Context context) {
        super(context);
    }

    public TuSdkImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
