// Stand-in for Play Games saved games: each named snapshot is a file in the app's files dir, per account.
// An opened snapshot stays open, and a second open of it fails, until it is committed or discarded.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class SnapshotsClient {

    private static final String TAG = "PlayGamesSnapshots";
    private static final Set<File> OPENED = new HashSet<>();

    private final Activity activity;
    private final GoogleSignInAccount account;

    SnapshotsClient(Activity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, -1);
    }

    /**
     * The conflict policy is ignored and no conflict is ever returned, since each save is one
     * local file, while Play Games can report a conflict for the game to resolve.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        File file = new File(new File(activity.getFilesDir(), "snapshots/" + account.getId()), fileName);
        return later(() -> {
            Log.i(TAG, "open " + fileName + (file.exists() ? "" : " (new)"));
            if (!OPENED.add(file)) {
                throw new ApiException(new Status(CommonStatusCodes.ERROR, fileName + " is already open"));
            }
            return new DataOrConflict<Snapshot>(new FileSnapshot(file), null);
        });
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        FileSnapshot fileSnapshot = (FileSnapshot) snapshot;
        return later(() -> {
            fileSnapshot.file.getParentFile().mkdirs();
            Files.write(fileSnapshot.file.toPath(), fileSnapshot.content);
            OPENED.remove(fileSnapshot.file);
            Log.i(TAG, "commitAndClose " + fileSnapshot.file.getName() + ": " + fileSnapshot.content.length
                    + " bytes, " + metadataChange.getDescription());
            // The metadata handed back is an empty object with no values, unlike the saved game's
            // real metadata.
            return new SnapshotMetadata() {
            };
        });
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return later(() -> {
            OPENED.remove(((FileSnapshot) snapshot).file);
            return null;
        });
    }

    /** Stores the given snapshot's contents as the save and opens it again. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        FileSnapshot fileSnapshot = (FileSnapshot) snapshot;
        return later(() -> {
            Files.write(fileSnapshot.file.toPath(), fileSnapshot.content);
            Log.i(TAG, "resolveConflict " + conflictId);
            return new DataOrConflict<Snapshot>(new FileSnapshot(fileSnapshot.file), null);
        });
    }

    /**
     * allowAddButton and allowDelete are ignored here; only the title and maxSnapshots go into the
     * Intent.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
                                               int maxSnapshots) {
        return later(() -> new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
                .putExtra("title", title).putExtra("maxSnapshots", maxSnapshots));
    }

    /** Runs the work on the main looper after this call returns, as the service answers later. */
    private static <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }

    /** An opened snapshot: its file and the bytes that a commit will store. */
    private static final class FileSnapshot implements Snapshot, SnapshotContents {
        final File file;
        byte[] content;

        FileSnapshot(File file) throws IOException {
            this.file = file;
            this.content = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        }

        @Override
        public SnapshotContents getSnapshotContents() {
            return this;
        }

        @Override
        public boolean writeBytes(byte[] content) {
            this.content = content.clone();
            return true;
        }

        @Override
        public byte[] readFully() {
            return content.clone();
        }
    }
}
