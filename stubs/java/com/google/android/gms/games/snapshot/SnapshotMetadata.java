// Stand-in for a Play Games saved game's metadata, as a commit returns it.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
