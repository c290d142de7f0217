/*
 * Request codes 100 to 106 for runtime permission prompts and the package-install request; each is
 * distinct, so a result callback can tell which request returned.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 权限请求回调Code
 */
public interface PermissionRequestCode {
    int PERMISSION_REQUEST_CAMERA = 100;
    int PERMISSION_REQUEST_COARSE_LOCATION = 101;
    int PERMISSION_REQUEST_CALL = 102;
    int PERMISSION_REQUEST_WRITE_SD = 103;
    int PERMISSION_REQUEST_READ_SD = 104;
    int PERMISSION_REQUEST_READ_PHONE_STATE = 105;
    int INSTALL_PACKAGES_REQUESTCODE = 106;
}
