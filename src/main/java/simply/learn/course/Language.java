/*
 * Catalog of course languages and of the variant entries they link to. A full entry holds a
 * Locale, a short code, optional transcript and second-variant links, four flags and an app
 * package name. A variant entry built with a shorter constructor has only a code and possibly a
 * further link; its locale is null, every flag is false and it has no package name. PhraseBuilder
 * reads hasTranscript, isSupported and isCompatibleWith to decide how phrase text is split and
 * stripped, Track reads hasFanContent, and LanguageInfo builds icon resource names from the code.
 */
package simply.learn.course;

import java.util.Locale;

/**
 * Not supported, so English text keeps its spaces and is never split as a source. It does allow
 * pairing, so as a translation language it enables word splitting for a supported source such as
 * THAI.
 */
public enum Language {ENGLISH(Locale.ENGLISH,
        Locale.ENGLISH.getLanguage(),
        null,
        null,
        true,
        false,
        false,
        true,
        "simply.learn.english"),

/**
 * GERMAN has fan content, so Track offers it the fan track; like ENGLISH it allows pairing but is
 * not supported.
 */
GERMAN(Locale.GERMAN,
        Locale.GERMAN.getLanguage(),
        null,
        null,
        true,
        false,
        true,
        true,
        "simply.learn.german"),


    /**
     * Variant entries come before the language that names them, since an enum constant's arguments
     * cannot refer to a constant declared later. For the same reason THAI_TRANSCRIPT follows
     * THAI_TRANSCRIPT_MALE, which it links as its own second variant.
     */
    THAI_TRANSCRIPT_MALE(null, "thPtMale"),
    THAI_TRANSCRIPT(null, "thPt", null, THAI_TRANSCRIPT_MALE),
    THAI_MALE(null, "thMale"),
    /**
     * With CHINESE, one of only two entries with supported set. PhraseBuilder strips all
     * whitespace from Thai text and can split it into word pairs against a pairing translation
     * language.
     */
    THAI(new Locale("th"),
            "th",
            THAI_TRANSCRIPT,
            THAI_MALE,
            true,
            true,
            true,
            true,
            "thai.projectThai"),

    CHINESE_PINYIN(null, "zhPt"),
    /**
     * Its transcript entry links no further entry and its second-variant slot is null, so
     * hasTranscriptMale returns false.
     */
    CHINESE(Locale.SIMPLIFIED_CHINESE,
            "zh",
            CHINESE_PINYIN,
            null,
            true,
            true,
            true,
            true,
            "simply.learn.chinese"),
    /**
     * Disabled, unsupported and without a package name, yet it allows pairing, so as a translation
     * language it can still enable word splitting for THAI or CHINESE.
     */
    CHINESE_TRADITIONAL(Locale.TRADITIONAL_CHINESE,
            "zhTw",
            null,
            null,
            false,
            false,
            false,
            true,
            null),

    SPANISH(new Locale("es"),
            "es",
            null,
            null,
            true,
            false,
            true,
            false,
            "simply.learn.spanishMex"),

    JAPANESE_TRANSCRIPT_MALE(null, "jaPtMale"),
    JAPANESE_TRANSCRIPT(null, "jaPt", null, JAPANESE_TRANSCRIPT_MALE),
    JAPANESE_MALE(null, "jaMale"),
    JAPANESE(Locale.JAPANESE,
            Locale.JAPANESE.getLanguage(),
            JAPANESE_TRANSCRIPT,
            JAPANESE_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.japanese"),

    KOREAN_TRANSCRIPT(null, "koPt"),
    KOREAN(Locale.KOREAN,
            Locale.KOREAN.getLanguage(),
            KOREAN_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.korean"),

    /**
     * One of seven entries that allow pairing, along with ENGLISH, GERMAN, THAI, CHINESE,
     * CHINESE_TRADITIONAL and TURKISH.
     */
    BURMESE_TRANSCRIPT(null, "myPt"),
    BURMESE(new Locale("my"),
            "my",
            BURMESE_TRANSCRIPT,
            null,
            true,
            false,
            false,
            true,
            "simply.learn.burmese"),

    RUSSIAN_TRANSCRIPT(null, "ruPt"),
    RUSSIAN(new Locale("ru"),
            "ru",
            RUSSIAN_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.russian"),

    KHMER_TRANSCRIPT(null, "kmPt"),
    KHMER(new Locale("km"),
            "km",
            KHMER_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.khmer"),


    TURKISH(new Locale("tr"),
            "tr",
            null,
            null,
            true,
            false,
            false,
            true,
            "simply.learn.turkish"),


    /**
     * VIETNAMESE has no transcript but fills its second-variant slot with this regional entry, so
     * hasTranscriptMale is true although nothing here is a transcript.
     */
    VIETNAMESE_SOUTH(null, "viSouth"),
    VIETNAMESE(new Locale("vi"),
            "vi",
            null,
            VIETNAMESE_SOUTH,
            true,
            false,
            false,
            false,
            "simply.learn.vietnamese"),


    FRENCH(new Locale("fr"),
            "fr",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.french"),


    TAGALOG(new Locale("fil"),
            "fil",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.tagalog"),


    ITALIAN(new Locale("it"),
            "it",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.italian"),


    DUTCH(new Locale("nl"),
            "nl",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.dutch"),

    SWEDISH(new Locale("sv"),
            "sv",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.swedish"),

    INDONESIAN(new Locale("in"),
            "in",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.indonesian"),

    /**
     * With CHINESE_TRADITIONAL, one of two disabled full entries; its code "pt" differs from
     * BRAZILIAN_PORTUGUESE's "ptbr".
     */
    PORTUGUESE(new Locale("pt"),
            "pt",
            null,
            null,
            false,
            false,
            false,
            false,
            "simply.learn.portuguese"),

    BRAZILIAN_PORTUGUESE_MALE(null, "ptbrMale"),
    /**
     * The locale carries country BR, while the code joins language and country with no separator,
     * so icon names use "ptbr".
     */
    BRAZILIAN_PORTUGUESE(new Locale("pt", "BR"),
            "ptbr",
            null,
            BRAZILIAN_PORTUGUESE_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.brazilianportuguese"),


    ARABIC_TRANSCRIPT(null, "arPt"),
    ARABIC(new Locale("ar"),
            "ar",
            ARABIC_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.arabic"),



    HINDI_TRANSCRIPT_MALE(null, "hiPtMale"),
    HINDI_TRANSCRIPT(null, "hiPt", null, HINDI_TRANSCRIPT_MALE),
    HINDI_MALE(null, "hiMale"),
    HINDI(new Locale("hi"),
            "hi",
            HINDI_TRANSCRIPT,
            HINDI_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.hindi"),

    POLISH_MALE(null, "plMale"),
    POLISH(new Locale("pl"),
            "pl",
            null,
            POLISH_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.polish"),


    NORWEGIAN(new Locale("no"),
            "no",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.norwegian"),


    GREEK_TRANSCRIPT_MALE(null, "elPtMale"),
    GREEK_TRANSCRIPT(null, "elPt", null, GREEK_TRANSCRIPT_MALE),
    GREEK_MALE(null, "elMale"),
    GREEK(new Locale("el"),
            "el",
            GREEK_TRANSCRIPT,
            GREEK_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.greek"),


    MALAY(new Locale("ms"),
            "ms",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.malay"),


    TAMIL_TRANSCRIPT(null, "taPt"),
    TAMIL(new Locale("ta"),
            "ta",
            TAMIL_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.tamil"),


    BENGALI_TRANSCRIPT(null, "bnPt"),
    BENGALI(new Locale("bn"),
            "bn",
            BENGALI_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.bengali"),


    PUNJABI_TRANSCRIPT(null, "paPt"),
    PUNJABI(new Locale("pa"),
            "pa",
            PUNJABI_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.punjabi"),


    URDU_TRANSCRIPT(null, "urPt"),
    URDU(new Locale("ur"),
            "ur",
            URDU_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.urdu"),

    CZECH_MALE(null, "csMale"),
    CZECH(new Locale("cs"),
            "cs",
            null,
            CZECH_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.czech"),


    BULGARIAN_TRANSCRIPT_MALE(null, "bgPtMale"),
    BULGARIAN_TRANSCRIPT(null, "bgPt", null, BULGARIAN_TRANSCRIPT_MALE),
    BULGARIAN_MALE(null, "bgMale"),
    BULGARIAN(new Locale("bg"),
            "bg",
            BULGARIAN_TRANSCRIPT,
            BULGARIAN_MALE,
            true,
            false,
            false,
            false,
            "simply.learn.bulgarian"),


    DANISH(new Locale("da"),
            "da",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.danish"),

    HUNGARIAN(new Locale("hu"),
            "hu",
            null,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.hungarian"),

    HEBREW_TRANSCRIPT(null, "iwPt"),
    HEBREW(new Locale("iw"),
            "iw",
            HEBREW_TRANSCRIPT,
            null,
            true,
            false,
            false,
            false,
            "simply.learn.hebrew"),


    /**
     * Here the second slot holds writing entries rather than male voices: CANTONESE_TRANSCRIPT
     * links CANTONESE_TRANSCRIPT_WRITING, and CANTONESE links CANTONESE_WRITING.
     */
    CANTONESE_TRANSCRIPT_WRITING(null, "zhhkWritingPt"),
    CANTONESE_TRANSCRIPT(null, "zhhkPt", null, CANTONESE_TRANSCRIPT_WRITING),
    CANTONESE_WRITING(null, "zhhkWriting"),

    CANTONESE(new Locale("zh", "HK"),
            "zhhk",
            CANTONESE_TRANSCRIPT,
            CANTONESE_WRITING,
            true,
            false,
            false,
            false,
            "simply.learn.cantonese");

    /**
     * Null for every variant entry, so getLocale and anything built on it work only with full
     * entries.
     */
    private Locale locale;
    /**
     * Short identifier used to build resource names, for example icon_th in LanguageInfo.
     */
    private String code;
    private Language transcript;
    /**
     * Second-variant link; for most entries it holds a male voice, but for VIETNAMESE and
     * CANTONESE it holds a regional or writing entry.
     */
    private Language transcriptMale;
    /**
     * False for CHINESE_TRADITIONAL, PORTUGUESE and every variant entry.
     */
    private boolean enabled;
    /**
     * True only for THAI and CHINESE; it makes PhraseBuilder remove all whitespace from text in
     * that language.
     */
    private boolean supported;
    private boolean hasFanContent;
    /**
     * Checked on the translation side by isCompatibleWith.
     */
    private boolean allowsPairing;
    /**
     * Null for variant entries and for CHINESE_TRADITIONAL.
     */
    private String packageName;

    /**
     * For leaf variants that link no further entry.
     */
    Language(Locale locale, String code) {
        this(locale, code, null, null);
    }

    /**
     * For variants that link a further variant, such as THAI_TRANSCRIPT; all flags default to
     * false and the package name to null.
     */
    Language(Locale locale,
             String code,
             Language transcript,
             Language transcriptMale) {
        this(locale, code, transcript, transcriptMale, false, false, false, false, null);
    }

    /**
     * The four booleans are positional, in the order enabled, supported, hasFanContent,
     * allowsPairing. Swapping two of them in an entry silently changes splitting, stripping or
     * track behaviour.
     */
    Language(Locale locale,
             String code,
             Language transcript,
             Language transcriptMale,
             boolean enabled,
             boolean supported,
             boolean hasFanContent,
             boolean allowsPairing,
             String packageName) {
        this.locale = locale;
        this.code = code;
        this.transcript = transcript;
        this.transcriptMale = transcriptMale;
        this.enabled = enabled;
        this.supported = supported;
        this.hasFanContent = hasFanContent;
        this.allowsPairing = allowsPairing;
        this.packageName = packageName;
    }

    public String getCode() {
        return code;
    }

    public Language getTranscript() {
        return transcript;
    }

    public Locale getLocale() {
        return locale;
    }

    public Language getTranscriptMale() {
        return transcriptMale;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Asymmetric: it reads this entry's pairing flag and the argument's supported flag. So
     * ENGLISH.isCompatibleWith(THAI) is true, while THAI.isCompatibleWith(ENGLISH) is false. A
     * null argument throws.
     */
    public boolean isCompatibleWith(Language language) {
        return allowsPairing && language.supported;
    }

    public boolean hasFanContent() {
        return hasFanContent;
    }

    /**
     * PhraseBuilder fills and splits romanization only when this is true.
     */
    public boolean hasTranscript() {
        return transcript != null;
    }

    public boolean hasTranscriptMale() {
        return transcriptMale != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPackageName() {
        return packageName;
    }
}
