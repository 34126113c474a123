/*
 * Wraps Google Sign-In and Play Games saved-game snapshots for a Unity game, and reports each
 * outcome back to Unity through SignInUACommunication. Init must run first: it stores the activity
 * and request codes and builds the sign-in client that the sign-in, save and load methods use. The
 * isGoogleSingIn flag gates saving, loading and sign-out; silent sign-in sets it, and code outside
 * this class can also write it. Interactive sign-in always goes through RevokeAccess, which
 * revokes any cached account, may sign out, then launches the sign-in intent under RC_SIGN_IN.
 * Saving opens or creates the snapshot, resolves conflicts, writes and commits it; loading opens
 * it, reports its bytes as UTF-8 text and discards it.
 */
package com.syvitor.sdk.signIn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.syvitor.sdk.analyticsNew.AnalyticsNewManager;
import com.syvitor.sdk.analyticsNew.E_AnalyticsNewType;
import com.syvitor.util.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.unity3d.player.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class GooglePlaySignInClient {
    private String TAG = "GooglePlaySignInClient";
    private Activity mActivity;//活动
    /**
     * Request code sent with the sign-in intent; the activity sees it again when the sign-in
     * screen returns. Set only by Init.
     */
    public int RC_SIGN_IN;			//googlePlay 登录请求码
    public int RC_SAVED_GAMES;		//googlePlay 游戏存档请求码
    public static int REQUEST_CODE_GOOGLE_SIGN_IN;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Name of the one snapshot that SaveData and LoadSnapshot both open, so a load reads back
     * whatever the last save committed.
     */
    private String mCurrentSaveName = "record";
    /**
     * Server client ID handed to requestIdToken; the ID token returned under it is forwarded to
     * Unity with the account id.
     */
    private String YOUR_SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Sign-in state. Set true only by a successful silent sign-in or by the manager's
     * StartIsGoogleSignIn, and set false on silent failure. It is read by SaveData, LoadSnapshot,
     * SignInOut and the revoke callback, and is never compared against the cached account.
     */
    public boolean isGoogleSingIn = false;

    /**
     * Must run before the sign-in, save, load and network methods, which read mActivity or
     * mGoogleSignInClient; both stay null until this runs.
     */
    public void Init(Activity activity,int _rc_sign_in, int _rc_saved_games, int _request_code_google_sign_in) {
        LogUtil.d(TAG, "Init ---  rc_sign_in = " + _rc_sign_in + "," +
                "rc_saved_games = " + _rc_saved_games+","+"request_code_google_sign_in = "+_request_code_google_sign_in);
        RC_SIGN_IN = _rc_sign_in;
        RC_SAVED_GAMES = _rc_saved_games;
        REQUEST_CODE_GOOGLE_SIGN_IN=_request_code_google_sign_in;
        mActivity = activity;

        // 配置GoogleSignInOptions以请求用户登录模式.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestIdToken(YOUR_SERVER_CLIENT_ID)
                .requestScopes(Drive.SCOPE_APPFOLDER)//游戏存档
                .requestEmail()
                .build();
        // Built on the games sign-in defaults, adding an ID token, the Drive app-folder scope that
        // saved games need, and the email. The resulting client is reused for silent sign-in, the
        // sign-in intent, revoke and sign-out.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
    }

    /**
     * 判断GooglePlay服务是否可用
     *
     * @return true =可用
     */
    public boolean IsGooglePlayService() {
        boolean bResult = false;
        // Any status other than SUCCESS counts as unavailable, including statuses that an update
        // could resolve.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (resultCode == ConnectionResult.SUCCESS) {
            Log.e(TAG, "IsGooglePlayService  ---  GooglePlayServices可用");
            bResult = true;
        } else {
            Log.e(TAG, "IsGooglePlayService  ---  GooglePlayServices不可用");
        }
        return bResult;
    }

    /**
     * 是否已登录
     * @return true = 已登录  false = 未登录
     */
    public boolean IsGoogleSignIn(){
        // Reports the cached flag only and makes no sign-in API call, so after StartIsGoogleSignIn
        // it may not match the last signed-in account.
        Log.d(TAG, "IsGoogleSignIn ---  isGoogleSingIn = "+isGoogleSingIn);
        return isGoogleSingIn;
    }

    /**
     * 根据token验证登陆为静默登陆，不需要唤起google登陆框
     */
    public void SignInSilently() {
        LogUtil.d(TAG,"SignInSilently 登录 --- GoogleSignIn.getLastSignedInAccount(mActivity) = "+GoogleSignIn.getLastSignedInAccount(mActivity));
        // Returns at once; the outcome arrives in this listener. Registering it with the activity
        // ties it to the activity's lifecycle.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(
                mActivity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        try {
                            // getResult(ApiException.class) rethrows a failed task's ApiException,
                            // so a failure lands in the catch below instead of yielding a null
                            // account.
                            GoogleSignInAccount account= task.getResult(ApiException.class);
                            isGoogleSingIn = true;
                            LogUtil.d(TAG,"SignInSilently  ---  登录成功  isGoogleSingIn = "+isGoogleSingIn);
                            LogUtil.d(TAG,"SignInSilently  ---  登录成功  Id = "+account.getId());
                            // Unity receives the id and ID token joined by a pipe: an id of 123
                            // with token abc becomes "123|abc". A missing token is concatenated as
                            // the text "null".
                            SignInUACommunication.SignInSuccessCallBack(account.getId()+"|"+account.getIdToken());

                            //应用内第三方账号登录事件上报
                            AnalyticsNewManager.Instance.LoginAccountEvent(account.getId(),
                                    "Google",
                                    E_AnalyticsNewType.YFDataAgent.toString());
                        } catch (ApiException e) {
                            e.printStackTrace();
                            // Clearing the flag here makes SaveData ignore calls and LoadSnapshot
                            // refuse them until a later success.
                            isGoogleSingIn = false;
                            LogUtil.d(TAG,"SignInSilently  ---  登录失败 e = "+e.getStatusCode());
                            // The status code reaches Unity as decimal text; SIGN_IN_REQUIRED, for
                            // example, arrives as "4".
                            SignInUACommunication.SignInFailCallBack(e.getStatusCode()+"");
                        }
                    }
                });
    }


    public void StartSignInIntent() {
        LogUtil.d(TAG, "StartSignInIntent  ---  isGoogleSingIn = "+isGoogleSingIn);
        // Interactive sign-in is delegated entirely to RevokeAccess, so a previously cached
        // account is revoked before the sign-in screen appears.
        RevokeAccess();
    }

    public void RevokeAccess() {
        LogUtil.d(TAG,"RevokeAccess 登录 --- GoogleSignIn.getLastSignedInAccount(mActivity) = "+GoogleSignIn.getLastSignedInAccount(mActivity));
        // A non-null last account means a revoke is needed first. With no cached account there is
        // nothing to revoke, and the screen opens at once.
        if(GoogleSignIn.getLastSignedInAccount(mActivity) != null){
            // The sign-in screen follows whether or not the revoke succeeded: through SignInOut
            // when the flag is set, else directly.
            mGoogleSignInClient.revokeAccess().addOnCompleteListener(mActivity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            LogUtil.d(TAG,"RevokeAccess 移除账号（清理数据）成功");
                            // SignInOut opens the sign-in screen from its own callback, so this
                            // branch does not open it a second time.
                            if (isGoogleSingIn) {
                                SignInOut();
                            } else {
                                safeStartActivityForResult(mActivity, mGoogleSignInClient.getSignInIntent(),RC_SIGN_IN);
                            }
                        }
                    });
        }else {
            LogUtil.d(TAG,"RevokeAccess 移除账号（清理数据）失败");
            safeStartActivityForResult(mActivity, mGoogleSignInClient.getSignInIntent(),RC_SIGN_IN);
        }
    }

    /**
     * 退出账号，并重新唤起登录界面
     */
    public void SignInOut(){
        LogUtil.d(TAG,"SignOut --- 退出账号 isGoogleSingIn = "+isGoogleSingIn);
        // When isGoogleSingIn is false this does nothing; RevokeAccess then opens the sign-in
        // screen itself. Nothing here clears the flag.
        if (isGoogleSingIn){
            mGoogleSignInClient.signOut().addOnCompleteListener(
                    mActivity, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    Log.d(TAG, "SignOut --- 退出账号 task = "+task.isSuccessful());
                                    // Runs once sign-out ends, successful or not; the result is
                                    // only logged.
                                    safeStartActivityForResult(mActivity, mGoogleSignInClient.getSignInIntent(),RC_SIGN_IN);
                                }
                            });
        }
    }

    /**
     * 打开快照并写入游戏数据，保存到云端
     * @param data  游戏数据
     */
    public void SaveData(final byte[] data) {
        // data must be non-null, because its length is read before the sign-in check.
        LogUtil.d(TAG, "SaveData保存数据 --- data.length = "+data.length);
        // When the flag is false nothing is opened and Unity gets no save callback at all.
        if (isGoogleSingIn){
            // requireNonNull throws NullPointerException if no account is cached, even when the
            // flag says signed in. The flag and the cached account are tracked separately.
            SnapshotsClient snapshotsClient = Games.getSnapshotsClient(mActivity, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(mActivity)));
            // true creates the snapshot on the first save when none with this name exists yet.
            snapshotsClient.open(mCurrentSaveName, true)
                    .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                        @Override
                        public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
                            try {
                                // On a conflict, it is resolved with the conflicting snapshot,
                                // and the resolved snapshot comes back here to take the new bytes.
                                if (dataOrConflict.isConflict()) {
                                    //造成冲突
                                    SnapshotsClient.SnapshotConflict conflict = Objects.requireNonNull(dataOrConflict.getConflict());
                                    // Handing this same listener back means the resolution result
                                    // re-enters onSuccess. If that result is another conflict it
                                    // is resolved again, and the loop ends when data comes back.
                                    snapshotsClient.resolveConflict(conflict.getConflictId(), conflict.getConflictingSnapshot())
                                            .addOnSuccessListener(this);
                                }else {
                                    //写入快照
                                    WriteSnapshot(Objects.requireNonNull(dataOrConflict.getData()),
                                            data,
                                            GetBitmap(),
                                            "this is desc");
                                }
                            } catch (Exception ex) {
                                // Errors thrown while writing reach the game as a save failure.
                                ex.printStackTrace();
                                SignInUACommunication.SaveDataFailCallBack(ex.getMessage());
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Unity hears of the failure before the status is examined. A
                            // not-connected or sign-in-required status then also restarts the
                            // interactive sign-in flow.
                            SignInUACommunication.SaveDataFailCallBack(e.getMessage());
                            int statusCode = ((ApiException) e).getStatusCode();
                            LogUtil.d(TAG, "SaveData保存数据 ---  onFailure   statusCode = " + statusCode);
                            if (CommonStatusCodes.API_NOT_CONNECTED ==statusCode
                                    ||CommonStatusCodes.SIGN_IN_REQUIRED ==  statusCode){
                                StartSignInIntent();
                            }
                        }
                    });
        }
    }

    /**
     * 把byte[]写入快照并返回任务
     *
     * @param snapshot    保存快照
     * @param data        保存数据
     * @param coverImage  数据的图标
     * @param desc        数据描述
     * @return 任务
     */
    public Task<SnapshotMetadata> WriteSnapshot(Snapshot snapshot, byte[] data, Bitmap coverImage, String desc) {
        // The bytes replace the snapshot's contents, then commitAndClose uploads them with the
        // cover image and description and closes the snapshot. The returned task is the commit,
        // and its success and failure are already reported to Unity.
        LogUtil.d(TAG, "WriteSnapshot写入数据 --- ");
        snapshot.getSnapshotContents().writeBytes(data);

        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

        return Games.getSnapshotsClient(mActivity,
                Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(mActivity)))
                .commitAndClose(snapshot, metadataChange)
                .addOnSuccessListener(new OnSuccessListener<SnapshotMetadata>() {
                    @Override
                    public void onSuccess(SnapshotMetadata snapshotMetadata) {
                        Log.d(TAG, "WriteSnapshot  --- 写入数据成功");
                        // A successful commit is reported with an empty string as the payload.
                        SignInUACommunication.SaveDataSuccessCallBack("");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Same recovery as SaveData: report the failure, then restart sign-in on a
                        // not-connected or sign-in-required status.
                        SignInUACommunication.SaveDataFailCallBack(e.getMessage());
                        int statusCode = ((ApiException) e).getStatusCode();
                        LogUtil.d(TAG, "WriteSnapshot写入数据成功 --- onFailure   statusCode = " + statusCode);
                        if (CommonStatusCodes.API_NOT_CONNECTED ==statusCode
                                || CommonStatusCodes.SIGN_IN_REQUIRED ==  statusCode){
                            StartSignInIntent();
                        }
                    }
                });
    }

    /**
     * 从快照加载游戏数据（byte[]）
     * @return 加载任务，未登录时返回 null
     */
    public Task<byte[]> LoadSnapshot() {
        LogUtil.d(TAG, "LoadSnapshot加载数据 ---- " + " isGoogleSingIn = "+isGoogleSingIn);
        // When signed out, Unity gets a load failure with an empty message and the caller gets
        // null rather than a task.
        if (!isGoogleSingIn){
            SignInUACommunication.LoadDataFailCallBack("");
            return null;
        }else {
            final SnapshotsClient snapshotsClient = Games.getSnapshotsClient(mActivity, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(mActivity)));
            // Opening with create-if-missing means a first load on a fresh account yields a new
            // empty snapshot rather than a not-found failure.
            return snapshotsClient
                    .open(mCurrentSaveName, true, 3)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            LogUtil.d(TAG, "LoadSnapshot --- 加载失败  statusCodes =  " + statusCode);
                            // This listener only reports the failure. The continuation below still
                            // runs on the failed task.
                            SignInUACommunication.LoadDataFailCallBack(e.getMessage());
                        }
                    })
                    .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                        @Override
                        public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                            try {
                                // On a failed open, getResult throws RuntimeExecutionException,
                                // which the IOException catch does not handle. The returned task
                                // then fails, and Unity has only the failure listener's callback.
                                Snapshot snapshot = Objects.requireNonNull(task.getResult()).getData();
                                // UnitySendMessage takes only a string, so the contents are
                                // decoded as UTF-8 text for Unity. The raw bytes are read again
                                // separately for the task result.
                                String data = new String(Objects.requireNonNull(snapshot).getSnapshotContents().readFully(),"UTF-8");
                                LogUtil.d(TAG, "LoadSnapshot 加载成功 --- data.length = " + data.length()+",data = "+data);
                                SignInUACommunication.LoadDataSuccessCallBack(data);
                                byte[] bytes = snapshot.getSnapshotContents().readFully();
                                // Nothing is written on a load, so the snapshot is discarded to
                                // close it; a later open of the same save would fail otherwise.
                                snapshotsClient.discardAndClose(snapshot);
                                return bytes;
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.d(TAG, "LoadSnapshot ---  Error = " + e.getMessage());
                                SignInUACommunication.LoadDataFailCallBack(e.getMessage());
                            }
                            // Reached only after an IOException; the returned task then succeeds
                            // with a null result, and Unity has already received a load failure.
                            return null;
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<byte[]>() {
                        @Override
                        public void onComplete(Task<byte[]> task) {

                        }
                    });
        }

    }

    /**
     * 显示游戏存档
     */
    public void ShowSavedGames() {
        // Shows the Play Games snapshot picker titled "See My Saves", with add and delete allowed
        // and at most 5 saves listed; the choice returns to the activity under RC_SAVED_GAMES. The
        // flag is not checked here; only a cached account is required.
        Games.getSnapshotsClient(mActivity, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(mActivity)))
                .getSelectSnapshotIntent(
                        "See My Saves", true, true, 5)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        safeStartActivityForResult(mActivity, intent, RC_SAVED_GAMES);
                    }
                });
    }

    /**
     * 返回云存档显示的图标
     * @return 图标
     */
    public Bitmap GetBitmap() {
        // decodeResource returns null if the drawable cannot be decoded, and that null becomes the
        // snapshot's cover image.
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon);
        LogUtil.d(TAG, "GetBitmap  ---  bitmap = " + (bitmap != null));
        return bitmap;
    }

    /**
     * 网络是否连接
     *
     * @return true = 可用 false = 不可用
     */
    public boolean IsNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        // Otherwise the network's availability decides, not whether it reaches the internet.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null != networkInfo) {  //不为空，，，需要判断是否可用
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 测试网络是否连接
     * @return true = 能访问 google 首页
     */
    public boolean IsOnline() {
        boolean canConnect = false;
        try {
            // Makes a blocking HTTP request, so it must run off the main thread, where Android
            // throws NetworkOnMainThreadException.
            URL url = new URL("https://www.google.com/");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only connecting is limited to 1000 ms. No read timeout is set, so waiting for the
            // response can take longer.
            connection.setConnectTimeout(1000);
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 200 response counts; redirects, other codes and any exception all give false.
            if (HttpURLConnection.HTTP_OK == code) {
                canConnect = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return canConnect;
    }

    /**
     * 启动界面并等待结果，intent 为空时忽略
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The marker is logged before the null check, so it appears even when nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is skipped without error, so no result will ever arrive for requestCode.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
