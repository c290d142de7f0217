/*
 * Parcel size codes 1 to 4; MICRO is 4, not below SMALL's 1.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 包裹尺寸
 */
public interface BoxType {
    int BOX_SMALL = 1;
    int BOX_MIDDLE = 2;
    int BOX_BIG = 3;
    int BOX_MICRO = 4;
}
