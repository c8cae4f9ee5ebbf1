// Stand-in for the IM SDK (AVOSCloud): this app installation, with an id kept once saved.
package com.avos.avoscloud;

import android.content.SharedPreferences;

import java.util.UUID;

public class AVInstallation {
    private static AVInstallation current;
    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences prefs = AVOSCloud.prefs();
            String id = prefs == null ? null : prefs.getString("installationId", null);
            current = new AVInstallation(id != null ? id : UUID.randomUUID().toString().replace("-", ""));
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    /**
     * Only writes the id to local preferences, and does nothing before initialize; the SDK's call
     * saves the installation to the server.
     */
    public void saveInBackground() {
        SharedPreferences prefs = AVOSCloud.prefs();
        if (prefs != null) prefs.edit().putString("installationId", installationId).apply();
    }
}
