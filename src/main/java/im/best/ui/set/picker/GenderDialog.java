/*
 * Shows a curved wheel of gender choices in an untitled dialog, starting at the index given to the
 * constructor. GenderWheelListener keeps selectedIndex and selectedValue current, and
 * GenderCancelListener passes them to the OnGenderSelectedListener when the dialog is cancelled.
 */
package im.best.ui.set.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import im.best.R;

import java.util.List;

public class GenderDialog extends Dialog  {

    private WheelCurvedPicker wheelPicker;
    private List<String> items;
    OnGenderSelectedListener listener;
    String selectedValue;
    int selectedIndex;


    /**
     * Call this before the dialog is first shown, because onCreate hands items to the wheel.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public GenderDialog(Context context, OnGenderSelectedListener listener, int index) {
        super(context);
        this.listener = listener;
        this.selectedIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.gender);
        wheelPicker = (WheelCurvedPicker) findViewById(R.id.gender_wheelpicker);
        wheelPicker.setData(items);
        wheelPicker.setBackgroundColor(0xffe5deeb);
        wheelPicker.setTextColor(0xffa7a7db);
        wheelPicker.setCurrentTextColor(0xff536d8a);
        wheelPicker.setItemIndex(selectedIndex);
        wheelPicker.setOnWheelChangeListener(new GenderWheelListener(this));
        setOnCancelListener(new GenderCancelListener(this));
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(int selectedIndex, String selectedValue);
    }

}
