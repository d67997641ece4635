package app.consent;

/**
 * The configuration named in the manifest meta-data that AdsConsentConfigs loads (an AdsConsent).
 */
public interface AdsConfig {
}
