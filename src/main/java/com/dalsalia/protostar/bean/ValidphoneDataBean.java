package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * The phone number prefixes allowed to log in, cached under VALID_PHONE.
 */
public class ValidphoneDataBean {

    private List<String> phones;

    public List<String> getPhones() {
        return phones;
    }
}
