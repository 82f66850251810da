package simply.learn.realm;

/**
 * Gives the database key. It decodes nothing: the key is returned as given.
 */
public class KeyDecoder {

    public String decode(String key) {
        return key;
    }
}
