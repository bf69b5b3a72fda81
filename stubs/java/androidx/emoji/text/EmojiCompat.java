// Stand-in for androidx.emoji:emoji (EmojiCompat): only the members this app calls. The app
// initialises it once with the bundled font configuration; nothing else of it is used.
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private EmojiCompat() {
    }

    /** Initialises the singleton once; later calls return the existing instance. */
    public static synchronized EmojiCompat init(Config config) {
        if (sInstance == null) {
            sInstance = new EmojiCompat();
        }
        return sInstance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
