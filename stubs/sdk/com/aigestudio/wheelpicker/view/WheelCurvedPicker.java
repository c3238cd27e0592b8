// Stand-in for the AigeStudio WheelPicker curved wheel (com.aigestudio.wheelpicker.view.WheelCurvedPicker),
// which no registry serves. It is the plain wheel of AbstractWheelPicker, drawn flat.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelCurvedPicker extends AbstractWheelPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
