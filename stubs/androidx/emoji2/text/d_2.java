// emoji2's EmojiCompat under its R8 name: only its metadata loader callback, handing the served callback what the loader made.
package androidx.emoji2.text;

public class d_2 {
    public static class i_2 {
        public final EmojiCompat.MetadataRepoLoaderCallback callback;

        public i_2(EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.callback = callback;
        }

        public void b(h_2 metadataRepo) {
            callback.onLoaded(metadataRepo.repo);
        }

        public void a(Throwable failure) {
            callback.onFailed(failure);
        }
    }
}
