/*
 * Looks up and lists the app's languages. It maps between language codes, Locales and Language
 * enum values by linear scans over Language.values(), and builds the sorted list of selectable
 * locales along with matching display names and codes. It also works out the current and saved
 * locale. The saved locale comes from AppPreferences and is also the locale in which display names
 * are rendered and sorted. Code and locale lookups return null for a null or unmatched argument.
 */
package simply.learn.logic.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import simply.learn.AppConfig;
import simply.learn.course.Language;
import simply.learn.logic.AppPreferences;

public class LanguageUtils {

    /**
     * Returns true on the first Language whose code equals the argument, and false when none
     * matches.
     */
    public static boolean isValidLanguageCode(String code) {
        boolean isvalid = false;
        for (Language language : Language.values()) {
            if (language.getCode().equals(code)) {
                isvalid = true;
                break;
            }
        }
        return isvalid;
    }

    /**
     * Display names are written in the saved locale. The array lines up index by index with
     * getLanguageCodes, since both walk the same sorted list.
     */
    public static CharSequence[] getLanguageDisplayNames(Context context) {
        List<String> displayNames = new ArrayList<>();
        List<Locale> supportedLocales = getSupportedLocales(context);
        for(Locale locale : supportedLocales) {
            displayNames.add(locale.getDisplayName(getSavedLocale(context)));
        }
        return displayNames.toArray(new CharSequence[displayNames.size()]);
    }

    public static CharSequence[] getLanguageCodes(Context context) {
        List<String> codes = new ArrayList<>();
        List<Locale> supportedLocales = getSupportedLocales(context);
        for(Locale locale : supportedLocales){
            // Each locale came from a Language, so the lookup finds a code; if two languages share
            // a locale, the first one's code is used.
            codes.add(getLanguageCode(locale));
        }
        return codes.toArray(new CharSequence[codes.size()]);
    }

    public static List<Locale> getSupportedLocales(final Context context) {
        List<Locale> supportedLocales = new ArrayList<>();

        // A locale is kept only when it is non-null, present on the device by language and
        // country, and not the locale of AppConfig.LANGUAGE.
        for (Language language : Language.values()) {
            Locale locale = language.getLocale();
            if (locale != null &&
                    isLocaleAvailable(locale) &&
                    (!language.equals(AppConfig.LANGUAGE))) {
                supportedLocales.add(locale);
            }
        }

        // Norwegian is appended after the filter, so it is listed whatever the device availability
        // check and the AppConfig.LANGUAGE exclusion would decide.
        supportedLocales.add(Language.NORWEGIAN.getLocale());

        // Sorts case-insensitively by each locale's name as shown in the saved locale. The saved
        // locale is looked up again on every comparison.
        Collections.sort(supportedLocales, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareByDisplayName((Locale) o1, (Locale) o2);
            }

            public int compareByDisplayName(Locale loc1, Locale loc2) {
                return loc1.getDisplayName(getSavedLocale(context)).compareToIgnoreCase(loc2.getDisplayName(getSavedLocale(context)));
            }
        });
        return supportedLocales;
    }

    /**
     * Keeps enum order and leaves out disabled languages and the given native one.
     */
    public static List<Language> getLanguagesExcept(Language nativeLanguage) {
        List<Language> supportedLanguages = new ArrayList<>();
        for (Language language : Language.values()) {
            if (language.isEnabled() && language != nativeLanguage) {
                supportedLanguages.add(language);
            }
        }
        return supportedLanguages;
    }

    /**
     * Matches language and country only, ignoring variant and script. For example, a locale with
     * no country matches any available locale of that language that also has no country.
     */
    private static boolean isLocaleAvailable(Locale locale) {
        boolean isavaialble = false;
        for (Locale avaliableLocale : Locale.getAvailableLocales()) {
            if (avaliableLocale != null &&
                    avaliableLocale.getLanguage().equals(locale.getLanguage()) &&
                    avaliableLocale.getCountry().equals(locale.getCountry())) {
                isavaialble = true;
                break;
            }
        }
        return isavaialble;
    }

    /**
     * The first Language in enum order whose code matches wins.
     */
    public static Locale getLocaleByCode(String code) {
        if (code == null) {
            return null;
        }
        for (Language language : Language.values()) {
            if (code.equals(language.getCode())) {
                return language.getLocale();
            }
        }
        return null;
    }

    public static Language getLanguageByCode(String code) {
        if (code == null) {
            return null;
        }
        for (Language language : Language.values()) {
            if (code.equals(language.getCode())) {
                return language;
            }
        }
        return null;
    }

    /**
     * Uses Locale.equals, so language, country and variant must all match a Language's locale.
     */
    public static String getLanguageCode(Locale locale) {
        if (locale == null) {
            return null;
        }
        for (Language language : Language.values()) {
            if (locale.equals(language.getLocale())) {
                return language.getCode();
            }
        }
        return null;
    }

    /**
     * A device set to the Chinese code with country TW, HK or MO becomes
     * Locale.TRADITIONAL_CHINESE. The fallback test still uses the device language code: an
     * unsupported code, or the code of AppConfig.LANGUAGE, yields Locale.ENGLISH.
     */
    public static Locale getCurrentLocale() {
        Locale locale = Locale.getDefault();
        String languageCode = locale.getLanguage();
        if (Language.CHINESE.getCode().equals(languageCode)
                && Arrays.asList("TW", "HK", "MO").contains(locale.getCountry())) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        if(!LanguageUtils.isValidLanguageCode(languageCode)||
                languageCode.equals(AppConfig.LANGUAGE.getCode())){
            return Locale.ENGLISH;
        }
        return locale;
    }

    public static String getCurrentLanguageCode() {
        return getCurrentLocale().getLanguage();
    }

    public static String getSavedLanguage(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        return prefs.language();
    }

    /**
     * Returns null when no language is saved or the saved code matches no Language.
     */
    public static Locale getSavedLocale(Context context) {
        return LanguageUtils.getLocaleByCode(getSavedLanguage(context));
    }

    public static String addFlavorPrefix(String resourceName) {
        String prefix = "";
        if ("google".equals("amazon")) {
            prefix = AppConfig.LANGUAGE.getCode() + "_";
        }
        return prefix + resourceName;
    }
}
