package aj;

/** An outlined string helper: the three parts joined. */
public final class f_2 {
    private f_2() {
    }

    public static String d(String first, String second, String third) {
        return first + second + third;
    }
}
