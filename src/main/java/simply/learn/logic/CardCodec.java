/*
 * Converts Joda DateTime values to and from ISO 8601 text with time, using the same dateTime
 * formatter in both directions.
 */
package simply.learn.logic;

public class CardCodec {

    public static String serialize(org.joda.time.DateTime d) {
        return org.joda.time.format.ISODateTimeFormat.dateTime().print(d);
    }

    public static org.joda.time.DateTime deserialize(String s) {
        return org.joda.time.format.ISODateTimeFormat.dateTime().parseDateTime(s);
    }
}
