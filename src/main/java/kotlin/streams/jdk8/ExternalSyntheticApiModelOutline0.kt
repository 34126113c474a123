/*
 * Static forwarding helpers: the overloads of m that take arguments pass them straight to a
 * constructor or a get call and return that result, adding no checks.
 */
package kotlin.streams.jdk8

import android.database.CursorWindow
import java.util.StringJoiner
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

public object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    /**
     * Has an empty body, so calling it has no effect.
     */
    @JvmStatic
    public fun m() {
    }

    @JvmStatic
    public fun m(name: String, size: Long): CursorWindow {
        return CursorWindow(name, size)
    }

    @JvmStatic
    public fun m(cache: `ClassValueCtorCache$cache$1`, type: Class<*>): Any? {
        return cache.get(type)
    }

    @JvmStatic
    public fun m(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }
}
