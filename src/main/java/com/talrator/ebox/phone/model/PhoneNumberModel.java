/*
 * A serializable pair of an int number and a phone number string; both are set through the
 * constructor but remain public and can be changed afterwards.
 */
package com.talrator.ebox.phone.model;

import java.io.Serializable;

public class PhoneNumberModel implements Serializable {
        public int number;
        public String phoneNumber;

        public PhoneNumberModel(int number, String phoneNumber) {
            this.number = number;
            this.phoneNumber = phoneNumber;
        }
    }
