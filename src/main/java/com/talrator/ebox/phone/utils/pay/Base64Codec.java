/*
 * Encodes bytes to standard Base64 text using "+", "/" and "=" padding, and decodes it back.
 * ENCODE_TABLE maps a 6-bit value to its character and DECODE_TABLE maps an ASCII character to
 * that value or to -1, both built once in the static initializer. encode handles full 3-byte
 * groups, then pads a 1- or 2-byte tail; decode drops whitespace, checks the length, decodes every
 * group but the last strictly and allows padding only in the last. Malformed input makes decode
 * return null.
 */
package com.talrator.ebox.phone.utils.pay;

public final class Base64Codec {

    private static final int ASCII_SIZE = 128;
    private static final int ENCODE_TABLE_SIZE = 64;
    private static final int BITS_PER_BLOCK = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int TWO_BYTE_BITS = 2 * BITS_PER_BYTE;
    private static final int ENCODED_CHARS_PER_GROUP = 4;
    private static final int HIGH_BIT_MASK = -128;

    /**
     * "=" is -1 in DECODE_TABLE, so isBase64Char rejects it and only isPadChar accepts it.
     */
    private static char PAD_CHAR = '=';

    private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    private static char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

    static {
        // 初始化DECODE_TABLE
        for (int index = 0; index < ASCII_SIZE; ++index) {
            // Every entry starts at -1, meaning outside the alphabet; the loops below overwrite
            // only letters, digits, "+" and "/".
            DECODE_TABLE[index] = -1;
        }
        // Mapping is A=0..Z=25, a=26..z=51, digits 0=52..9=61, then + is 62 and / is 63, matching
        // ENCODE_TABLE.
        for (int index = 'Z'; index >= 'A'; --index) {
            DECODE_TABLE[index] = (byte) (index - 'A');
        }
        for (int index2 = 'z'; index2 >= 'a'; --index2) {
            DECODE_TABLE[index2] = (byte) (index2 - 'a' + 26);
        }
        for (int index3 = '9'; index3 >= '0'; --index3) {
            DECODE_TABLE[index3] = (byte) (index3 - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // Encoding table initialization.
        for (int index = 0; index <= 25; ++index) {
            ENCODE_TABLE[index] = (char) ('A' + index);
        }
        for (int i = 0, j = 26; j <= 51; ++j, ++i) {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; j <= 61; ++j, ++i) {
            ENCODE_TABLE[j] =  (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64Char(char ch) {
        // The range check comes first so a char of 128 or more never indexes past the table.
        return ch < ASCII_SIZE && DECODE_TABLE[ch] != -1;
    }

    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }

        int bitLength = raw.length * BITS_PER_BYTE;
        if (bitLength == 0) {
            return "";
        }
        // Every 3 bytes become 4 characters and a 1- or 2-byte tail takes a whole padded group;
        // e.g. 4 bytes give 32 bits, 1 full block and 8 leftover bits, so capacity is 8.
        int overflowBits = bitLength % BITS_PER_BLOCK;
        int blocks = bitLength / BITS_PER_BLOCK;
        int capacity = (overflowBits != 0) ? (blocks + 1) * ENCODED_CHARS_PER_GROUP
                : blocks * ENCODED_CHARS_PER_GROUP;

        char[] encoded = new char[capacity];

        // first encode the "stair-step" every-three bytes encoding
        byte b1, b2, b3;
        int rawIndex = 0;
        int encodedIndex = 0;
        for (int block = 0; block < blocks; ++block) {
            b1 = raw[rawIndex++];
            b2 = raw[rawIndex++];
            b3 = raw[rawIndex++];
            byte b2LowerNibble = (byte) (b2 & 0x0F);
            byte b1LowerTwoBits = (byte) (b1 & 0x03);
            // For a negative byte, >> copies the sign bit in; the XOR clears the extra high bits
            // so the index stays in 0..63, e.g. byte -1 gives (-1 >> 2) ^ 0xC0, whose low byte is
            // 63.
            byte b1UpperPortion = (byte) (((b1 & ~0x7F) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xC0);
            byte b2UpperTwoBits = (byte) (((b2 & ~0x7F) == 0) ? b2 >> 4 : (b2 >> 4) ^ 0xF0);
            byte b3Portion = (byte) (((b3 & ~0x7F) == 0) ? b3 >> 6 : (b3 >> 6) ^ 0xFC);

            encoded[encodedIndex++] = ENCODE_TABLE[b1UpperPortion];
            // The four characters take bits 7..2 of b1; bits 1..0 of b1 with 7..4 of b2; bits 3..0
            // of b2 with 7..6 of b3; and bits 5..0 of b3.
            encoded[encodedIndex++] = ENCODE_TABLE[(b1LowerTwoBits << 4) | b2UpperTwoBits];
            encoded[encodedIndex++] = ENCODE_TABLE[(b2LowerNibble << 2) | b3Portion];
            encoded[encodedIndex++] = ENCODE_TABLE[b3 & 0x3F];
        }

        // then tack 0 - 2 extra bytes on the end with the appropriately padded output
        if (overflowBits == BITS_PER_BYTE) {
            // 8 extra bits
            b1 = raw[rawIndex];
            byte b1LowerTwoBits = (byte) (b1 & 0x03);
            byte b1UpperPortion = (byte) (((b1 & ~0x7F) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xC0);
            encoded[encodedIndex++] = ENCODE_TABLE[b1UpperPortion];
            encoded[encodedIndex++] = ENCODE_TABLE[b1LowerTwoBits << 4];
            // The chained assignment writes "=" into both remaining slots, so one leftover byte
            // ends as two characters plus "==".
            encoded[encodedIndex++] = encoded[encodedIndex++] = PAD_CHAR;
        } else if (overflowBits == TWO_BYTE_BITS) {
            // 16 extra bits
            b1 = raw[rawIndex++];
            b2 = raw[rawIndex];
            byte b2LowerNibble = (byte) (b2 & 0x0F);
            byte b1LowerTwoBits = (byte) (b1 & 0x03);
            byte b1UpperPortion = (byte) (((b1 & ~0x7F) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xC0);
            byte b2UpperTwoBits = (byte) (((b2 & ~0x7F) == 0) ? b2 >> 4 : (b2 >> 4) ^ 0xF0);

            encoded[encodedIndex++] = ENCODE_TABLE[b1UpperPortion];
            encoded[encodedIndex++] = ENCODE_TABLE[b2UpperTwoBits | (b1LowerTwoBits << 4)];
            encoded[encodedIndex++] = ENCODE_TABLE[b2LowerNibble << 2];
            encoded[encodedIndex] = PAD_CHAR;
        }

        return new String(encoded);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] chars = s.toCharArray();
        // Whitespace is squeezed out in place, so only the first validLength chars are meaningful
        // from here.
        int validLength = removeWhitespace(chars);
        if (validLength % ENCODED_CHARS_PER_GROUP != 0) {
            // 作为Base64编码的字符串的长度必须是ENCODED_CHARS_PER_GROUP的倍数
            return null;
        }
        int blocks = validLength / ENCODED_CHARS_PER_GROUP;
        if (blocks == 0) {
            // An empty or all-whitespace string decodes to an empty array.
            return new byte[0];
        }

        byte[] decoded = new byte[blocks * 3];
        int encodedIndex = 0;
        int rawIndex = 0;
        int block = 0;
        // Every group but the last must be four alphabet characters; a "=" here makes the input
        // invalid.
        for (; block < blocks - 1; ++block) {
            char ch1 = chars[encodedIndex++];
            if (!isBase64Char(ch1)) {
                return null;
            }
            char ch2 = chars[encodedIndex++];
            if (!isBase64Char(ch2)) {
                return null;
            }
            char ch3 = chars[encodedIndex++];
            if (!isBase64Char(ch3)) {
                return null;
            }
            char ch4 = chars[encodedIndex++];
            if (!isBase64Char(ch4)) {
                return null;
            }

            byte r1 = DECODE_TABLE[ch1];
            byte r2 = DECODE_TABLE[ch2];
            byte r3 = DECODE_TABLE[ch3];
            byte r4 = DECODE_TABLE[ch4];

            // Four 6-bit values rebuild three bytes: r1 with the top two bits of r2, the low four
            // bits of r2 with the top four of r3, and the low two bits of r3 with r4.
            decoded[rawIndex++] = (byte) ((r1 << 2) | (r2 >> 4));
            decoded[rawIndex++] = (byte) (((r2 & 0x0F) << 4) | ((r3 >> 2) & 0x0F));
            decoded[rawIndex++] = (byte) (r3 << 6 | r4);
        }

        // 最后一组4个字符
        char ch1 = chars[encodedIndex++];
        if (!isBase64Char(ch1)) {
            return null;
        }
        char ch2 = chars[encodedIndex++];
        if (!isBase64Char(ch2)) {
            return null;
        }
        byte r1 = DECODE_TABLE[ch1];
        byte r2 = DECODE_TABLE[ch2];
        char ch3 = chars[encodedIndex++];
        char ch4 = chars[encodedIndex];
        // The last group yields 3 bytes with no padding, 1 with "==" and 2 with one "="; in the
        // padded cases the unused low bits must be zero, four bits of r2 for "==" and two bits of
        // r3 for "=". Any other placement of "=" gives null.
        if (isBase64Char(ch3) && isBase64Char(ch4)) {
            // 最后一组没有填充字符，解码出三个字节
            byte r3 = DECODE_TABLE[ch3];
            byte r4 = DECODE_TABLE[ch4];
            decoded[rawIndex++] = (byte) ((r1 << 2) | (r2 >> 4));
            decoded[rawIndex++] = (byte) (((r2 & 0x0F) << 4) | ((r3 >> 2) & 0x0F));
            decoded[rawIndex] = (byte) (r4 | (r3 << 6));

            return decoded;
        } else if (isPadChar(ch3) && isPadChar(ch4)) {
            // 两个填充字符，最后一组只解码出一个字节
            if ((r2 & 0x0F) != 0) {
                // 多余的低位必须为0
                return null;
            }
            byte[] tmp = new byte[rawIndex + 1];
            System.arraycopy(decoded, 0, tmp, 0, rawIndex);
            tmp[rawIndex] = (byte) ((r1 << 2) | (r2 >> 4));

            return tmp;
        } else if (isBase64Char(ch3) && isPadChar(ch4)) {
            // 一个填充字符，最后一组解码出两个字节
            byte r3 = DECODE_TABLE[ch3];
            if ((r3 & 0x03) != 0) {
                // 多余的低位必须为0
                return null;
            }

            byte[] tmp = new byte[rawIndex + 2];
            System.arraycopy(decoded, 0, tmp, 0, rawIndex);

            tmp[rawIndex] = (byte) ((r1) << 2 | (r2 >> 4));
            tmp[rawIndex + 1] = (byte) (((r2 & 0x0F) << 4) | ((r3 >> 2) & 0x0F));

            return tmp;
        } else {
            // 填充字符位置不合法
            return null;
        }
    }

    /**
     * Moves the non-whitespace chars to the front of the array and returns their count; the rest
     * of the array is left as it was.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int dest = 0;
        for(char ch : chars){
            if (!isWhitespace(ch)) {
                    chars[dest++] = ch;
            }
        }

        return dest;
    }

    private static boolean isWhitespace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
    }
}
