// Stands in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library, not served by
// any registry). Working replacement: the page holder contract ConvenientBanner drives.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds its view once, UpdateUI binds the page's data to it.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
