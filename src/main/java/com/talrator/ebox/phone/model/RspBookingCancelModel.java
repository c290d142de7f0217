/*
 * Adds no fields or methods to BaseRsp, so it holds only what that base type holds.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

public class RspBookingCancelModel extends BaseRsp {
    }
