/*
 * Registers a JCA provider named AndroidKeyStore that serves a key store plus AES and RSA
 * generators, all backed by two static maps keyed by alias. The generators create real keys
 * through the JDK providers and store them in KEYS, and for RSA the public half goes in
 * CERTIFICATES. The Store reads those same maps, so a key made by a generator is visible from any
 * KeyStore instance. install must run before code looks up the provider, and repeated calls leave
 * one copy registered.
 */
package com.zalvetra.zenvirel;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * An in-memory "AndroidKeyStore" JCA provider for JVM tests, so that SecurePreferences (AES key
 * in the Android key store + EncryptedSharedPreferences) can be built under Robolectric, which
 * has no Android key store. Keys are plain AES keys kept in a static map by alias, and RSA key
 * pairs (for Auth0's SecureCredentialsManager) whose public half is handed out as the alias's
 * certificate.
 */
public final class FakeAndroidKeyStore {

    /**
     * Static, so keys last across tests in the same class loader until deleted. A second key under
     * the same alias replaces the first.
     */
    static final Map<String, Key> KEYS = new HashMap<>();
    /**
     * Only RSA aliases get an entry here; AES aliases have a key in KEYS and no certificate.
     */
    static final Map<String, Certificate> CERTIFICATES = new HashMap<>();

    private FakeAndroidKeyStore() {
    }

    /**
     * Synchronized because the Security provider list is global JVM state. A provider of this name
     * from another class is replaced, and this one is added only when none is present.
     */
    public static synchronized void install() {
        // A provider that an earlier test's sandbox installed holds that sandbox's classes.
        if (Security.getProvider("AndroidKeyStore") != null && Security.getProvider("AndroidKeyStore").getClass() != StoreProvider.class) {
            Security.removeProvider("AndroidKeyStore");
        }
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new StoreProvider());
        }
    }

    static final class StoreProvider extends Provider {
        StoreProvider() {
            // The name must match the provider name that code passes to KeyStore.getInstance or to
            // the generator lookups.
            super("AndroidKeyStore", 1.0, "in-memory test key store");
            // Each entry maps a service type and algorithm to a class that the JCA creates by
            // reflection, so these classes are public and have no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
            put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        }
    }

    /**
     * Has no state of its own, and every instance works on the shared maps. engineLoad and
     * engineStore do nothing, so the usual load(null) call succeeds and nothing is written
     * anywhere.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return CERTIFICATES.get(alias); }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        /**
         * Clears both maps, so a later RSA generation under the same alias starts with no leftover
         * certificate.
         */
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CERTIFICATES.remove(alias); }
        /**
         * Alias listing, size and contains all look only at KEYS. Every certificate alias also has
         * a key there, because the RSA generator writes both.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * Only the parameter-spec init is supported; size-only and default init throw. Callers must
     * therefore pass a KeyGenParameterSpec, whose key size and alias drive generation.
     */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE selects the JDK's AES implementation explicitly rather than
                // whichever registered provider lists AES first.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(spec.getKeySize());
                SecretKey key = generator.generateKey();
                // Stored under the spec's alias, so a later KeyStore.getKey for that alias returns
                // this same key.
                KEYS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                // Any failure becomes an unchecked exception, because engineGenerateKey cannot
                // throw checked ones. That includes a missing provider, or a null spec when init
                // was skipped.
                throw new IllegalStateException(e);
            }
        }
    }

    /** RSA key pairs for the spec's alias; the certificate only carries the public key. */
    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override public void initialize(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(spec.getKeySize());
                KeyPair pair = generator.generateKeyPair();
                // The private key goes into KEYS, and the public key is reached through the
                // alias's certificate.
                KEYS.put(spec.getKeystoreAlias(), pair.getPrivate());
                // A minimal anonymous certificate: its encoding is just the public key bytes and
                // its verify methods do nothing. Callers that only call getPublicKey get the
                // generated public key.
                CERTIFICATES.put(spec.getKeystoreAlias(), new Certificate("X.509") {
                    @Override public byte[] getEncoded() { return pair.getPublic().getEncoded(); }
                    @Override public void verify(PublicKey key) { }
                    @Override public void verify(PublicKey key, String sigProvider) { }
                    @Override public String toString() { return "certificate of " + spec.getKeystoreAlias(); }
                    @Override public PublicKey getPublicKey() { return pair.getPublic(); }
                });
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
