package com.dalsalia.huyusdk.core.stat;

import com.dalsalia.huyusdk.base.IAD;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The landing URL each shown or clicked ad opens, so the page can be tied back to its ad. Weak
 * keys: an entry goes when its ad is no longer used.
 */
public class WebViewHolder {

    public static final Map<IAD, String> sHolder = Collections.synchronizedMap(new WeakHashMap<IAD, String>());
}
