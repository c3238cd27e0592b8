package im.best.settings;

/**
 * Holds a code, an optional label and an optional payload. Fields a constructor leaves out stay 0
 * or null.
 */
public class TypedValue {
    /**
     * Each constant equals the number in its name. They are not final, so an assignment anywhere
     * changes every later read.
     */
    public static class Kind {
        public static int kind0 = 0;
        public static int kind1 = 1;
        public static int kind2 = 2;
        public static int kind3 = 3;
        public static int kind4 = 4;
        public static int kind5 = 5;
        public static int kind6 = 6;
        public static int kind7 = 7;
        public static int kind8 = 8;
        public static int kind9 = 9;
        public static int kind10 = 10;
        public static int kind11 = 11;
        public static int kind12 = 12;
        public static int kind13 = 13;
        public static int kind14 = 14;
        public static int kind15 = 15;
        public static int kind16 = 16;
        public static int kind17 = 17;
        public static int kind18 = 18;
        public static int kind19 = 19;
        public static int kind20 = 20;
        public static int kind21 = 21;
        public static int kind22 = 22;
        public static int kind23 = 23;
        public static int kind24 = 24;
    }

    /**
     * Any int is accepted; nothing here checks it against Kind.
     */
    public int code;
    public String label;
    public Object payload;


    public TypedValue() {
    }

    public TypedValue(int code) {
        this.code = code;
    }

    public TypedValue(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public TypedValue(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public TypedValue(int code, String label, Object payload) {
        this.code = code;
        this.label = label;
        this.payload = payload;
    }
}
