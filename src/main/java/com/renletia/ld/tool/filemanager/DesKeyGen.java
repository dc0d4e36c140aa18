package com.renletia.ld.tool.filemanager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Round trip of a DES encryption: encrypts a fixed string with a fresh key, then rebuilds the key
 * and IV from raw bytes and decrypts with them.
 */
public class DesKeyGen {

    /**
     * Main for testing
     */
    public static void main(String[] args) throws NoSuchProviderException, NoSuchAlgorithmException, ClassNotFoundException, InvalidKeySpecException, InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        // declare keys and cipher refs
        SecretKey deskey = null;
        SecretKey sKey2 = null;
        KeyGenerator keygen = null;
        Cipher desCipher = null;

        // create des keygen and cipher
        try {
            keygen = KeyGenerator.getInstance("DES");
            keygen.init(new SecureRandom());
            deskey = keygen.generateKey();
            // CBC mode needs an IV, but none is passed to the encrypt init below, so the cipher
            // generates one; getIV reads it back for decryption.
            desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        } catch (Exception e) {
            System.err.println(e);
            System.exit(1);
        }

        // cipher object in encrypt mode
        desCipher.init(Cipher.ENCRYPT_MODE, deskey);

        // plain text bytes as CharSequence (or string)
        CharSequence plain = "test test test";
        byte[] plainBytes = plain.toString().getBytes();

        // PKCS5 padding rounds up to the next 8-byte block; the 14 bytes of this text in a
        // one-byte charset become 16 bytes of ciphertext.
        byte[] cipherBytes = desCipher.doFinal(plainBytes);

        // get des key from generated key using key factory
        Class spec = Class.forName("javax.crypto.spec.DESKeySpec");
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

        // Exports the generated key as its raw bytes so the key can be rebuilt from bytes alone,
        // as a stored key would be.
        DESKeySpec desSpecFrom = (DESKeySpec) skf.getKeySpec(deskey, spec);
        byte[] keyBytes = desSpecFrom.getKey();
        // The IV must be taken here, before the decrypt init below reinitializes the cipher.
        byte[] iv = desCipher.getIV();

        // retrieve des key from bytes
        DESKeySpec desSpec2 = new DESKeySpec(keyBytes);

        // create IV spec object from retrieved IV bytes
        IvParameterSpec divSpec = new IvParameterSpec(iv);

        sKey2 = skf.generateSecret(desSpec2);
        // Decryption must use the same IV as encryption; CBC decrypt init throws without an IV
        // spec.
        desCipher.init(Cipher.DECRYPT_MODE, sKey2, divSpec);

        byte[] plainBytes2 = desCipher.doFinal(cipherBytes);

    }
}
