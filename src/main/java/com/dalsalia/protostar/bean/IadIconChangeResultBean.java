package com.dalsalia.protostar.bean;

public class IadIconChangeResultBean {


    /**
     * result : 0
     * type : 0
     * png_url :
     * plist_url :
     * ext : key
     */

    public int result;
    public int type;
    /**
     * The snake_case names match the response keys as written. Renaming them breaks mapping by
     * field name.
     */
    public String png_url;
    public String plist_url;
    public String ext;
}
