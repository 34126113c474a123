// Stand-in for AndroidX's ArrayMap: a plain map, which Google's Tasks library keeps activity-bound listeners in.
package androidx.collection;

public class ArrayMap<K, V> extends java.util.HashMap<K, V> {
}
