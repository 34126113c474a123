// Stand-in for a Play Games saved game: a named snapshot and its contents.
package com.google.android.gms.games.snapshot;

public interface Snapshot {

    SnapshotContents getSnapshotContents();
}
