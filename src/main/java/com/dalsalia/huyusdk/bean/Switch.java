package com.dalsalia.huyusdk.bean;

/**
 * The ad module switch from the switch config URL; 1 is on.
 */
public class Switch {
    public int open;
}
