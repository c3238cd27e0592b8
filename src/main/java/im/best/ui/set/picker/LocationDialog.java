/*
 * Lets the user pick a province and then one of its cities on two curved wheels. The constructor
 * loads the location list through AppUtils and fills the province list and the first city list.
 * onCreate sets up both wheels, creates the handler and registers ProvinceWheelListener,
 * CityWheelListener and LocationCancelListener, which all share the package-private selection
 * fields. Changing the province rebuilds the city list and refreshes the city wheel.
 */
package im.best.ui.set.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog extends Dialog {

    private WheelCurvedPicker provincePicker;
    WheelCurvedPicker cityPicker;
    private List<String> provinces;
    List<String> cities;
    Handler handler;
    LocationListener listener;
    /**
     * These index into the province list and into that province's city array, and both start from
     * the constructor arguments.
     */
    int selectedProvinceIndex;
    int selectedCityIndex;
    String selectedProvince;
    String selectedCity;
    private ArrayList<LocationInfo> locationInfos;

    /**
     * provinceIndex must be a valid index into the loaded list, because updateCities reads it at
     * once and an out-of-range value throws IndexOutOfBoundsException.
     */
    public LocationDialog(Context context, LocationListener listener, int provinceIndex, int cityIndex) {
        super(context);
        this.listener = listener;
        this.selectedProvinceIndex = provinceIndex;
        this.selectedCityIndex = cityIndex;
        provinces = new ArrayList<>();
        locationInfos = AppUtils.loadCityList(context);
        for (int i = 0; i < locationInfos.size(); i++) {
            provinces.add(locationInfos.get(i).province);
        }
        updateCities();
    }

    /**
     * Builds a new list instead of clearing the old one, so cityPicker must be given the new list
     * again after each call.
     */
    final void updateCities() {
        cities = new ArrayList<>();
        for (int i = 0; i < locationInfos.get(selectedProvinceIndex).city.length; i++) {
            cities.add(locationInfos.get(selectedProvinceIndex).city[i]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location);

        provincePicker = (WheelCurvedPicker) findViewById(R.id.province_wheelpicker);
        cityPicker = (WheelCurvedPicker) findViewById(R.id.city_wheelpicker);
        provincePicker.setData(provinces);
        provincePicker.setBackgroundColor(0xffe5deeb);
        provincePicker.setTextColor(0xffa7a7db);
        provincePicker.setCurrentTextColor(0xff536d8a);
        provincePicker.setItemIndex(selectedProvinceIndex);
        cityPicker.setData(cities);
        cityPicker.setBackgroundColor(0xffe5deeb);
        cityPicker.setTextColor(0xffa7a7db);
        cityPicker.setCurrentTextColor(0xff536d8a);
        cityPicker.setItemIndex(selectedCityIndex);

        // The handler is created before the wheel listeners are registered because
        // ProvinceWheelListener posts to it. It binds to the Looper of the thread running
        // onCreate.
        handler = new LocationHandler(this);
        provincePicker.setOnWheelChangeListener(new ProvinceWheelListener(this));
        cityPicker.setOnWheelChangeListener(new CityWheelListener(this));
        setOnCancelListener(new LocationCancelListener(this));
    }


    public interface LocationListener {
        void onLocationSelected(int provinceIndex, String province, int cityIndex, String city);

    }

}
