/*
 * Prepares the app's Realm at startup and, when the bundled content is newer than the installed
 * content, replaces the Realm file while keeping the learner's progress. Progress is first read
 * from the old store: the legacy SQLite database if one exists, otherwise the current Realm. The
 * file is then overwritten from a raw resource, phrases are rebuilt and the saved progress is
 * merged back. Only then is the new content version recorded in private shared preferences.
 */
package simply.learn.logic.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import com.google.common.io.ByteStreams;
import simply.learn.course.CardFactory;
import simply.learn.course.Language;
import simply.learn.course.PhraseList;
import simply.learn.AppConfig;
import simply.learn.realm.RealmConfigFactory;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.realm.migration.LegacyDatabaseHelper;
import simply.learn.logic.realm.migration.LegacyMigrator;
import simply.learn.logic.realm.migration.LegacyPhraseRecord;
import simply.learn.logic.realm.migration.LegacyQuizRecord;
import simply.learn.logic.realm.migration.RealmMigrator;
import simply.learn.logic.realm.migration.SqlMigrator;

public class RealmInitializer {

    private RealmConfiguration realmConfig;
    private SharedPreferences preferences;
    private Context context;
    private Language language;
    private AppConfig appConfig;
    private CardFactory cardFactory;

    public RealmInitializer(Context context, AppConfig appConfig, CardFactory cardFactory){
        this.context = context;
        this.language = appConfig.getLanguage();
        this.appConfig = appConfig;
        this.cardFactory = cardFactory;
        preferences = context.getSharedPreferences("realmprefs", Context.MODE_PRIVATE);
    }

    public void initialize(boolean cryptEnabled){
        // The configuration must exist before migrateRealm opens and overwrites the file at its
        // path. It becomes the default only afterwards, so default Realm users get the migrated
        // file.
        this.realmConfig = new RealmConfigFactory(context).createConfig(appConfig, cryptEnabled);
        migrateRealm();
        Realm.setDefaultConfiguration(realmConfig);
    }

    private long getStoredVersion() {
        // Defaults to 0, so a fresh install counts as outdated whenever the app's content version
        // is above 0.
        return preferences.getLong("realmfilecontentversion", 0);
    }

    private void storeVersion() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("realmfilecontentversion", appConfig.getContentVersion());
        editor.apply();
    }

    private boolean isOutdated() {
        // For example, a stored 2 against a content version of 3 is outdated; once storeVersion
        // writes 3, the next start skips migration.
        return getStoredVersion() < appConfig.getContentVersion();
    }

    private void migrateRealm(){
        Log.i("RealmInitializer", "Starting to copy realm file from resources");
        if (isOutdated()){
            Realm realm;
            try {
                // An IllegalArgumentException is taken to mean the existing file is unencrypted,
                // so it is reopened with encryption turned off.
                realm = Realm.getInstance(realmConfig);
            }catch (IllegalArgumentException e){
                Log.i("RealmInitializer", "Original database was not encrypted", e);
                realm = Realm.getInstance(new RealmConfigFactory(context).createConfig(appConfig, false));
            }

            QuizProgressStore quizStore = new QuizProgressStore(realm);

            LegacyMigrator migrator;
            if(LegacyDatabaseHelper.isLegacyDatabasePresent(context)){
                Log.i("RealmInitializer", "Migrating from SQL");
                migrator = new SqlMigrator(new LegacyDatabaseHelper(context), realm, context, cardFactory, quizStore);
            } else{
                Log.i("RealmInitializer", "Migrating from Realm");
                migrator = new RealmMigrator(realm , context, cardFactory, quizStore);
            }

            Log.i("RealmInitializer", "Reading old phrase table");
            Map<String, LegacyPhraseRecord> phraseBackupMap = migrator.readPhraseRecords();
            Log.i("RealmInitializer", "Reading old quiz table");
            List<LegacyQuizRecord> quizRecords = migrator.readQuizRecords();
            // Progress must be read and this Realm closed before copyRealmFile overwrites the
            // file.
            realm.close();

            Log.i("RealmInitializer", "Writing realm file");
            copyRealmFile();
            realm = Realm.getInstance(realmConfig);

            Log.i("RealmInitializer", "Fill all phrases");
            // Fills the PhraseList singleton from the fresh file; mergeBackupPhrases below walks
            // that list.
            new PhraseInitializer(context, realm, new CardFactory(), new AppPreferences(context)).initialize();

            Log.i("RealmInitializer", "Refresh Realm");
            quizStore = new QuizProgressStore(realm);
            // The migrator still holds the closed Realm and the old store, so both are swapped for
            // the reopened ones before it writes.
            migrator.replaceRealm(realm, quizStore);

            Log.i("RealmInitializer", "Write New Phrase Table");
            migrator.mergeBackupPhrases(PhraseList.getInstance(), phraseBackupMap);

            Log.i("RealmInitializer", "Write New Quiz Table");
            migrator.importQuizRecords(quizRecords);

            Log.i("RealmInitializer", "Shutdown Database");
            migrator.cleanUp();

            realm.close();
            Log.i("RealmInitializer", "Store new realm file version");
            // Written last, so if an earlier step throws, the version stays old and the migration
            // runs again on the next start.
            storeVersion();
            Log.i("RealmInitializer", "Realm Initialized");
        }
    }

    private void copyRealmFile()  {
        File realmFile = new File(realmConfig.getPath());
        // The raw resource is named after the language code. If none matches, getIdentifier
        // returns 0 and openRawResource throws.
        int realmFileResource = context.getResources().getIdentifier("raw/" + language.getCode(), null, context.getPackageName());
        InputStream is = context.getResources().openRawResource(realmFileResource);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(realmFile);
            ByteStreams.copy(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
