package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each value once, to only the first observer that sees it.
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            if (pending.compareAndSet(true, false)) observer.onChanged(it)
        }
    }

    override fun setValue(v: T?) {
        // Set before super.setValue so the wrapping observer finds it true.
        pending.set(true)
        super.setValue(v)
    }

    /**
     * Sets the value from any thread: at once on the main thread, otherwise posted to it.
     */
    fun send(v: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(v)
        } else {
            postValue(v)
        }
    }

    fun dispatch(v: T?) = send(v)

}

/** A SingleEventLiveData that starts with [value], as MutableLiveData(value) does (MyViewModel's keep-messages text). */
fun <T> SingleEventLiveData(value: T): SingleEventLiveData<T> = SingleEventLiveData<T>().apply { setValue(value) }
