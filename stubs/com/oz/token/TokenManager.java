package com.oz.token;

import com.oz.sdk.settings.AppSettings;

import java.util.UUID;

/**
 * Stand-in for the token service: the token is made on the device (a random id, kept in
 * AppSettings under "token") instead of being fetched.
 */
public class TokenManager {

    public abstract static class TokenCallback {
        public void onToken(String token) {
        }
    }

    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public void fetch(TokenCallback callback) {
        String token = AppSettings.getInstance().getString("token");
        if (token == null) {
            token = UUID.randomUUID().toString();
            AppSettings.getInstance().setString("token", token);
        }
        callback.onToken(token);
    }
}
