package com.dalsalia.sdk;

/**
 * One phone row of the system contacts. Gson turns a list of these into the JSON handed to H5, as
 * [{"name":"...","number":"..."}].
 */
public class ContactPhone {
    /**
     * Either can be null when the contact row lacks it.
     */
    public String name;
    public String number;

    public ContactPhone(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
