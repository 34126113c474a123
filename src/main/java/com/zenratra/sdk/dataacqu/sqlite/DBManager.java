/*
 * Buffers analytics records in two local SQLite tables (events and user data) and uploads them
 * over HTTP. Callers first run init, then store JSON strings with saveEventData/saveUserData and
 * later trigger queryEventsDatabaseAndSendData or queryUsersDatabaseAndSendData. Events go up as a
 * JSON array of up to EventDataManager.mountNum rows, and user records go up one row per call.
 * Before upload, each record is completed with cached fid and first-start time, a corrected event
 * time, a send time and an MD5 sign. A static busy flag per table stops overlapping uploads: it is
 * set when an upload starts and cleared by the early-exit branches, by exceptions, or by the final
 * HTTP callback. Rows are deleted only after a success callback, so rows from a failed upload stay
 * stored and are selected again on the next call.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 数据库管理器
 */

public class DBManager {

    /**
     * Created once by init and shared by every event-table method; each event method checks it for
     * null and logs or returns instead of touching the database.
     */
    private static EventDataDBHelper mEventDataDBHelper;
    /**
     * The user-table counterpart of mEventDataDBHelper, also created only by init.
     */
    private static UserDataDBHelper mUserDataDBHelper;
    private static final String TAG = "DBManager";
    /**
     * Cleared by the no-NTP/no-fid return, the empty-result branches, caught exceptions, and the
     * HTTP callbacks that end an upload attempt.
     */
    private static boolean sendEventDataStatus;     // 应用事件数据 数据上传的频率，此参数为true时，代表当前有数据正在传输。
    private static boolean sendUserDataStatus;      // 应用用户数据 数据上传的频率，此参数为true时，代表当前有数据正在传输。

    /**
     * 服务器集群入口 - 用户数据
     */
    private static String[] userServerPool = {"https://eplog1.tracker.example/track/v1/user/",
                                              "https://eplog2.tracker.example/track/v1/user/",
                                              "https://eplog3.tracker.example/track/v1/user/"};

    /**
     * 服务器集群入口 - 事件数据
     */
    private static String[] eventServerPool = {"https://eplog1.tracker.example/track/v1/event/",
                                               "https://eplog2.tracker.example/track/v1/event/",
                                               "https://eplog3.tracker.example/track/v1/event/"};

    /**
     * 数据库初始化
     * @param context
     */
    public static void init(Context context){
        // The null checks make init idempotent: a second call keeps the existing helpers, so only
        // the first Context passed in is used.
        if (mEventDataDBHelper == null){
            // 构建Event数据库
            // 参数1：上下文
            // 参数2：数据库名称
            // 参数3：null ，特殊情况下用，一般为null
            // 参数4：版本号
            mEventDataDBHelper = new EventDataDBHelper(context,"easpro_android.db",null,2);
        }

        if (mUserDataDBHelper == null){
            // 构建User数据库
            // 参数1：上下文
            // 参数2：数据库名称
            // 参数3：null ，特殊情况下用，一般为null
            // 参数4：版本号
            mUserDataDBHelper = new UserDataDBHelper(context,"easpro_user_android",null,2);
        }
    }

    /**
     * 清除指定范围的ID 数据
     * @param historyId 以逗号分隔的ID列表
     */
    public static void deleteEventData(String historyId){
        // Any exception is logged and swallowed, so on failure the rows stay in the table and are
        // selected again by the next upload.
        try {
            if (mEventDataDBHelper != null){
                SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
                // historyId is spliced into the SQL text rather than bound, so it must be a
                // comma-separated id list such as "3,4,7", as built by
                // queryEventsDatabaseAndSendData.
                db.execSQL("DELETE FROM easpro_android WHERE id IN("+historyId+")");
                LogUtils.d("DBManager => delete id: "+ historyId + " to easpro_android SQLiteDatabase");
            }else {
                LogUtils.d("DBManager mEventDataDBHelper is null! delete is error.");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager deleteEventData is Exception: "+ e.getMessage());
        }
    }

    /**
     * 清除用户数据表中指定范围的ID 数据
     * @param historyId 以逗号分隔的ID列表
     */
    public static void deleteUserData(String historyId){
        try {
            if (mUserDataDBHelper != null){
                SQLiteDatabase db = mUserDataDBHelper.getWritableDatabase();
                // Same contract as the event delete; callers here pass a single id, so the clause
                // becomes for example "IN(12)".
                db.execSQL("DELETE FROM easpro_user_android WHERE id IN("+historyId+")");
                LogUtils.d("DBManager => delete id: "+ historyId + " to easpro_user_android SQLiteDatabase");
            }else {
                LogUtils.d("DBManager mUserDataDBHelper is null! delete is error.");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager deleteUserData is Exception: "+ e.getMessage());
        }
    }

    /**
     * 存入事件数据到数据库
     */
    public static void saveEventData(String eventKey,String jsonData){
        LogUtils.d("DBManager saveEventData jsondata: " + jsonData);
        try {
            if (mEventDataDBHelper != null){
                SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
                // Values are bound through "?" placeholders, so quotes inside jsonData do not
                // affect the SQL.
                db.execSQL("INSERT INTO easpro_android(event_key,event_values) VALUES(?,?)",new String[]{eventKey,jsonData});
            }else {
                // SDK未初始化情况打印 save 错误信息
                LogUtils.d("DBManager => save to easpro_android SQLiteDatabase  ");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager saveEventData is Exception: "+ e.getMessage());
        }
    }

    /**
     * 存入用户数据到数据库
     */
    public static void saveUserData(String eventKey,String jsonData){
        LogUtils.d("DBManager saveUserData jsondata: " + jsonData);
        try {
            if (mUserDataDBHelper != null){
                SQLiteDatabase db = mUserDataDBHelper.getWritableDatabase();
                db.execSQL("INSERT INTO easpro_user_android(event_key,event_values) VALUES(?,?)",new String[]{eventKey,jsonData});
            }else {
                // SDK未初始化情况打印 save 错误信息
                LogUtils.d("DBManager => save to easpro_user_android SQLiteDatabase  ");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager saveUserData is Exception: "+ e.getMessage());
        }
    }

    /********************************EventDataTable 数据表操作 ***********************************************/

    /**
     * 判断是否已达到数据库条数发送 Event 事件
     */
    public static boolean hasEventsDatabaseToMountNum(){
        // Returns false without querying when init has not run; this query is not inside a try, so
        // database exceptions reach the caller.
        if (mEventDataDBHelper != null){
            // 获取可写数据库实例
            SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM easpro_android",null);
            int count = cursor.getCount();
            cursor.close();//关闭游标
            LogUtils.d("DBManager queryEventsDatabaseAndSenData database  count: "+ count);
            // The check is inclusive: with mountNum 50, a table holding exactly 50 rows returns
            // true and 49 returns false.
            if(count >= EventDataManager.mountNum){
                LogUtils.d("DBManager hasEventsDatabaseToMountNum database event has "+ count + " greater than or equal to "+EventDataManager.mountNum+" data, can be send event data to server.");
                return true;
            }else{
                LogUtils.d("DBManager hasEventsDatabaseToMountNum database event has " + count + " data Less than "+EventDataManager.mountNum+" data, not send event data to server.");
            }
        }
        return false;
    }

    /**
     * 从数据库中取出事件数据，@mountNum 条 后 发送到后台
     */
    public static void queryEventsDatabaseAndSendData(){
        try {
            // Another call has already set the flag and its upload has not yet finished, so this
            // call returns without changing the flag.
            if (sendEventDataStatus){
                LogUtils.d("DBManager queryEventsDatabaseAndSendData ,this data transmission is postponed,because the result of the last transmission has not been obtained yet -> return.");
                return;
            }
            // Set before the NTP and fid checks; every return path below either clears it or
            // leaves it set for the HTTP callbacks to clear.
            sendEventDataStatus = true;

            // 判断是否能取到NTP 时间缓存，否则不执行数据库上传操作
            boolean pullNtpTime =  EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
            // The empty then-branch means work continues only when the NTP-pulled flag is cached
            // and a fid exists; otherwise the flag is cleared and the call returns.
            if (pullNtpTime && EventDataUtils.isFid()){
            }else{
                // 未取到NTP时间或无fid时不上传数据到服务器
                sendEventDataStatus = false;
                LogUtils.d("DBManager queryEventsDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
                return;
            }
            if (mEventDataDBHelper != null){
                SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
                // Takes at most mountNum rows with no ORDER BY; since sent rows are deleted,
                // repeated calls work through the table batch by batch.
                Cursor cursor = db.rawQuery("SELECT id,event_key,event_values FROM easpro_android LIMIT "+EventDataManager.mountNum,null);
                //判断游标是否为空
                if(cursor.moveToNext()){
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer historyId = new StringBuffer();
                    // One send timestamp in seconds is shared by the whole batch: System time
                    // 1,700,000,000,000 ms becomes 1,700,000,000 s, and an offset of 5 gives
                    // 1,700,000,005, which every record gets as its send time and sign input.
                    long currentTime = System.currentTimeMillis() / 1000 + ServiceNtpClient.getTimeOffset();
                    do {
                        //遍历游标，根据列名获取列值
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String jsonData = cursor.getString(cursor.getColumnIndex("event_values"));
                        // A record that fails processing contributes "" yet its id is still added
                        // to historyId, so it is deleted along with the batch on success.
                        buffer.append(checkEventData(jsonData,currentTime)).append(",");
                        historyId.append(id + ",");
                    } while (cursor.moveToNext());
                    cursor.close();//关闭游标
                    //取出每一条数据后，数组结尾添加符号 "," ，造成后台无法解析，所以进行截取。
                    if(buffer.length() > 0)
                        buffer.deleteCharAt(buffer.length() -1);
                    // Both buffers end with one trailing comma after the loop; for ids 3 and 4
                    // historyId goes from "3,4," to "3,4".
                    if (historyId.length() > 0)
                        historyId.deleteCharAt(historyId.length()-1);

                    // For example, a single fetched row whose processing returned "" leaves ",",
                    // which the trim above empties, so this branch clears the flag and sends
                    // nothing.
                    if (buffer.length() > 0){
                        // Wraps the comma-joined objects into a JSON array, e.g. {a},{b} becomes
                        // [{a},{b}].
                        buffer.insert(0,"[");
                        buffer.append("]");
                        // 集群发送事件数据到服务器
                        for (String sendEventDataUrl : eventServerPool){
                            // sendEventData returns true once the post call returns without
                            // throwing, before any response arrives, so the loop moves to the next
                            // pool URL only when post itself throws.
                            boolean sendEventSuccess = sendEventData(sendEventDataUrl,buffer.toString(), historyId.toString());
                            if (sendEventSuccess){
                                LogUtils.d("DBManager send event data to server: "+buffer);
                                LogUtils.d("DBManager sen event data success: "+ sendEventDataUrl);
                                break;
                            }
                        }
                    }else{
                        sendEventDataStatus = false;
                        LogUtils.d("DBManager queryEventsDatabaseAndSendData eventHistoryData is null or length < 0.");
                    }
                }else{
                    cursor.close();//关闭游标
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager queryEventsDatabaseAndSendData database is no event data.");
                }
            }else {
                sendEventDataStatus = false;
                LogUtils.d("DBManager => queryEventsDatabaseAndSendData to SQLiteDatabase mEventDataDBHelper is null. ");
            }
        }catch (Exception e){
            e.printStackTrace();
            sendEventDataStatus = false;
            LogUtils.e("DBManager queryEventsDatabaseAndSendData Exception: "+ e.getMessage());
        }
    }

    /**
     * 发送事件数据
     * @param sendEventDataUrl
     * @param eventHistoryData
     * @param historyId
     * @return 请求是否已发出
     */
    private static boolean sendEventData(String sendEventDataUrl, String eventHistoryData, String historyId){
        try{
            // The pool URL is passed through YFDataAgent.getServerUrl before posting; the
            // callbacks carry the final outcome and are the only places the batch rows are
            // deleted.
            HttpUtils.post(YFDataAgent.getServerUrl(sendEventDataUrl), eventHistoryData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The busy flag stays set here; the fixed-address fallback clears it when its
                    // own attempt ends.
                    sendEventDataForIp(eventHistoryData,historyId);
                    LogUtils.d("DBManager onFailure  send event data is failed.");
                }
                @Override
                public void onResponse(Response response) {
                    // Deletes exactly the ids that were read for this batch, then clears the flag
                    // so the next batch can start.
                    deleteEventData(historyId);
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager onResponse send event data is success, delete historyId: "+ historyId);
                }
            });
            // true means only that the request was handed to HttpUtils, not that the server
            // accepted it.
            return true;
        }catch (Exception e){
            e.printStackTrace();
            sendEventDataStatus = false;
            LogUtils.d("DBManager current sendEventDataUrl: "+sendEventDataUrl + "is error , msg: " + e.getMessage());
            return false;
        }
    }

    /**
     * 发送事件数据 - 采用指定IP方式
     * @param eventHistoryData
     * @param historyId
     */
    private static void sendEventDataForIp(String eventHistoryData, String historyId){
        try {
            // Last attempt for the batch; its failure callback only clears the flag, so the rows
            // remain for a later call.
            HttpUtils.post(YFDataAgent.getServerUrl("http://203.0.113.10/track/v1/event/"), eventHistoryData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager onFailure  send event data is failed.");
                }
                @Override
                public void onResponse(Response response) {
                    deleteEventData(historyId);
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager onResponse send event data is success, delete historyId: "+historyId);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            sendEventDataStatus = false;
            LogUtils.d("DBManager sendEventDataForIp is Exception: "+ e.getLocalizedMessage());
        }
    }

    /**
     * 检查 事件数据 - 平台字段存入情况，并检查fid,是否已校准时间，如果时间戳字段为非校准时间，累加时间偏移量，并添加发送数据时的校准时间戳和SIGN签名生成
     * @param jsonData
     * @param currentTime 当前服务器时间
     * @return 处理后的数据，出错时为空字符串
     */
    private static String checkEventData(String jsonData,long currentTime){
        try {
            // A string that is not valid JSON throws here and the catch below makes the whole
            // record "".
            JSONObject dataJsonObject = new JSONObject(jsonData);

            //检查 fid 字段存入情况，缺失时从缓存中取值添加
            String fid = dataJsonObject.optString(FieldConstant.__FID.getName());
            // Records saved before the fid was known get the cached "__fid" value filled in at
            // send time.
            if (TextUtils.isEmpty(fid)){
                dataJsonObject.put(FieldConstant.__FID.getName(),EventDataManager.cacheUtils.getString("__fid"));
            }

            //检查是否已存入事件事件时间已校准
            String checkTime = dataJsonObject.optString(FieldConstant.SDK_TIME_ISCHECK.getName());
            // "0" 表示未校时
            if ("0".equals(checkTime)){
                // optString gives "" when the event time is absent, which makes parseLong throw,
                // so that record becomes "" as well.
                long insertEventTime = Long.parseLong(dataJsonObject.optString(FieldConstant.__EVENT_TIME.getName()));
                // 未校时数据 ，加上时间偏移量 （offset）后发送给服务器
                insertEventTime = insertEventTime + ServiceNtpClient.getTimeOffset();
                dataJsonObject.put(FieldConstant.__EVENT_TIME.getName(),insertEventTime);
            }
            // The check marker is removed whatever its value, so it is not included in the
            // uploaded record.
            dataJsonObject.remove(FieldConstant.SDK_TIME_ISCHECK.getName());

            // 检查首次启动时间字段是否存入
            String firstStartTime = dataJsonObject.optString(FieldConstant.__FIRST_START_TIME.getName());
            // An empty or absent first-start time is filled from the "__first_start_time" cache
            // entry.
            if (TextUtils.isEmpty(firstStartTime)){
                // 首次启动时间字段存入缓存中取值
                dataJsonObject.put(FieldConstant.__FIRST_START_TIME.getName(),EventDataManager.cacheUtils.getString("__first_start_time"));
            }

            // 数据发送时间 sendEventDataTime
            dataJsonObject.put(FieldConstant.__SDK_SEND_TIME.getName(),currentTime);
            // The sign input joins appid, the batch send time and the none-id with "#", e.g.
            // "a1#100#n"; because the same currentTime is written as the send time, the signed
            // time matches the uploaded field.
            String signText = dataJsonObject.optString(FieldConstant.__APPID.getName()) + "#" + currentTime + "#" + dataJsonObject.optString(FieldConstant.__NONE_ID.getName());
            String encrytMD5 = EncryptUtils.encryptMD5(signText);
            dataJsonObject.put(FieldConstant.SIGN.getName(),encrytMD5);
            return dataJsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager checkEventData is Exception: "+ e.getMessage());
        }
        return "";
    }

    /********************************UserDataTable 数据表操作 ***********************************************/

    /**
     * 取出一条用户数据，发送到后台
     */
    public static void queryUsersDatabaseAndSendData(){
        try{
            // Same overlap guard as the event upload, but with its own flag, so an event upload
            // and a user upload can run together.
            if (sendUserDataStatus){
                LogUtils.d("DBManager queryUsersDatabaseAndSendData ,this data transmission is postponed,because the result of the last transmission has not been obtained yet -> return.");
                return;
            }
            sendUserDataStatus = true;

            // 判断是否能取到NTP 时间缓存，否则不执行数据库上传操作
            boolean pullNtpTime =  EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
            if (pullNtpTime && EventDataUtils.isFid()){
            }else{
                // 未取到NTP时间或无fid时不上传数据到服务器
                sendUserDataStatus = false;
                LogUtils.d("DBManager queryUsersDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
                return;
            }

            if (mUserDataDBHelper != null){
                SQLiteDatabase db = mUserDataDBHelper.getWritableDatabase();
                // Uploads one user record per call; the call after a successful delete picks the
                // next row.
                Cursor cursor = db.rawQuery("SELECT id,event_key,event_values FROM easpro_user_android LIMIT 1",null);
                //判断游标是否为空
                if(cursor.moveToNext()){
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String jsonData = cursor.getString(cursor.getColumnIndex("event_values"));
                    cursor.close();//关闭游标

                    // 检查并封装用户数据
                    String checkJsonData = checkUserData(jsonData);
                    // 集群发送用户数据到服务器
                    for (String sendUserDataUrl : userServerPool){
                        // Same loop rule as for events: only a synchronous throw from post moves
                        // on to the next pool URL.
                        boolean sendUserSuccess = sendUserData(sendUserDataUrl,checkJsonData, id);
                        if (sendUserSuccess){
                            LogUtils.d("DBManager send user data to server: "+ checkJsonData );
                            LogUtils.d("DBManager sen user data success: "+ sendUserDataUrl);
                            break;
                        }
                    }
                }else{
                    cursor.close();//关闭游标
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager => queryUsersDatabaseAndSendData database is no user data.");
                }
            }else{
                sendUserDataStatus = false;
                LogUtils.d("DBManager => queryUsersDatabaseAndSendData mUserDataDBHelper is null.");
            }
        }catch (Exception e){
            e.printStackTrace();
            sendUserDataStatus = false;
            LogUtils.e("DBManager queryUsersDatabaseAndSendData Exception: "+ e.getMessage());
        }
    }

    /**
     * 发送用户数据
     * @param sendUserDataUrl
     * @param jsonUserData
     * @param id
     * @return 请求是否已发出
     */
    private static boolean sendUserData(String sendUserDataUrl, String jsonUserData, int id) {
        try {
            // The single row id as a string, so the delete helper builds "IN(12)" for id 12.
            final String historyId = id + "";
            HttpUtils.post(YFDataAgent.getServerUrl(sendUserDataUrl), jsonUserData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The flag stays set until the fixed-address attempt finishes.
                    sendUserDataForIp(jsonUserData,historyId);
                    LogUtils.d("DBManager onFailure  is send user data failed.");
                }
                @Override
                public void onResponse(Response response) {
                    deleteUserData(historyId);
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager onResponse  send user data success, delete historyId: "+ historyId);

                }
            });
            return true;
        }catch (Exception e){
            e.printStackTrace();
            sendUserDataStatus = false;
            LogUtils.d("DBManager current sendUserDataUrl: "+sendUserDataUrl + "is error , msg: " + e.getMessage());
            return false;
        }
    }

    /**
     * 发送用户数据 - 采用指定IP方式
     * @param jsonUserData
     * @param historyId
     */
    private static void sendUserDataForIp(String jsonUserData, String historyId) {
        try {
            // Fixed-address fallback for user data; failure clears the flag and leaves the row in
            // place.
            HttpUtils.post(YFDataAgent.getServerUrl("http://203.0.113.10/track/v1/user/"), jsonUserData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager onFailure  is send user data failed.");
                }
                @Override
                public void onResponse(Response response) {
                    deleteUserData(historyId);
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager onResponse  send user data success, delete historyId: "+historyId);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            sendUserDataStatus = false;
            LogUtils.d("DBManager sendUserDataForIp is Exception: "+ e.getLocalizedMessage());
        }
    }

    /**
     * 检查 用户数据 - 平台字段存入情况，并检查fid,是否已校准时间，如果时间戳字段为非校准时间，累加时间偏移量，并添加发送数据时的校准时间戳和SIGN签名生成
     * @param jsonData
     */
    private static String checkUserData(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String fid = jsonObj.optString(FieldConstant.__FID.getName());

            //检查 fid 字段存入情况
            if (TextUtils.isEmpty(fid)){
                jsonObj.put(FieldConstant.__FID.getName(),EventDataManager.cacheUtils.getString("__fid"));
            }

            // 检查事件时间是否已校准 ; "0" 表示未校时
            String checkTime = jsonObj.optString(FieldConstant.SDK_TIME_ISCHECK.getName());
            if ("0".equals(checkTime)){
                // Same parse rule as for events: an absent event time throws and the method
                // returns "".
                long insertEventTime = Long.parseLong(jsonObj.optString(FieldConstant.__EVENT_TIME.getName()));
                // 未校时数据 ，加上时间偏移量 （offset）后发送给服务器
                insertEventTime = insertEventTime + ServiceNtpClient.getTimeOffset();
                jsonObj.put(FieldConstant.__EVENT_TIME.getName(),insertEventTime);
            }
            //检查首次启动事件类型
            String dataType = jsonObj.optString(FieldConstant.__DATA_TYPE.getName());
            JSONObject props = jsonObj.optJSONObject(FieldConstant.PROPS.getName());
            // Only "user_setonce" records during the first start get the first-start handling; if
            // props is absent, props.optString throws and the record becomes "".
            if ("user_setonce".equals(dataType)){
                // 标记首次启动已处理
                if (EventDataUtils.isFirstStartApp()){
                    // The "1" marker is written while the record is being prepared, before the
                    // upload result is known.
                    EventDataManager.cacheUtils.put("first_start_app","1");
                    String firstStartTIme = props.optString(FieldConstant.__FIRST_START_TIME.getName());
                    if (TextUtils.isEmpty(firstStartTIme)){
                        // 首次启动时间字段存入缓存中取值
                        props.put(FieldConstant.__FIRST_START_TIME.getName(),EventDataManager.cacheUtils.getString("__first_start_time"));
                    }
                }
            }
            jsonObj.remove(FieldConstant.SDK_TIME_ISCHECK.getName());

            // Unlike the event path, the send time is computed here per record: milliseconds
            // divided by 1000, plus the NTP offset.
            long sendEventDataTime = System.currentTimeMillis() / 1000 + ServiceNtpClient.getTimeOffset();
            jsonObj.put(FieldConstant.__SDK_SEND_TIME.getName(),sendEventDataTime);

            // Built the same way as the event sign (appid#sendTime#noneId), using this record's
            // own send time.
            String signText = jsonObj.optString(FieldConstant.__APPID.getName()) + "#" + sendEventDataTime + "#" + jsonObj.optString(FieldConstant.__NONE_ID.getName());
            String encrytMD5 = EncryptUtils.encryptMD5(signText);
            jsonObj.put(FieldConstant.SIGN.getName(),encrytMD5);

            return jsonObj.toString();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("DBManager checkUserData is Exception: "+ e.getMessage());
        }
        return "";
    }

}
