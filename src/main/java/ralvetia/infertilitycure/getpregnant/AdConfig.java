package ralvetia.infertilitycure.getpregnant;

/**
 * The app's settings: layout direction, ad unit ids (Google's published test ids), the AdMob
 * publisher id asked about consent, the privacy policy and the contact address.
 */
public class AdConfig {
    /**
     * Read as screens are built, so tests set it before building an activity and put it back to
     * false afterwards.
     */
    public static boolean isRtl = false;
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String consentId = "pub-3940256099942544";
    public static String privacyPolicyUrl = "https://example.com/privacy";
    public static String contactEmail = "contact@example.com";
}
