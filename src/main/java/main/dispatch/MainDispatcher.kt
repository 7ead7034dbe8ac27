package main.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatcher {

    /**
     * Dispatcher on the main looper, or null when its handler can't be created.
     */
    val mainDispatcher: HandlerDispatcher? = runCatching {
        // runCatching turns any failure while building the handler, including reflection errors,
        // into a null dispatcher.
        HandlerContext(
            createHandler(Looper.getMainLooper(),
                true)
        )
    }.getOrNull()


    /**
     * Dispatcher that runs its work on the given handler.
     */
    private fun HandlerContext(handler: Handler): HandlerDispatcher = handler.asCoroutineDispatcher()

    @Volatile
    private var choreographer: Choreographer? = null


    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        // Handler.createAsync is used from API 28. Older levels try the hidden (Looper, Callback,
        // Boolean) constructor. Both are reached by reflection.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            )
            method.invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}
