/*
 * Builds an image loader whose memory pieces are sized from the device. The Builder picks default
 * shares and flags. create reads the app's memory class and turns its cache share into a byte
 * budget. It splits that budget between a bitmap pool and a memory cache, then chooses real or
 * no-op weak cache, reference counter and memory cache from the flags. All of these go to
 * ComponentImgLoader.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import bitmap.BitmapPool
import bitmap.CountingReferenceCounter
import bitmap.NoOpReferenceCounter
import memory.BoundedMemoryCache
import memory.NoOpMemoryCache
import memory.NoOpWeakMemoryCache
import memory.WeakMemoryCache
import memory.WeakMemoryCacheWrapper
import request.CachePolicy2
import request.ImageRequest
import request.ImageResult
import util.LazyHolder

/**
 * Loads images by executing [ImageRequest]s.
 */
interface ImageLoader {

    fun execute(request: ImageRequest): ImageResult

    /** Settings used to create new [ImageLoader] instances. */
    class Builder(context: Context) {

        var appContext: Context = context.applicationContext
        /**
         * The cache share is 0.15 on low-RAM devices and 0.2 otherwise; a missing ActivityManager
         * or any exception also gives 0.2.
         */
        var memoryCachePercent = try {
            val activityManager = appContext.getSystemService(ActivityManager::class.java)
                ?: throw IllegalStateException("System service of type ${ActivityManager::class.java} was not found.")
            if (activityManager.isLowRamDevice) {
                0.15
            } else {
                0.2
            }
        } catch (ex: Exception) {
            0.2
        }
        /**
         * From Android N (API 24) the pool gets none of the budget; below that it takes half.
         */
        var bitmapPoolPercent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            0.0
        } else {
            0.5
        }
        var memoryCachePolicy = CachePolicy2.DEFAULT
        var allowHardware = true
        var bitmapPoolEnabled = true
        var loggingEnabled = true
        var weakMemoryCacheEnabled = true
    }

    companion object {

        /** Create a new [ImageLoader] instance. */
        @JvmStatic
        @JvmName("create")
        fun create(context: Context): ImageLoader {
            val builder = Builder(context)
            val appContext = builder.appContext
            // Memory class in megabytes; 256 when it can't be read
            val availableMemoryMb = try {
                val activityManager = appContext.getSystemService(ActivityManager::class.java)
                    ?: throw IllegalStateException("System service of type ${ActivityManager::class.java} was not found.")
                // The manifest's large-heap flag selects largeMemoryClass instead of memoryClass.
                val hasLargeHeap = appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
                if (hasLargeHeap) {
                    activityManager.largeMemoryClass
                } else {
                    activityManager.memoryClass
                }
            } catch (ex: Exception) {
                256
            }
            // Megabytes become bytes before the share is applied: 256 MB at 0.2 gives 268,435,456
            // × 0.2 = 53,687,091 bytes after truncation.
            val availableMemory = (builder.memoryCachePercent * (availableMemoryMb * 1024.0 * 1024.0)).toLong()
            // Below Android N, 53,687,091 × 0.5 truncates to a pool of 26,843,545 bytes, leaving
            // 26,843,546 for the memory cache.
            val bitmapPoolSize = if (builder.bitmapPoolEnabled) {
                (availableMemory * builder.bitmapPoolPercent).toInt()
            } else {
                0
            }
            val memoryCacheSize = (availableMemory - bitmapPoolSize).toInt()
            val bitmapPool = BitmapPool(bitmapPoolSize)
            val weakMemoryCache = if (builder.weakMemoryCacheEnabled) {
                WeakMemoryCache(null)
            } else {
                NoOpWeakMemoryCache
            }
            // Real counting of references is wired in only while the bitmap pool is enabled.
            val referenceCounter = if (builder.bitmapPoolEnabled) {
                CountingReferenceCounter(weakMemoryCache, bitmapPool, null)
            } else {
                NoOpReferenceCounter
            }
            // A positive size gives a bounded cache. Otherwise a real weak cache is wrapped, and
            // failing that no memory cache is used.
            val memoryCache = when {
                memoryCacheSize > 0 -> {
                    BoundedMemoryCache(
                        weakCache = weakMemoryCache,
                        referenceCounter = referenceCounter,
                        maxSize = memoryCacheSize,
                        null
                    )
                }
                weakMemoryCache is WeakMemoryCache -> {
                    WeakMemoryCacheWrapper(weakMemoryCache)
                }
                else -> {
                    NoOpMemoryCache
                }
            }
            // ImageLoaderInitializer(builder) sits inside lazy, so it is evaluated on first access
            // and not here.
            return ComponentImgLoader(
                appContext = appContext,
                imageCachePolicy = builder.memoryCachePolicy,
                bitmapPool = bitmapPool,
                referenceCounter = referenceCounter,
                memoryCache = memoryCache,
                weakMemoryCache = weakMemoryCache,
                imageRequest = LazyHolder(lazy(ImageLoaderInitializer(builder))),
                eventListener = EventListener.NoOpEventListener,
                factory = ImageLoaderFactory(),
                allowHardware = builder.allowHardware,
                loggingEnabled = builder.loggingEnabled,
                null
            )
        }
    }
}
