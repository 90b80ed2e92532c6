package com.dalsalia.protostar.bean;

/**
 * Data of the invite page state (who invited this user), kept in DataMgr. No field is read from it
 * yet.
 */
public class InvitePageStateBean {
}
