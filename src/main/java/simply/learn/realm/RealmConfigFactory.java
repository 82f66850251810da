/*
 * Builds the RealmConfiguration used to open the database, taking the file name and schema version
 * from AppConfig and optionally adding an encryption key.
 */
package simply.learn.realm;

import android.content.Context;

import io.realm.RealmConfiguration;

import simply.learn.AppConfig;

/**
 * Constructs {@link RealmConfiguration} for opening / creating Realm database.
 */
public class RealmConfigFactory {

  private Context context;

  public RealmConfigFactory(Context context) {
    this.context = context;
  }

  public RealmConfiguration createConfig(AppConfig appConfig, boolean encrypt) {
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder(context)
            .name(appConfig.getRealmFileName())
            .schemaVersion(appConfig.getSchemaVersion())
            ;
    // Without encrypt, the builder is built as is. With it, the key from getEncryptionKey is
    // added, and an encrypted file needs that same key each time it is opened.
    return (encrypt ? builder.encryptionKey(getEncryptionKey()) : builder)
            .build();
  }

  public static byte[] getEncryptionKey() {
    return  new KeyDecoder().decode("QH8G1VKXV7RD25LI2ZDLLUTC4JNT6PJDCUMYBYYVCB0AP4DSUQAJ8K6QKKX6U0XN").getBytes();
  }


}
