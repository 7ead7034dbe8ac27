/*
 * Installs a package whose signing info carries one made-up certificate. It then encrypts a known
 * string the way the decryptor is expected to, and checks that SignatureCipher.decrypt returns
 * that string. A foreign ciphertext, or a package with no certificate, is expected to give an
 * empty string rather than an exception. hexMd5 builds the key text from the certificate bytes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stored signature text is AES/CBC encrypted with the uppercase hex MD5 of the app's signing
 * certificate as key (its first 16 characters are the IV); without a certificate nothing decrypts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureCipherTest {

    /**
     * Each digest byte becomes two uppercase hex digits; masking with 0xFF keeps negative bytes
     * from sign-extending. The 16 MD5 bytes give 32 characters.
     */
    private static String hexMd5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    @Test
    public void textEncryptedWithTheSigningCertificateKeyDecrypts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Only the certificate's bytes matter here, because they are what the MD5 key is derived
        // from.
        Signature certificate = new Signature("3082010a0282010100c0ffee");
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[]{certificate});
        // The certificate is set as both current and past signer, and in the older signatures
        // field too, so it is present in every place the package info can carry it.
        shadowOf(signingInfo).setPastSigningCertificates(new Signature[]{certificate});
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.signingInfo = signingInfo;
        info.signatures = new Signature[]{certificate};
        shadowOf(pm).installPackage(info);

        String key = hexMd5(certificate.toByteArray());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 32 hex characters are used as 32 UTF-8 bytes, an AES-256 key. The IV is the first 16
        // characters, matching AES's 16-byte block.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        // Base64.DEFAULT ends the text with a line break, so decrypt has to accept text in that
        // form.
        String stored = Base64.encodeToString(cipher.doFinal("licence-1234".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);

        assertEquals("licence-1234", SignatureCipher.INSTANCE.decrypt(app, stored));
        // text encrypted with another key does not decrypt
        assertEquals("", SignatureCipher.INSTANCE.decrypt(app, Base64.encodeToString(new byte[32], Base64.DEFAULT)));
    }

    @Test
    public void withoutASigningCertificateNothingDecrypts() {
        Application app = RuntimeEnvironment.getApplication();
        // No signing certificate was installed for this test's package, and decrypt is expected to
        // return an empty string.
        assertEquals("", SignatureCipher.INSTANCE.decrypt(app, "c29tZXRoaW5n"));
    }
}
