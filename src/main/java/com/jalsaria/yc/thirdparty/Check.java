/*
 * Tells whether a given package, or an underscore-suffixed variant of it, is installed and signed
 * by a certificate whose MD5 digest matches one fixed hex value. It can also tell whether a
 * package with an exact name is installed. isQihooInstalled walks the installed application list
 * and picks candidate package names. It loads each candidate's signatures, hashes each one with
 * md5Digest, and formats the hash with toHexString for a case-insensitive compare. isAppInstalled
 * only scans for the exact name.
 */
package com.jalsaria.yc.thirdparty;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Check {
    public static final String Qihoo360 = "com.qihoo360.mobilesafe";

    /**
     * Returns true at the first candidate that has a matching signature. A candidate that can no
     * longer be found when its signatures are looked up is skipped, and false means no candidate
     * matched.
     */
    public static boolean isQihooInstalled(Context context, String packageName) {
        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < installedApplications.size(); i++) {
            boolean matches;
            String installedPackage = installedApplications.get(i).packageName;
            if (installedPackage.equals(packageName)) {
                matches = true;
            } else {
                // variants of the package count, except the pad and TV builds
                matches = installedPackage.startsWith(packageName + "_");
                // With the Qihoo360 constant as packageName, "com.qihoo360.mobilesafe_x" is a
                // candidate, but the "_mobilepad" and "_tv" names are not. A name like
                // "com.qihoo360.mobilesafex" never matches, since the prefix must end with an
                // underscore.
                if (installedPackage.equals(packageName + "_mobilepad") || installedPackage.equals(packageName + "_tv")) {
                    matches = false;
                }
            }
            if (matches) {
                try {
                    // GET_SIGNATURES fills in the signatures array.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(installedPackage, PackageManager.GET_SIGNATURES);
                    if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                        for (Signature signature : packageInfo.signatures) {
                            // If MD5 is unavailable, md5Digest returns null and toHexString passes
                            // that null on; equalsIgnoreCase(null) is false, so the signature
                            // simply fails to match instead of throwing.
                            if ("dc6dbd6e49682a57a8b82889043b93a8".equalsIgnoreCase(toHexString(md5Digest(signature.toByteArray())))) {
                                return true;
                            }
                        }
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(0)) {
            if (applicationInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. The mask after the shift
     * drops sign extension: byte 0xA5 (-91) >> 4 is -6, and -6 & 15 is 10, giving 'a'; then -91 &
     * 15 is 5, so the result is "a5".
     */
    private static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append("0123456789abcdef".charAt((b[i] >> 4) & 15));
            sb.append("0123456789abcdef".charAt(b[i] & 15));
        }
        return sb.toString();
    }

    /**
     * Returns null when the MD5 algorithm cannot be obtained; otherwise it returns the 16-byte
     * digest of the whole input.
     */
    private static byte[] md5Digest(byte[] input) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (messageDigest == null) {
            return null;
        }
        messageDigest.update(input);
        return messageDigest.digest();
    }
}
