// Stands in for com.just.agentweb.IWebLayout (AgentWeb library, not served by any registry).
// Working replacement: the contract of a layout that brings its own web view.
package com.just.agentweb;

import android.view.View;
import android.view.ViewGroup;

/**
 * T is the web view type, V the layout that holds it.
 */
public interface IWebLayout<T extends View, V extends ViewGroup> {

    /** The layout to put in the page. */
    V getLayout();

    /** The web view inside getLayout(), or null to let the page make one. */
    T getWebView();
}
