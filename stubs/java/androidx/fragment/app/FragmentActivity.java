// Stand-in for AndroidX's FragmentActivity: only the type, which Google's Tasks library checks activities against.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
}
