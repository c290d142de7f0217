/*
 * Holds the image name returned by Api.getCaptchaCode.
 */
package com.talrator.ebox.phone.network.model;

public class CaptchaCodeModel {
    public String image_name;
}
