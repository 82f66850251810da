package simply.learn;

import simply.learn.course.Language;

/**
 * Configuration of this course: the language taught and the database file with
 * the versions of its content and schema. The course data is shipped as raw/&lt;language code&gt;;
 * raise the content version whenever it changes, so that it is copied again at the next start.
 */
public class AppConfig {

    public static final Language LANGUAGE = Language.RUSSIAN;

    public static final AppConfig config = new AppConfig();

    private static final long CONTENT_VERSION = 2;
    private static final long SCHEMA_VERSION = 1;

    public Language getLanguage() {
        return LANGUAGE;
    }

    public long getContentVersion() {
        return CONTENT_VERSION;
    }

    public String getRealmFileName() {
        return LANGUAGE.getCode() + ".realm";
    }

    public long getSchemaVersion() {
        return SCHEMA_VERSION;
    }

    public boolean isRomanEnabled() {
        return LANGUAGE.hasTranscript();
    }

    /**
     * @return true, as the course has recordings by a male speaker.
     */
    public boolean isMaleSpeakerEnabled() {
        return true;
    }
}
