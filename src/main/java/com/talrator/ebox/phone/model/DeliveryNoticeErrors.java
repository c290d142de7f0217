/*
 * Holds a string-to-string error map and a remaining free SMS count.
 */
package com.talrator.ebox.phone.model;

import java.util.HashMap;

public class DeliveryNoticeErrors {

  /**
   * errors : {}
   * left_free_sms : 0
   */

  public HashMap<String,String> errors;
  public int left_free_sms;
}
