// Stand-in for a Play Games saved game's contents: the bytes to write or read.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public interface SnapshotContents {

    boolean writeBytes(byte[] content);

    byte[] readFully() throws IOException;
}
