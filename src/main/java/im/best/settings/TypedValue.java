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

        // Named kinds. Aliases share a value so that a poster and its subscriber meet:
        // kind1 badge refresh, kind2 push client id.
        /** Badge counters changed (push notifiers): MainViewActivity refreshes the message tab. */
        public static int REFRESH = kind1;
        /** label: the push client id, registered by MainViewActivity. */
        public static int CHANNEL_ID = kind2;
        /** A photo was deleted (PhotoItemView): MainViewActivity reloads the list. */
        public static int PHOTO_REMOVED = 25;
        public static int MESSAGE_REFRESH = PHOTO_REMOVED;
        /** label: the text to show; the draft is published (PicProcessActivity → MainViewActivity). */
        public static int PHOTO_UPLOAD = 26;
        public static int PHOTO_PUBLISH = PHOTO_UPLOAD;
        /** The user's info was completed or changed: the profile tab refreshes. */
        public static int NEW_USER_INFO_COMPLETED = 27;
        public static int USER_UPDATE = NEW_USER_INFO_COMPLETED;
        /** MediaManager mode changed. */
        public static int PlayModeChanged = 28;
        /** payload: the MusicListItem that starts playing next. */
        public static int MusicChanged = 29;
        public static int MUSIC_PLAY = MusicChanged;
        public static int PLAY_SONG = MusicChanged;
        /** label: the duration (ms) of the track that started. */
        public static int MusicDuration = 30;
        public static int START_TICKER = MusicDuration;
        /** Notification play state. */
        public static int MUSIC_PLAYING = 31;
        public static int MUSIC_PAUSED = 32;
        public static int MUSIC_STOP = MUSIC_PAUSED;
        /** payload: the MusicListItem that finished. */
        public static int MUSIC_COMPLETED = 33;
        /** label: the key (activity toString) of the list that should load more photos. */
        public static int RELOAD_PHOTOS = 34;
        public static int LOAD_MORE_PHOTOS = RELOAD_PHOTOS;
        /** label: the poster's context toString; payload: the photo ids. */
        public static int PHOTO_IDS = 35;
        public static int PK_INPUT = 36;
        public static int MUSIC_PREVIEW = 37;
        /** label: the keyboard height. */
        public static int KEYBOARD_SHOWN = 38;
        /** label: the camera mode. */
        public static int SQUARE_PHOTO_LOADED = 39;
        public static int PHOTO_LOADED = 40;
        /** payload: the added MediaInfo list. */
        public static int SEARCH_TAG_PHOTOS_ADDED = 41;
        public static int MUSIC_SELECTED = 42;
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
