/*
 * Decides whether a token entry should be treated as expired. getInstance creates the shared store
 * and the cache on its first call and returns the same cache afterwards.
 */
package session;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import token.TokenEntry;

public final class TokenCache {
    /**
     * Matches exactly 39 characters: "A" followed by 38 letters, digits, underscores or hyphens,
     * anchored at both ends.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static final long EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public static TokenCache instance;
    public final hp.i_2 store;

    public TokenCache(hp.i_2 store) {
        this.store = store;
    }

    public static TokenCache getInstance() {
        if (hp.i_2.e == null) {
            hp.i_2.e = new hp.i_2(25);
        }
        hp.i_2 store = hp.i_2.e;
        return instance == null ? instance = new TokenCache(store) : instance;
    }

    /**
     * The token is expired if it is about to expire in ONE hour.
     */
    public final boolean isExpired(TokenEntry token) {
        // A null or empty token string counts as expired whatever its times are.
        if (TextUtils.isEmpty(token.token)) { // Invalid token
            return true;
        }
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long expirySeconds = token.lifetimeSeconds + token.issuedAtSeconds;
        // Example: a token issued at 1000 with lifetime 3600 expires at 4600. At now 1000 the
        // check is 4600 < 4600, false, so it is valid; at now 1001 it is 4600 < 4601, so it is
        // expired.
        return expirySeconds < now + EXPIRY_SECONDS;
    }
}
