package unnamed;

import kotlin.jvm.functions.Function1;

/** Reads the save journal through a key-to-string reader. */
public final class SyncCodec {
    private SyncCodec() {
    }

    public static SyncValue read(Function1 reader) {
        // This only forwards; the reader is not called here.
        return JournalKt.decodeJournal(reader);
    }
}
