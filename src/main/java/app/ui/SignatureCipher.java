/*
 * Decrypts Base64 text with AES/CBC, using a key derived from the app's own signing certificate.
 * decrypt takes the MD5 hash of the first signer as an uppercase hex string of 32 characters.
 * createCipher uses those characters as a 32-byte AES key and their first 16 as the IV. Any
 * failure, including finding no signature, is reported to AnalyticsTracker and yields an empty
 * string; the single INSTANCE holds no state.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.pm.PackageInfoCompat;

import app.analytics.AnalyticsTracker;

import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureCipher {
    public static final SignatureCipher INSTANCE = new SignatureCipher();

    private SignatureCipher() {
    }

    /**
     * Builds the table '0'–'9' then 'A'–'F' from ASCII offsets 48 and 65, then writes two
     * characters per byte, high nibble first. For example, byte 0xAF (175) gives 175>>>4 = 10 →
     * 'A' and 175&15 = 15 → 'F'.
     */
    private final String toHex(byte[] bytes) {
        char[] hexDigits = new char[16];
        int digit = 0;
        int index = 0;
        while (digit < 10) {
            hexDigits[index] = (char) (digit + 48);
            digit++;
            index++;
        }
        for (int letter = 0; letter < 6; letter++) {
            hexDigits[index] = (char) (letter + 65);
            index++;
        }
        char[] hexChars = new char[(bytes.length * 2)];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 turns a signed byte into 0–255, so a negative byte still yields
            // table indexes in range.
            int value = bytes[i] & 255;
            int pos = i * 2;
            hexChars[pos] = (char) hexDigits[(value >>> 4) & 15];
            hexChars[pos + 1] = (char) hexDigits[value & 15];
        }
        return new String(hexChars);
    }

    private final Cipher createCipher(int mode, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Only a 32-character key is accepted. Its hex characters are one UTF-8 byte each, giving
        // a 32-byte AES key, and the same string's first 16 characters give the 16-byte IV.
        if (key.length() == 32) {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = key.getBytes(charset);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            String substring = key.substring(0, 16);
            byte[] bytes2 = substring.getBytes(charset);
            instance.init(mode, secretKeySpec, new IvParameterSpec(bytes2));
            return instance;
        }
        // An empty key, which getSecretKey returns when no hash is found, ends here and is caught
        // in decrypt.
        throw new RuntimeException("SecretKey length is not 32 chars");
    }

    /**
     * Returns the MD5 hex of each signing certificate. On API 28 and above, it uses the APK
     * content signers when there are several and the signing certificate history otherwise; older
     * APIs use the legacy signatures array. Any exception inside the try gives an empty list.
     */
    private final List getSignatureHashes(Context context) throws PackageManager.NameNotFoundException {
        PackageInfoCompat.getSignatures(context.getPackageManager(), "com.zalvetra.zenvirel");
        try {
            ArrayList arrayList;
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (signingInfo.hasMultipleSigners()) {
                    Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                    arrayList = new ArrayList(apkContentsSigners.length);
                    for (Signature signature : apkContentsSigners) {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        instance.update(signature.toByteArray());
                        arrayList.add(INSTANCE.toHex(instance.digest()));
                    }
                } else {
                    // With a single signer the history is hashed, so the key later comes from the
                    // first entry of this array.
                    Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                    arrayList = new ArrayList(signingCertificateHistory.length);
                    for (Signature signature : signingCertificateHistory) {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        instance.update(signature.toByteArray());
                        arrayList.add(INSTANCE.toHex(instance.digest()));
                    }
                }
            } else {
                Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                arrayList = new ArrayList(signatures.length);
                for (Signature signature : signatures) {
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    instance.update(signature.toByteArray());
                    arrayList.add(INSTANCE.toHex(instance.digest()));
                }
            }
            return arrayList;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    // The key is the hex MD5 hash of the first signing certificate, or empty if none.
    private final String getSecretKey(Context context) throws PackageManager.NameNotFoundException {
        String key = (String) CollectionsKt.firstOrNull(getSignatureHashes(context));
        return key == null ? "" : key;
    }

    public final String decrypt(Context context, String str) {
        try {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            // Flag 0 is Base64.DEFAULT, which also accepts line breaks in the input.
            byte[] decode = Base64.decode(bytes, 0);
            // Mode 2 is Cipher.DECRYPT_MODE.
            Cipher cipher = createCipher(2, getSecretKey(context));
            byte[] doFinal = cipher.doFinal(decode);
            return new String(doFinal, charset);
        } catch (Exception e) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
            String message = e.getMessage();
            // Some exceptions carry no message, so toString supplies at least the class name for
            // the analytics report.
            if (message == null) {
                message = e.toString();
            }
            analyticsTracker.trackLicenceKeyError(context, message);
            return "";
        }
    }
}
