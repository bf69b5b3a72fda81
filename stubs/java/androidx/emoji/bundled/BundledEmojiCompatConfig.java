// Stand-in for androidx.emoji:emoji-bundled (BundledEmojiCompatConfig): only the members this app
// calls, the configuration that uses the emoji font shipped with the app.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
