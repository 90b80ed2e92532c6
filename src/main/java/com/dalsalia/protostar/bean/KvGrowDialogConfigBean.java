/*
 * Dialog text settings (type, title, content and button), all strings, carried as a response.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class KvGrowDialogConfigBean extends RBResponse {
    public String type;
    public String title;
    public String content;
    public String button;
}
