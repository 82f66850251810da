package simply.learn.logic;

public class CardCodec {

    public static String serialize(b.b.a.b_2 d) {
        return b.b.a.e.j.c().a(d);
    }

    public static b.b.a.b_2 deserialize(String s) {
        return b.b.a.e.j.c().b(s);
    }
}
