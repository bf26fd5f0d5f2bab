/*
 * Stand-in for the Efun core's cipher. This stand-in decodes nothing: the maker's data format is
 * not reproduced here, and no reached path calls it (only the old BaseFragment's unused
 * decryptEfunData helpers name it). Any call fails loudly instead of passing text on unchanged.
 */
package com.talnora.core.cipher;

public class EfunCipher {

    /** @throws UnsupportedOperationException always: this stand-in has no decoder. */
    public static String decryptEfunData(String data) {
        throw new UnsupportedOperationException("EfunCipher.decryptEfunData: no decoder in this stand-in");
    }
}
