/*
 * Looks up advertising and attribution IDs from optional third-party libraries (Google Play
 * Services, AppsFlyer, Adjust) purely by class and method name, so this code has no compile-time
 * dependency on them. Every lookup goes through invokeStaticByName or invokeOnObject into
 * invokeOnClass, which resolves a public method by exact parameter types and invokes it. For
 * Adjust, setAdjustAdId chooses a synchronous getAdid() call or a listener-based getAdid(listener)
 * call, depending on whether the listener interface exists. Either path stores the result in the
 * shared static SdkConfig.adjustAdid. Most lookups turn failures into an empty string, null or a
 * log line instead of throwing.
 */
package com.ralvodex.sdk.purchase.reflection;

import android.content.Context;
import android.os.Looper;

import com.ralvodex.sdk.purchase.config.SdkConfig;
import com.ralvodex.sdk.purchase.log.Logger2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/*
*中间类，可以同时兼容两个版本的库
 */
public abstract class ReflectionHelper {

    /**
     * Calls the static AdvertisingIdClient.getAdvertisingIdInfo(Context). The returned info object
     * is only ever used through reflection, so it stays typed as Object.
     */
    private static Object getAdvertisingIdInfo(Context context) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticByName("com.google.android.gms.ads.identifier."
                + "AdvertisingIdClient", "getAdvertisingIdInfo",
                new Class[]{Context.class}, new Object[]{context});
    }

    private static Object getAppsFlyerInstance() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Passing null as parameterTypes makes getMethod match the no-argument getInstance(), and
        // the varargs args array is left empty.
        return invokeStaticByName("com.appsflyer.AppsFlyerLib", "getInstance", null);
    }


    /**
     * Returns "" on any Exception, for example when the AppsFlyer class is not on the classpath.
     */
    public static String getAppsFlyerUid(Context context) {
        try {
            Object appsFlyerLib = getAppsFlyerInstance();
            //说明 1：getAppsFlyerInstance 和 getAppsFlyerUID 两个函数就是 通过字符串的形式  来调用一个对象
            //调用对象的 getAppsFlyerUID 的 函数，传递的参数 是Context
            return (String) invokeOnObject(appsFlyerLib, "getAppsFlyerUID",
                    new Class[]{Context.class}, context);
        } catch (Exception e) {
            Logger2.error("Reflection", e.getLocalizedMessage().toString());
            return "";
        }
    }

    //getGoogleAdId第一行:Looper.mylooper()获取当前线程的消息队列(Looper)，该调用方法执行后可能为空,Looper.getMainLooper()获取主线程消息队列(Loop)。
    //当主线程调用调用getAdvertisingIdInfo()获取广告信息时，就会抛出异常
    //getId()取得 用于广告的唯一ID,用于广告标识,用于跟踪编号区别于android_id
    public static String getGoogleAdId(Context context) {
        // Comparing the current thread's Looper with the main Looper detects the UI thread. The
        // check runs before any reflection, so a UI-thread caller always gets an
        // IllegalStateException rather than a null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Google Play Services info can't be accessed "
                    + "from the main thread");
        } else {
            try {
                Object adInfo = getAdvertisingIdInfo(context);
                // A null parameterTypes array selects the no-argument getId() on the runtime class
                // of the info object.
                return (String) invokeOnObject(adInfo, "getId", null);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    //调用Class.forName()并检查是否抛出了ClassNotFoundException异常，就可以确定库是否可用了
    //若抛出了ClassNotFoundException异常，说明库不可用
    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also runs the class's static initializers when the class is found.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    //判断adjust是库是v5版本还是v4版本
    public static boolean hasAdjustAdidListener() {

        return isClassAvailable("com.adjust.sdk.OnAdidReadListener");
    }

    //获取adjust id的中间函数
    public static void setAdjustAdId() {
        // When Adjust is absent, nothing happens and SdkConfig.adjustAdid keeps whatever value it
        // already had.
        if (isClassAvailable("com.adjust.sdk.Adjust")) {
            if (hasAdjustAdidListener()) {
                Logger2.info("Reflection", "v5 setAdjustAdID");
                // The ID arrives later through a callback, so SdkConfig.adjustAdid can still hold
                // its old value when this returns.
                requestAdjustAdid();
            } else {
                Logger2.info("Reflection", "v4 setAdjustAdID");
                // The v4 path writes the field immediately; any reflection error makes it "".
                SdkConfig.adjustAdid = getAdjustAdid();
            }
        }

    }


    //获取AdjustAdid(v4版本)
    public static String getAdjustAdid() {
        try {
            String adid = (String) invokeStaticByName("com.adjust.sdk.Adjust",
                    "getAdid", null);
            Logger2.info("Reflection", "v4获取 adjustid:" + adid);
            return adid;
        } catch (Exception e) {
            Logger2.error("Reflection", e.getLocalizedMessage().toString());
            return "";
        }
    }


    //获取AdjustAdid(v5版本)
    public static void requestAdjustAdid() {
        try {
            Class adjustClass = Class.forName("com.adjust.sdk.Adjust");
            Class listenerClass = Class.forName("com.adjust.sdk.OnAdidReadListener");
            Method getAdidMethod = adjustClass.getMethod("getAdid", listenerClass);
            // A dynamic Proxy implements OnAdidReadListener at runtime, because the interface
            // cannot be referenced at compile time. The static getAdid is invoked with a null
            // receiver.
            getAdidMethod.invoke(null, Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class[]{listenerClass}, new InvocationHandler() {

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Only onAdidRead with exactly one String argument updates the shared
                            // field. Every other call on the proxy is ignored and returns null.
                            if (method.getName().equals("onAdidRead")) {
                                if (args.length == 1) {
                                    Object arg = args[0];
                                    if (arg instanceof String) {
                                        String adid = (String) arg;
                                        Logger2.info("Reflection", "v5获取 adjustid:" + adid);
                                        SdkConfig.adjustAdid = adid;
                                    }
                                }
                            }
                            return null;
                        }

                    }));
        } catch (Exception e) {
            // Errors in this path are only printed to stderr and are not sent through Logger2.
            e.printStackTrace();
        }
    }

    public static Object invokeStaticByName(String className, String methodName, Class[] parameterTypes,
                                            Object... args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        //Class.forName该方法要求JVM查找并加载指定的类，
        // 也就是说JVM会执行该类的静态代码段
        //参数说明：className - 所需类的完全特定名称。
        Class targetClass = Class.forName(className);
        return invokeOnClass(targetClass, methodName, null, parameterTypes, args);
    }

    public static Object invokeOnObject(Object target, String methodName, Class[] parameterTypes,
                                        Object... args) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Resolves the method on the runtime class of target, so the method must be public there
        // or inherited. A null target throws NullPointerException.
        return invokeOnClass(target.getClass(), methodName, target, parameterTypes, args);
    }

    public static Object invokeOnClass(Class targetClass, String methodName,
                                       Object receiver, Class[] parameterTypes, Object... args) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // getMethod sees only public methods, inherited ones included, and requires an exact
        // parameter-type match. A null array matches a no-argument method, and no match throws
        // NoSuchMethodException.
        Method method = targetClass.getMethod(methodName, parameterTypes);
        if (method == null) {
            return null;
        } else {
            // receiver is null for static methods. An exception thrown inside the target method
            // arrives wrapped in InvocationTargetException.
            return method.invoke(receiver, args);
        }
    }
}
