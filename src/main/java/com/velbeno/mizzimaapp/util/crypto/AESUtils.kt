/*
 * Encrypts and decrypts text and PDF data with AES in CBC mode, using keys and IVs fetched from a
 * native library. Text goes through encrypt to a lowercase hex string and comes back through
 * decrypt, while PDF bytes go through pdfCipher with no padding. Keys and IVs are fetched again on
 * every call.
 */
package com.velbeno.mizzimaapp.util.crypto

import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    init {
        // Runs on first use of the object, so if the library can't load, that first access fails.
        System.loadLibrary("native-lib")
    }

    private external fun getSrtKey(): String
    private external fun getPDFSrtKey(): String
    private external fun getVctrKey(): String
    private external fun getPDFVctrKey(): String


    fun encrypt(plaintext: String): String {
        var encryptText = byteArrayToHex(cipher(plaintext.toByteArray(), getSrtKey(), true)).lowercase(
            Locale.getDefault()
        )
        return encryptText
    }


    fun decrypt(encrypted: String): String {
        // Uppercases the input because the lookup table holds only capital hex digits.
        return String(cipher(hexStringToByteArray(encrypted.uppercase(Locale.getDefault())), getSrtKey(), false))
    }

    private fun cipher(plainByte: ByteArray, secretKey: String, encrypted: Boolean ): ByteArray {
        // The key bytes must be 16, 24 or 32 long and the IV bytes 16, or init throws.
        val secretKey = SecretKeySpec(secretKey.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val ivSpec = IvParameterSpec(getVctrKey().toByteArray())

        when (encrypted) {
            true -> cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
            false -> cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        }
         return cipher.doFinal(plainByte)
    }

    fun pdfEncrypt(plaintext: String): String {
        var encryptText = byteArrayToHex(pdfCipher(plaintext.toByteArray(), getPDFSrtKey(), true)).lowercase(
            Locale.getDefault()
        )
        return encryptText
    }

    fun pdfDecrypt(encrypted: ByteArray): ByteArray {
        return pdfCipher(encrypted, getPDFSrtKey(), false)
    }

    private fun pdfCipher(plainByte: ByteArray, secretKey: String, encrypted: Boolean ): ByteArray {
        val secretKey = SecretKeySpec(secretKey.toByteArray(), "AES")
        // With NoPadding, the input length must be a multiple of 16 bytes, or doFinal throws
        // IllegalBlockSizeException.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        val ivSpec = IvParameterSpec(getPDFVctrKey().toByteArray())

        when (encrypted) {
            true -> cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
            false -> cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        }
        return cipher.doFinal(plainByte)
    }


    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

    private fun byteArrayToHex(bytes: ByteArray): String {
        val result = StringBuffer()

        bytes.forEach {
            val octet = it.toInt()
            // Masking undoes sign extension: byte -1 becomes int -1, masking with 0xF0 and
            // shifting gives 15, and the low mask also gives 15, so it prints FF.
            val firstIndex = (octet and 0xF0).ushr(4)
            val secondIndex = octet and 0x0F
            result.append(HEX_CHARS[firstIndex])
            result.append(HEX_CHARS[secondIndex])

        }



        return result.toString()
    }

    private fun hexStringToByteArray(hex: String): ByteArray {
        val result = ByteArray(hex.length / 2)

        // Expects an even-length string of 0-9 and A-F; for 7F, 7 shifted left four and ORed with
        // 15 gives 127.
        for (i in hex.indices step 2) {
            val firstIndex = HEX_CHARS.indexOf(hex[i]);
            val secondIndex = HEX_CHARS.indexOf(hex[i + 1]);

            val octet = firstIndex.shl(4).or(secondIndex)
            result[i.shr(1)] = octet.toByte()
        }

        return result
    }

}
