/*
 * Groups consent types so they can be referred to as one set: STORAGE covers ad and analytics
 * storage, and DMA covers ad user data.
 */
package app.measurement;

public enum ConsentTypeGroup {
    /**
     * Aggregated group of Ad Storage and Analytics Storage.
     */
    STORAGE(ConsentSettings.ConsentType.AD_STORAGE,
    ConsentSettings.ConsentType.ANALYTICS_STORAGE),

    DMA(ConsentSettings.ConsentType.AD_USER_DATA);

    public final ConsentSettings.ConsentType[] consentTypes;

    ConsentTypeGroup(ConsentSettings.ConsentType... consentTypes) {
        this.consentTypes = consentTypes;
    }

    /**
     * Returns the enum's own array rather than a copy, so a caller that changes an element changes
     * it for every user of that constant.
     */
    public final ConsentSettings.ConsentType[] getConsentTypes() {
        return consentTypes;
    }
}
