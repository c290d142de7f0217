/*
 * Signs a string with SHA1withRSA using a Base64-encoded PKCS#8 private key and returns the
 * signature in Base64. Any exception, such as a malformed key or an unsupported algorithm, is
 * printed and turned into a null return.
 */
package com.talrator.ebox.phone.utils.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名工具类
 */

public class RsaSignUtils {

    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String RSA_ALGORITHM = "RSA";
    private static final String CHARSET = "UTF-8";

    /**
     * 生成签名
     */
    public static String sign(String content, String privateKey) {
        try {
            // The decoded key bytes must be PKCS#8; other encodings make generatePrivate throw,
            // and the method then returns null.
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));

            byte[] signed = signature.sign();

            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
