/*
 * Checks a server certificate chain by looking only at the leaf, chain[0]. Its issuer and subject
 * DN strings must exactly equal the configured names. After that its public key must either equal
 * the key of an X.509 certificate stored as an app asset, or pass a signature check with that key.
 * The asset is read again through getLocalPubKey on every checkServerTrusted call, and any
 * mismatch or read failure is thrown as CertificateException, which aborts the handshake.
 */
package com.ralsato.commonlibrary.net.core;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class SafeTrustManager implements X509TrustManager {

    /**
     * Asset path that getLocalPubKey opens through ApplicationUtils.getApp.
     */
    public String assertCertFileName = "";
    /**
     * Compared for exact equality with the leaf's getSubjectDN().getName(), so it must match that
     * string form character for character.
     */
    public String subjectName = "";
    /**
     * Compared for exact equality with the leaf's getIssuerDN().getName().
     */
    public String issueName = "";


    public static final String TAG = "SafeTrustManager";

    public SafeTrustManager(String certName, String subject, String issuer)
    {
        assertCertFileName = certName;
        subjectName = subject;
        issueName = issuer;
    }


    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
    {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        String entered = "=======>checkServerTrusted entered and authType=" + authType;
        // A null or empty chain throws IllegalArgumentException rather than CertificateException.
        if (null == chain) {
            throw new IllegalArgumentException(
                    "checkServerTrusted: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new IllegalArgumentException(
                    "checkServerTrusted: X509Certificate is empty");
        }
        String chainLength = "checkServerTrusted and chain.length=" + chain.length;
        // Only the leaf certificate is checked, so intermediate certificates in the chain are
        // never inspected.
        X509Certificate cert = chain[0];
        String subj = cert.getSubjectDN().getName();
        String issu = cert.getIssuerDN().getName();
        String subject = "subject is " + subj;
        String issuer = "issuer is " + issu;


        // The issuer is checked before the subject, and either mismatch throws the same message.
        if(!issueName.equals(issu))
        {
            throw new CertificateException("无效证书，请检查网络!");
        }

        if(!subjectName.equals(subj))
        {
            throw new CertificateException("无效证书，请检查网络!");
        }

        PublicKey localKey = getLocalPubKey();
        // There are two ways to pass: the leaf carries exactly the pinned key, or the leaf is
        // signed by the pinned certificate's key, as when the asset holds the issuing certificate.
        if(!localKey.equals(cert.getPublicKey()))
        {
            try
            {
                cert.verify(localKey);
            } catch (GeneralSecurityException e)
            {
                throw new CertificateException("无效证书，请检查网络!");
            }
        }


    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        // Returns an empty array, so no issuers are advertised.
        return new X509Certificate[0];
    }

    /**
     * Opens the asset, parses one X.509 certificate from it, closes the stream and returns that
     * certificate's public key. Any exception, such as a missing asset or an unreadable
     * certificate, is printed, the stream is closed, and the call ends in CertificateException.
     */
    private PublicKey getLocalPubKey()
            throws CertificateException
    {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        InputStream open = null;
        try
        {
            open = ApplicationUtils.getApp().getResources().getAssets().open(assertCertFileName);
            if (open == null)
            {
                throw new CertificateException("Your cert file is not invalid - 1!");
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            Certificate cer = certificateFactory.generateCertificate(open);
            try
            {
                // A failure to close is only printed, and the parsed key is still returned.
                open.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            open = null;
            return cer.getPublicKey();
        } catch (Exception ex)
        {
            ex.printStackTrace();
            if (open != null)
            {
                try
                {
                    open.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                open = null;
            }
        }
        throw new CertificateException("Your cert is invalid - 1!");
    }
}
