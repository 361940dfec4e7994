/*
 * Computes HMAC-SHA256 signatures of UTF-8 text and returns them as lowercase hex. Both signing
 * methods get their key from a native library that is loaded when the object is first used. Each
 * call builds its own Mac, and missing-algorithm or bad-key errors come back as
 * SignatureException. The two public methods differ only in which native key function they call.
 */
package com.velbeno.mizzimaapp.util

import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object MyHashMac {
  private val HASH_ALGORITHM = "HmacSHA256"

  /**
   * Runs once when the object is first accessed; if native-lib cannot be loaded, the external key
   * getters cannot be called.
   */
  init {
    System.loadLibrary("native-lib")
  }

  private external fun getMyTelPayHashKey(): String

  private external fun getKBZPayHashKey(): String


  fun hash (text: String): String {
    try {
      val key = SecretKeySpec(getKBZPayHashKey().toByteArray(Charset.forName("UTF-8")), HASH_ALGORITHM)
      // Each call makes a fresh Mac, so no Mac state is shared between calls or threads.
      val mac = Mac.getInstance(key.algorithm)
      mac.init(key)
      val raw = mac.doFinal(text.toByteArray(Charset.forName("UTF-8")))
      return toHexString(raw)
    } catch (nsae: NoSuchAlgorithmException) {
      throw SignatureException("error building signature, no such algorithm in device $HASH_ALGORITHM")
    } catch (ike: InvalidKeyException) {
      throw SignatureException("error building signature, invalid key $HASH_ALGORITHM")
    }
  }

  fun hashMyTelPay(text: String): String {
    try {
      val key = SecretKeySpec(getMyTelPayHashKey().toByteArray(Charset.forName("UTF-8")), HASH_ALGORITHM)
      val mac = Mac.getInstance(key.algorithm)
      mac.init(key)
      val raw = mac.doFinal(text.toByteArray(Charset.forName("UTF-8")))
      return toHexString(raw)
    } catch (nsae: NoSuchAlgorithmException) {
      throw SignatureException("error building signature, no such algorithm in device $HASH_ALGORITHM")
    } catch (ike: InvalidKeyException) {
      throw SignatureException("error building signature, invalid key $HASH_ALGORITHM")
    }
  }

  private fun toHexString(bytes: ByteArray): String {
    // %02x pads every byte to two digits, so 0x0A gives "0a" and -1 gives "ff". A 32-byte SHA-256
    // MAC therefore becomes 64 characters.
    return bytes.joinToString("") { "%02x".format(it) }
  }
}
