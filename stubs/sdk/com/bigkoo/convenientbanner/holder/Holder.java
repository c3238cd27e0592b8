// Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner.holder.Holder), which
// no registry serves. createView makes a page's view, UpdateUI puts that page's data into it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
