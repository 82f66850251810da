package simply.learn.realm;

import android.content.Context;

import io.realm.p;

import simply.learn.data.AppUtils;

/**
 * Constructs {@link p} for opening / creating Realm database.
 */
public class RealmConfigFactory {

  private Context context;

  public RealmConfigFactory(Context context) {
    this.context = context;
  }

  public p createConfig(AppUtils appUtils, boolean encrypt) {
    p.a_2 builder = new p.a_2(context)
            .a(appUtils.getRealmFileName())
            .a(appUtils.getSchemaVersion())
            ;
    return (encrypt ? builder.a(getEncryptionKey()) : builder)
            .a();
  }

  public static byte[] getEncryptionKey() {
    return  new KeyDecoder().decode("QH8G1VKXV7RD25LI2ZDLLUTC4JNT6PJDCUMYBYYVCB0AP4DSUQAJ8K6QKKX6U0XN").getBytes();
  }


}
